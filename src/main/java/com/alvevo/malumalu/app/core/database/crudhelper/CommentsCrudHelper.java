/*
 * Caches comments per post in a local table, using ORMLite DAOs from the application's database
 * helper. Comments are fetched and bulk-removed by post id, removed one at a time by comment id,
 * and saved one by one with insert-or-update. Errors from query and delete are logged and
 * swallowed; errors from save are not.
 */
package com.alvevo.malumalu.app.core.database.crudhelper;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.util.Util;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommentsCrudHelper {
    private static CommentsCrudHelper instance;

    public static CommentsCrudHelper getInstance() {
        if (instance == null) {
            instance = new CommentsCrudHelper();
        }
        return instance;
    }

    /**
     * Returns an empty list when the post has no comments or when the query fails.
     */
    public List<Comment> getComments(String postId) {
        List<Comment> comments = new ArrayList<>();
        try {
            Dao<Comment, Integer> commentDao = LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentDao();
            QueryBuilder<Comment, Integer> mQueryBuilder = commentDao.queryBuilder();
            comments = mQueryBuilder.where().eq("post_id", postId).query();
        } catch (SQLException e) {
            Util.log("error query comment : " + e.getMessage());
        }
        return comments;
    }

    public void saveComment(List<Comment> mComment) {
        // Each comment is written separately, so a runtime exception partway through leaves the
        // earlier ones stored. An empty list writes nothing.
        for (Comment m : mComment) {
            LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentRuntimeDao().createOrUpdate(m);
        }
    }

    public void deleteComment(String id) {
        try {
            DeleteBuilder<Comment, Integer> deleteBuilder = LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentDao().deleteBuilder();
            // Matches the comment's id column, unlike deleteCommentByPostId, which clears every
            // comment of a post.
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Util.log("error delete comment : " + e.getMessage());
        }
    }

    public void deleteCommentByPostId(String postId) {
        try {
            DeleteBuilder<Comment, Integer> deleteBuilder = LegaTalkApplication.getAppInstance().getDbHelperInstance().getCommentDao().deleteBuilder();
            deleteBuilder.where().eq("post_id", postId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Util.log("error delete comment : " + e.getMessage());
        }
    }

}
