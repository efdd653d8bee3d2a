package reporting;

import errors.ErrorCollector;

/** Handles a token that an expression could not use. */
public interface TokenErrorHandler {
    /**
     * Problems go into errors. tokenValue is the token that could not be used.
     */
    void handle(ErrorCollector errors, String tokenValue);
}
