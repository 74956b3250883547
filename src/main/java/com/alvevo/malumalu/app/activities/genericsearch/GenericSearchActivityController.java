/*
 * Fills the activity's adapter and turns a grid click into the chosen value. setItemAdapter stores
 * the array as the activity's valueList and gives the flag, background color and items to the
 * adapter. onSearchItemClick reads valueList at the clicked position, stores it with
 * setColorPattern and finishes the activity, which returns the value.
 */
package com.alvevo.malumalu.app.activities.genericsearch;

import com.alvevo.malumalu.app.base.BaseActivityController;

import java.util.Arrays;

public class GenericSearchActivityController extends
        BaseActivityController<GenericSearchActivity> {
    public GenericSearchActivityController(GenericSearchActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
    }

    // region: Helper methods

    protected void setItemAdapter(String[] items, int flag, String backgroundColor) {
        GenericSearchActivity activity = getActivity();

        if (activity.adapter != null) {
            activity.adapter.setFlag(flag);
            // A fixed-size list backed by the array; click positions index into it.
            activity.valueList = Arrays.asList(items);
            activity.adapter.setBackgroundColor(backgroundColor);
            activity.adapter.setItems(activity.valueList);
        }
    }

    // endregion

    protected void onSearchItemClick(int position) {
        GenericSearchActivity activity = getActivity();

        if (null != activity) {
            activity.setColorPattern(activity.valueList.get(position));
            activity.finish();
        }
    }
}
