/*
 * Binds the seven annotated view fields of BackgroundSelectorActivity to views found by id, and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the result
 * to the field's type. The quoted field name is what the finder reports if that view is missing.
 * reset sets the same fields back to null. inject needs the layout to be in place first, which is
 * why the activity calls it right after setContentView.
 */
package com.alvevo.malumalu.app.activities.selectbackground;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHButton;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.BackgroundSelectorViewGroup;
import com.alvevo.malumalu.app.views.LegaTalkSquareFrameLayout;
import com.alvevo.malumalu.app.views.SquareHeightImageView;

public class BackgroundSelectorActivity$$ViewInjector {

    /**
     * Each lookup is required, so an id absent from the source layout throws before the remaining
     * fields are assigned.
     */
    public static void inject(ButterKnife.Finder finder, BackgroundSelectorActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.et_post_feed_select_background, "field 'mEtPostFeed'");
        target.mEtPostFeed = (CHHTextView)view;
        view = finder.findRequiredView(source, R.id.fl_color_container, "field 'mFlColorContainer'");
        target.mFlColorContainer = (LegaTalkSquareFrameLayout)view;
        view = finder.findRequiredView(source, R.id.iv_pattern_container, "field 'mIvPatternContainer'");
        target.mIvPatternContainer = (SquareHeightImageView)view;
        view = finder.findRequiredView(source, R.id.fl_container_feeds, "field 'mFlContainerFeeds'");
        target.mFlContainerFeeds = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.background_selector, "field 'mBackgroundSelector'");
        target.mBackgroundSelector = (BackgroundSelectorViewGroup)view;
        view = finder.findRequiredView(source, R.id.btn_publish_post, "field 'mPublishPost'");
        target.mPublishPost = (CHHButton)view;
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
        target.mLinearLayout = (LinearLayout)view;
    }

    /**
     * Drops every view reference that inject set, so the target no longer holds views from a
     * discarded layout.
     */
    public static void reset(BackgroundSelectorActivity target)
    {
        target.mEtPostFeed = null;
        target.mFlColorContainer = null;
        target.mIvPatternContainer = null;
        target.mFlContainerFeeds = null;
        target.mBackgroundSelector = null;
        target.mPublishPost = null;
        target.mLinearLayout = null;
    }
}
