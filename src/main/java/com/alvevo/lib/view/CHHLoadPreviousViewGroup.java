package com.alvevo.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alvevo.lib.R;

/**
 * A "load previous comments" row. Its text is not clickable, so taps reach the listener set on
 * the row itself.
 */
public class CHHLoadPreviousViewGroup extends FrameLayout {

    public CHHLoadPreviousViewGroup(Context context) {
        super(context);
        CHHTextView textView = new CHHTextView(context);
        textView.setText(R.string.load_previous_comments_lib);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(false);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
