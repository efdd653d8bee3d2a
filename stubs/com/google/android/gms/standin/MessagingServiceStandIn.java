// Stand-in for Google Play services' messaging service, which can't be had here: a bound service
// whose Messenger answers each request with a reply carrying the same id (arg1) and an empty ack.
package com.google.android.gms.standin;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessagingServiceStandIn extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), request -> {
        Message reply = Message.obtain(null, request.what, request.arg1, 0);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException ignored) {
            // The client has gone; nobody waits for the reply.
        }
        return true;
    }));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
