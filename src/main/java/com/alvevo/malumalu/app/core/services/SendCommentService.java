/*
 * Sends a comment on a post to the server and stores what comes back. serviceAction runs on the
 * worker thread and makes a synchronous request with the token, platform, UTC offset, post id and
 * text. The comments of the returned post are inserted into the local database through
 * CommentFacade.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.axuliar.MyTokenId;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.client.LegaTalkApi;
import com.alvevo.malumalu.app.core.client.LegaTalkServices;
import com.alvevo.malumalu.app.core.entities.Post;
import com.alvevo.malumalu.app.core.facades.CommentFacade;
import com.alvevo.malumalu.app.core.util.CHHLog;

import retrofit.RetrofitError;

public class SendCommentService extends BaseIntentServer {

    private static final String ARG_POST_ID = "post_id";
    private static final String ARG_COMMENT = "comment";

    protected static String getServiceName() {
        return "SendCommentService";
    }

    /**
     * Both values go in as String extras, and serviceAction reads them back under the same keys.
     */
    public static Intent generateIntent(Context context, String serverId, String text) {
        Intent intent = new Intent(context, SendCommentService.class);

        intent.putExtra(ARG_POST_ID, serverId);
        intent.putExtra(ARG_COMMENT, text);

        return intent;
    }

    @Override
    protected void serviceAction(Intent intent) {

        // The id and the text are read without checks, so missing extras arrive as null in the
        // request.
        String postIdServer = intent.getStringExtra(ARG_POST_ID);
        String comment = intent.getStringExtra(ARG_COMMENT);
        String token_id= MyTokenId.getTokenId();
        String UTC= MyTimeZone.getUTC();
        String platform="Android";

        try {

            // send comment

            Post post =  getApi().requestSendCommentPost(token_id,platform,UTC,postIdServer,comment);

            // Insert resulting comment into the database
            CommentFacade.insertCommentsInDB(this, post.getComments());

            Bus.getInstance();

        } catch (RetrofitError e) {
            // Network and SQLite errors are logged and swallowed; on a failed request nothing is
            // inserted, and the caller gets no signal.
            CHHLog.e(e.getMessage());
            e.printStackTrace();
        } catch (android.database.sqlite.SQLiteException e) {
            CHHLog.e(e.getMessage());
            e.printStackTrace();
        }
    }

    private LegaTalkServices getApi() {
        return LegaTalkApi.getInstance();
    }
}
