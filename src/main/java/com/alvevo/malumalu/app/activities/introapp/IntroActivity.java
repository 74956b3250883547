/*
 * Shows IntroFragment full screen and decides where the app goes next. onCreate adds the fragment,
 * starts GCM registration for users not yet logged in who have no registration id, and calls
 * isLogin at once or after a 2000 ms delay. isLogin reads PrefLogin and either opens the next
 * activity and finishes, or reveals the fragment's intro container. A cancelled result for request
 * 9000 closes the screen, and onRegister is the hook IntroFragment calls on sign-up.
 */
package com.alvevo.malumalu.app.activities.introapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.view.CHHButton;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.introapp.fragment.IntroFragment;
import com.alvevo.malumalu.app.activities.synccontact.SyncContactActivity;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.gcm.GcmController;
import com.alvevo.malumalu.app.interfaces.RegistrationCallback;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.Util;

/**
 * Splash and intro screen. Logged-in users go straight to the feed, or to the contact sync they have
 * not done yet; others see IntroFragment. It implements RegistrationCallback because IntroFragment
 * throws on attach to any host that doesn't.
 */
public class IntroActivity extends BaseActivity<IntroController> implements RegistrationCallback {

    /**
     * onCreate adds the fragment under this tag and isLogin looks it up by it, so both must use
     * the same value or the lookup returns null.
     */
    private final static String TAG_INTRO = "intro-tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Initial Splash View
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The fullscreen flag is set before super.onCreate and setContentView, so the splash
        // layout is drawn fullscreen from the start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        sendScreenTracker("Welcome Screen");
        Util.setdefaultvalue(this);
        //Add the Intro Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added under TAG_INTRO so isLogin can find it again. getInstance hands back one shared
        // cached fragment. A screen rebuilt from saved state already has its fragment back.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.fragment_container, IntroFragment.getInstance(), TAG_INTRO);
            fragmentTransaction.commit();
        }

        //Splash Screen Implemented
        if (PrefLogin.get().getIsLogin()) {
            // Already logged in, so skip the 2000 ms splash delay and route as isLogin does.
            isLogin();
        } else {
            // Only users not logged in reach here. Registration starts only when no registration
            // id is stored, and 9000 is the same request code onActivityResult checks.
            GcmController gcm = new GcmController(this);
            if (!StringUtil.isNotEmpty(gcm.getRegistrationId())){
                gcm.init(9000);
            }
            // The Handler is created on the main thread, so isLogin runs on the UI thread 2000 ms
            // later, after the fragment transaction committed above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLogin();
                }
            }, 2000);
        }

    }


    /**
     * Both logged-in routes finish this activity, so Back does not return to the splash. A user
     * who is not logged in stays here and gets the intro container.
     */
    protected void isLogin() {
        PrefLogin mPrefLogin = PrefLogin.get();

        // Any exception while routing is only logged, so the user stays on this screen instead of
        // the app crashing.
        try {

            if (mPrefLogin.getIsLogin()) {
                if (mPrefLogin.getInvite()) {
                    Util.log("Token :" + PrefLogin.get().getTokenId());
                    Util.log("GCM :" + PrefLogin.get().getGcmToken());
                    Intent myIntent = new Intent(this, MainActivity.class);
                    startActivity(myIntent);
                    finish();
                } else {
                    Intent myIntent = new Intent(this, SyncContactActivity.class);
                    NavigationUtil.transitionDownToUp(this,myIntent);
                    finish();
                }
            } else {
                // The container is changed only when the fragment is found and visible. Otherwise
                // this call changes nothing.
                IntroFragment introFragment = (IntroFragment) getSupportFragmentManager().findFragmentByTag(TAG_INTRO);
                if (introFragment != null && introFragment.isVisible()) {
                    introFragment.getIntroContainer().setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only 9000, the code passed to GcmController.init, is handled here. Other codes get just
        // the super call above.
        switch (requestCode) {
            case 9000: {
                // A cancelled setup closes the screen after the manual-setup toast.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.lt_playservices_alert_domanualsetup, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            }
        }

    }

    /**
     * Builds a privacy dialog with no title whose OK button only dismisses it. requestFeature must
     * come before setContentView, and setLayout runs after show so the width holds: on a 1080 px
     * wide screen the dialog is 980 px wide.
     */
    protected void phonePrivacyAlert() {
        final View v = LayoutInflater.from(this)
                .inflate(R.layout.dialog_privacy, null);
        final Dialog mDialog = new Dialog(this);
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialog;
        mDialog.setContentView(v);

        mDialog.show();
        mDialog.getWindow().setLayout(
                Util.getScreenDimention(IntroActivity.this).widthPixels - 100,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final CHHButton mLegaTalkButton = (CHHButton) v
                .findViewById(R.id.btn_ok);
        mLegaTalkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }

        });

    }

    /**
     * IntroFragment calls this on sign-up before the controller starts, so the verification screen
     * is tracked first.
     */
    @Override
    public void onRegister() {
        sendScreenTracker("Verification Screen");
    }
}
