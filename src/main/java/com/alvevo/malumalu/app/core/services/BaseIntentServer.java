package com.alvevo.malumalu.app.core.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

/**
 * Base IntentService for the app's services. Subclasses put their work in {@link #serviceAction(Intent)}
 * and can show toasts on the main thread through {@link #showToast(String)}.
 */
public class BaseIntentServer extends IntentService {

    /**
     * Static, so the super call in the constructor always resolves to this method. A subclass's
     * same-named static method does not change the worker thread name.
     */
    protected static String getServiceName() {
        return "BaseIntentServer";
    }

    protected Handler toastHandler;

    public BaseIntentServer() {
        super(getServiceName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created in onCreate, which runs on the main thread, so the Handler is bound to the main
        // looper. That is why showToast can post to it from the worker thread.
        toastHandler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Subclasses that override onHandleIntent themselves bypass serviceAction entirely.
        serviceAction(intent);
    }

    protected void serviceAction(Intent intent) {
        // Overridden by subclasses.
    }

    /**
     * Only usable after onCreate has set toastHandler.
     */
    protected void showToast(final String message) {
        toastHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseIntentServer.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
