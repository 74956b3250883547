/*
 * Stores CountryRowView's name and code text views from its layout in inject and nulls them in
 * reset; a missing id makes findRequiredView fail with the quoted description.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class CountryRowView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CountryRowView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_country_name, "field 'mTvCountryName'");
    target.mTvCountryName = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'");
    target.mTvCountryCode = (CHHTextView) view;
  }
  public static void reset(CountryRowView target) {
    target.mTvCountryName = null;
    target.mTvCountryCode = null;
  }
}
