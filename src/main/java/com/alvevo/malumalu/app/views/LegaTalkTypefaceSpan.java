package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.alvevo.lib.util.TypefacePool;
import com.alvevo.malumalu.app.R;

/**
 * This allows you to make a specific span of text on a TextView have a different typeface. StyleSpan only allows you
 * to specify one of the three main Android fonts.
 */

public class LegaTalkTypefaceSpan extends MetricAffectingSpan {

    private Typeface mTypeface;
    private Context context;

    public LegaTalkTypefaceSpan(Context context, String typefaceName) {
        // The name is resolved under the "fonts/" prefix, so pass only the file name.
        mTypeface = TypefacePool.getTypeface(context, "fonts/" + typefaceName);
        this.context = context;

    }

    /**
     * Measure and draw set identical typeface, size and flags, so measured width matches what is
     * drawn.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        // The size is fixed from the dimension resource and ignores the surrounding text size.
        p.setTextSize(context.getResources().getDimension(R.dimen.text_size_medium));
        // OR keeps any flags already on the paint.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
        tp.setTextSize(context.getResources().getDimension(R.dimen.text_size_medium));
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
