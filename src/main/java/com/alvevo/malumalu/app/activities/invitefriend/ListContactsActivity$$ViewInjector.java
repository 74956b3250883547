/*
 * Assigns the contacts list view and loading spinner found in the source to the activity's fields
 * through the ButterKnife finder, and reset sets both fields back to null.
 */
package com.alvevo.malumalu.app.activities.invitefriend;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.alvevo.malumalu.app.R;

public class ListContactsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ListContactsActivity target, Object source) {
    // findRequiredView throws when the id is absent, and the quoted field name appears in that
    // error message.
    View view = finder.findRequiredView(source, R.id.listViewContacts, "field 'mListViewContacts'");
    target.mListViewContacts = (ListView) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = (ProgressBar) view;
  }

  public static void reset(ListContactsActivity target) {
    target.mListViewContacts = null;
    target.mLoading = null;
  }
}
