/*
 * Runs a feed search for a text and a page and publishes the result on the bus. onHandleIntent
 * points the rest controller at the application context, obtains the service, then issues an
 * asynchronous search. On success the Feeds object is posted to the bus; on failure a short error
 * toast is shown.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.axuliar.MyLenguage;
import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.util.CHHLog;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.ResponseCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchService extends BaseIntentServer {
    public static final String TEXT_TO_SEARCH = "textToSearch";
    public static final String PAGE = "page";
    /**
     * Static, and assigned before the request starts, so the success callback reads the instance
     * set during that call.
     */
    private static Bus bus;

    protected static String getServiceName() {
        return "SearchService";
    }

    public static Intent generateSearchIntent(Context context, String searchText, int page) {
        Intent intent = new Intent(context, SearchService.class);

        intent.putExtra(TEXT_TO_SEARCH, searchText);
        // The page is stored as a String and parsed back in onHandleIntent, so both sides must
        // keep that form.
        intent.putExtra(PAGE, String.valueOf(page));

        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set the application context on the rest controller.
        AppRestController.getInstance().setContext(getApplicationContext());
        AppRestService appRestService = AppRestController.getInstance().getAppRestService();

        String textToSearch = intent.getStringExtra(TEXT_TO_SEARCH);
        MyTimeZone.getUTC();
        MyLenguage.getLanguage();
        // Integer.valueOf throws NumberFormatException for a missing or non-numeric extra, and
        // because this runs outside the try, that exception is not caught below.
        int page = Integer.valueOf(intent.getStringExtra(PAGE));

        bus = Bus.getInstance();

        try {
            appRestService.requestSearchFeed(textToSearch, page, new ResponseCallback<Feeds>(getApplicationContext()) {
                @Override
                public void success(final Feeds feeds, Response response) {
                    bus.post(feeds);
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SearchService.this, SearchService.this.getResources().getString(R.string.lt_dialog_error_something_wrong), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (RetrofitError e) {
            // These catches only see errors thrown while the call is being set up; the result
            // itself arrives through the callback.
            CHHLog.e(e.getMessage());
            e.printStackTrace();
        } catch (android.database.sqlite.SQLiteException e) {
            CHHLog.e(e.getMessage());
            e.printStackTrace();
        }
    }

}
