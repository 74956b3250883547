/*
 * Shows a toast with a caller-chosen text size and keeps it on screen for a caller-chosen number
 * of milliseconds. showToast builds a short toast, resizes the TextView that is the first child of
 * its layout, and shows it. It then starts a CountDownTimer that shows the toast again on each
 * tick and cancels it when time runs out.
 */
package com.alvevo.malumalu.app.axuliar;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastManager {

    public static final int TOP = Gravity.TOP;
    public static final int LEFT = Gravity.LEFT;
    public static final int BOTTOM = Gravity.BOTTOM;
    public static final int RIGHT = Gravity.RIGHT;

    public static void showToast(final int duration, Context context, String Msj, int Textsize) {

        final Toast toast = Toast.makeText(context, Msj, Toast.LENGTH_SHORT);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(Textsize);

        toast.show();

        // Example: a duration of 2000 ticks about every 500 ms for two seconds, then onFinish
        // cancels the toast. A duration of 0 or less finishes at once.
        new CountDownTimer(duration, 500) {
            public void onTick(long millisUntilFinished) {

                //Se vuelve a mostrar en cada tick para que el toast dure lo indicado en duration
                toast.show();
            }

            public void onFinish() {
                toast.cancel();
            }

        }.start();
    }

}
