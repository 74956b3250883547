package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.axuliar.MyLenguage;
import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.UpdateFeedEvent;
import com.alvevo.malumalu.app.core.client.LegaTalkApi;
import com.alvevo.malumalu.app.core.client.LegaTalkServices;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.entities.Success;
import com.alvevo.malumalu.app.core.util.CHHLog;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.RestAppErrorException;

import java.sql.SQLException;

import retrofit.RetrofitError;

/**
 * IntentService used to send a like request to the server. This will handle also the database
 * updates and global notifications.
 * <p/>
 * Use the static method {@link LikePostService#generateIntent(android.content.Context, com.alvevo.malumalu.app.core.database.model.FeedModel)} to generate the proper
 * intent to pass to the service.
 */
public class LikePostService extends BaseIntentServer {
    private static final String ARG_POST_ID = "post_id";
    private FeedsCrudHelper feedsCrudHelper;

    protected static String getServiceName() {
        return "LikePostService";
    }

    /**
     * The whole FeedModel is stored under ARG_POST_ID as a Parcelable, and serviceAction reads it
     * back with getParcelable.
     */
    public static Intent generateIntent(Context context, FeedModel feedModel) {
        Intent intent = new Intent(context, LikePostService.class);
        intent.putExtra(ARG_POST_ID, feedModel);

        return intent;
    }

    @Override
    protected void serviceAction(Intent intent) {

        FeedModel feedModel = intent.getExtras().getParcelable(ARG_POST_ID);

        feedsCrudHelper = new FeedsCrudHelper(getApplicationContext());
        AppRestService appRestService = AppRestController.getInstance().getAppRestService();

        // Throwing here ends this intent with an exception. Nothing has been sent to the server
        // yet.
        if (feedModel == null) {
            throw new IllegalArgumentException("The LikePostService needs a post id value. Please check if it is being passed.");
        }

        PrefLogin.get().getTokenId();
        MyTimeZone.getUTC();
        MyLenguage.getLanguage();

        try {
            //request send like post

            Success success = appRestService.requestPostLike(feedModel.getIdPost());

            // The server refused the like; nothing was stored yet, so the user is only told.
            if (!success.getSuccess()) {
                showUnsuccessMessage();
            } else {
                Bus.getInstance();

                // The local like is saved before the event is posted, so subscribers read the
                // updated row.
                feedsCrudHelper.updateLikes(feedModel.getIdPost(), true);

                Bus.getInstance().post(new UpdateFeedEvent(feedModel));
            }

        } catch (RetrofitError | RestAppErrorException e) {
            CHHLog.e(e.getMessage());
            e.printStackTrace();
            showUnsuccessMessage();
        } catch (android.database.sqlite.SQLiteException e) {
            CHHLog.e(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * In case that the server return unsuccessful result we should inform the user with a message.
     */
    private void showUnsuccessMessage() {
        // Goes through showToast because this runs on the worker thread, not the main thread.
        String message = getResources().getString(R.string.lt_activity_like_error);
        showToast(message);
    }

    private LegaTalkServices getApi() {
        return LegaTalkApi.getInstance();
    }

}
