package histogram

import com.monetization.ads.exo.drm.s_2
import org.junit.Assert.assertThrows
import org.junit.Test

class HistogramReporterTest {
    private val noOp = HistogramReporter(NoOpHistogramDelegate.INSTANCE)
    private val other = HistogramReporter(object : HistogramDelegate {})

    @Test
    fun kindElevenNeedsTheNoOpDelegateAndAFilterIsRequired() {
        assertThrows(ClassCastException::class.java) { HistogramReporter.report(other, "load", 5L, null, null, s_2(11), 0) }
        assertThrows(NullPointerException::class.java) { HistogramReporter.report(noOp, "load", 5L, "ui", null, null, 0) }
        assertThrows(NullPointerException::class.java) { HistogramReporter.report(null, "load", 5L, "ui", null, s_2(1), 0) }
    }
}
