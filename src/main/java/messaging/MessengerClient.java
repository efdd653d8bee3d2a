/*
 * getInstance keeps one client per application context. send registers an AsyncResult under the
 * request id, then either delivers the message at once or queues it and starts binding.
 * onServiceConnected sends the queued messages, and replies arriving on the main looper complete
 * the matching result through finish. A failed bind or send completes the result with a
 * RemoteException in place of a reply.
 */
package messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import async.AsyncResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Play services' messaging service through Android's Messenger: each request goes out as
 * a Message with its id in arg1, and the reply with the same id completes the request's result.
 * Requests made before the service is bound wait for it.
 */
public final class MessengerClient implements ServiceConnection, Handler.Callback {
    public static final String ACTION = "com.google.android.c2dm.intent.REGISTER";
    public static final String PACKAGE = "com.google.android.gms";
    /**
     * Replaced when getInstance is called with a different application context.
     */
    private static MessengerClient instance;

    /** The id of the next request; take it under this client's lock. */
    public int nextId;
    private final Context context;
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), this));
    /**
     * Results waiting for replies, keyed by request id; each is removed when completed.
     */
    private final SparseArray<AsyncResult> pending = new SparseArray<>();
    /**
     * Messages sent before the service connected, in send order.
     */
    private final List<Message> waiting = new ArrayList<>();
    private Messenger service;
    /**
     * True from a successful bindService until disconnection, so only one bind is requested while
     * messages wait.
     */
    private boolean binding;

    private MessengerClient(Context context) {
        this.context = context;
    }

    public static synchronized MessengerClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new MessengerClient(app);
        }
        return instance;
    }

    public final synchronized AsyncResult send(MessageRequest request) {
        AsyncResult result = new AsyncResult();
        // Registered before sending, so a reply that comes back at once still finds its result. An
        // id that is already pending gets replaced by the new result.
        pending.put(request.id, result);
        // arg1 carries the request id, which the reply echoes back and handleMessage reads.
        Message message = Message.obtain(null, request.what, request.id, 0);
        message.setData(request.data);
        message.replyTo = replyTo;
        if (service != null) {
            deliver(message);
        } else {
            waiting.add(message);
            if (!binding) {
                binding = context.bindService(new Intent(ACTION).setPackage(PACKAGE), this, Context.BIND_AUTO_CREATE);
                // When bindService returns false, every queued request fails at once and binding
                // stays false, so the next send tries to bind again.
                if (!binding) {
                    failWaiting();
                }
            }
        }
        return result;
    }

    private void deliver(Message message) {
        try {
            service.send(message);
        } catch (RemoteException e) {
            // A send failure completes the request with the RemoteException instead of throwing to
            // the caller.
            finish(message.arg1, e);
        }
    }

    private void failWaiting() {
        for (Message message : waiting) {
            finish(message.arg1, new RemoteException("Play services' messaging service is not available"));
        }
        waiting.clear();
    }

    /**
     * Takes and removes the result under the lock, so each id completes at most once. An unknown
     * or already finished id does nothing.
     */
    private void finish(int id, Object value) {
        AsyncResult result;
        synchronized (this) {
            result = pending.get(id);
            pending.remove(id);
        }
        if (result != null) {
            result.complete(value);
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = new Messenger(binder);
        // Queued messages go out in the order they were sent.
        for (Message message : waiting) {
            deliver(message);
        }
        waiting.clear();
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
        // Resetting binding makes the next send bind again; requests already sent keep waiting for
        // their replies.
        binding = false;
    }

    /** A reply from the service: completes the request with the reply's data. */
    @Override
    public final boolean handleMessage(Message reply) {
        // The value is the reply's Bundle, and returning true marks the message as handled.
        finish(reply.arg1, reply.getData());
        return true;
    }
}
