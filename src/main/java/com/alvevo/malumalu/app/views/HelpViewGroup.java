/*
 * Shows one Help entry as a text line with a checkbox and announces checkbox taps on the shared
 * event bus. Each constructor inflates the layout into this group, injects its widgets and fetches
 * the bus, so bind can be called right after construction.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.Help;
import com.squareup.otto.Bus;

public class HelpViewGroup extends LinearLayout {

    @InjectView(R.id.help_info)
    CHHTextView helpInfo;
    @InjectView(R.id.help_checkbox)
    CheckBox helpCheckbox;

    Bus bus;

    public HelpViewGroup(Context context) {
        super(context);
        init();
    }

    public HelpViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HelpViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_help, this, true);
        ButterKnife.inject(this);
        bus = com.alvevo.malumalu.app.core.bus.Bus.getInstance();
    }

    public void bind(final Help help) {
        // Text is info, " : ", a line break, then phone; info "Police" and phone "110" shows
        // "Police : " above "110".
        helpInfo.setText(help.getInfo() + " : " + "\n" + help.getPhone());
        helpCheckbox.setChecked(help.getSelected());
        // Each bind replaces the previous listener, so a reused view writes taps only into the
        // Help it was last bound to; setChecked above does not trigger this listener.
        helpCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpCheckbox.isChecked()) {
                    help.setSelected(true);
                } else {
                    help.setSelected(false);
                }
                // The same changed Help object is posted, so subscribers see its new selection
                // flag.
                bus.post(help);
            }
        });

    }
}
