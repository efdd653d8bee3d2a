/*
 * On click, clears the title entry in the app preferences, dismisses the dialog and starts an
 * activity chosen from the held preferences' app_url and type values.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.mitador.MainActivity;

import util.Checks;

public final class OpenAppListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final SharedPreferences preferences;

    public OpenAppListener(MainActivity mainActivity, Dialog dialog, SharedPreferences sharedPreferences) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Checks.checkNotNullParameter(mainActivity, "this$0");
        Checks.checkNotNullParameter(dialog, "$dialog");
        // title is set to an empty string rather than removed, and apply saves without blocking
        // the click.
        SharedPreferences.Editor edit = mainActivity.getSharedPreferences("app", Context.MODE_PRIVATE).edit();
        edit.putString("title", "");
        edit.apply();
        dialog.dismiss();
        SharedPreferences sharedPreferences = this.preferences;
        // Missing keys fall back to empty strings, which lead to the MainActivity branch below.
        String string = sharedPreferences.getString("app_url", "");
        String type = sharedPreferences.getString("type", "");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(string));
        // For type package, app_url holds a package name, so x.y becomes a market details URI for
        // x.y; type url keeps the VIEW intent on the parsed address, and any other type restarts
        // MainActivity.
        if (Checks.areEqual(type, "package")) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + string));
        } else if (!Checks.areEqual(type, "url")) {
            intent = new Intent(mainActivity, MainActivity.class);
        }
        mainActivity.startActivity(intent);
    }
}
