/*
 * Creates and maintains the provider database named in DataContract through Android's
 * SQLiteOpenHelper. The framework calls onCreate when the file is first opened and onUpgrade when
 * the stored version is below DATABASE_VERSION. Both paths build the post, comment and posttypes
 * tables from DataContract constants with the three private create methods, but onUpgrade drops
 * the tables first, so an upgrade discards all rows. reset empties the same three tables without
 * touching the schema.
 */
package com.alvevo.malumalu.app.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DataContract.DATABASE_NAME, null, DataContract.DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Lets a caller supply a different file name, cursor factory or version while keeping the same
     * create and upgrade logic.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Deletes every row of the three tables, one statement per table. Opening the database here
     * runs onCreate first if the file does not yet exist, so the tables are in place before the
     * deletes.
     */
    public void reset() {
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("delete from " + DataContract.Post.TABLE_NAME);
        db.execSQL("delete from " + DataContract.Comment.TABLE_NAME);
        db.execSQL("delete from " + DataContract.PostTypes.TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFeedTable(db);
        createCommentTable(db);
        createFeedTypesTable(db);
    }

    /**
     * Builds the post table DDL by concatenating each column name with its type; _ID is a TEXT
     * primary key. Only the last column, IMAGE, lacks a trailing comma, so a new column must go
     * before it, or IMAGE must gain a comma.
     */
    private void createFeedTable(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("CREATE TABLE ")
                .append(DataContract.Post.TABLE_NAME)
                .append(" (")
                .append(DataContract.Post.Columns._ID).append(" TEXT PRIMARY KEY NOT NULL, ")
                .append(DataContract.Post.Columns.BACKGROUNDCOLOR).append(" TEXT, ")
                .append(DataContract.Post.Columns.LOCATION).append(" TEXT, ")
                .append(DataContract.Post.Columns.PATTERN).append(" TEXT, ")
                .append(DataContract.Post.Columns.TEXT).append(" TEXT, ")
                .append(DataContract.Post.Columns.LIKES_COUNT).append(" INTEGER, ")
                .append(DataContract.Post.Columns.COMMENTS_COUNT).append(" INTEGER, ")
                .append(DataContract.Post.Columns.COUNTRY).append(" TEXT, ")
                .append(DataContract.Post.Columns.HASHTAGS).append(" TEXT, ")
                .append(DataContract.Post.Columns.FULL_TEXT).append(" TEXT, ")
                .append(DataContract.Post.Columns.URL).append(" TEXT, ")
                .append(DataContract.Post.Columns.IS_MINE).append(" INTEGER, ")
                .append(DataContract.Post.Columns.IS_FRIEND).append(" INTEGER, ")
                .append(DataContract.Post.Columns.IS_FRIEND_OF_FRIEND).append(" INTEGER, ")
                .append(DataContract.Post.Columns.CAN_COMMENT).append(" INTEGER, ")
                .append(DataContract.Post.Columns.IS_LIKED).append(" INTEGER, ")
                .append(DataContract.Post.Columns.IS_SUBSCRIBED).append(" INTEGER, ")
                .append(DataContract.Post.Columns.DISTANCE).append(" TEXT, ")
                .append(DataContract.Post.Columns.UNREAD).append(" INTEGER, ")
                .append(DataContract.Post.Columns.IMAGE).append(" TEXT ")
                .append(");");
        db.execSQL(stringBuilder.toString());
    }

    /**
     * Creates the comment table keyed by a TEXT _ID. post_id holds the owning post's id as TEXT
     * with no foreign key declared, so deleting a post leaves its comments in place.
     */
    private void createCommentTable(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("CREATE TABLE ")
                .append(DataContract.Comment.TABLE_NAME)
                .append(" (")
                .append(DataContract.Comment.Columns._ID).append(" TEXT PRIMARY KEY NOT NULL, ")
                .append(DataContract.Comment.Columns.POSTID).append(" TEXT, ")
                .append(DataContract.Comment.Columns.COMMENT).append(" TEXT, ")
                .append(DataContract.Comment.Columns.AVATAR).append(" TEXT, ")
                .append(DataContract.Comment.Columns.DATE).append(" TEXT, ")
                .append(DataContract.Comment.Columns.DESCRIPTION).append(" TEXT, ")
                .append(DataContract.Comment.Columns.IS_MINE).append(" INTEGER, ")
                .append(DataContract.Comment.Columns.IS_CREATOR).append(" INTEGER, ")
                .append(DataContract.Comment.Columns.ICON).append(" TEXT, ")
                .append(DataContract.Comment.Columns.AVATAR_NEW).append(" TEXT, ")
                .append(DataContract.Comment.Columns.AVATAR_COLOR).append(" TEXT, ")
                .append(DataContract.Comment.Columns.IS_LIKED).append(" INTEGER, ")
                .append(DataContract.Comment.Columns.COLOR).append(" TEXT ")
                .append(");");
        db.execSQL(stringBuilder.toString());
    }

    /**
     * Creates posttypes with an autoincrement integer _ID and a table-level UNIQUE(post_id, type)
     * ON CONFLICT REPLACE. Inserting post_id 5, type "top", page 1 and then post_id 5, type "top",
     * page 2 leaves a single row with page 2 under a new _ID, because REPLACE deletes the old row
     * before inserting.
     */
    private void createFeedTypesTable(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("CREATE TABLE ")
                .append(DataContract.PostTypes.TABLE_NAME)
                .append(" (")
                .append(DataContract.PostTypes.Columns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ")
                .append(DataContract.PostTypes.Columns.POST_ID).append(" INTEGER, ")
                .append(DataContract.PostTypes.Columns.TYPE).append(" TEXT, ")
                .append(DataContract.PostTypes.Columns.PAGE).append(" INTEGER, ")
                .append(DataContract.PostTypes.Columns.ORDERBYPAGE).append(" INTEGER, ")
                .append("UNIQUE (").append(DataContract.PostTypes.Columns.POST_ID).append(",").append(DataContract.PostTypes.Columns.TYPE).append(")")
                .append(" ON CONFLICT REPLACE ")
                .append(");");
        db.execSQL(stringBuilder.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops with IF EXISTS, so the upgrade still succeeds when a table is absent, then
        // recreates all three. The create order does not matter because no table references
        // another.
        String dropTable = "DROP TABLE IF EXISTS " + DataContract.Post.TABLE_NAME;
        db.execSQL(dropTable);
        dropTable = "DROP TABLE IF EXISTS " + DataContract.PostTypes.TABLE_NAME;
        db.execSQL(dropTable);
        dropTable = "DROP TABLE IF EXISTS " + DataContract.Comment.TABLE_NAME;
        db.execSQL(dropTable);
        createFeedTable(db);
        createFeedTypesTable(db);
        createCommentTable(db);
    }
}
