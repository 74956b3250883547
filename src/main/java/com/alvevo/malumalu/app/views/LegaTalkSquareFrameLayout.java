/*
 * Lays out a frame as a square whose side follows the width it is offered.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame as high as it is wide.
 */
public class LegaTalkSquareFrameLayout extends FrameLayout {

    public LegaTalkSquareFrameLayout(Context context) {
        super(context);
    }

    public LegaTalkSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LegaTalkSquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for the height as well measures the frame and its children as if
        // the parent offered that size both ways.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
