package com.alvevo.malumalu.app.base;

import com.alvevo.lib.base.NewBaseActivityController;

/**
 * The base of the screens that have an action bar with a back arrow and close toward the left.
 */
public abstract class BaseSwipeBackActionBarActivity<T extends NewBaseActivityController> extends BaseActivity<T> {
}
