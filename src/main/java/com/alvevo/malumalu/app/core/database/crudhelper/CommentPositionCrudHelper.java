/*
 * Keeps saved comment positions per post in a local table, using ORMLite DAOs from the
 * application's database helper. Saving first removes the post's existing rows, so after a save
 * only the newest position remains for that post. Errors from query and delete are logged and
 * swallowed.
 */
package com.alvevo.malumalu.app.core.database.crudhelper;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.entities.CommentPosition;
import com.alvevo.malumalu.app.util.Util;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommentPositionCrudHelper {
    private static CommentPositionCrudHelper instance;

    /**
     * Creates the shared instance lazily. It holds no fields, so it does not matter which caller
     * creates it.
     */
    public static CommentPositionCrudHelper getInstance() {
        if (instance == null) {
            instance = new CommentPositionCrudHelper();
        }
        return instance;
    }

    public List<CommentPosition> getCommentPositions(String postId) {
        List<CommentPosition> commentPositions = new ArrayList<>();
        try {
            Dao<CommentPosition, Integer> commentDao = LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentPositionDao();
            QueryBuilder<CommentPosition, Integer> mQueryBuilder = commentDao.queryBuilder();
            commentPositions = mQueryBuilder.where().eq("post_id", postId).query();
        } catch (SQLException e) {
            Util.log("error query comment : " + e.getMessage());
        }
        // Returns an empty list when nothing matches or when the query fails.
        return commentPositions;
    }

    public void saveCommentPosition(CommentPosition mComment) {
        // createOrUpdate matches rows by the entity's own id, not by post id, so this delete is
        // what keeps one row per post. Failures in the runtime DAO below are not caught and reach
        // the caller.
        deleteComment(mComment.getPostId());
        LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentPositionRuntimeDao().createOrUpdate(mComment);

    }

    public void deleteComment(String id) {
        try {
            DeleteBuilder<CommentPosition, Integer> deleteBuilder = LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentPositionDao().deleteBuilder();
            deleteBuilder.where().eq("post_id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Util.log("error delete comment : " + e.getMessage());
        }
    }

    /**
     * Uses the same post_id filter as deleteComment, so the two methods have the same effect.
     */
    public void deleteCommentByPostId(String postId) {
        try {
            DeleteBuilder<CommentPosition, Integer> deleteBuilder = LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentPositionDao().deleteBuilder();
            deleteBuilder.where().eq("post_id", postId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Util.log("error delete comment : " + e.getMessage());
        }
    }

}
