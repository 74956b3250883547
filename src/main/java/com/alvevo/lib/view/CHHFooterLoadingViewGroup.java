package com.alvevo.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A list footer row with a centred spinner, shown while the next page loads.
 */
public class CHHFooterLoadingViewGroup extends FrameLayout {

    public CHHFooterLoadingViewGroup(Context context) {
        super(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
