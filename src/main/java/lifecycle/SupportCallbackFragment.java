/*
 * Records in state how far the AndroidX fragment's lifecycle has come, and keeps the Bundle it was
 * created from. Each callback calls super first and then sets its number.
 */
package lifecycle;

import android.os.Bundle;

/** CallbackFragment for AndroidX activities: the same state and savedState. */
public class SupportCallbackFragment extends androidx.fragment.app.Fragment {
    public int state;
    public Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first creation no state was saved, so savedState is null.
        state = 1;
        savedState = savedInstanceState;
    }

    @Override
    public void onStart() {
        super.onStart();
        state = 2;
    }

    /**
     * Pause is not tracked, so a paused fragment still reads 3 until onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        state = 3;
    }

    @Override
    public void onStop() {
        super.onStop();
        state = 4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = 5;
    }
}
