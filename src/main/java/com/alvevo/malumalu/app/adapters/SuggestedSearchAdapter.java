/*
 * Feeds suggested-search entries into a sticky-header list: getHeaderId groups rows by the first
 * character of each entry's id, and getHeaderView labels each group. An id of "1" marks the group
 * whose rows show a country name looked up from the entry title, while other ids show the title as
 * given. Header and row views are both recycled through holders kept in the view tag, and both use
 * the same light font from TypefacePool. setData swaps the whole list and triggers a refresh.
 */
package com.alvevo.malumalu.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvevo.lib.util.TextViewUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.SuggestedSearchTemp;
import com.alvevo.malumalu.app.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SuggestedSearchAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    /**
     * Holds the last header label written; every getHeaderView call overwrites it.
     */
    private String headerText = "";
    private List<SuggestedSearchTemp> data;
    private Context context;

    public SuggestedSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<SuggestedSearchTemp> data) {
        // The list is replaced by reference. A null list gives a count of 0, but the other methods
        // index into the list directly.
        this.data = data;

        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Looked up on every call, by asset path under fonts/.
        Typeface font = TypefacePool
                .getTypeface(context, "fonts/" + context.getString(R.string.lato_light));
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.sticky_header_view_group_lib, parent, false);
            holder.headerTextView = (TextView) convertView.findViewById(R.id.tv_sticky_header_search_lib);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.headerTextView.setTypeface(font);
        // A title on the entry overrides the default label in either branch; only the fallback
        // string differs between group "1" and the others.
        if (data.get(position).getId().equals("1")) {
            if (data.get(position).getTitle() != null) {
                headerText = data.get(position).getTitle();
            } else {
                headerText = context.getString(R.string.lt_suggested_search_title_tv_discover);
            }

        } else {
            if (data.get(position).getTitle() != null) {
                headerText = data.get(position).getTitle();
            } else {
                headerText = context.getString(R.string.lt_suggested_search_title_tv_topics);
            }

        }
        holder.headerTextView.setText(headerText);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Both branches give the char code of the id's first character: "1" gives 49 and "2x"
        // gives 50. The list draws one header for each run of adjacent rows that share this value,
        // and an empty id throws here.
        long headerId;
        if (data.get(position).getId().equals("1")) {
            headerId = data.get(position).getId().subSequence(0, 1).charAt(0);

        } else {
            headerId = data.get(position).getId().subSequence(0, 1).charAt(0);

        }
        return headerId;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (data != null) {
            count = data.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position rather than the entry when the
        // data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Typeface font = TypefacePool
                .getTypeface(context, "fonts/" + context.getString(R.string.lato_light));
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sticky_item_view_group_lib, parent, false);
            holder.itemTextView = (TextView) convertView.findViewById(R.id.tv_sticky_item_search_lib);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemTextView.setTypeface(font);
        try {
            // For group "1" the entry title is treated as a country code and turned into a display
            // name.
            if (data.get(position).getId().equals("1")) {
                holder.itemTextView.setText(TextViewUtil.getCountryNameByCode(data.get(position).getEntries().getTitle()));
            } else {

                holder.itemTextView.setText(data.get(position).getEntries().getTitle());
            }

        } catch (Exception e) {
            // Any exception while reading or converting the entry is caught and answered with an
            // alert, and the row keeps whatever text it last had.
            UiUtil.alert(context, context.getResources().getString(R.string.lt_dialog_alert_no_internet));
        }


        return convertView;
    }


    class ViewHolder {
        TextView itemTextView;
    }

    class HeaderViewHolder {
        TextView headerTextView;
    }
}
