package androidx.appcompat.widget;

/**
 * A holder of two references: for an HTTP response's request, b is the request's URL; for a tab
 * item's holder, d is the view binder that binds its view.
 */
public final class z_2 {
    public final Object b;
    public final Object d;

    public z_2(Object b, Object d) {
        this.b = b;
        this.d = d;
    }
}
