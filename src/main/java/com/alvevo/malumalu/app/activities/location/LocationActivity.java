/*
 * Shows a location-settings screen with a toggle for enabling location and a seek bar whose
 * position indexes a fixed table of distance steps. onCreate injects the views and wires both
 * widgets to the LocationController returned by getController. It then restores the saved toggle
 * state and distance from PrefSettings. getPositionArrayDistance maps a stored distance back to a
 * bar position by picking the nearest step. Opening and closing use NavigationUtil slide
 * transitions in opposite directions.
 */
package com.alvevo.malumalu.app.activities.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;

import java.util.Locale;

public class LocationActivity extends BaseSwipeBackActionBarActivity<LocationController> {

    @InjectView(R.id.settings_toggle_enable_location)
    SettingToggleViewGroup mSettingsToggleEnableLocation;
    @InjectView(R.id.settings_info_distance)
    CHHTextView mSettingsInfoDistance;
    @InjectView(R.id.settings_info_distance_value)
    CHHTextView mSettingsInfoDistanceValue;
    @InjectView(R.id.seekBar)
    SeekBar mSeekBar;
    /**
     * Distances the seek bar steps through; the controller uses the bar's progress directly as an
     * index here, so the bar's range has to stay within 0 to 5.
     */
    public final int ARRAY_DISTANCE[] = {5, 10, 50, 100, 500, 1000};

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LocationActivity.class);
        NavigationUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        // Must run after setContentView, since injection looks views up in the inflated layout,
        // and before any field is used below.
        ButterKnife.inject(this);

        initActionBar();

        LocationController controller = getController();

        mSettingsToggleEnableLocation.bind(getString(R.string.lt_location_toggle_settingenablelocation),
                PrefSettings.getInstance(this).isLocationSetup());
        mSettingsToggleEnableLocation.setOnSettingToggleChangeListener(controller);

        mSeekBar.setOnSeekBarChangeListener(controller);

        int distance = PrefSettings.getInstance(this).getDistance();
        int positionArray = getPositionArrayDistance(distance);

        // A stored distance of 0 leaves the label and bar at their layout defaults. Because the
        // listener is already attached, setProgress can also fire the controller's
        // onProgressChanged with fromUser false.
        if (distance != 0) {
            mSettingsInfoDistanceValue.setText(PrefSettings.getInstance(this).getDistance() + " km");
            mSeekBar.setProgress(positionArray);
        }

    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
            mActionBar.setTitle(UiUtil.generateActionbarTitle(this, getResources().getString(
                    R.string.lt_setting_textview_setting_location).toUpperCase(Locale.ENGLISH)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mActionBar.setElevation(0);
        }
    }

    public int[] getArrayDistance() {
        return ARRAY_DISTANCE;
    }

    // Returns the index of the exact or nearest distance step, or -1 if none fits.
    public int getPositionArrayDistance(int distance) {
        int result = -1;

        for (int i = 0; i < ARRAY_DISTANCE.length; i++) {

            if (ARRAY_DISTANCE[i] == distance) {
                result = i;
                break;
            }

            // The last index has no following step, so a distance above 1000 never breaks out and
            // -1 is returned; anything below 5, including 0, resolves to index 0.
            if (i < ARRAY_DISTANCE.length - 1) {

                if (ARRAY_DISTANCE[i + 1] > distance) {

                    int range1 = ARRAY_DISTANCE[i];
                    int range2 = ARRAY_DISTANCE[i + 1];

                    // Ties keep the lower step: for 30, i=1 compares |10-30|=20 with |50-30|=20,
                    // giving index 1 (10); for 80, i=2 compares 30 with 20, giving index 3 (100).
                    if (Math.abs(range1 - distance) > Math.abs(range2 - distance))
                        result = i + 1;
                    else
                        result = i;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action-bar up arrow closes the screen through finish, so it gets the same exit
            // animation.
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so every close path, including the up arrow, uses the
        // left-to-right transition.
        NavigationUtil.transitionLeftToRight(this);
    }
}
