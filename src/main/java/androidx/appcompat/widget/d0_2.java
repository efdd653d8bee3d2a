package androidx.appcompat.widget;

import app.tasks.FontLoadResult;

/** Receives the result of a font load. */
public interface d0_2 {
    void x(FontLoadResult result);
}
