/*
 * Gives a view a press effect: a press shrinks scaleView toward scale around its centre, a release
 * or cancel restores it, and a release inside the touched view's bounds performs the click.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import util.Checks;

public final class ScaleTouchListener implements View.OnTouchListener {
    public final View scaleView;
    /**
     * Used for both axes while pressed; 0.9, for example, shrinks the view to 90 percent.
     */
    public final float scale;

    public ScaleTouchListener(View view, float scale) {
        this.scaleView = view;
        this.scale = scale;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View target = this.scaleView;
        Checks.checkNotNullParameter(target, "$scaleView");
        int action = motionEvent.getAction();
        // Actions other than press, release and cancel return false and are not consumed.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                Checks.restoreScale(target, scale);
                // Bounds use the touched view's measured size: for a 200 by 80 view, a release at
                // x 210 is outside and clicks nothing.
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // only a release inside the view counts as a click
                if (!(x < 0.0f || y < 0.0f || motionEvent.getX() > view.getMeasuredWidth() || motionEvent.getY() > view.getMeasuredHeight())) {
                    // performClick is needed because returning true consumes the gesture, so the
                    // view's own touch handling never fires its click.
                    view.performClick();
                }
                return true;
            } else if (action != MotionEvent.ACTION_CANCEL) {
                return false;
            } else {
                Checks.restoreScale(target, scale);
            }
        } else {
            Animation animation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // fillAfter keeps the shrunken size after the 100 ms animation ends, until a release
            // or cancel restores it.
            animation.setFillAfter(true);
            animation.setDuration(100L);
            target.startAnimation(animation);
        }
        return true;
    }
}
