/*
 * Supplies the main screen's ViewPager with one feed fragment per title. getItem maps each
 * zero-based page position to a FeedType value one higher and builds a MainFragment for it.
 * getPageTitle returns the title as styled text, and while isRead is false it attaches the icon
 * span to the title's last character. setRead affects only titles built after the call.
 */
package com.alvevo.malumalu.app.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.alvevo.malumalu.app.activities.feeds.fragments.MainFragment;
import com.alvevo.malumalu.app.core.services.FeedType;
import com.alvevo.malumalu.app.util.CenteredImageSpan;

/**
 * Adapter for Main Activity ViewPager.
 */
public class MainActivityFragmentAdapter extends FragmentStatePagerAdapter {

    private String TITLES[];
    private Drawable icon;
    private final int size;
    /**
     * Starts from the constructor argument; false means the titles carry the icon.
     */
    private boolean isRead;

    public MainActivityFragmentAdapter(FragmentManager fm, boolean isRead, Drawable icon, String[] titles, int size) {
        super(fm);
        this.TITLES = titles;
        this.icon = icon;
        this.size = size;
        this.isRead = isRead;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // For example, position 0 asks for FeedType value 1 and position 2 for value 3.
        FeedType feedType = FeedType.getByValue(position + 1);
        return MainFragment.newInstance(feedType);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final String title = TITLES[position];
        final SpannableStringBuilder sb = new SpannableStringBuilder(title);
        if(isRead == false){
            final CenteredImageSpan span = new CenteredImageSpan(icon, size);
            // The span covers only the last character; for a four-character title it runs from
            // index 3 to 4, drawn at the given size.
            sb.setSpan(span, title.length() - 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
