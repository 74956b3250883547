package com.alvevo.malumalu.app.core.bus;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's one event bus. Events posted from a worker thread are delivered on the main thread,
 * so subscribers may touch views.
 */
public class Bus extends com.squareup.otto.Bus {

    private static final Bus INSTANCE = new Bus();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Bus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bus.super.post(event);
                }
            });
        }
    }
}
