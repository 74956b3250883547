/*
 * A generic base that ties a search activity to its controller; it only passes the activity up.
 */
package com.alvevo.lib.activity.search;

import com.alvevo.lib.base.NewBaseActivityController;

/**
 * Controller of a CHHSearchActivity.
 */
public abstract class CHHSearchActivityController<T extends CHHSearchActivity> extends NewBaseActivityController<T> {

    public CHHSearchActivityController(T activity) {
        super(activity);
    }
}
