package com.alvevo.lib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The lib's EditText, usable in layouts. It behaves as the AppCompat EditText.
 */
public class CHHEditText extends AppCompatEditText {

    public CHHEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
