/*
 * Looks up the two required rows of AccountActivity, delete account and logout, in the given
 * source and stores them on the activity's fields. reset sets both fields back to null so the
 * activity stops holding the views.
 */
package com.alvevo.malumalu.app.activities.account;

import android.view.View;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class AccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.account.AccountActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, so
    // the casts below always get a view.
    view = finder.findRequiredView(source, R.id.setting_button_delete_account, "field 'settingButtonDeleteAccount'");
    target.settingButtonDeleteAccount = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.setting_button_logout, "field 'settingButtonLogout'");
    target.settingButtonLogout = (android.widget.LinearLayout) view;
  }

  public static void reset(com.alvevo.malumalu.app.activities.account.AccountActivity target) {
    target.settingButtonDeleteAccount = null;
    target.settingButtonLogout = null;
  }
}
