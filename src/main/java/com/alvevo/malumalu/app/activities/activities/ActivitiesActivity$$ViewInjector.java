/*
 * Finds the activity list and its swipe-to-refresh container in the source, both required, and
 * stores them on ActivitiesActivity. reset sets both fields back to null so the activity no longer
 * refers to the views.
 */
package com.alvevo.malumalu.app.activities.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class ActivitiesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.activities.ActivitiesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_activities, "field 'mLvActivities'");
    target.mLvActivities = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_activities, "field 'swipeActivities'");
    target.swipeActivities = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  public static void reset(com.alvevo.malumalu.app.activities.activities.ActivitiesActivity target) {
    target.mLvActivities = null;
    target.swipeActivities = null;
  }
}
