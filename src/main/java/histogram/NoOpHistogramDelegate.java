/*
 * Shared HistogramDelegate INSTANCE with no members of its own.
 */
package histogram;

public final class NoOpHistogramDelegate implements HistogramDelegate {

    public static final NoOpHistogramDelegate INSTANCE = new NoOpHistogramDelegate();
}
