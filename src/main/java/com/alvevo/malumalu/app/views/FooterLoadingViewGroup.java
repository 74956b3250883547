package com.alvevo.malumalu.app.views;

import android.content.Context;

import com.alvevo.lib.view.CHHFooterLoadingViewGroup;

/**
 * The load-more row at the end of the comment list.
 */
public class FooterLoadingViewGroup extends CHHFooterLoadingViewGroup {

    public FooterLoadingViewGroup(Context context) {
        super(context);
    }
}
