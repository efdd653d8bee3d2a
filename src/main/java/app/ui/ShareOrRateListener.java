/*
 * Click listener on InfoActivity, chosen by type: 0 shares the app, and any other value opens the
 * app's own store page.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.adisoft.topishmoqlar.R;
import com.mitador.InfoActivity;

import util.Checks;

public final class ShareOrRateListener implements View.OnClickListener {
    public final int type;
    public final InfoActivity activity;

    public ShareOrRateListener(InfoActivity infoActivity, int type) {
        this.type = type;
        this.activity = infoActivity;
    }

    @Override
    public final void onClick(View view) {
        InfoActivity infoActivity = this.activity;
        switch (type) {
            case 0:
                Checks.checkNotNullParameter(infoActivity, "this$0");
                // Builds a plain-text share whose subject is the app name and whose text is a
                // store details link ending in the app's package name, shown through a chooser
                // titled by app_share_text.
                Intent intent = new Intent("android.intent.action.SEND");
                String packageName = infoActivity.getPackageName();
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", infoActivity.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + packageName);
                infoActivity.startActivity(Intent.createChooser(intent, infoActivity.getString(R.string.app_share_text)));
                return;
            default:
                Checks.checkNotNullParameter(infoActivity, "this$0");
                String ownPackageName = infoActivity.getPackageName();
                Checks.checkNotNullExpressionValue(ownPackageName, "packageName");
                // Rating reuses openAppInStore with the app's own package name.
                infoActivity.openAppInStore(ownPackageName);
                return;
        }
    }
}
