/*
 * Bridges comment entities and the content provider at the "comment" URI: one method builds a
 * loader for a post's comments, and the other converts a list through CommentCursorHelper and
 * inserts it in a single bulkInsert call.
 */
package com.alvevo.malumalu.app.core.facades;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;

import com.alvevo.malumalu.app.core.database.DataContract;
import com.alvevo.malumalu.app.core.database.cursor.CommentCursorHelper;
import com.alvevo.malumalu.app.core.entities.Comment;

import java.util.List;

public class CommentFacade {

    /**
     * A null projection asks for every column, and a null sort order leaves row order to the
     * provider.
     */
    public static CursorLoader createCommentsFromPostCursorLoader(Context context, String post_id){
        String selection = "post_id=?";
        String[] args = {post_id};
        return  new CursorLoader(context, DataContract.getContentUri("comment"), null, selection, args, null);
    }

    public static void insertCommentsInDB(Context context, List<Comment> comments) {
        CommentCursorHelper cHelper = new CommentCursorHelper();
        ContentValues[] contentValuesList = cHelper.setValuesArray(context, comments);
        context.getContentResolver().bulkInsert(DataContract.getContentUri("comment"), contentValuesList);
    }
}
