/*
 * Checks the JSON text JsonValueWriter produces for built-in values, maps, enums, registered
 * object and value encoders, and types it cannot encode. The encode helper builds a writer from
 * one EncoderRegistry's object encoders, value encoders, default encoder and null setting. It
 * writes the value, then flushes and returns the captured text.
 */
package app.json

import com.google.firebase.encoders.EncodingException
import encoders.FieldDescriptor
import encoders.ObjectEncoder
import encoders.ObjectEncoderContext
import encoders.ValueEncoder
import encoders.ValueEncoderContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringWriter
import java.util.AbstractMap
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class JsonEncodingTest {
    class Player(val name: String, val level: Int, val score: Long, val ratio: Double, val active: Boolean, val tag: String?)
    class Colour(val hex: String)
    enum class Mode { EASY }
    /**
     * Level implements IntValued, and the enum test expects it written as its number rather than
     * its name.
     */
    enum class Level(private val number: Int) : IntValued {
        HARD(3);
        override fun getNumber() = number
    }

    /**
     * The encoder writes each Player field through the typed add methods, including the nullable
     * tag.
     */
    private val playerEncoder = ObjectEncoder { obj, context ->
        val player = obj as Player
        (context as ObjectEncoderContext).add(FieldDescriptor("name"), player.name)
            .addInt(FieldDescriptor("level"), player.level)
            .addLong(FieldDescriptor("score"), player.score)
            .addDouble(FieldDescriptor("ratio"), player.ratio)
            .addBoolean(FieldDescriptor("active"), player.active)
            .add(FieldDescriptor("tag"), player.tag)
    }

    private fun encode(value: Any?, registry: EncoderRegistry = EncoderRegistry()): String {
        val out = StringWriter()
        JsonValueWriter(out, registry.objectEncoders, registry.valueEncoders, registry.defaultEncoder, registry.ignoreNullValues)
            .encodeValue(value).jsonWriter.flush()
        return out.toString()
    }

    @Test
    fun scalarsArraysAndCollections() {
        val values = listOf(
            1, 2.5, "a", true, Date(0), intArrayOf(1, 2), longArrayOf(3L), doubleArrayOf(0.5), booleanArrayOf(false),
            arrayOf<Int?>(4, null), arrayOf<Any>("x", 5), setOf("s"), byteArrayOf(1, 2, 3)
        )
        // Date(0) becomes an ISO-8601 UTC string, and primitive and object arrays become JSON
        // arrays. The byte array becomes Base64: bytes 1, 2, 3 encode to AQID.
        assertEquals(
            """[1,2.5,"a",true,"1970-01-01T00:00:00.000Z",[1,2],[3],[0.5],[false],[4,null],["x",5],["s"],"AQID"]""",
            encode(values)
        )
    }

    @Test
    fun mapsKeepOrDropNullsAndRefuseOtherKeys() {
        val map = linkedMapOf<String, Any?>("a" to 1, "b" to null)
        assertEquals("""{"a":1,"b":null}""", encode(map))
        // With ignoreNullValues set, the b entry is left out instead of written as null.
        assertEquals("""{"a":1}""", encode(map, EncoderRegistry().apply { ignoreNullValues = true }))
        // A map with a non-String key fails, with a message naming the key and its class.
        val error = assertThrows(EncodingException::class.java) { encode(mapOf(7 to "x")) }
        assertEquals(
            "Only String keys are currently supported in maps, got 7 of type class java.lang.Integer instead.",
            error.message
        )
    }

    @Test
    fun registeredEncodersWriteObjectsAndValues() {
        val registry = EncoderRegistry()
        registry.registerEncoder(Player::class.java, playerEncoder)
        registry.valueEncoders[Colour::class.java] = ValueEncoder { obj, context ->
            (context as ValueEncoderContext).addString((obj as Colour).hex)
        }
        // The null tag is still written, since a fresh registry keeps nulls.
        val json = encode(mapOf("players" to listOf(Player("Ali", 2, 30L, 0.5, true, null)), "colour" to Colour("#fff")), registry)
        assertEquals(
            """{"players":[{"name":"Ali","level":2,"score":30,"ratio":0.5,"active":true,"tag":null}],"colour":"#fff"}""",
            json
        )
        // Registering an object encoder for String removes String from valueEncoders. Strings in a
        // list are then written as objects, so "ab" becomes {"text":2}.
        registry.registerEncoder(String::class.java, ObjectEncoder { obj, context ->
            (context as ObjectEncoderContext).add(FieldDescriptor("text"), (obj as String).length)
        })
        assertTrue(String::class.java !in registry.valueEncoders)
        assertEquals("""[{"text":2}]""", encode(listOf("ab"), registry))
    }

    @Test
    fun enumsByNameOrNumber() {
        // Plain enums are written by name, IntValued ones by their number.
        assertEquals("""["EASY",3]""", encode(listOf(Mode.EASY, Level.HARD)))
    }

    @Test
    fun unknownTypesFailAndMapEntriesWriteKeyAndValue() {
        // A type with no registered encoder fails with a message naming its class.
        val error = assertThrows(EncodingException::class.java) { encode(listOf(Colour("#000"))) }
        assertEquals("Couldn't find encoder for type app.json.JsonEncodingTest.Colour", error.message)
        val registry = EncoderRegistry()
        registry.registerEncoder(AbstractMap.SimpleEntry::class.java, MapEntryEncoder(1))
        // The registered MapEntryEncoder writes an entry as an object with key and value fields,
        // the value encoded as a list.
        assertEquals("""[{"key":"k","value":[1]}]""", encode(listOf(AbstractMap.SimpleEntry("k", listOf(1))), registry))
    }
}
