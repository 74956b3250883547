/*
 * Shows ActivitiesImpl items in a list. onCreate builds a new ActivitiesViewGroup for each row,
 * and onBind casts the row view back and gives it the item at that position. The
 * activitiesViewGroup field holds only the most recently bound row.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvevo.malumalu.app.base.AbstractAdapter;
import com.alvevo.malumalu.app.entities.ActivitiesImpl;
import com.alvevo.malumalu.app.views.ActivitiesViewGroup;

public class ActivitiesAdapter extends AbstractAdapter<ActivitiesImpl> {

    private ActivitiesViewGroup activitiesViewGroup;

    public ActivitiesAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBind(int position, View convertView, ViewGroup parent) {
        activitiesViewGroup = (ActivitiesViewGroup) convertView;
        activitiesViewGroup.setActivitiesData(getItem(position));
    }

    @Override
    protected View onCreate(int position, View convertView, ViewGroup parent) {
        return new ActivitiesViewGroup(context);
    }

}
