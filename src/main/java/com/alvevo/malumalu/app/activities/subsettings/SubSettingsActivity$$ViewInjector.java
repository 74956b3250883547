/*
 * Binds the three settings buttons of SubSettingsActivity. inject looks each one up by id through
 * the Finder, casts it to LinearLayout and assigns the matching field, and reset nulls the same
 * fields. findRequiredView is given a field description for its failure message when an id is
 * missing, so inject must run after the layout containing these ids is set.
 */
package com.alvevo.malumalu.app.activities.subsettings;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class SubSettingsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder,
                              com.alvevo.malumalu.app.activities.subsettings.SubSettingsActivity target,
                              Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.setting_button_notification,
                "field 'mSettingButtonNotification'");
        target.mSettingButtonNotification = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, R.id.setting_button_option,
                "field 'mSettingButtonOption'");
        target.mSettingButtonOption = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, R.id.setting_button_account,
                "field 'mSettingButtonAccount'");
        target.mSettingButtonAccount = (android.widget.LinearLayout) view;

    }

    /**
     * After reset, the controller's reference checks against these fields match no view.
     */
    public static void reset(com.alvevo.malumalu.app.activities.subsettings.SubSettingsActivity target) {
        target.mSettingButtonNotification = null;
        target.mSettingButtonOption = null;
        target.mSettingButtonAccount = null;
    }
}
