/*
 * Holds a service connection and a one-slot queue so that a background thread can wait for a bound
 * binder. queryService creates one per lookup and unbinds it afterwards.
 */
package app.base.core.util.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A connection to a device id service (Samsung's, in SplashAdActivity) that hands the bound
 * binder to whoever waits on binderQueue.
 */
public class SamsungOaidHelper {
    public Context context;
    /**
     * With capacity 1, the first binder fills the queue and waits there for take.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // offer never blocks the main thread that delivers this call; if the slot is already
            // full, the extra binder is dropped.
            binderQueue.offer(service);
        }

        // A disconnect leaves the queue as it is.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public SamsungOaidHelper(Context context) {
        this.context = context;
    }
}
