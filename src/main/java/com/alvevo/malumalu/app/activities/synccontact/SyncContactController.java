/*
 * Sends the activity's loaded contacts to the server and reacts to the result. doSyncContact reads
 * the list from the activity, disables the tapped view and calls restSyncContact. That method
 * collects each row's subtitle into a JSON array and posts it through AppRestService on a new
 * thread, with results delivered on the main thread until the activity is destroyed. A response
 * with an empty error sets the invite flag and opens MainActivity. An error field or a failed call
 * goes to handleErrorResponse, which shows the message and re-enables the sync button.
 */
package com.alvevo.malumalu.app.activities.synccontact;

import android.content.Intent;
import android.view.View;

import com.alvevo.lib.util.StringUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.entities.Row;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.rest.RestAppErrorException;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SyncContactController extends BaseActivityController<SyncContactActivity> {

    /**
     * Holds the list fetched by the latest doSyncContact; it is only used within that call.
     */
    private List<Row> contactList;

    public SyncContactController(SyncContactActivity activity) {
        super(activity);
    }

    /**
     * A null list shows the no-contacts alert. An empty list does nothing: no alert, no request,
     * and the view stays enabled.
     */
    protected void doSyncContact(View view) {
        final SyncContactActivity activity = getActivity();
        if (activity != null) {
            contactList = activity.getContactList();
            if (contactList != null) {
                if (contactList.size() != 0) {
                    // Dimming and disabling the view blocks repeat taps while the request runs;
                    // a failed sync makes the sync button usable again.
                    view.setAlpha(0.5f);
                    view.setEnabled(false);
                    restSyncContact(contactList);
                }
            } else
                UiUtil.alert(activity, activity.getResources().getString(R.string.lt_dialog_alert_no_contact_to_sync));
        }
    }

    private void restSyncContact(List<Row> contactList) {
        // Only each row's subtitle is sent: rows with subtitles "a" and "b" become the text
        // ["a","b"].
        final JSONArray mArray = new JSONArray();
        for (Row mRow : contactList) {
            try {
                mArray.put(mRow.getSubtitle());
            } catch (NullPointerException e) {
                Util.log(e.getMessage());
                break;
            }
        }

        final AppRestService mRestService = AppRestController.getInstance().getAppRestService();
        // The request carries the JSON text and the string "true", made with String.valueOf.
        mRestService.syncContact(mArray.toString(), String.valueOf(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleResponseSyncContact(response),
                        error -> handleErrorResponse(error)
                );
    }

    final void handleResponseSyncContact(final Response response) {
        // Only an empty error counts as success. Any other response is handled as a failed sync.
        if (StringUtil.isEmpty(response.getError())) {
            PrefLogin.get().setInvite(true);
            final SyncContactActivity activity = getActivity();
            if (activity != null) {
                // On success this screen starts MainActivity and finishes, which plays its
                // up-to-down exit.
                final Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // The server's error text is wrapped in an exception so it takes the same path as a
            // failed network call.
            handleErrorResponse(new RestAppErrorException(response.getError(), null));
        }
    }

    final void handleErrorResponse(final Throwable error) {
        SyncContactActivity activity = getActivity();
        if (activity != null) {
            // Failed requests show an error, and the sync button can be tapped again.
            AppRestErrorHandler.showErrorMessage(error, activity);
            // The sync button is restored whichever view was dimmed, including a dialog button.
            activity.syncButton.setAlpha(1f);
            activity.syncButton.setEnabled(true);
        }
    }

}
