/*
 * Static helpers that create, trim and consume sequences. generateSequence, drop, map and
 * filterNot return lazy wrappers. firstOrNull, count, toList and joinToString walk an iterator
 * right away.
 */
package sequence;

import kotlin.collections.EmptyList;

import containers.ContainerFactory;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.SequencesSupport;

import util.Checks;

public abstract class SequencesKt extends SequencesSupport {

    public static Object firstOrNull(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        // Returns null both for an empty sequence and for a null first element.
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    public static int count(ContainerFactory source) {
        int count = 0;
        Iterator it = source.iterator();
        while (it.hasNext()) {
            it.next();
            // The counter wraps negative after Integer.MAX_VALUE elements, which is reported as
            // ArithmeticException rather than a wrong count.
            if (++count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return count;
    }

    public static GeneratedSequence generateSequence(ContainerFactory seedSupplier, Function1 nextFunction) {
        return new GeneratedSequence(seedSupplier, nextFunction);
    }

    public static Sequence drop(ContainerFactory source, int n) {
        Sequence sequence = source;
        if (n >= 0) {
            // Dropping zero returns the source itself, with no wrapper.
            if (n == 0) {
                return sequence;
            }
            // A DroppableSequence such as DropSequence merges counts, e.g. dropping 2 from a drop
            // of 3 yields one drop of 5.
            if (sequence instanceof DroppableSequence) {
                return ((DroppableSequence) sequence).drop(n);
            }
            return new DropSequence(source, n);
        }
        throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
    }

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // An empty sequence gives the shared EmptyList.INSTANCE and one element gives a listOf
        // list; only two or more elements use a new ArrayList.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    public static TransformingSequence map(Sequence sequence, Function1 transform) {
        Checks.checkNotNullParameter(transform, "transform");
        return new TransformingSequence(sequence, transform);
    }

    public static FilteringSequence filterNot(Sequence sequence, Function1 transform) {
        Checks.checkNotNullParameter(transform, "transform");
        // transform maps each element first; the filter then keeps mapped values for which
        // DefaultPredicate returns false.
        return new FilteringSequence(new TransformingSequence(sequence, transform), false, DefaultPredicate.INSTANCE);
    }

    public static String joinToString(Sequence sequence) {
        Checks.checkNotNullParameter(sequence, "<this>");
        StringBuilder out = new StringBuilder();
        out.append("");
        int index = 0;
        for (Iterator it = sequence.iterator(); it.hasNext(); ) {
            Object next = it.next();
            index++;
            // The "." separator goes before every element after the first, so three elements give
            // two separators and an empty sequence gives an empty string.
            if (index > 1) {
                out.append(".");
            }
            Checks.appendElement(out, next, null);
        }
        out.append("");
        String output = out.toString();
        Checks.checkNotNullValue(output, "toString(...)");
        return output;
    }
}
