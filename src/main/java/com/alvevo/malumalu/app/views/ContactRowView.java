/*
 * A checkable contact list row. The constructors inflate contact_list_item into the row and inject
 * its widgets. bind copies a Row's title, subtitle and checked flag into those widgets and keeps
 * the Row. Tapping the container flips the flag on both the Row and the checkbox. bind must run
 * before the first tap, because the click handler reads the stored Row.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.Row;

public class ContactRowView extends LinearLayout {

    @InjectView(R.id.textViewTitle)
    CHHTextView mTextViewTitle;

    @InjectView(R.id.textViewSubtitle)
    CHHTextView mTextViewSubtitle;

    @InjectView(R.id.checkBox)
    CheckBox mCheckBox;
    /**
     * Row from the latest bind; the click handler changes it directly, so the checked state lives
     * in the Row and not only in the checkbox.
     */
    private Row mRow;

    public ContactRowView(Context context) {
        super(context);
        init();
    }

    public ContactRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor ends here; inflating with attachToRoot true makes the layout's views
     * children of this row, which inject then searches by id.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.contact_list_item, this, true);
        ButterKnife.inject(this);
    }

    public void bind(Row row){
        this.mRow=row;

        // A null title or subtitle leaves the text from an earlier bind in place.
        if(row.getTitle() != null){
            mTextViewTitle.setText(row.getTitle());
        }
        if(row.getSubtitle() != null){
            mTextViewSubtitle.setText(row.getSubtitle());
        }

        // The checkbox is set in both branches, so a reused row always shows this Row's state.
        if(row.isChecked()){
            mCheckBox.setChecked(true);
        }else{
            mCheckBox.setChecked(false);
        }
    }

    @OnClick(R.id.ll_container_contact)
    protected void onClickContactContainer(){
        // Flips the state: checked becomes unchecked and the reverse, writing the Row and the
        // checkbox together so they stay in step.
        if(mRow.isChecked()){
            mRow.setChecked(false);
            mCheckBox.setChecked(false);
        }else{
            mRow.setChecked(true);
            mCheckBox.setChecked(true);
        }
    }

}
