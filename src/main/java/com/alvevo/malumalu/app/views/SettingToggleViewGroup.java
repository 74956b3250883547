/*
 * Shows a settings row with a label and an on/off switch and forwards every switch change to one
 * optional listener. Construction inflates the layout, injects both widgets and registers this
 * group as the switch's change listener; bind fills in the label and state, and the listener
 * receives the whole group so it can read the switch through getSettingToggleButton.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class SettingToggleViewGroup extends LinearLayout
        implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.setting_toggle_info_text_view)
    CHHTextView mSettingToggleInfoTextView;
    @InjectView(R.id.setting_toggle_button)
    SwitchCompat mSettingToggleButton;

    /**
     * Null until set; changes that arrive before then are dropped.
     */
    private OnSettingToggleChangeListener onSettingToggleChangeListener;

    public interface OnSettingToggleChangeListener {
        void onCheckedChanged(SettingToggleViewGroup settingToggleViewGroup);
    }

    public SettingToggleViewGroup(Context context) {
        super(context);
        init();
    }

    public SettingToggleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingToggleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_toggle_setting, this, true);
        ButterKnife.inject(this);
        mSettingToggleButton.setOnCheckedChangeListener(this);
    }

    public void bind(String title, boolean value) {
        mSettingToggleInfoTextView.setText(title);
        // setChecked fires onCheckedChanged when the state actually changes, so binding false onto
        // a checked switch notifies a listener that is already set.
        mSettingToggleButton.setChecked(value);
    }

    public SwitchCompat getSettingToggleButton() {
        return mSettingToggleButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (onSettingToggleChangeListener != null) {
            onSettingToggleChangeListener.onCheckedChanged(this);
        }
    }

    public void setOnSettingToggleChangeListener(OnSettingToggleChangeListener
                                                         onSettingToggleChangeListener) {
        this.onSettingToggleChangeListener = onSettingToggleChangeListener;
    }
}
