package errors;

import java.util.ArrayList;
import java.util.List;

/** Collects the errors met while binding views, to be shown or logged together. */
public class ErrorCollector {
    /**
     * Kept in the order added; duplicates are kept too.
     */
    public final List<Throwable> errors = new ArrayList<>();

    public void add(Throwable error) {
        errors.add(error);
    }
}
