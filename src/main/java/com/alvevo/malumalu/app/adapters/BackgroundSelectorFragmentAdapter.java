/*
 * Feeds a ViewPager with background-choice pages, one per title. getItem builds a new
 * BackgroundSelectorFragment for positions 0 to 2. Pages 0 and 2 receive the colour array, page 1
 * receives the pattern array, and each also gets its own index.
 */
package com.alvevo.malumalu.app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvevo.malumalu.app.fragments.BackgroundSelectorFragment;

public class BackgroundSelectorFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private String[] colors;
    private String[] pattern;

    /**
     * This constructor leaves colors and pattern null, so fragments built from it receive null
     * arrays.
     */
    public BackgroundSelectorFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    public BackgroundSelectorFragmentAdapter(FragmentManager fm, String[] titles, String[] color, String[] pattern) {
        super(fm);
        this.titles = titles;
        this.colors = color;
        this.pattern = pattern;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mf = null;

        // The pager asks for positions 0 to titles.length - 1, and any position above 2 gets null
        // here.
        switch (position) {
            case 0:
                mf =  BackgroundSelectorFragment.newInstance(titles[0], colors, 0);
                break;
            case 1:
                mf =  BackgroundSelectorFragment.newInstance(titles[1], pattern, 1);
                break;
            case 2:
                mf =  BackgroundSelectorFragment.newInstance(titles[2], colors, 2);
                break;
        }

        return mf;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
