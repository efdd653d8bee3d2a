package lifecycle;

import android.os.Bundle;

/**
 * The fragment that carries lifecycle callbacks for a platform activity: state is how far its
 * lifecycle has come (1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed), savedState what
 * it was restored from.
 */
public class CallbackFragment extends android.app.Fragment {
    public int state;
    public Bundle savedState;
}
