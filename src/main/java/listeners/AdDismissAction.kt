package listeners

import com.mitador.Main2Activity

/** Runs when the interstitial shown on back is closed; kind 0 goes back, as the back press asked. */
class AdDismissAction(private val activity: Main2Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any other kind does nothing and leaves the screen open.
        if (kind == 0) activity.finish()
    }
}
