/*
 * Binds views in a CommentController's layout to its handler methods. inject looks up each view by
 * id through the ButterKnife Finder and attaches a listener that forwards events to the target.
 * The four button views get a DebouncingOnClickListener, so a burst of repeated taps reaches the
 * handler once. The comment list gets a long-click listener that hands the target's boolean result
 * back to the list.
 */
package com.alvevo.malumalu.app.activities.comment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvevo.malumalu.app.R;

public class CommentController$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CommentController target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the handler, for use in that failure message.
        view = finder.findRequiredView(source, R.id.help_button, "method 'onClickButtonHelp'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickButtonHelp();
                    }
                });
        view = finder.findRequiredView(source, R.id.send_layout, "method 'onClickButtonSendComment'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickButtonSendComment();
                    }
                });
        view = finder.findRequiredView(source, R.id.imageButtonShare, "method 'onClickButtonShare'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickButtonShare(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.textViewLike, "method 'onClickButtonLike'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClickButtonLike(p0);
                    }
                });
        // The lookup returns a plain View, so it is cast to AdapterView to reach
        // setOnItemLongClickListener; the positions it reports count the list's header row.
        view = finder.findRequiredView(source, R.id.lv_comment, "method 'onItemLongClicked'");
        ((AdapterView<?>) view).setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        return target.onItemLongClicked(p0, p1, p2, p3);
                    }
                });
    }

    /**
     * Left empty, so listeners set by inject stay attached to the views after a reset.
     */
    public static void reset(CommentController target) {
    }
}
