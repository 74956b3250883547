/*
 * Checks LegatalkContentProvider through the application's ContentResolver on URIs that
 * DataContract builds. It covers insert, bulk insert, query, update and delete for posts, post
 * types and comments, by directory and by single item. setUp registers the provider under
 * DataContract.AUTHORITY before each test and keeps the resolver. The helpers build one
 * ContentValues row per table. The plain Application config runs without the app's own application
 * class.
 */
package com.alvevo.malumalu.app.core.database.content;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alvevo.malumalu.app.core.database.DataContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The content provider through a ContentResolver, on the URIs that DataContract builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegatalkContentProviderTest {

    /**
     * Set in setUp after the provider is registered, so its calls reach LegatalkContentProvider.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registration must come first, or the resolver has no provider for this authority.
        Robolectric.setupContentProvider(LegatalkContentProvider.class, DataContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ContentValues post(String id, String text) {
        ContentValues values = new ContentValues();
        values.put(DataContract.Post.Columns._ID, id);
        values.put(DataContract.Post.Columns.TEXT, text);
        values.put(DataContract.Post.Columns.LIKES_COUNT, 0);
        return values;
    }

    /**
     * Places a post in a feed type, on a page, at a position within that page.
     */
    private static ContentValues postType(String postId, String type, int page, int order) {
        ContentValues values = new ContentValues();
        values.put(DataContract.PostTypes.Columns.POST_ID, postId);
        values.put(DataContract.PostTypes.Columns.TYPE, type);
        values.put(DataContract.PostTypes.Columns.PAGE, page);
        values.put(DataContract.PostTypes.Columns.ORDERBYPAGE, order);
        return values;
    }

    private static ContentValues comment(String id, String postId, String text) {
        ContentValues values = new ContentValues();
        values.put(DataContract.Comment.Columns._ID, id);
        values.put(DataContract.Comment.Columns.POSTID, postId);
        values.put(DataContract.Comment.Columns.COMMENT, text);
        return values;
    }

    @Test
    public void postsJoinTheirTypesInPageOrderAndItemUrisReachOneRow() {
        Uri posts = DataContract.getContentUri(DataContract.Post.PATH_DIR);
        Uri types = DataContract.getContentUri(DataContract.PostTypes.PATH_DIR);
        resolver.insert(posts, post("p1", "first"));
        resolver.insert(posts, post("p2", "second"));
        // Inserting p1 again replaces its row: the feed below counts p1 once and reads the edited
        // text.
        resolver.insert(posts, post("p1", "first, edited"));
        // In type "1" page 1, p2 is at position 1 and p1 at position 2. p2 is also in type "2".
        resolver.bulkInsert(types, new ContentValues[]{
                postType("p1", "1", 1, 2), postType("p2", "1", 1, 1), postType("p2", "2", 1, 1)});

        // Passes the type as a selection argument with no selection. The result joins posts to
        // their type rows: 2 rows, p2 first (position 1), then p1.
        Cursor feed = resolver.query(posts, null, null, new String[]{"1"}, null);
        assertEquals(2, feed.getCount());
        feed.moveToFirst();
        assertEquals("p2", feed.getString(feed.getColumnIndex(DataContract.Post.Columns._ID)));
        feed.moveToNext();
        assertEquals("first, edited", feed.getString(feed.getColumnIndex(DataContract.Post.Columns.TEXT)));
        feed.close();

        // Appending the id gives the item URI. Update, query and delete on it touch only that row,
        // so each returns 1.
        Uri item = Uri.withAppendedPath(posts, "p2");
        ContentValues liked = new ContentValues();
        liked.put(DataContract.Post.Columns.LIKES_COUNT, 5);
        assertEquals(1, resolver.update(item, liked, null, null));
        Cursor one = resolver.query(item, null, null, null, null);
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals(5, one.getInt(one.getColumnIndex(DataContract.Post.Columns.LIKES_COUNT)));
        one.close();

        // Removes only p2's type "2" row.
        assertEquals(1, resolver.delete(types, "type = ? ", new String[]{"2"}));
        assertEquals(1, resolver.delete(item, null, null));
        Cursor gone = resolver.query(item, null, null, null, null);
        // A deleted item's query returns a cursor with no rows.
        assertFalse(gone.moveToFirst());
        gone.close();
    }

    @Test
    public void commentsByDirectoryAndItem() {
        Uri comments = DataContract.getContentUri(DataContract.Comment.PATH_DIR);
        // bulkInsert returns the number of rows it added.
        assertEquals(2, resolver.bulkInsert(comments, new ContentValues[]{
                comment("1", "p1", "hello"), comment("2", "p1", "again")}));
        resolver.insert(comments, comment("3", "p2", "elsewhere"));

        // Filtering on post_id leaves p1's two comments, sorted by _id.
        Cursor forPost = resolver.query(comments, null, "post_id = ?", new String[]{"p1"}, "_id");
        assertEquals(2, forPost.getCount());
        forPost.close();

        Uri second = Uri.withAppendedPath(comments, "2");
        ContentValues edited = new ContentValues();
        edited.put(DataContract.Comment.Columns.COMMENT, "edited");
        assertEquals(1, resolver.update(second, edited, null, null));
        Cursor one = resolver.query(second, null, null, null, null);
        assertTrue(one.moveToFirst());
        assertEquals("edited", one.getString(one.getColumnIndex(DataContract.Comment.Columns.COMMENT)));
        assertFalse(one.moveToNext());
        one.close();

        assertEquals(1, resolver.delete(second, null, null));
        // A directory delete with no selection removes every remaining row: 2 of the 3, since
        // comment 2 is already gone.
        assertEquals(2, resolver.delete(comments, null, null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownPathIsRefused() {
        // A path with no table in DataContract must throw IllegalArgumentException.
        resolver.query(DataContract.getContentUri("nothing"), null, null, null, null);
    }
}
