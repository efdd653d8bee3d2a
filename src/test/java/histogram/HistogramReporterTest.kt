/*
 * Checks that HistogramReporter.report rejects bad arguments with the expected exceptions: a
 * KindFilter of 11 with any delegate but NoOpHistogramDelegate.INSTANCE gives ClassCastException,
 * and a null filter or a null reporter gives NullPointerException.
 */
package histogram

import com.monetization.ads.exo.drm.KindFilter
import org.junit.Assert.assertThrows
import org.junit.Test

class HistogramReporterTest {
    private val noOp = HistogramReporter(NoOpHistogramDelegate.INSTANCE)
    /**
     * An anonymous delegate that overrides nothing, so only its type differs from the no-op one.
     */
    private val other = HistogramReporter(object : HistogramDelegate {})

    @Test
    fun kindElevenNeedsTheNoOpDelegateAndAFilterIsRequired() {
        assertThrows(ClassCastException::class.java) { HistogramReporter.report(other, "load", 5L, null, null, KindFilter(11), 0) }
        assertThrows(NullPointerException::class.java) { HistogramReporter.report(noOp, "load", 5L, "ui", null, null, 0) }
        assertThrows(NullPointerException::class.java) { HistogramReporter.report(null, "load", 5L, "ui", null, KindFilter(1), 0) }
    }
}
