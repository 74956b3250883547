package com.alvevo.lib.base;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import java.lang.ref.WeakReference;

import rx.Observable;

/**
 * Controller of a NewBaseActivity. The activity builds it and forwards its lifecycle; the hooks
 * are empty here.
 */
public abstract class NewBaseActivityController<T extends NewBaseActivity> {

    private final WeakReference<T> mActivity;
    private final Context mAppContext;
    private final Observable<ActivityEvent> mLifecycle;

    @SuppressWarnings("unchecked")
    public NewBaseActivityController(T activity) {
        mActivity = new WeakReference<>(activity);
        mAppContext = activity.getApplicationContext();
        mLifecycle = activity.lifecycle();
    }

    /**
     * @return the activity, or null once it is destroyed
     */
    public T getActivity() {
        return mActivity.get();
    }

    /**
     * @return the activity while it lives, the application context afterwards
     */
    public Context getContext() {
        T activity = getActivity();
        return activity != null ? activity : mAppContext;
    }

    /**
     * Ends a subscription when the activity reaches the given event.
     */
    public <X> Observable.Transformer<X, X> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(mLifecycle, event);
    }

    protected void onCreate() {
    }

    protected void onPostCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    void detach() {
        mActivity.clear();
    }
}
