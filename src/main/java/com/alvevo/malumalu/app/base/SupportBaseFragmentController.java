/*
 * Abstract base for fragment controllers. Each new controller registers itself with NetworkUtil as
 * the network listener in its constructor. onNetworkChange does nothing here, so subclasses
 * override it to react to connectivity changes.
 */
package com.alvevo.malumalu.app.base;

import com.alvevo.lib.base.NewBaseFragment;
import com.alvevo.lib.base.NewBaseFragmentController;
import com.alvevo.malumalu.app.interfaces.INetworkListener;
import com.alvevo.malumalu.app.util.NetworkUtil;

public abstract class SupportBaseFragmentController<T extends NewBaseFragment> extends NewBaseFragmentController<T>
                                                                                implements INetworkListener
{
    public SupportBaseFragmentController(T fragment) {
        super(fragment);
        NetworkUtil.setiNetworkListener(this);

    }

    @Override
    public void onNetworkChange(Boolean status) {

    }
}
