/*
 * Closes the held dialog when the view is clicked.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import util.Checks;

public final class DismissDialogListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches dismiss the same dialog; type only changes the label given to the null
        // check, so the behaviour does not depend on type.
        switch (type) {
            case 0:
                Checks.checkNotNullParameter(dialog, "$d");
                dialog.dismiss();
                return;
            default:
                Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
        }
    }
}
