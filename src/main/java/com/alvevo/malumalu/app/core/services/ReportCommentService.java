/*
 * Reports a comment to the server and, when the server accepts it, shows an alert that quotes the
 * given reason. onHandleIntent reads the post id, comment id and reason from the extras. It then
 * starts an asynchronous request whose success callback builds the alert text.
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
import com.alvevo.malumalu.app.util.Util;

public class ReportCommentService extends BaseIntentServer{

    public static final String POST_ID = "postId";
    public static final String COMMENT_ID = "commentId";
    public static final String REASON = "reason";

    protected static String getServiceName() {
        return "ReportCommentService";
    }

    /**
     * All three values are String extras under the public keys, which onHandleIntent reads back by
     * the same names.
     */
    public static Intent generateIntent(Context context, String postId, String commentId, String reason) {
        Intent intent = new Intent(context, ReportCommentService.class);

        intent.putExtra(POST_ID, postId);
        intent.putExtra(COMMENT_ID, commentId);
        intent.putExtra(REASON, reason);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String postId = intent.getExtras().getString(POST_ID);
        String commentId = intent.getExtras().getString(COMMENT_ID);
        final String reason = intent.getExtras().getString(REASON);
        AppRestService appRestService = AppRestController.getInstance().getAppRestService();

        try {
            appRestService.reportComment(postId, commentId, reason, new ResponseCallback<Response>(getApplicationContext()) {
                @Override
                public void success(Response response, retrofit.client.Response response2) {
                    // The message is the first string resource, then the raw reason, then the
                    // second resource, joined with no separators added.
                    UiUtil.alert(ReportCommentService.this.getApplicationContext(), ReportCommentService.this.getString(R.string.lt_dialog_send_report) + reason + ReportCommentService.this.getString(R.string.lt_dialog_success_report));
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while starting the request are caught here, and they are just
            // logged.
            Util.log(e.toString());
        }

    }

}
