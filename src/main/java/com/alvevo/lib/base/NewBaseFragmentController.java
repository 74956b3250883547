package com.alvevo.lib.base;

import android.content.Context;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import java.lang.ref.WeakReference;

import rx.Observable;

/**
 * Controller of a NewBaseFragment. The fragment builds it once attached and forwards its
 * lifecycle; the hooks are empty here.
 */
public abstract class NewBaseFragmentController<T extends NewBaseFragment> {

    private final WeakReference<T> mFragment;
    private final Observable<FragmentEvent> mLifecycle;

    @SuppressWarnings("unchecked")
    public NewBaseFragmentController(T fragment) {
        mFragment = new WeakReference<>(fragment);
        mLifecycle = fragment.lifecycle();
    }

    /**
     * @return the fragment, or null once it is destroyed
     */
    public T getFragment() {
        return mFragment.get();
    }

    /**
     * @return the fragment's activity, or null when the fragment is gone or detached
     */
    public Context getContext() {
        T fragment = getFragment();
        return fragment != null ? fragment.getActivity() : null;
    }

    /**
     * Ends a subscription when the fragment reaches the given event.
     */
    public <X> Observable.Transformer<X, X> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilFragmentEvent(mLifecycle, event);
    }

    protected void onCreate(View view) {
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

    protected void onDestroyView() {
    }

    protected void onDestroy() {
    }

    void detach() {
        mFragment.clear();
    }
}
