package androidx.appcompat.widget;

import androidx.core.provider.FontRequest;

/** A request for a downloadable font: which provider to ask, and for what. */
public final class DownloadableFontRequest {
    /**
     * Handed unchanged to FontsContractCompat.fetchFonts by FontRequestWorker.loadFont.
     */
    public final FontRequest request;

    public DownloadableFontRequest(FontRequest request) {
        this.request = request;
    }
}
