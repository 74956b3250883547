/*
 * Binds HelpActivity's list, send button and progress bar in inject, each looked up by id as a
 * required view and cast to its field type; reset sets all three back to null.
 */
package com.alvevo.malumalu.app.activities.help;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHButton;
import com.alvevo.malumalu.app.R;

public class HelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.help.HelpActivity target, Object source) {
    View view;
    // Each description names the field in the error raised when its id is absent from the layout.
    view = finder.findRequiredView(source, R.id.lv_help, "field 'listviewHelp'");
    target.listviewHelp = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_send_help, "field 'btnSendHelp'");
    target.btnSendHelp = (CHHButton) view;
    view = finder.findRequiredView(source, R.id.pb_help, "field 'pbHelp'");
    target.pbHelp = (ProgressBar) view;
  }

  public static void reset(com.alvevo.malumalu.app.activities.help.HelpActivity target) {
    target.listviewHelp = null;
    target.btnSendHelp = null;
    target.pbHelp = null;
  }
}
