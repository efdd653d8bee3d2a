package views;

import android.content.Context;
import android.widget.TextView;

/** The text view whose span backgrounds a BackgroundSpanDrawer paints. */
public class ViewContext extends TextView {
    public ViewContext(Context context) {
        // Only the one-argument constructor exists, so this view cannot be inflated from XML.
        super(context);
    }
}
