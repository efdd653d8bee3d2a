package slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A slider over a range of values, with tick marks drawn at each whole value. */
public class SliderView extends View {
    public Drawable activeTickMarkDrawable;
    public Drawable inactiveTickMarkDrawable;
    public float minValue;
    /**
     * The default range is 0 to 100. Nothing here keeps minValue below maxValue, so callers set
     * both consistently.
     */
    public float maxValue = 100f;

    public SliderView(Context context) {
        super(context);
    }

    public Drawable getActiveTickMarkDrawable() {
        return activeTickMarkDrawable;
    }

    public Drawable getInactiveTickMarkDrawable() {
        return inactiveTickMarkDrawable;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }
}
