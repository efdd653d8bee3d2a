/*
 * When a dialog is cancelled, rewinds Main2Activity's reward coin animation to its first frame.
 */
package app.ui;

import android.content.DialogInterface;

import com.mitador.Main2Activity;

import util.Checks;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final Main2Activity activity;

    public CancelDialogListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Main2Activity main2Activity = this.activity;
        Checks.checkNotNullParameter(main2Activity, "this$0");
        // Progress is a fraction from 0 to 1, so 0f is the start.
        main2Activity.getRewardCoinLottie().setProgress(0f);
    }
}
