/*
 * Looks up a single post through the content provider by appending its id to the "post" URI and
 * converting the first matching row with PostCursorHelper.
 */
package com.alvevo.malumalu.app.core.facades;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alvevo.malumalu.app.core.database.DataContract;
import com.alvevo.malumalu.app.core.database.cursor.PostCursorHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.entities.Post;

public class PostFacade {
    /**
     * Returns null when the query yields no cursor or an empty one. Any rows after the first are
     * ignored, and the cursor is closed after reading.
     */
    public static Post getDBPostById(final Context context, String post_id) {
        Post result = null;

        Uri postUri = Uri.withAppendedPath(DataContract.getContentUri("post"), post_id);
        Cursor postCursor = context.getContentResolver().query(postUri, null, null, null, null);
        if(postCursor != null){
            if (postCursor.moveToFirst()) {
                PostCursorHelper postCursorHelper = new PostCursorHelper();
                result = postCursorHelper.readCursor(context, postCursor);
            }
            postCursor.close();
        }
        return result;
    }

    public static void updateDBPostById(final Context context, FeedModel feedModel) {
        //TODO: implement this
    }
}
