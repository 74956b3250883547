/*
 * Looks up the compose screen's container and text field by resource id in the given source and
 * stores them, cast, on a ComposeActivity; reset sets both fields back to null.
 */
package com.alvevo.malumalu.app.activities.compose;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHEditText;
import com.alvevo.malumalu.app.R;

public class ComposeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.compose.ComposeActivity target, Object source) {
        View view;
        // Both views are required, so if an id is absent from the source, ButterKnife reports the
        // quoted field name in its error.
        view = finder.findRequiredView(source, R.id.fl_container_feeds, "field 'mFlColorContainer'");
        target.mFlColorContainer = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.et_post_feed, "field 'mEtPostFeed'");
        target.mEtPostFeed = (CHHEditText) view;
    }

    public static void reset(com.alvevo.malumalu.app.activities.compose.ComposeActivity target) {
        target.mFlColorContainer = null;
        target.mEtPostFeed = null;
    }
}
