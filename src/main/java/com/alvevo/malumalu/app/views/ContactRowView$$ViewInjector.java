/*
 * Copies ContactRowView's title, subtitle and checkbox views out of an inflated hierarchy into its
 * fields, and routes taps on the contact container to onClickContactContainer. reset nulls the
 * three fields again. ButterKnife.inject(this) in ContactRowView.init reaches inject here, so the
 * layout must already be inflated.
 */
package com.alvevo.malumalu.app.views;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

public class ContactRowView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactRowView target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'mTextViewTitle'");
    target.mTextViewTitle = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.textViewSubtitle, "field 'mTextViewSubtitle'");
    target.mTextViewSubtitle = (CHHTextView) view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = (CheckBox) view;
    // The container view is not stored in a field, so reset has nothing to clear for it; the
    // debouncing listener filters rapid repeat taps.
    view = finder.findRequiredView(source, R.id.ll_container_contact, "method 'onClickContactContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickContactContainer();
        }
      });
  }
  public static void reset(ContactRowView target) {
    target.mTextViewTitle = null;
    target.mTextViewSubtitle = null;
    target.mCheckBox = null;
  }
}
