/*
 * Shows Help entries as HelpViewGroup rows. onCreate builds a row with the superclass's context,
 * and onBind casts it back and binds the entry at that position.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.base.AbstractAdapter;
import com.alvevo.malumalu.app.entities.Help;
import com.alvevo.malumalu.app.views.HelpViewGroup;

import java.util.List;

public class HelpAdapter extends AbstractAdapter<Help> {

    public HelpAdapter(Context context, List<Help> helpList) {
        super(context);
    }

    @Override
    protected void onBind(int position, View convertView, ViewGroup parent) {
        HelpViewGroup helpViewGroup = (HelpViewGroup) convertView;
        helpViewGroup.bind(getItem(position));
    }

    @Override
    protected View onCreate(int position, View convertView, ViewGroup parent) {
        return new HelpViewGroup(context);
    }
}
