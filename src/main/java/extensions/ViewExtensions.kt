package extensions

import android.view.View
import util.Checks

/** Buttons shrink while pressed and click on release. */
fun View.applyPressEffect() = Checks.addScaleEffect(this, 0f, 3)
