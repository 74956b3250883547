/*
 * Stores GenericSearchViewGroup's square image view and selected container from its layout and
 * clears both in reset; the image id must be on a SquareImageView for the cast to succeed.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class GenericSearchViewGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GenericSearchViewGroup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_generic_search, "field 'mIvGenericSearch'");
    target.mIvGenericSearch = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.selected_container, "field 'selectedContainer'");
    target.selectedContainer = (RelativeLayout) view;
  }
  public static void reset(GenericSearchViewGroup target) {
    target.mIvGenericSearch = null;
    target.selectedContainer = null;
  }
}
