/*
 * One click listener class that carries four unrelated actions picked by type, with target and
 * extra cast to whatever each case expects. Type 0 opens an ad's package in the store from
 * InfoActivity, type 1 appends text to an EditText, type 2 hands a dialog to
 * MainActivity.handleDialogClick, and any other type dismisses a dialog and then runs a callback.
 */
package app.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.model.AppAd;

import com.mitador.InfoActivity;
import com.mitador.MainActivity;

import kotlin.jvm.functions.Function0;

import util.Checks;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The constructor does not check that target and extra match type; a mismatched pair fails
     * with ClassCastException only when clicked.
     */
    public final int type;
    public final KeyEvent.Callback target;
    public final Object extra;

    public ActionClickListener(KeyEvent.Callback target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                InfoActivity infoActivity = (InfoActivity) target;
                AppAd appAd = (AppAd) extra;
                Checks.checkNotNullParameter(infoActivity, "this$0");
                Checks.checkNotNullParameter(appAd, "$app");
                infoActivity.openAppInStore(appAd.packageName);
                return;
            case 1:
                EditText editText = (EditText) target;
                String suffix = (String) extra;
                Checks.checkNotNullParameter(editText, "$editText");
                // Appends rather than replaces: text 12 with suffix 3 becomes 123.
                editText.setText(editText.getText() + suffix);
                return;
            case 2:
                MainActivity.handleDialogClick((MainActivity) target, (Dialog) extra);
                return;
            default:
                Dialog dialog = (Dialog) target;
                Function0 onDialogClosed = (Function0) extra;
                Checks.checkNotNullParameter(dialog, "$dd");
                Checks.checkNotNullParameter(onDialogClosed, "$onDialogClosed");
                // Dismissal comes first, so the callback runs with the dialog already closed.
                dialog.dismiss();
                onDialogClosed.invoke();
                return;
        }
    }
}
