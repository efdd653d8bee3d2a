package androidx.appcompat.widget;

import androidx.core.provider.FontRequest;

/** A request for a downloadable font: which provider to ask, and for what. */
public final class u_2 {
    public final FontRequest request;

    public u_2(FontRequest request) {
        this.request = request;
    }
}
