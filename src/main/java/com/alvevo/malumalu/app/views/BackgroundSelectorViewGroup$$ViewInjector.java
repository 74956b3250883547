/*
 * Binds the tab strip and the pager of a BackgroundSelectorViewGroup to its two fields, failing
 * with the quoted field description if either id is missing from the source. reset nulls both
 * fields, so they stay unbound until inject runs again.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.lib.view.NonSwipableViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.alvevo.malumalu.app.R;

public class BackgroundSelectorViewGroup$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, BackgroundSelectorViewGroup target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.background_selector_tab, "field 'mTabsLib'");
    target.mTabsLib = ((PagerSlidingTabStrip)view);
    view = finder.findRequiredView(source, R.id.background_selector_pager, "field 'mViewPagerLib'");
    target.mViewPagerLib = ((NonSwipableViewPager)view);
  }

  public static void reset(BackgroundSelectorViewGroup target)
  {
    target.mTabsLib = null;
    target.mViewPagerLib = null;
  }
}
