/*
 * Runs one font load as a Callable. call passes name, context, request and flags to
 * FontRequestWorker.loadFont and returns its result. Whether a thrown error reaches the caller or
 * becomes a FontLoadResult carrying FAIL_REASON_FONT_LOAD_ERROR depends only on whether kind is 0.
 */
package app.tasks;

import android.content.Context;

import androidx.appcompat.widget.DownloadableFontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Callable;

/**
 * Loads a font. Kind 0 lets errors through, any other kind turns them into a failed result.
 */
public final class LoadCallable implements Callable {

    public final int kind;
    public final String name;
    public final Context context;
    public final DownloadableFontRequest request;
    public final int flags;

    /**
     * All five values are stored as given, and nothing is checked until call passes them on.
     */
    public LoadCallable(String name, Context context, DownloadableFontRequest request, int flags, int kind) {
        this.kind = kind;
        this.name = name;
        this.context = context;
        this.request = request;
        this.flags = flags;
    }

    /**
     * The result is whatever loadFont returns, typed as Object because the class implements the
     * raw Callable.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0 -> {
                switch (kind) {
                    case 0 -> {
                        return FontRequestWorker.loadFont(name, context, request, flags);
                    }
                    default -> {
                        try {
                            return FontRequestWorker.loadFont(name, context, request, flags);
                        } catch (Throwable throwable) {
                            // A failure becomes a font load error, the same result ResultCallback
                            // substitutes for a null result.
                            return new FontLoadResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                        }
                    }
                }
            }
            default -> {
                switch (kind) {
                    case 0 -> {
                        return FontRequestWorker.loadFont(name, context, request, flags);
                    }
                    default -> {
                        try {
                            // Catching Throwable covers errors as well as exceptions, so with a
                            // nonzero kind no failure inside loadFont escapes call.
                            return FontRequestWorker.loadFont(name, context, request, flags);
                        } catch (Throwable throwable) {
                            return new FontLoadResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                        }
                    }
                }
            }
        }
    }


}
