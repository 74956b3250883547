/*
 * Sends the user's settings to the /settings endpoint. The constructor reads the distance and four
 * push-notification switches from the default SharedPreferences. perform, run through execute or
 * executeAsync, posts those values with the token, the platform name and the time zone. It reports
 * either the Success or the RetrofitError through the CLient finish methods.
 */
package com.alvevo.malumalu.app.core.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alvevo.malumalu.app.axuliar.MyLenguage;
import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.axuliar.MyTokenId;
import com.alvevo.malumalu.app.core.entities.Success;

import retrofit.RetrofitError;

public class PostSettingsTask extends CLient<Success> {

    private int distance;
    private boolean pushFriendRegistred;
    private boolean pushFriendPublished;
    private boolean pushNear;
    private boolean pushSubscriptions;


    public PostSettingsTask(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing distance_bar preference sends 0, and each missing push switch sends true. The
        // values are read once, so later preference changes need a new task.
        distance = sharedPrefs.getInt("distance_bar", 0);

        pushFriendRegistred = sharedPrefs.getBoolean("push_friend_reg", true);
        pushFriendPublished = sharedPrefs.getBoolean("push_friend_pub", true);
        pushNear = sharedPrefs.getBoolean("push_near", true);
        pushSubscriptions = sharedPrefs.getBoolean("push_subscriptions", true);

    }

    @Override
    protected void perform() {

        Success success = null;
        String token_id = MyTokenId.getTokenId();
        String UTC = MyTimeZone.getUTC();
        MyLenguage.getLanguage();
        String platform = "Android";

        try {
            success = getApi().requestSettings(
                    token_id,
                    platform,
                    UTC,
                    distance,
                    pushFriendRegistred,
                    pushFriendPublished,
                    pushNear,
                    pushSubscriptions
            );

            // finishSuccess posts to the Handler created by execute or executeAsync, so the
            // listener sees the result on the thread that started the task.
            finishSuccess(success);

        } catch (RetrofitError retrofitError) {

            // Only RetrofitError is caught, which is how Retrofit 1 reports network and HTTP
            // failures here; the error is wrapped in a ClientError, which logs it.
            finishFailure(new ClientError(retrofitError));
        }
    }

    private LegaTalkServices getApi() {
        return LegaTalkApi.getInstance();
    }


}
