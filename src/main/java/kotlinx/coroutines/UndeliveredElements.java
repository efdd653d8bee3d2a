package kotlinx.coroutines;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.UndeliveredElementException;

/** Helpers for elements that a channel could not deliver. */
public final class UndeliveredElements {
    private UndeliveredElements() {
    }

    /**
     * Hands the element to its undelivered-element callback. What the callback throws comes back
     * wrapped in an UndeliveredElementException, or added to the one given.
     */
    public static RuntimeException callUndeliveredElement(Function1 onUndelivered, Object element, RuntimeException previous) {
        // Catches any Throwable, so a failing callback is reported rather than escaping.
        try {
            onUndelivered.invoke(element);
        } catch (Throwable e) {
            // An exception that is already previous's cause is not added to it again; it is
            // wrapped in a new exception instead.
            if (previous != null && previous.getCause() != e) {
                ExceptionsKt.addSuppressed(previous, e);
                return previous;
            }
            return new UndeliveredElementException("Exception in undelivered element handler for " + element, e);
        }
        // When the callback succeeds, previous comes back unchanged, null included.
        return previous;
    }

    /** Passes the exception to the context's exception handler, or to the global handling. */
    public static void handleException(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
