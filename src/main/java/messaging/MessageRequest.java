package messaging;

import android.os.Bundle;

/** One message to Play services: its request id, what it asks (2: a message was handled) and its data. */
public final class MessageRequest {
    /**
     * Must be unique among pending requests, since reusing an id replaces the earlier request's
     * result.
     */
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flags;

    public MessageRequest(int id, int what, Bundle data, int flags) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }
}
