/*
 * Exercises the field readers that take one named field from a JSONObject through a ParsingEnv.
 * Each test reads the key "f", unwraps the Expression result with an empty resolver, and checks
 * the value, default or null that comes back. Rejected or malformed input is not thrown but
 * reported through the environment's callback into errors, whose size each test checks, while
 * missing required fields throw ParsingException. The last test calls ValueMapper's string-to-enum
 * and type-check functions directly.
 */
package app.json.expression

import android.graphics.Color
import android.net.Uri
import expression.Expression
import expression.ExpressionResolver
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FieldReadersTest {
    /**
     * Every exception the environment reports lands here; JUnit builds a new test instance for
     * each test, so counts start from zero in each one.
     */
    private val errors = mutableListOf<Exception>()
    private val env = ParsingEnv { errors.add(it) }
    private val resolver = object : ExpressionResolver {}

    /**
     * Readers return an Expression or null; the safe call turns a missing expression into null
     * instead of failing on the cast.
     */
    private fun value(result: Any?) = (result as Expression<*>?)?.evaluate(resolver)
    /**
     * Every read uses the key "f", which is why the reported messages are expected to quote 'f'.
     */
    private fun read(reader: (String, JSONObject, ParsingEnv) -> Any?, json: String) = reader("f", JSONObject(json), env)

    @Test
    fun typedExpressionsTakeTheValueTheDefaultOrNull() {
        // A present 0.5 comes back as is, while the empty object gives the reader's default 1.0
        // instead of null.
        assertEquals(0.5, value(read(FieldParsers.variant3, """{"f": 0.5}""")))
        assertEquals(1.0, value(read(FieldParsers.variant3, "{}")))
        assertEquals(Color.RED, value(read(FieldParsers.variant12, """{"f": "#FF0000"}""")))
        // With no default, a missing colour gives null, and the final check shows it reports no
        // error.
        assertNull(read(FieldParsers.variant12, "{}"))
        assertEquals(true, value(read(JsonFieldParser.VARIANT_05, """{"f": 1}""")))
        assertEquals(Uri.parse("https://example.com/a.png"), value(read(JsonFieldParser.VARIANT_04, """{"f": "https://example.com/a.png"}""")))
        assertEquals(HorizontalAlignment.RIGHT, value(read(FieldParsers.variant1, """{"f": "right"}""")))
        assertEquals(ImageScale.NO_SCALE, value(read(JsonFieldParser.VARIANT_06, """{"f": "no_scale"}""")))
        assertEquals("text", value(read(FieldParsers.variant14, """{"f": "text"}""")))
        assertEquals(7, value(read(PropertyParser.CONSTANTS_INT_READER, """{"f": 7}""")))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun rejectedValuesAreReportedAndGiveTheDefaultOrNull() {
        // The same reader that kept 0.5 rejects 2.5 and falls back to 1.0. Each of the six reads
        // in this test reports one error, which the size check counts.
        assertEquals(1.0, value(read(FieldParsers.variant3, """{"f": 2.5}""")))
        assertNull(read(FieldParsers.variant12, """{"f": "reddish"}"""))
        assertEquals(0, value(read(ParserFactory.KIND_0, """{"f": "seven"}""")))
        assertNull(read(FieldParsers.variant1, """{"f": "diagonal"}"""))
        // A blank string is not kept: the reader reports it and returns an empty constant.
        assertEquals("", value(read(PropertyParser.CONSTANTS_STRING_READER, """{"f": "  "}""")))
        // A number where an alignment string is expected still yields a value, CENTER, together
        // with an error.
        assertEquals(HorizontalAlignment.CENTER, value(read(JsonFieldParser.VARIANT_01, """{"f": 3}""")))
        assertEquals(6, errors.size)
        assertTrue(errors.all { it is ParsingException && it.message!!.contains("'f'") })
    }

    @Test
    fun nestedObjectsAreMadeByTheirCreator() {
        val color = read(FieldParsers.variant6, """{"f": {"hex": "#fff"}}""") as ColorValue
        assertEquals("#fff", color.json.getString("hex"))
        assertNull(read(FieldParsers.variant6, "{}"))
        // assertSame shows the missing field returns the shared default object itself.
        assertSame(Image.ACTION_ANIMATION_DEFAULT_VALUE, read(JsonFieldParser.VARIANT_10, "{}"))
        // A string where an object is expected gives null and the single error this test counts;
        // the missing field before it reported nothing.
        assertNull(read(FieldParsers.variant6, """{"f": "#fff"}"""))
        assertEquals(1, errors.size)
    }

    @Test
    fun listsOfObjectsKeepTheItemsThatCanBeMade() {
        // The "bad" entry cannot be made into an item, so it is dropped with one error while items
        // 1 and 2 keep their order.
        val items = read(FieldParsers.variant5, """{"f": [{"id": 1}, "bad", {"id": 2}]}""") as List<*>
        assertEquals(listOf(1, 2), items.map { (it as ItemFactory).json.getInt("id") })
        assertNull(read(FieldParsers.variant5, "{}"))
        // An object instead of an array gives null for the whole field and the second error.
        assertNull(read(PropertyParser.ITEM_LIST_READER, """{"f": {"id": 1}}"""))
        assertEquals(2, errors.size)
    }

    @Test
    fun stringListsAreValidatedAsAWhole() {
        val animations = read(ParserFactory.KIND_21, """{"f": ["fade", "slide"]}""") as List<*>
        assertEquals(listOf("fade", "slide"), animations.map { (it as Animation).json.getString("name") })
        // An empty list is rejected as a whole, giving null plus one error rather than an empty
        // list.
        assertNull(read(ParserFactory.KIND_21, """{"f": []}"""))
        assertEquals(1, errors.size)
    }

    @Test
    fun rawValuesAndRequiredStrings() {
        assertEquals(JSONArray("[1,2]").toString(), read(FieldParsers.variant20, """{"f": [1,2]}""").toString())
        assertNull(read(JsonFieldParser(29), "{}"))
        assertEquals("name", read(ParserFactory(22), """{"f": "name"}"""))
        assertEquals("name", read(PropertyParser(7), """{"f": "name"}"""))
        assertNull(read(ParserFactory.KIND_10, "{}"))
        // A required string that is missing throws instead of being reported; both readers checked
        // here behave this way.
        assertThrows(ParsingException::class.java) { read(ParserFactory(22), "{}") }
        assertThrows(ParsingException::class.java) { read(JsonFieldParser(7), "{}") }
    }

    @Test
    fun valueMapperConvertsTransitionsAndChecksTypes() {
        assertEquals(
            listOf(TransitionType.FADE, TransitionType.NONE, TransitionType.SLIDE, null),
            listOf("fade", "none", "slide", "Fade").map { ValueMapper.KIND_0.invoke(it) }
        )
        assertEquals(true, ValueMapper.KIND_1.invoke(SizeFactory.DP))
        // KIND_1 checks the value's type, so the string "dp" is not accepted where the
        // SizeFactory.DP constant is.
        assertEquals(false, ValueMapper.KIND_1.invoke("dp"))
        assertEquals(true, ValueMapper.KIND_23.invoke(Scroll()))
        assertEquals(true, ValueMapper.KIND_29.invoke(ListFactories.VERTICAL))
        assertFalse(ValueMapper.KIND_3.invoke(Dimension()) as Boolean)
    }
}
