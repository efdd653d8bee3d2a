package lifecycle;

import android.os.Bundle;

/**
 * The fragment that carries lifecycle callbacks for a platform activity: state is how far its
 * lifecycle has come (1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed), savedState what
 * it was restored from.
 */
public class CallbackFragment extends android.app.Fragment {
    /**
     * 0 until onCreate. A paused fragment still reads 3, since only these five callbacks set it.
     */
    public int state;
    public Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        // Null on a fresh start, when nothing is restored.
        savedState = savedInstanceState;
    }

    @Override
    public void onStart() {
        super.onStart();
        state = 2;
    }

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
