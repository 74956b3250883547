/*
 * Binds GenericSearchActivity's grid field: inject looks up the required view by id and casts it
 * into mGVGenericSearch, and reset sets the field back to null.
 */
package com.alvevo.malumalu.app.activities.genericsearch;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class GenericSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvevo.malumalu.app.activities.genericsearch.GenericSearchActivity target, Object source) {
    View view;
    // The description names the field in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.gV_generic_search, "field 'mGVGenericSearch'");
    target.mGVGenericSearch = (GridView) view;
  }

  public static void reset(com.alvevo.malumalu.app.activities.genericsearch.GenericSearchActivity target) {
    target.mGVGenericSearch = null;
  }
}
