/*
 * Queues listeners until complete is first called, then hands each to its executor exactly once;
 * listeners added afterwards go to their executor straight away.
 */
package async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A result that arrives later; listeners run on their executor once it has arrived. */
public final class AsyncResult {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;

    public final void complete(Object value) {
        List<Runnable> listeners;
        synchronized (this) {
            // A second complete does nothing.
            if (complete) {
                return;
            }
            complete = true;
            // Copying and clearing under the lock, then running outside it, keeps executor calls
            // from holding the monitor.
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public final void addListener(Executor executor, Runnable listener) {
        Runnable call = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return;
            }
        }
        call.run();
    }
}
