/*
 * Stores a setting from 0 to 5 that is chosen on a seek bar. The bar is built showing the held
 * value, and both user drags and setProgressValue write the value through persistInt.
 */
package com.alvevo.malumalu.app.views;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * A preference shown as a seek bar; its position is stored as an int under the preference's key.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private int progress;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(5);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
        return seekBar;
    }

    public void setProgressValue(int progress) {
        this.progress = progress;
        persistInt(progress);
        // notifyChanged asks for this row to be redrawn, so a newly built bar shows the value set
        // here.
        notifyChanged();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, such as setProgress while the bar is built, are not written back.
        if (fromUser) {
            this.progress = progress;
            persistInt(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
