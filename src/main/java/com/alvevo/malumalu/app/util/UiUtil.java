/*
 * Static UI helpers for font spans, feedback animations and toasts, a rate-the-app dialog and a
 * timestamp string; they share no state. rateAlert needs its context to be an Activity, which it
 * casts to read the screen width. Its rate button casts its own view's context the same way to
 * open the store.
 */
package com.alvevo.malumalu.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alvevo.lib.view.CHHButton;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.views.LegaTalkTypefaceSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UiUtil {
    /*
     * Generate Actionbar title with custom font
     */
    public static SpannableString generateActionbarTitle(Context context, String name) {
        // The typeface span covers the whole string, from 0 to its length; the font name comes
        // from the roboto_medium string resource.
        SpannableString mSpannableString = new SpannableString(name);
        mSpannableString.setSpan(new LegaTalkTypefaceSpan(context, context.getResources()
                .getString(R.string.roboto_medium)), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }

    public static void alert(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void pulseAnimate(Animation myFadeInAnimation, View view, Context context,
                                    AnimationListener animationListener) {
        // The listener is attached before the animation starts so it receives the start callback;
        // the like sound plays alongside the animation.
        myFadeInAnimation.setAnimationListener(animationListener);
        view.setAnimation(myFadeInAnimation);
        view.startAnimation(myFadeInAnimation);
        Util.runSound(context, R.raw.like);
    }

    public static void vibarteAnimate(View view, Context context) {
        // Loads the shake animation from the anim_vibrate resource on each call and starts it on
        // the view.
        Animation vibrateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_vibrate);
        view.startAnimation(vibrateAnimation);
    }

    /**
     * Rate application alert dialog.
     */
    public static void rateAlert(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app, null);
        final Dialog mDialog = new Dialog(context);
        // requestFeature must come before setContentView, as Android requires; the window
        // animation is set before show so it applies when the dialog appears.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);

        mDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialog;
        mDialog.setContentView(v);
        mDialog.show();

        // Width is the screen width minus 100 px, for example 980 on a 1080 px screen, with height
        // wrapping the content; setLayout runs after show.
        mDialog.getWindow().setLayout(Util.getScreenDimention((Activity) context).widthPixels - 100,
                LayoutParams.WRAP_CONTENT);

        // Rate in play store.
        CHHButton mLegaTalkButton = (CHHButton) v.findViewById(R.id.btn_rate);
        mLegaTalkButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The market URI opens the store app; when no activity handles it, the catch falls
                // back to the store's web page for the same package.
                Uri uri = Uri.parse("market://details?id=" + v.getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    ((Activity) v.getContext()).startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    ((Activity) v.getContext()).startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + v.getContext().getPackageName())));
                }
            }
        });
        // Close alertdialog.
        CHHButton mLegaTalkButtonClose = (CHHButton) v.findViewById(R.id.btn_close);
        mLegaTalkButtonClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * get current Date.
     */

    public static String getCurrentDate() {
        // A new formatter on each call means no formatter state is shared between threads. The
        // result is fourteen digits, year through second on a 24-hour clock, in the device's
        // default time zone.
        SimpleDateFormat firstFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar c = Calendar.getInstance();
        return firstFormat.format(c.getTime());
    }
}
