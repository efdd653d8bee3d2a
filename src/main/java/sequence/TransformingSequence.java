/*
 * Lazy mapping wrapper whose sequence field is an Object so it can hold either a Sequence or an
 * ItemSource; each iterator call picks the iterator type from kind.
 */
package sequence;

import androidx.lifecycle.IdentityTransformer;

import kotlin.jvm.functions.Function1;

import items.ItemSource;

import java.util.Iterator;

import util.Checks;

/**
 * kind 1 holds a Sequence plus the given transformer. kind 0 holds an ItemSource with IdentityTransformer.INSTANCE as
 * its transformer.
 */
public final class TransformingSequence implements Sequence {
    public final int kind;
    public final Function1 transformer;
    public final Object sequence;

    public TransformingSequence(Sequence sequence, Function1 transform) {
        this.kind = 1;
        Checks.checkNotNullParameter(transform, "transformer");
        this.sequence = sequence;
        this.transformer = transform;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 (ItemSource) iterates through SourceIterator; kind 1 (Sequence) iterates through
        // TransformingIterator, which applies transformer to every element.
        switch (kind) {
            case 0:
                return new SourceIterator(this);
            default:
                return new TransformingIterator(this);
        }
    }

    public TransformingSequence(ItemSource content) {
        this.kind = 0;
        this.sequence = content;
        this.transformer = IdentityTransformer.INSTANCE;
    }
}
