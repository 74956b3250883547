/*
 * Holds the names that tie the provider-side SQLite schema together: the content authority, the
 * database file and version, and for each of three tables its table name, URI path patterns and
 * column names. DatabaseHelper builds its CREATE TABLE statements from these constants. Renaming a
 * column here renames it only in newly created databases, while files already on a device keep the
 * old name until the version changes.
 */
package com.alvevo.malumalu.app.core.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class DataContract {
    public static final String AUTHORITY = "com.alvevo.malumalu.app.core.database.content";
    public static final String DATABASE_NAME = "legatalk_provider.db";
    /**
     * Read by DatabaseHelper. Raising it makes SQLiteOpenHelper call onUpgrade there, which drops
     * and rebuilds all three tables.
     */
    public static final int DATABASE_VERSION = 1;
    private static final String CONTENT = "content://";

    public static Uri getContentUri(String path) {
        Uri uri = Uri.parse(CONTENT + AUTHORITY);
        return Uri.withAppendedPath(uri, path);
    }

    public static final class Post {

        public static final String PATH_LIKE = "post/*";
        /**
         * PATH_DIR names the whole table and PATH_ITEM adds one extra segment for a single row.
         * Post ids are TEXT in DatabaseHelper, and this item pattern uses "*" where comment and
         * posttypes use "#".
         */
        public static final String PATH_DIR = "post";
        public static final String PATH_ITEM = "post/*";
        public static final String TABLE_NAME = "post";

        /**
         * Extends BaseColumns, so _ID ("_id") is inherited; DatabaseHelper makes it the TEXT
         * primary key of the post table.
         */
        public static final class Columns implements BaseColumns {
            public static final String BACKGROUNDCOLOR = "background_color";
            public static final String LOCATION = "location";
            public static final String PATTERN = "pattern";
            public static final String TEXT = "text";
            public static final String LIKES_COUNT = "likes_count";
            public static final String COMMENTS_COUNT = "comments_count";
            public static final String COUNTRY = "country";
            public static final String HASHTAGS = "hashtags";
            public static final String FULL_TEXT = "full_text";
            public static final String URL = "url";
            public static final String UNREAD = "unread";
            public static final String IS_MINE = "is_mine";
            public static final String IS_FRIEND = "is_friend";
            public static final String IS_FRIEND_OF_FRIEND = "is_friend_of_friend";
            public static final String CAN_COMMENT = "can_comment";
            public static final String IS_LIKED = "is_liked";
            public static final String IS_SUBSCRIBED = "is_subscribed";
            public static final String DISTANCE = "distance";
            public static final String IMAGE = "image";
            public static final String ORDERBYPAGE = "order_by_page";
            public static final String PAGE = "page";
            /**
             * POST_TYPE maps to the column "type", the same name as PostTypes.Columns.TYPE.
             */
            public static final String POST_TYPE = "type";
        }

    }


    public static final class Comment {

        public static final String PATH_DIR = "comment";
        public static final String PATH_ITEM = "comment/#";
        public static final String TABLE_NAME = "comment";

        /**
         * POSTID links a comment row to its post's _ID; both are TEXT in the created tables.
         */
        public static final class Columns implements BaseColumns {
            public static final String COMMENT = "comment";
            public static final String DATE = "date";
            public static final String AVATAR = "avatar";
            public static final String DESCRIPTION = "description";
            public static final String AVATAR_NEW = "avatar_new";
            public static final String AVATAR_COLOR = "avatar_color";
            public static final String COLOR = "color";
            public static final String ICON = "icon";
            public static final String IS_LIKED = "is_liked";

            public static final String POSTID = "post_id";
            public static final String IS_MINE = "is_mine";
            public static final String IS_CREATOR = "is_creator";
            public static final String IS_FRIEND_OF_FRIEND = "is_friend_of_friend";
            public static final String IS_FRIEND = "is_friend";
            public static final String CREATED_AT = "created_at";
        }

    }


    /**
     * Table of (post_id, type) pairs with paging data. DatabaseHelper gives it an integer
     * autoincrement _ID and makes each pair unique, replacing the old row on conflict.
     */
    public static final class PostTypes {
        public static final String TABLE_NAME = "posttypes";
        public static final String PATH_DIR = "posttypes";
        public static final String PATH_ITEM = "posttypes/#";

        public static final class Columns implements BaseColumns {
            public static final String POST_ID = "post_id";
            public static final String TYPE = "type";
            public static final String PAGE = "page";
            public static final String ORDERBYPAGE = "order_by_page";
        }

    }
}
