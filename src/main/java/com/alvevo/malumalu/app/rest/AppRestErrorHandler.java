/*
 * Shows one short toast for a failed request, picking the text by the error's type: the message of
 * a RestAppErrorException, a no-internet text for a Retrofit network failure, the server's error
 * field for an HTTP failure, or else the given default string. Nothing is shown when the context
 * is null.
 */
package com.alvevo.malumalu.app.rest;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.alvevo.malumalu.app.R;

import retrofit.RetrofitError;

public class AppRestErrorHandler {

    /**
     * Uses the generic something-went-wrong string as the default message.
     */
    public static void showErrorMessage(Throwable throwable, @Nullable Context context) {
        showErrorMessage(throwable, context, R.string.lt_dialog_error_something_wrong);
    }

    public static void showErrorMessage(Throwable throwable, @Nullable Context context, @StringRes int defaultMessage) {

        if (context != null) {

            boolean isHandle = false;

            //
            // Errores Genericos
            //

            if (throwable instanceof RestAppErrorException) {
                isHandle = true;
                RestAppErrorException restAppErrorException = (RestAppErrorException) throwable;
                Toast.makeText(context, restAppErrorException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            //
            // Errores RetroFit
            //

            if (throwable instanceof RetrofitError) {

                RetrofitError retrofitError = (RetrofitError) throwable;

                switch (retrofitError.getKind()) {
                    case NETWORK: {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.lt_dialog_alert_no_internet),
                                Toast.LENGTH_SHORT).show();
                        isHandle = true;
                    } break;
                    // The error body is read as a RestError; the case counts as handled even when
                    // that yields null, and then no toast appears at all.
                    case HTTP: {

                        RestError restError;
                        restError = (RestError) retrofitError.getBodyAs(RestError.class);

                        if (restError != null) {

                            int errorCode = restError.code;

                            // Every code takes the default branch and shows errorDetails exactly
                            // as sent.
                            switch (errorCode) {
                                default: {
                                    Toast.makeText(context, restError.errorDetails, Toast.LENGTH_SHORT).show();
                                } break;
                            }

                        }

                        isHandle = true;

                    } break;
                    default: break;
                }
            }

            //
            // Error por defecto
            //

            if (!isHandle) {
                Toast.makeText(context, context.getResources().getString(defaultMessage), Toast.LENGTH_SHORT).show();
            }

        }
    }


}
