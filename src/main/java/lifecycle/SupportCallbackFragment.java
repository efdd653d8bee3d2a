package lifecycle;

import android.os.Bundle;

/** CallbackFragment for AndroidX activities: the same state and savedState. */
public class SupportCallbackFragment extends androidx.fragment.app.Fragment {
    public int state;
    public Bundle savedState;
}
