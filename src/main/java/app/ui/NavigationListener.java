/*
 * Click listener for MainActivity that starts a screen chosen by type: 0 opens QuestionsActivity
 * in SIMPLE mode, 1 opens it in IMAGE mode, 2 opens InfoActivity, and any other value opens
 * PointsActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.mitador.InfoActivity;
import com.mitador.LogicType;
import com.mitador.MainActivity;
import com.mitador.PointsActivity;
import com.mitador.QuestionsActivity;

import util.Checks;

public final class NavigationListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public NavigationListener(MainActivity mainActivity, int type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (type) {
            case 0:
                Checks.checkNotNullParameter(mainActivity, "this$0");
                // The mode travels as the logic_type_extra intent extra, so types 0 and 1 share
                // one activity and differ only in that value.
                mainActivity.startActivity(new Intent(mainActivity, QuestionsActivity.class).putExtra("logic_type_extra", LogicType.SIMPLE));
                return;
            case 1:
                Checks.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, QuestionsActivity.class).putExtra("logic_type_extra", LogicType.IMAGE));
                return;
            case 2:
                Checks.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, InfoActivity.class));
                return;
            // Any type outside 0 to 2 ends here, so an unexpected value such as 7 also opens
            // PointsActivity.
            default:
                Checks.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, PointsActivity.class));
                return;
        }
    }
}
