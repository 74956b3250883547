/*
 * Reads a post id and a reason from the intent and starts an asynchronous report call. The
 * callback's success method shows an alert with a message formatted around the reason. An
 * exception raised while the call is being started shows a generic error alert instead.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.rest.ResponseCallback;
import com.alvevo.malumalu.app.util.UiUtil;

/**
 * IntentService used to send a report request (async) to the server. If server responses ok
 * a success alert will show
 * <p/>
 * Use the static method {@link com.alvevo.malumalu.app.core.services.ReportPostService#generateIntent(android.content.Context, String, String)} to generate the proper
 * intent to pass to the service.
 */
public class ReportPostService extends BaseIntentServer {

    public static final String POST_ID = "postId";
    public static final String REASON = "reason";

    protected static String getServiceName() {
        return "ReportPostService";
    }

    public static Intent generateIntent(Context context, String postId, String reason) {
        Intent intent = new Intent(context, ReportPostService.class);

        intent.putExtra(POST_ID, postId);
        intent.putExtra(REASON, reason);
        return intent;
    }

    /**
     * Overrides onHandleIntent directly, so serviceAction from the base class is skipped.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String postId = intent.getExtras().getString(POST_ID);
        final String reason = intent.getExtras().getString(REASON);
        AppRestService appRestService = AppRestController.getInstance().getAppRestService();

        try {
            appRestService.report(postId, reason, new ResponseCallback<Response>(getApplicationContext()) {
                @Override
                public void success(Response response, retrofit.client.Response response2) {
                    // The reason is passed as a format argument to the string resource rather than
                    // concatenated, so the resource decides where it appears.
                    UiUtil.alert(ReportPostService.this.getApplicationContext(),ReportPostService.this.getApplicationContext().getString(R.string.lt_dialog_send_report_success,reason));
                }
            });
        } catch (Exception e) {
            // This catch sees only errors thrown while report() is being called, not an outcome
            // delivered later to the callback.
            UiUtil.alert(getApplicationContext(), getApplicationContext().getString(R.string.lt_dialog_error_something_wrong));
        }

    }

}
