package com.alvevo.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alvevo.lib.R;

/**
 * A divider row above the unread comments, e.g. "3 unread comments".
 */
public class CHHUnreadCommentViewGroup extends FrameLayout {

    private final CHHTextView mUnreadText;

    public CHHUnreadCommentViewGroup(Context context) {
        super(context);
        mUnreadText = new CHHTextView(context);
        mUnreadText.setGravity(Gravity.CENTER);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mUnreadText.setPadding(0, padding, 0, padding);
        addView(mUnreadText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the count with the singular or plural text.
     */
    public void setUnreadText(int count) {
        mUnreadText.setText(getResources().getQuantityString(R.plurals.unread_comments_lib, count, count));
    }

    /**
     * @param colorRes a colour resource id
     */
    public void setUnreadBackground(int colorRes) {
        setBackgroundResource(colorRes);
    }
}
