package callback;

/** Receives a result. */
public interface ResultListener {
    /**
     * The value may be of any type; sender and receiver must agree on it.
     */
    void onResult(Object value);
}
