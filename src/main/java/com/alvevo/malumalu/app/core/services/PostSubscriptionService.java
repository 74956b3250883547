/*
 * Subscribes to or unsubscribes from a post on the server and mirrors the result locally.
 * serviceAction picks the request from the boolean extra and records the choice in the isSubscribe
 * field. On a successful reply it calls changeSubscriptionAction, which writes "true" or "false"
 * into the feed row and posts a BusObject built from the application's current position. An
 * unsuccessful reply only shows a toast.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.entities.Success;
import com.alvevo.malumalu.app.core.util.CHHLog;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.RestAppErrorException;
import com.alvevo.malumalu.app.util.Util;

import retrofit.RetrofitError;

public class PostSubscriptionService extends BaseIntentServer {

    private static final String ARG_POST_ID = "_id";
    private static final String ARG_SUBSCRIBE = "is_subscribed";
    private FeedsCrudHelper feedsCrudHelper;
    private BusObject busObject;
    /**
     * Static, so a value set through setContext is shared by every instance of this service.
     */
    private static Context context;
    private boolean isSubscribe;

    protected static String getServiceName() {
        return "PostSubscriptionService";
    }

    /**
     * The id goes under "_id" and the flag under "is_subscribed"; both keys must match what
     * serviceAction reads.
     */
    public static Intent generateIntent(Context context, String serverId, boolean isSubscribe) {
        Intent intent = new Intent(context, PostSubscriptionService.class);

        intent.putExtra(ARG_POST_ID, serverId);
        intent.putExtra(ARG_SUBSCRIBE, isSubscribe);

        return intent;
    }

    @Override
    protected void serviceAction(Intent intent) {

        String postIdServer = intent.getStringExtra(ARG_POST_ID);
        // A missing flag defaults to true, so an intent without it is treated as a subscribe
        // request.
        boolean isSubscribe = intent.getBooleanExtra(ARG_SUBSCRIBE, true);

        PrefLogin.get().getTokenId();
        AppRestService appRestService = AppRestController.getInstance().getAppRestService();
        Success success = null;

        // The id is checked before any request, so a missing id fails with
        // IllegalArgumentException and nothing is sent.
        if (postIdServer == null) {
            throw new IllegalArgumentException("The PostSubscriptionService needs a post id value. Please check if it is being passed.");
        }

        try {
            if (isSubscribe) {
                // request subscription
                success = appRestService.requestSubscribe(postIdServer);
                this.isSubscribe=true;
            } else {
                // request un subscription
                success = appRestService.requestUnSubscribe(postIdServer);
                this.isSubscribe=false;
            }

            if (!success.getSuccess()) {
                Toast.makeText(PostSubscriptionService.this, getResources().getString(R.string.lt_activity_subscription_error), Toast.LENGTH_SHORT).show();
            } else {
                // The boolean is passed in its string form, so the feed row receives "true" or
                // "false".
                changeSubscriptionAction(postIdServer, String.valueOf(this.isSubscribe));
                if(this.isSubscribe){
                }
            }

        } catch (RetrofitError | RestAppErrorException e) {
            // Network and server errors end here with only a log entry, so the local row and the
            // bus stay untouched.
            CHHLog.e(e.getMessage());
            e.printStackTrace();
        } catch (android.database.sqlite.SQLiteException e) {
            CHHLog.e(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The database update and the bus post sit in one try, so if the update throws, no event is
     * posted and the error is only logged.
     */
    private void changeSubscriptionAction(String postId, String subscription) {
        busObject = new BusObject();
        feedsCrudHelper = new FeedsCrudHelper(getApplicationContext());
        int position = LegaTalkApplication.getAppInstance().getPosition();

        try {

            feedsCrudHelper.updateSubscribeFeed(postId, subscription);
            busObject.setOptional("hot");
            // Type is the position plus one: with position 0 the event carries type "1", position
            // "0" and optional "hot".
            busObject.setType(String.valueOf(position + 1));
            busObject.setPosition(String.valueOf(position));

            Bus bus = Bus.getInstance();
            bus.post(busObject);
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        PostSubscriptionService.context = context;
    }
}
