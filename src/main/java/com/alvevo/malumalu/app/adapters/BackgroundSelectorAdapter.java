/*
 * Lists String items as BackgroundSelectorItem rows, passing each item to the row's bind along
 * with the adapter-wide flag and colour pattern. Both settings are read only at bind time, so a
 * change reaches only rows bound after it.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.activities.selectbackground.BackgroundSelectorItem;

public class BackgroundSelectorAdapter extends AbstractHeteroViewAdapter<String> {


    /**
     * Stays 0 until setFlag is called, and every row gets the same value.
     */
    private int flag;
    private String backgroundColorPattern;

    public BackgroundSelectorAdapter(Context context) {
        super(context);
    }

    @Override
    protected View onBind(int position, View view, ViewGroup viewGroup) {
        BackgroundSelectorItem backgroundSelectorItem = (BackgroundSelectorItem) view;

        backgroundSelectorItem.bind(getItem(position), flag , backgroundColorPattern);

        // The view returned is the cast convert view, so the row shown is the one built in
        // onCreate.
        return backgroundSelectorItem;
    }

    @Override
    protected View onCreate(int position, View view, ViewGroup viewGroup) {
        return new BackgroundSelectorItem(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setBackgroundColorPattern(String color) {
        backgroundColorPattern = color;
    }
}
