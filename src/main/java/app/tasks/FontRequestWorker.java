/*
 * Fetches a downloadable font's files through FontsContractCompat and builds a Typeface from them,
 * turning the failures it checks for into a FontLoadResult with a reason code instead of throwing.
 * The shared lock and pendingCallbacks map are public for callers to use; loadFont itself does not
 * touch them.
 */
package app.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.widget.DownloadableFontRequest;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;

/**
 * Loads downloadable fonts through AndroidX's font provider calls. Listeners waiting for a font
 * are kept under its name in pendingCallbacks, guarded by lock.
 */
public final class FontRequestWorker {
    public static final Object lock = new Object();
    /**
     * Keyed by font name; reading or changing it without holding lock is unguarded.
     */
    public static final SimpleArrayMap<String, ArrayList> pendingCallbacks = new SimpleArrayMap<>();

    private FontRequestWorker() {
    }

    /** Fetches the request's fonts and makes a typeface of the given style flags from them. */
    public static FontLoadResult loadFont(String name, Context context, DownloadableFontRequest request, int flags) {
        FontsContractCompat.FontFamilyResult family;
        try {
            family = FontsContractCompat.fetchFonts(context, null, request.request);
        } catch (PackageManager.NameNotFoundException e) {
            // The provider package could not be found.
            return new FontLoadResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        if (family.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            // Wrong certificates keep their own reason; any other non-OK status becomes a load
            // error.
            return new FontLoadResult(family.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES
                    ? FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES
                    : FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        FontsContractCompat.FontInfo[] fonts = family.getFonts();
        if (fonts == null || fonts.length == 0) {
            return new FontLoadResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        }
        for (FontsContractCompat.FontInfo font : fonts) {
            // The first font with a non-OK result code returns that code unchanged, so result can
            // hold a FontInfo code as well as a request-callback reason.
            if (font.getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
                return new FontLoadResult(font.getResultCode());
            }
        }
        // Null passes no cancellation signal; a null typeface is reported as a load error.
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, flags);
        return typeface == null
                ? new FontLoadResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR)
                : new FontLoadResult(typeface);
    }
}
