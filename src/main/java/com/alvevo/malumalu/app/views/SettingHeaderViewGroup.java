/*
 * Shows a settings section heading: every constructor inflates the header layout into this
 * FrameLayout and injects its title view, after which bind sets the heading text.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class SettingHeaderViewGroup extends FrameLayout {

    @InjectView(R.id.tv_title_header)
    CHHTextView mTvTitleHeader;

    public SettingHeaderViewGroup(Context context) {
        super(context);
        init();
    }

    public SettingHeaderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingHeaderViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_header_setting, this, true);
        // Must follow inflate, because injection looks up the title view among this group's
        // children.
        ButterKnife.inject(this);
    }

    /**
     * Each call replaces the heading; the group holds no other state.
     */
    public void bind(String title) {
        mTvTitleHeader.setText(title);
    }
}
