/*
 * Relays each fragment lifecycle callback to the controller held in mController. Setup callbacks
 * call super first and then the controller. Teardown callbacks call the controller first and then
 * super, so the controller's work falls inside the fragment's own create-to-destroy span. Every
 * relay skips a null controller.
 */
package com.alvevo.lib.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base fragment of the lib. A fresh controller T is built from the type argument in every
 * onCreate, when the fragment is attached. controller.onCreate(view) follows onViewCreated and
 * controller.onPostCreate() follows onActivityCreated.
 */
public abstract class NewBaseFragment<T extends NewBaseFragmentController> extends RxFragment {

    private T mController;

    /**
     * @return the controller, built in onCreate
     */
    public T getController() {
        // Null until onCreate has run.
        return mController;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each onCreate, so a recreated fragment gets a new controller; the cast to T is
        // unchecked.
        mController = (T) ControllerFactory.create(this, NewBaseFragment.class, NewBaseFragmentController.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mController != null) mController.onCreate(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mController != null) mController.onPostCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mController != null) mController.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mController != null) mController.onResume();
    }

    @Override
    public void onPause() {
        if (mController != null) mController.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mController != null) mController.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mController != null) mController.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mController != null) mController.onDestroy();
        super.onDestroy();
        // Runs after super.onDestroy, so the controller's own onDestroy can still reach the
        // fragment; after this its getFragment returns null.
        if (mController != null) mController.detach();
    }
}
