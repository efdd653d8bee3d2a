package androidx.appcompat.widget;

/**
 * A holder of two references: for an HTTP response's request, first is the request's URL; for a
 * tab item's holder, second is the view binder that binds its view.
 */
public final class ReferencePair {
    public final Object first;
    public final Object second;

    public ReferencePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
