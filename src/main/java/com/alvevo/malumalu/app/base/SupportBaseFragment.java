/*
 * Abstract base for support fragments: once the view exists, it binds the ButterKnife-annotated
 * fields of the fragment's controller to that view. @CallSuper makes overrides keep this step.
 */
package com.alvevo.malumalu.app.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.lib.base.NewBaseFragment;
import com.alvevo.lib.base.NewBaseFragmentController;

public abstract class SupportBaseFragment<T extends NewBaseFragmentController> extends NewBaseFragment<T>
{
	@Override
	@CallSuper
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(getController(), view);
	}
}
