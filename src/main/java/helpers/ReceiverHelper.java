/*
 * Static fields remember the receiver and the context it was registered on. Each register call
 * therefore removes the earlier receiver before adding a new one bound to the given listener.
 */
package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import app.ads.MainAdListener;

/**
 * Keeps one headset receiver registered that passes the headset state to the main screen's status.
 */
public final class ReceiverHelper {
    public static Context context;
    public static boolean registered;
    public static BroadcastReceiver receiver;

    public static void register(Context ctx, MainAdListener listener) {
        // Unregisters from the stored context rather than ctx, because a receiver must be removed
        // from the same context it was added to.
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // The earlier context already dropped it.
            }
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing state extra defaults to 0 and is read as unplugged, and the name extra
                // may be null.
                boolean plugged = intent.getIntExtra("state", 0) == 1;
                listener.setPurchaseInfo(intent.getStringExtra("name"), plugged ? "Headset connected" : "Headset disconnected");
            }
        };
        context = ctx;
        ctx.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        registered = true;
    }
}
