/*
 * Opens a second database file, legatalk.db, through OrmLite and maps five entity classes to
 * tables: FeedModel, Comment, CommentPosition, UnreadFeed and ActivitiesImpl. onCreate and
 * onUpgrade build the tables from the classes' annotations. Each getter hands out a DAO created on
 * its first call and cached in a field until close clears the cache. Every table has a
 * checked-exception Dao and a RuntimeExceptionDao variant that throws unchecked exceptions
 * instead. The connection source seen in onCreate or onUpgrade is kept and returned by
 * getConnectionSource.
 */
package com.alvevo.malumalu.app.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.ActivitiesImpl;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.entities.CommentPosition;
import com.alvevo.malumalu.app.entities.UnreadFeed;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "legatalk.db";
    /**
     * When this differs from the value stored in an existing file, onUpgrade runs, dropping and
     * recreating all five tables and so losing their rows.
     */
    private static final int DATABASE_VERSION = 13;
    private Dao<FeedModel, Integer> feedsDao = null;
    private RuntimeExceptionDao<FeedModel, Integer> runtimeFeedsDao = null;
    private Dao<Comment, Integer> commentDao = null;
    private RuntimeExceptionDao<Comment, Integer> runtimeCommentsDao = null;
    private Dao<CommentPosition, Integer> commentPositionDao = null;
    private RuntimeExceptionDao<CommentPosition, Integer> commentPositionRuntimeExceptionDao = null;
    private Dao<UnreadFeed, Integer> unreadFeedsDao = null;
    private RuntimeExceptionDao<UnreadFeed, Integer> unreadFeedsRuntimeExceptionDao = null;
    private Dao<ActivitiesImpl, Integer> activitiesNotificationDao = null;
    private RuntimeExceptionDao<ActivitiesImpl, Integer> activitiesNotificationRuntimeExceptionDao = null;
    /**
     * Set from the framework callbacks, or lazily from the superclass in getConnectionSource;
     * close does not clear it.
     */
    private ConnectionSource connectionSource;

    public DatabaseHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FeedModel.class);
            TableUtils.createTable(connectionSource, Comment.class);
            TableUtils.createTable(connectionSource, CommentPosition.class);
            TableUtils.createTable(connectionSource, UnreadFeed.class);
            TableUtils.createTable(connectionSource, ActivitiesImpl.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        this.connectionSource = connectionSource;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An old version of 12 opened with version 13 takes this branch. The true argument to
        // dropTable ignores errors for tables that do not exist, and onCreate then rebuilds all
        // five. Failures here are rethrown unchecked, unlike in onCreate.
        if (oldVersion != newVersion) {
            try {
                TableUtils.dropTable(connectionSource, FeedModel.class, true);
                TableUtils.dropTable(connectionSource, Comment.class, true);
                TableUtils.dropTable(connectionSource, CommentPosition.class, true);
                TableUtils.dropTable(connectionSource, UnreadFeed.class, true);
                TableUtils.dropTable(connectionSource, ActivitiesImpl.class, true);
                onCreate(database, connectionSource);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        this.connectionSource = connectionSource;
    }

    /**
     * Fetches the OrmLite DAO for FeedModel on the first call and reuses it afterwards; each
     * entity getter below repeats this pattern. getDao throws SQLException if OrmLite cannot build
     * the DAO.
     */
    public Dao<FeedModel, Integer> getFeedsDao() throws SQLException {
        if (feedsDao == null) {
            feedsDao = getDao(FeedModel.class);
        }
        return feedsDao;
    }

    /**
     * Uses the same cache pattern but returns a wrapper whose methods rethrow SQLException as
     * RuntimeException, so callers need no try/catch.
     */
    public RuntimeExceptionDao<FeedModel, Integer> getFeedsRuntimeDao() {
        if (runtimeFeedsDao == null) {
            runtimeFeedsDao = getRuntimeExceptionDao(FeedModel.class);
        }
        return runtimeFeedsDao;
    }

    public Dao<Comment, Integer> getCommentDao() throws SQLException {
        if (commentDao == null) {
            commentDao = getDao(Comment.class);
        }
        return commentDao;
    }

    public RuntimeExceptionDao<Comment, Integer> getCommentRuntimeDao() {
        if (runtimeCommentsDao == null) {
            runtimeCommentsDao = getRuntimeExceptionDao(Comment.class);
        }
        return runtimeCommentsDao;
    }

    public Dao<CommentPosition, Integer> getCommentPositionDao() throws SQLException {
        if (commentPositionDao == null) {
            commentPositionDao = getDao(CommentPosition.class);
        }
        return commentPositionDao;
    }

    public RuntimeExceptionDao<CommentPosition, Integer> getCommentPositionRuntimeDao() {
        if (commentPositionRuntimeExceptionDao == null) {
            commentPositionRuntimeExceptionDao = getRuntimeExceptionDao(CommentPosition.class);
        }
        return commentPositionRuntimeExceptionDao;
    }

    public Dao<UnreadFeed, Integer> getUnreadFeedsDao() throws SQLException {
        if (unreadFeedsDao == null) {
            unreadFeedsDao = getDao(UnreadFeed.class);
        }
        return unreadFeedsDao;
    }

    public RuntimeExceptionDao<UnreadFeed, Integer> getUnreadFeedsRuntimeExceptionDao() {
        if (unreadFeedsRuntimeExceptionDao == null) {
            unreadFeedsRuntimeExceptionDao = getRuntimeExceptionDao(UnreadFeed.class);
        }
        return unreadFeedsRuntimeExceptionDao;
    }

    public Dao<ActivitiesImpl, Integer> getActivitiesNotificationDao() throws SQLException {
        if (activitiesNotificationDao == null) {
            activitiesNotificationDao = getDao(ActivitiesImpl.class);
        }
        return activitiesNotificationDao;
    }

    public RuntimeExceptionDao<ActivitiesImpl, Integer> getActivitiesNotificationRuntimeExceptionDao() {
        if (activitiesNotificationRuntimeExceptionDao == null) {
            activitiesNotificationRuntimeExceptionDao = getRuntimeExceptionDao(ActivitiesImpl.class);
        }
        return activitiesNotificationRuntimeExceptionDao;
    }

    @Override
    public void close() {
        super.close();
        feedsDao = null;
        runtimeFeedsDao = null;
        commentDao = null;
        runtimeCommentsDao = null;
        commentPositionDao = null;
        commentPositionRuntimeExceptionDao = null;
        unreadFeedsDao = null;
        unreadFeedsRuntimeExceptionDao = null;
        activitiesNotificationDao = null;
        activitiesNotificationRuntimeExceptionDao = null;
    }

    @Override
    public ConnectionSource getConnectionSource() {
        if (connectionSource == null) {
            connectionSource = super.getConnectionSource();
        }
        return connectionSource;
    }
}
