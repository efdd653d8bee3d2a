package histogram;

/** Receives the histograms that a HistogramReporter reports. */
public interface HistogramDelegate {
}
