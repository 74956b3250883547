/*
 * Provides a text field with a send button and a help button for writing comments. init inflates
 * the layout into this view, binds it, and styles the hint and the send label. It also registers
 * this view as the field's text watcher, which keeps the send button enabled only while the text
 * is non-empty. Clicks go to the listener set through setListener and are ignored when none is
 * set. clearEditText, hideKeyboard and the enable and disable methods let the host control the
 * field around a send.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alvevo.lib.view.CHHEditText;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;

import java.util.Locale;

public class CommentInputViewGroup extends LinearLayout implements TextWatcher {

    @InjectView(R.id.et_comment)
    CHHEditText etComment;
    @InjectView(R.id.comment_button)
    FrameLayout commentButton;
    @InjectView(R.id.send_textview)
    CHHTextView sendTextview;

    private CommentInputListener listener;

    public interface CommentInputListener {
        void onHelpButtonClicked();
        void onCommentButtonClicked(String commentText);
    }

    public CommentInputViewGroup(Context context) {
        super(context);
        init();
    }

    public CommentInputViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentInputViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_group_comment_input, this, true);

        ButterKnife.inject(this);
        etComment.setHint(R.string.lt_comment_edittext_sendamessage);
        etComment.setHintTextColor(getResources().getColor(R.color.grey));
        etComment.addTextChangedListener(this);
        // Locale.ENGLISH keeps the upper-casing the same whatever the device locale is.
        sendTextview.setText(getResources().getString(R.string.lt_comment_edittext_sendbutton).toUpperCase(Locale.ENGLISH));
        sendTextview.setTextColor(getResources().getColor(R.color.white));
        // elevation exists from API level 21 on
        if (Build.VERSION.SDK_INT >= 21) {
            commentButton.setElevation(2);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exactly empty string disables the button; text made only of spaces still enables
        // it.
        if (!etComment.getText().toString().equals("")) {
            commentButton.setEnabled(true);
        } else {
            commentButton.setEnabled(false);
        }


    }
    
    public void setListener(CommentInputListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.help_button)
    protected void onHelpClicked() {
        if (listener != null) {
            listener.onHelpButtonClicked();
        }
    }

    @OnClick(R.id.comment_button)
    protected void onCommentClicked() {
        if (listener != null) {
            // The text is passed on as typed, without trimming, and the field is not cleared here.
            final String commentText = etComment.getText().toString();
            listener.onCommentButtonClicked(commentText);
        }
    }

    /**
     * Clearing the text fires afterTextChanged, which disables the send button.
     */
    public void clearEditText() {
        etComment.setText("");
    }

    public void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    public void disableButtonComment() {
        commentButton.setEnabled(false);
        etComment.setEnabled(false);
    }

    /**
     * This enables the button even when the field is empty, until the next text change works out
     * its state again.
     */
    public void enableButtonComment() {
        commentButton.setEnabled(true);
        etComment.setEnabled(true);
    }
}
