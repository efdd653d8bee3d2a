/*
 * Holds a seed sequence, a next function and its matching default, and builds a new
 * GeneratedIterator on each iterator call; the constructors only store values.
 */
package sequence;

import containers.ContainerFactory;

import core.SequenceDefault;

import kotlin.jvm.functions.Function1;

import iterators.GeneratedIterator;

import java.util.Iterator;

/**
 * The constructor sets kind: 1 for a ContainerFactory next function and 0 for a Function1
 * one. nextFunctionDefault holds the matching default instance.
 */
public final class GeneratedSequence implements Sequence {
    public final int kind;
    public final Object nextFunction;
    public final SequenceDefault nextFunctionDefault;
    public final Sequence seed;

    public GeneratedSequence(ContainerFactory seedFunction, ContainerFactory fn) {
        this.kind = 1;
        // The ContainerFactory argument is stored as the seed Sequence.
        this.seed = seedFunction;
        this.nextFunction = fn;
        this.nextFunctionDefault = ContainerDefault.INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        // Function1-built sequences (kind 0) use the one-argument GeneratedIterator constructor;
        // ContainerFactory-built ones (kind 1) pass an extra 0.
        switch (kind) {
            case 0:
                return new GeneratedIterator(this);
            default:
                return new GeneratedIterator(this, 0);
        }
    }

    public GeneratedSequence(ContainerFactory contentFunction, Function1 providerFn) {
        this.kind = 0;
        this.seed = contentFunction;
        this.nextFunction = providerFn;
        this.nextFunctionDefault = ProviderDefault.INSTANCE;
    }
}
