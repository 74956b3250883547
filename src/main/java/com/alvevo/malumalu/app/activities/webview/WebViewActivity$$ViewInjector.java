/*
 * Binds the activity's two view fields and clears them again: inject finds each required view by
 * its resource id in the source and casts it into the target's field, and reset sets both fields
 * back to null.
 */
package com.alvevo.malumalu.app.activities.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.webview.WebViewActivity target, Object source) {
    View view;
    // The field description goes with the lookup so that a missing view can be reported by field
    // name.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.pb_term_condition, "field 'mPbTermCondition'");
    target.mPbTermCondition = (ProgressBar) view;
  }

  public static void reset(com.alvevo.malumalu.app.activities.webview.WebViewActivity target) {
    target.webView = null;
    target.mPbTermCondition = null;
  }
}
