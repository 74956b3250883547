/*
 * Fetches one post from the server and stores its comments in the local content provider.
 * serviceAction runs on the IntentService worker thread, so the request is synchronous. It gathers
 * the token, UTC offset, language, app version and platform, asks the API for the post, turns its
 * comments into ContentValues and bulk-inserts them under the "comment" content URI.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.alvevo.malumalu.app.axuliar.MyLenguage;
import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.axuliar.MyTokenId;
import com.alvevo.malumalu.app.axuliar.VersionApp;
import com.alvevo.malumalu.app.core.client.LegaTalkApi;
import com.alvevo.malumalu.app.core.client.LegaTalkServices;
import com.alvevo.malumalu.app.core.database.DataContract;
import com.alvevo.malumalu.app.core.database.cursor.CommentCursorHelper;
import com.alvevo.malumalu.app.core.entities.Post;
import com.alvevo.malumalu.app.core.util.CHHLog;

import retrofit.RetrofitError;

public class GetPostService extends BaseIntentServer{
    private static final String ARG_POST_ID = "post_id";
    protected static String getServiceName() {
        return "GetPostService";
    }

    /**
     * The post id is the only extra, and serviceAction reads it back under the same key.
     */
    public static Intent generateIntent(Context context, String postId) {
        Intent intent = new Intent(context, GetPostService.class);
        intent.putExtra(ARG_POST_ID, postId);
        return intent;
    }

    @Override
    protected void serviceAction(Intent intent) {

        String postId = intent.getStringExtra(ARG_POST_ID);
        String token_id= MyTokenId.getTokenId();
        String UTC= MyTimeZone.getUTC();
        String language= MyLenguage.getLanguage();
        String appVersion=VersionApp.getAppVersion(this);
        String platform="Android";

        try {
            CommentCursorHelper helper = new CommentCursorHelper();
            // Arguments go in the order token, platform, UTC, app version, language, post id.
            Post post =  getApi().requestPostById(token_id,platform,UTC,appVersion,language,postId);
            ContentValues[] valuesToInsert=helper.setValuesArray(getApplicationContext(),post.getComments());
            getContentResolver().bulkInsert(DataContract.getContentUri("comment"), valuesToInsert);
        } catch (RetrofitError e) {
            // Network and SQLite errors are logged and swallowed; when the request fails,
            // bulkInsert is never reached, so no comments are stored.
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
