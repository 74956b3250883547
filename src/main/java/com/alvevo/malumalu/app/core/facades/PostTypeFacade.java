/*
 * Deletes every post-type row whose type column matches the given feed type's numeric value,
 * returning the row count that the content provider reports.
 */
package com.alvevo.malumalu.app.core.facades;

import android.content.Context;

import com.alvevo.malumalu.app.core.database.DataContract;
import com.alvevo.malumalu.app.core.services.FeedType;

public class PostTypeFacade {
    public static int deletePostsByType(final Context context, FeedType type){

        String whereClause = "type = ? ";
        // The value is passed as a string bind argument rather than concatenated into the clause.
        String[] queryParams = new String[]{String.valueOf(type.getValue())};

        return context.getContentResolver().delete(
                DataContract.getContentUri("posttypes"),
                whereClause,
                queryParams
        );
    }
}
