package com.alvevo.malumalu.app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn in the vertical middle of the text line instead of on its baseline. size is
 * the height of the image in pixels.
 */
public class CenteredImageSpan extends ImageSpan {

    private final int mSize;

    public CenteredImageSpan(Drawable icon, int size) {
        super(icon);
        mSize = size;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return getDrawable().getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The middle of the text is halfway between ascent and descent around the baseline y.
        int transY = y + (fm.ascent + fm.descent) / 2 - mSize / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
