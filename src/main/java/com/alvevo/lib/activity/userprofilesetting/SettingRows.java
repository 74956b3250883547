package com.alvevo.lib.activity.userprofilesetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvevo.lib.view.CHHTextView;

/**
 * The tappable text rows of the profile-setting screens.
 */
final class SettingRows {

    private SettingRows() {
    }

    /**
     * @return a row showing the text that runs the action when tapped
     */
    static CHHTextView newRow(Context context, int textRes, View.OnClickListener action) {
        CHHTextView row = new CHHTextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        row.setText(textRes);
        row.setOnClickListener(action);
        return row;
    }

    /**
     * Adds a row that takes an equal share of a horizontal container's width, or the full width of
     * a vertical one.
     */
    static void addRow(LinearLayout container, int textRes, View.OnClickListener action) {
        LinearLayout.LayoutParams params = container.getOrientation() == LinearLayout.HORIZONTAL
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(newRow(container.getContext(), textRes, action), params);
    }
}
