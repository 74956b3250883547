/*
 * Looks up MainActivity's tab strip, pager and create button in the given source by resource id,
 * casts them and stores them in the activity's package-visible fields. It then attaches debounced
 * click listeners that call back into the activity. Two separate views, the install button and the
 * banner, route to the same install handler. reset clears only the three stored fields, and the
 * click listeners set during inject stay on the views.
 */
package com.alvevo.malumalu.app.activities.feeds;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.feeds.MainActivity target, Object source) {
    View view;
    // Each lookup carries a description of the binding, so a missing id can be reported by the
    // field or method that needed it.
    view = finder.findRequiredView(source, com.alvevo.malumalu.app.R.id.tabs, "field 'tabs'");
    target.tabs = (com.astuetz.PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, com.alvevo.malumalu.app.R.id.pager, "field 'pager'");
    target.pager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, com.alvevo.malumalu.app.R.id.btn_create_feeds, "field 'btnCreateFeeds' and method 'onBtnCreateFeeds'");
    target.btnCreateFeeds = (com.melnykov.fab.FloatingActionButton) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBtnCreateFeeds();
        }
      });
    view = finder.findRequiredView(source, com.alvevo.malumalu.app.R.id.install_button, "method 'onInstallButtonClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInstallButtonClicked();
        }
      });
    // Same handler as the install button, so tapping either view opens the store listing.
    view = finder.findRequiredView(source, com.alvevo.malumalu.app.R.id.fotoku_banner, "method 'onInstallButtonClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInstallButtonClicked();
        }
      });
  }

  public static void reset(com.alvevo.malumalu.app.activities.feeds.MainActivity target) {
    target.tabs = null;
    target.pager = null;
    target.btnCreateFeeds = null;
  }
}
