/*
 * Abstract base for activity controllers. The constructor caches the activity's application as
 * LegaTalkApplication, calls the initResource hook with the activity's resources, and registers
 * the controller with NetworkUtil as the network listener. onCreate then binds
 * ButterKnife-annotated fields of the controller to the activity's views.
 */
package com.alvevo.malumalu.app.base;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.alvevo.lib.base.NewBaseActivity;
import com.alvevo.lib.base.NewBaseActivityController;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.interfaces.INetworkListener;
import com.alvevo.malumalu.app.util.NetworkUtil;

public abstract class BaseActivityController<T extends NewBaseActivity> extends NewBaseActivityController<T>
                                                                        implements  INetworkListener

{
	private LegaTalkApplication	legaTalkApplication;

	public BaseActivityController(T activity) {
		super(activity);
        legaTalkApplication		= (LegaTalkApplication) activity.getApplication();

        // initResource runs inside the constructor, before subclass field initializers, so an
        // override sees its own fields still at default values.
        initResource(activity.getResources());
        NetworkUtil.setiNetworkListener(this);

	}

    @Override
    protected void onCreate() {
        super.onCreate();

        ButterKnife.inject(this, getActivity());
    }

    public void initResource(Resources resources)
    {
    }

    /**
	 * @return the legaTalkApplication
	 */
	public LegaTalkApplication getLegatalkApplication()
	{
		return legaTalkApplication;
	}

    /**
     * Empty by default; subclasses override it to react to connectivity changes.
     */
    @Override
    public void onNetworkChange(Boolean status) {

    }
}
