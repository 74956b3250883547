/*
 * Combines a tab strip with a pager of background-selector pages. init inflates the layout into
 * this view and binds the two child views. bind must then be called to create the fragment
 * adapter, attach it to the pager and link the tabs to the pager. On each page selection, the
 * position is written to a static field on BackgroundSelectorFragment and broadcast locally,
 * together with the last pattern given to setBackgroundPattern.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.view.NonSwipableViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.BackgroundSelectorFragmentAdapter;
import com.alvevo.malumalu.app.fragments.BackgroundSelectorFragment;

public class BackgroundSelectorViewGroup extends LinearLayout {

    @InjectView(R.id.background_selector_tab)
    PagerSlidingTabStrip mTabsLib;
    @InjectView(R.id.background_selector_pager)
    NonSwipableViewPager mViewPagerLib;

    private BackgroundSelectorFragmentAdapter adapter;
    private String backgroundPattern;

    public BackgroundSelectorViewGroup(Context context) {
        super(context);
        init();
    }

    public BackgroundSelectorViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundSelectorViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_group_background_selected, this, true);

        ButterKnife.inject(this);
    }

    public void bind(final FragmentManager fragmentManagers, final String[] titles, final String[] colors, final String[] pattern) {
        // A new adapter is created on each call, built from the given fragment manager, titles,
        // colors and pattern arrays.
        adapter = new BackgroundSelectorFragmentAdapter(fragmentManagers, titles, colors, pattern);
        mViewPagerLib.setAdapter(adapter);
        // The strip builds its tabs from the pager's adapter, so the adapter has to be set on the
        // pager first.
        mTabsLib.setViewPager(mViewPagerLib);
        // The listener is set on the strip and not on the pager, because the strip keeps its own
        // listener on the pager and passes page events on to this one.
        mTabsLib.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BackgroundSelectorFragment.GET_CURRENT_PAGE = position;
                Intent intent = new Intent();
                intent.setAction("com.alvevo.malumalu.app.selected.position");
                intent.putExtra(BackgroundSelectorFragment.ARGS_CURRENT_POSITION, position);
                // backgroundPattern is null until setBackgroundPattern is called, and in that case
                // the broadcast carries a null extra.
                intent.putExtra(BackgroundSelectorFragment.ARGS_COLOR, backgroundPattern);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    public PagerSlidingTabStrip getmTabsLib() {
        return mTabsLib;
    }

    public ViewPager getmViewPagerLib() {
        return mViewPagerLib;
    }

    public void setBackgroundPattern(String backgroundPattern){
        this.backgroundPattern = backgroundPattern;
    }
}
