/*
 * Each test wraps a vararg array in a ContainerFactory and passes it through SequencesKt
 * operators, then reads the result with toList or the iterator. Operators are lazy and each
 * iterator call starts over the array, so one source can feed several sequences. Generated
 * sequences end at the first null, and every iterator keeps a peeked element across repeated
 * hasNext calls and refuses remove.
 */
package sequence

import containers.ContainerFactory
import items.ItemSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.InvocationTargetException

class SequencesTest {
    /**
     * Each iterator() call starts a fresh iterator over the array, so src can be read again by
     * every drop below.
     */
    private fun source(vararg items: Any?) = ContainerFactory { items.iterator() }

    @Test
    fun dropSkipsTheFirstElements() {
        val src = source(1, 2, 3, 4)
        // A count of zero returns the source itself, not a wrapper.
        assertSame(src, SequencesKt.drop(src, 0))
        assertEquals(listOf(3, 4), SequencesKt.toList(SequencesKt.drop(src, 2)))
        // Dropping 1 and then 2 folds into one DropSequence over the original source with count 1
        // + 2 = 3, not a nested one.
        val folded = (SequencesKt.drop(src, 1) as DroppableSequence).drop(2) as DropSequence
        assertSame(src, folded.sequence)
        assertEquals(3, folded.count)
        assertEquals(listOf(4), SequencesKt.toList(folded))
        // A count past the end gives an empty result rather than an error.
        assertEquals(listOf<Any>(), SequencesKt.toList(SequencesKt.drop(src, 9)))
        val error = assertThrows(IllegalArgumentException::class.java) { SequencesKt.drop(src, -1) }
        assertEquals("Requested element count -1 is less than zero.", error.message)
        // The constructor checks the count too, not only drop.
        assertThrows(IllegalArgumentException::class.java) { DropSequence(src, -2) }
    }

    @Test
    fun firstCountAndToList() {
        assertNull(SequencesKt.firstOrNull(source()))
        assertEquals("a", SequencesKt.firstOrNull(source("a", "b")))
        assertEquals(0, SequencesKt.count(source()))
        // Null elements still count: 1, null and 3 give 3.
        assertEquals(3, SequencesKt.count(source(1, null, 3)))
        // An empty source gives the shared empty list instance.
        assertSame(emptyList<Any>(), SequencesKt.toList(source()))
        assertEquals(listOf("x"), SequencesKt.toList(source("x")))
        assertEquals(listOf(1, 2, 3), SequencesKt.toList(source(1, 2, 3)))
    }

    @Test
    fun mapFilterNotAndJoin() {
        val calls = mutableListOf<Any?>()
        // map is lazy: the lambda has not run yet and runs once per element, in order, only when
        // toList reads the sequence.
        val mapped = SequencesKt.map(source(1, 2, 3)) { calls.add(it); (it as Int) * 10 }
        assertTrue(calls.isEmpty())
        assertEquals(listOf(10, 20, 30), SequencesKt.toList(mapped))
        assertEquals(listOf<Any?>(1, 2, 3), calls)
        // The result holds the lambda's non-null values, not the elements: 1 and 3 give null and
        // drop out, while 2 and 4 give "even 2" and "even 4".
        val kept = SequencesKt.filterNot(source(1, 2, 3, 4)) { if ((it as Int) % 2 == 0) "even $it" else null }
        assertEquals(listOf("even 2", "even 4"), SequencesKt.toList(kept))
        // Elements of any type are joined with ".", and an empty source gives "".
        assertEquals("a.b.3", SequencesKt.joinToString(source("a", 'b', 3)))
        assertEquals("", SequencesKt.joinToString(source()))
    }

    @Test
    fun generatedSequencesEndAtNull() {
        // The seed 1 comes from the source; each next value comes from the previous one, 1 to 2 to
        // 3, and 3 gives null, which ends the sequence.
        val counted = SequencesKt.generateSequence(source(1)) { if ((it as Int) < 3) it + 1 else null }
        assertEquals(listOf(1, 2, 3), SequencesKt.toList(counted))
        // With no seed the sequence is empty, whatever the lambda does.
        assertEquals(listOf<Any>(), SequencesKt.toList(SequencesKt.generateSequence(source()) { it }))
        val queue = ArrayDeque(listOf("b", "c"))
        val next = object : ContainerFactory {
            override fun iterator() = queue.iterator()
            override fun invoke() = queue.removeFirstOrNull()
        }
        // Here invoke() takes no previous value: after the seed "a" it drains the queue, "b" then
        // "c", and the null from the empty queue ends the sequence.
        val drained = GeneratedSequence(source("a"), next)
        assertEquals(listOf("a", "b", "c"), SequencesKt.toList(drained))
    }

    @Test
    fun itemSourceSequenceGivesItsItems() {
        val items = object : ItemSource {
            override fun size() = 2
            override fun get(index: Int): Any = "item$index"
        }
        // Items are read by index from 0 up to size() - 1.
        assertEquals(listOf("item0", "item1"), SequencesKt.toList(TransformingSequence(items)))
    }

    @Test
    fun iteratorsRefuseRemoveAndKeepPendingElements() {
        // Each iterator is set up so that 1 is its first element; the drop skips the leading 0.
        val iterators = listOf(
            SequencesKt.drop(source(0, 1), 1).iterator(),
            SequencesKt.map(source(1)) { it }.iterator(),
            SequencesKt.filterNot(source(1)) { it }.iterator(),
            SequencesKt.generateSequence(source(1)) { null }.iterator(),
            TransformingSequence(object : ItemSource {
                override fun size() = 1
                override fun get(index: Int): Any = 1
            }).iterator()
        )
        for (iterator in iterators) {
            assertTrue(iterator.hasNext())
            // A second hasNext must not use up the pending element, so next still gives 1.
            assertTrue(iterator.hasNext())
            assertEquals(1, iterator.next())
            // Kotlin refuses the cast to MutableIterator for read-only iterators, so remove() is called as Java would.
            val error = assertThrows(InvocationTargetException::class.java) {
                java.util.Iterator::class.java.getMethod("remove").invoke(iterator)
            }
            // Reflection wraps the thrown exception, so its cause is checked.
            assertTrue(error.cause is UnsupportedOperationException)
        }
    }
}
