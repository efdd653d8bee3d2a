package containers;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import sequence.Sequence;

/**
 * A source of elements that also serves as a function: called, it gives its first element, or
 * null when it has none.
 */
public interface ContainerFactory extends Sequence, Function0<Object> {
    @Override
    default Object invoke() {
        // Each call asks for a new iterator and takes only its first element.
        Iterator iterator = iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }
}
