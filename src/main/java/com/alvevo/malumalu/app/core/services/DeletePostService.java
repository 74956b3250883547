/*
 * Deletes a post on the server and, once the server confirms, removes the matching feed row
 * locally and tells listeners through the bus. onHandleIntent starts an asynchronous deletePost
 * call, and its success callback passes the id to deleteFeed. deleteFeed does the database delete,
 * shows a short toast and posts a BusObject built from the application's current position.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.rest.ResponseCallback;
import com.alvevo.malumalu.app.util.Util;

public class DeletePostService extends BaseIntentServer {
    public static final String POST_ID = "postId";
    private FeedsCrudHelper feedsCrudHelper;
    private BusObject busObject;
    private static Bus bus;

    protected static String getServiceName() {
        return "DeletePostService";
    }

    /**
     * The id travels as a String extra under POST_ID, which onHandleIntent reads back.
     */
    public static Intent generateIntent(Context context, String postId) {
        Intent intent = new Intent(context, DeletePostService.class);

        intent.putExtra(POST_ID, postId);

        return intent;
    }

    /**
     * Overrides onHandleIntent itself, so the base class's serviceAction hook is not used here.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final String postId = intent.getExtras().getString(POST_ID);
        AppRestService appRestService = AppRestController.getInstance().getAppRestService();

        try {
            appRestService.deletePost(postId, new ResponseCallback<Response>(getApplicationContext()) {
                String idPost = postId;

                @Override
                public void success(Response response, retrofit.client.Response response2) {

                    deleteFeed(idPost);
                }
            });
        } catch (Exception e) {
            // Only errors thrown while the call is being issued land here; they are logged, and
            // the local feed stays unchanged.
            Util.log(e.toString());
        }
    }

    private void deleteFeed(String idItem) {

        feedsCrudHelper = new FeedsCrudHelper(getApplicationContext());
        int position = 0;
        busObject = new BusObject();

        try {

            feedsCrudHelper.deleteFeedsBytId(idItem);
            position = LegaTalkApplication.getAppInstance().getPosition();
            Toast.makeText(getApplicationContext(), "Delete post.", Toast.LENGTH_SHORT).show();

            // Position and type are both strings derived from the stored list position: for
            // position 2 the event carries position "2", type "3", optional "delete" and the post
            // id.
            busObject.setPosition(String.valueOf(position));
            busObject.setType(String.valueOf(position + 1));
            busObject.setOptional("delete");
            busObject.setId(idItem);

            bus = Bus.getInstance();
            bus.post(busObject);

        } catch (Exception e) {
            Util.log(e.toString());
        }
    }
}
