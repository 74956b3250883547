/*
 * Looks up the seven country item views of CountryListHeaderViewGroup by id and stores them, and
 * nulls all seven in reset. No click handling is wired here; each item handles its own taps.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class CountryListHeaderViewGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CountryListHeaderViewGroup target, Object source) {
    View view;
    // Every lookup is cast to CountryListHeaderItemViewGroup, so the layout must declare these ids
    // on that view type, or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.indonesia_item, "field 'indonesiaItem'");
    target.indonesiaItem = (CountryListHeaderItemViewGroup) view;
    view = finder.findRequiredView(source, R.id.philipine_item, "field 'philipineItem'");
    target.philipineItem = (CountryListHeaderItemViewGroup) view;
    view = finder.findRequiredView(source, R.id.thailand_item, "field 'thailandItem'");
    target.thailandItem = (CountryListHeaderItemViewGroup) view;
    view = finder.findRequiredView(source, R.id.singapore_item, "field 'singaporeItem'");
    target.singaporeItem = (CountryListHeaderItemViewGroup) view;
    view = finder.findRequiredView(source, R.id.vietnam_item, "field 'vietnamItem'");
    target.vietnamItem = (CountryListHeaderItemViewGroup) view;
    view = finder.findRequiredView(source, R.id.myanmar_item, "field 'myanmarItem'");
    target.myanmarItem = (CountryListHeaderItemViewGroup) view;
    view = finder.findRequiredView(source, R.id.malaysia_item, "field 'malaysiaItem'");
    target.malaysiaItem = (CountryListHeaderItemViewGroup) view;
  }
  /**
   * reset clears only these references; the listeners that init set on the item views stay
   * attached to them.
   */
  public static void reset(CountryListHeaderViewGroup target) {
    target.indonesiaItem = null;
    target.philipineItem = null;
    target.thailandItem = null;
    target.singaporeItem = null;
    target.vietnamItem = null;
    target.myanmarItem = null;
    target.malaysiaItem = null;
  }
}
