/*
 * Binds the six child views of an ActivitiesViewGroup to its fields by resource id, and clears
 * them again. inject looks up each view in the source with findRequiredView, which fails with the
 * quoted field description when the id is absent, then casts it to the field's type. reset sets
 * the same six fields back to null, so the views are unbound until inject runs again.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class ActivitiesViewGroup$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ActivitiesViewGroup target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'mIvAvatarBg'");
    // The cast throws ClassCastException if the view with id iv_avatar_bg is not a CircleView.
    target.mIvAvatarBg = ((CircleView)view);
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = ((CHHTextView)view);
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = ((CHHTextView)view);
    view = finder.findRequiredView(source, R.id.arrow_right_comment, "field 'arrowRightComment'");
    target.arrowRightComment = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.rl_view_comment, "field 'rlViewComment'");
    target.rlViewComment = ((RelativeLayout)view);
  }

  public static void reset(ActivitiesViewGroup target)
  {
    target.mIvAvatarBg = null;
    target.mIvAvatar = null;
    target.mTvComment = null;
    target.mTvDate = null;
    target.arrowRightComment = null;
    target.rlViewComment = null;
  }
}
