package com.alvevo.lib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The lib's Button, usable in layouts. It behaves as the AppCompat Button.
 */
public class CHHButton extends AppCompatButton {

    public CHHButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
