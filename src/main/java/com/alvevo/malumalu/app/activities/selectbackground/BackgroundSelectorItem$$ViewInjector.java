/*
 * Binds BackgroundSelectorItem's rounded image and color frame fields to their layout views by id,
 * failing with the given field description if a view is missing. reset nulls both fields again.
 */
package com.alvevo.malumalu.app.activities.selectbackground;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class BackgroundSelectorItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.selectbackground.BackgroundSelectorItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background_selected_item, "field 'mBackgroundSelectedItem'");
    target.mBackgroundSelectedItem = (com.github.siyamed.shapeimageview.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.bg_selector_color, "field 'bgSelectorColor'");
    target.bgSelectorColor = (android.widget.RelativeLayout) view;
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  public static void reset(com.alvevo.malumalu.app.activities.selectbackground.BackgroundSelectorItem target) {
    target.mBackgroundSelectedItem = null;
    target.bgSelectorColor = null;
  }
}
