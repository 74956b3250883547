/*
 * Binds FlickrActivity's waiting layout, photo grid, not-found layout and its text view by looking
 * each one up by id in the source and casting it into the matching field, and reset nulls the same
 * four fields.
 */
package com.alvevo.malumalu.app.activities.flickr;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class FlickrActivity$$ViewInjector
{
    /**
     * findRequiredView gets a field description with each id, so a view missing from the layout
     * fails with that name instead of leaving the field null.
     */
    public static void inject(ButterKnife.Finder finder, FlickrActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.rlFlickrWaiting, "field 'mRlFlickrWaiting'");
        target.mRlFlickrWaiting = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.gV_flickr, "field 'mGVFlickr'");
        target.mGVFlickr = (GridView)view;
        view = finder.findRequiredView(source, R.id.rl_flickr_not_found, "field 'mRlFlickrNotFound'");
        target.mRlFlickrNotFound = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.tv_not_found, "field 'mTvNotFound'");
        target.mTvNotFound = (CHHTextView)view;
    }

    public static void reset(FlickrActivity target)
    {
        target.mRlFlickrWaiting = null;
        target.mGVFlickr = null;
        target.mRlFlickrNotFound = null;
        target.mTvNotFound = null;
    }
}
