/*
 * Delivers a font load result either to one FontLoadListener (kind 0) or to every ResultListener
 * queued in FontRequestWorker.pendingCallbacks under the String key held in target. onResult only
 * forwards to deliver, which does the work for both kinds.
 */
package app.tasks;

import androidx.appcompat.widget.FontLoadListener;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;

import callback.ResultListener;

import androidx.collection.SimpleArrayMap;

public final class ResultCallback implements ResultListener {
    public final int kind;
    /**
     * A FontLoadListener for kind 0; otherwise the String key of the pending callback list.
     */
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object value) {
        switch (kind) {
            case 0 -> deliver((FontLoadResult) value);
            default -> deliver((FontLoadResult) value);
        }
    }

    public final void deliver(FontLoadResult result) {
        switch (kind) {
            case 0 -> {
                // A null result is replaced with a font load error, so the target always receives
                // a non-null value.
                if (result == null) {
                    result = new FontLoadResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                }
                ((FontLoadListener) target).onFontLoaded(result);
            }
            default -> {
                ArrayList copy;
                synchronized (FontRequestWorker.lock) {
                    SimpleArrayMap callbacks = FontRequestWorker.pendingCallbacks;
                    copy = (ArrayList) callbacks.getOrDefault((String) target, null);
                    if (copy == null) {
                        return;
                    }
                    // Removing the list while the lock is held means a later delivery for the same
                    // key finds nothing and returns early.
                    callbacks.remove((String) target);
                }
                // Listeners are called after the lock is released, on the thread that delivers the
                // result.
                for (int i = 0; i < copy.size(); i++) {
                    ((ResultListener) copy.get(i)).onResult(result);
                }
            }
        }
    }
}
