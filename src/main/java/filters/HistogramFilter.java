package filters;

/** Decides which histograms are reported. */
public interface HistogramFilter {
}
