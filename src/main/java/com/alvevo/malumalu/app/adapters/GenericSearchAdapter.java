/*
 * Lists String items as GenericSearchViewGroup rows, passing each one to bind along with an
 * adapter-wide flag and background colour.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.base.AbstractAdapter;
import com.alvevo.malumalu.app.views.GenericSearchViewGroup;

public class GenericSearchAdapter extends AbstractAdapter<String> {

    /**
     * Both stay null and 0 until their setters run, and they are read only when a row is bound, so
     * changes reach only rows bound afterwards.
     */
    private String backgroundColor;
    private int flag;

    public GenericSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBind(int position, View convertView, ViewGroup viewGroup) {

        GenericSearchViewGroup genericSearchViewGroup = (GenericSearchViewGroup) convertView;
        genericSearchViewGroup.bind(getItem(position), flag, backgroundColor);
    }

    @Override
    protected View onCreate(int position, View convertView, ViewGroup parent) {
        return new GenericSearchViewGroup(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
