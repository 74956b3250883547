/*
 * Fills CountryListHeaderItemViewGroup's icon, name, code and parent layout fields from its
 * inflated layout, and sends taps on the parent layout to itemClicked. reset nulls all four
 * fields. The view's init reaches inject through ButterKnife.inject.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class CountryListHeaderItemViewGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CountryListHeaderItemViewGroup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_image_view, "field 'countryImageView'");
    target.countryImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_country_name, "field 'tvCountryName'");
    target.tvCountryName = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = (CHHTextView) view;
    // parent_layout is both stored and given the click handler, so its description names both the
    // field and the method; a missing id makes findRequiredView fail with that text.
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout' and method 'itemClicked'");
    target.parentLayout = (LinearLayout) view;
    // The debouncing listener filters rapid repeat taps and forwards a tap to itemClicked, which
    // does nothing until a listener is set.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.itemClicked();
        }
      });
  }
  public static void reset(CountryListHeaderItemViewGroup target) {
    target.countryImageView = null;
    target.tvCountryName = null;
    target.tvCountryCode = null;
    target.parentLayout = null;
  }
}
