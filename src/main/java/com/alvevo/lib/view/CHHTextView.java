package com.alvevo.lib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The lib's TextView, usable in layouts. It behaves as the AppCompat TextView.
 */
public class CHHTextView extends AppCompatTextView {

    public CHHTextView(Context context) {
        super(context);
    }

    public CHHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
