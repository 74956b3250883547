package com.alvevo.lib.base;

import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base activity of the lib. It builds its controller T from the type argument and forwards the
 * lifecycle to it. controller.onCreate() runs once the subclass's whole onCreate has returned,
 * and controller.onPostCreate() runs before onResume.
 */
public abstract class NewBaseActivity<T extends NewBaseActivityController> extends RxAppCompatActivity {

    private T mController;
    private boolean mControllerCreated;

    /**
     * @return the controller built from the type argument, or null for a raw subclass
     */
    public T getController() {
        return mController;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = (T) ControllerFactory.create(this, NewBaseActivity.class, NewBaseActivityController.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchControllerCreate();
        if (mController != null) mController.onStart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        dispatchControllerCreate();
        if (mController != null) mController.onPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mController != null) mController.onResume();
    }

    @Override
    protected void onPause() {
        if (mController != null) mController.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mController != null) mController.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mController != null) mController.onDestroy();
        // Emits DESTROY, which ends the subscriptions bound to it.
        super.onDestroy();
        // The controller itself is kept, so getController() still answers; its activity is gone.
        if (mController != null) mController.detach();
    }

    /**
     * Runs once, after the subclass's onCreate: binds the activity's injected views (the
     * subclasses that inject themselves get the same views again) and creates the controller.
     */
    private void dispatchControllerCreate() {
        if (mControllerCreated) return;
        mControllerCreated = true;
        ButterKnife.inject(this);
        if (mController != null) mController.onCreate();
    }
}
