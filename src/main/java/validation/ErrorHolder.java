package validation;

import java.util.ArrayList;
import java.util.List;

/** The errors found so far; its observers run each time it has changed. */
public final class ErrorHolder {
    public final List<Throwable> errors = new ArrayList<>();
    public final List<Runnable> observers = new ArrayList<>();

    public void notifyChanged() {
        // Observers run in the order they were added. Adding one during the loop throws
        // ConcurrentModificationException.
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
