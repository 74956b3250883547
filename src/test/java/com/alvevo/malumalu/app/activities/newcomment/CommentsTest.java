/*
 * Exercises the post detail screen (NewCommentActivity), the older CommentActivity, the help
 * screen and the older comment services, all against the local backend. The helpers create posts
 * and comments as other users through backend HTTP calls and build the intent a notification uses,
 * carrying the post id. Rows on screen are located with TestBackend.find by their text, often
 * walking up to the enclosing view that handles the tap. Comments are named [c1] to [cN], so
 * paging shows in which names are present: the first page ends at [c20] and a 25-comment post
 * needs a second page for [c25]. stored reads the content provider the older screens use; because
 * that database lasts the whole run, the test that fills it deletes its rows at the end.
 */
package com.alvevo.malumalu.app.activities.newcomment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.comment.CommentActivity;
import com.alvevo.malumalu.app.activities.feeds.FeedTest;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.help.HelpActivity;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.DataContract;
import com.alvevo.malumalu.app.core.facades.CommentFacade;
import com.alvevo.malumalu.app.core.services.GetPostService;
import com.alvevo.malumalu.app.core.services.ReportCommentService;
import com.alvevo.malumalu.app.core.services.SendCommentService;
import com.alvevo.malumalu.app.views.CommentView;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.views.PostView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.mime.TypedFile;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.alvevo.malumalu.app.TestBackend.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The post detail screen: reading and paging comments, adding, deleting and reporting them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** A post by the token's user, whose id is returned. */
    private static String post(String token, String text) throws Exception {
        // The text is URL-encoded for the form body; the post uses a fixed background colour and a
        // location of 0,0, and the id field of the JSON answer is returned.
        return TestBackend.call("POST", "/post", token, "text=" + URLEncoder.encode(text, "UTF-8")
                + "&background-color=3F51B5&lat=0&lng=0").get("id").getAsString();
    }

    private static void comment(String token, String postId, String text) throws Exception {
        // Posts the comment as the token's user to the post's /full comment path.
        TestBackend.call("POST", "/comment-post/" + postId + "/full", token, "comment=" + URLEncoder.encode(text, "UTF-8"));
    }

    /** A post by the token's user with the comments [c1] to [c<count>], whose id is returned. */
    private static String post(String token, String text, int count) throws Exception {
        String postId = post(token, text);
        // Comments are added in order, from [c1] to [c<count>]. With count 25, [c21] to [c25] fall
        // beyond the first page.
        for (int i = 1; i <= count; i++) {
            comment(token, postId, "[c" + i + "]");
        }
        return postId;
    }

    /** The intent of a notification or the inbox for the post's detail, with the post id. */
    private static Intent detail(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentActivity.class);
        // The intent carries only the post id, not the post's data, so the screen has to load the
        // post itself.
        intent.putExtra("post_type", NewCommentActivity.POST_TYPE_NOTIF);
        intent.putExtra("data_feeds", postId);
        return intent;
    }

    /** Opens the post's detail the way a notification or the inbox does. */
    private static NewCommentActivity open(String postId) {
        return Robolectric.buildActivity(NewCommentActivity.class, detail(postId)).setup().get();
    }

    /** Signs the phone in, opens the post by id and waits for its first page of comments, [c1] to [c20]. */
    private static NewCommentActivity openFirstPage(String phone, String postId) throws Exception {
        TestBackend.signInApp(phone);
        NewCommentActivity activity = open(postId);
        // [c20] is the last comment of the first page, so its presence means that page has loaded.
        TestBackend.waitFor(() -> find(activity.commentRecyclerView, "[c20]") != null);
        return activity;
    }

    /** Opens the post's help screen with its help button, once the post shows, and waits for the help lines. */
    private static ActivityController<HelpActivity> openHelp(String postId, String text) throws Exception {
        NewCommentActivity activity = open(postId);
        // Waits for the post's text before tapping help, so the button acts on a loaded post.
        TestBackend.waitFor(() -> TestBackend.shows(activity, text));
        activity.findViewById(R.id.help_button).performClick();
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The help list having children means its lines have loaded.
        TestBackend.waitFor(() -> ((ListView) help.get().findViewById(R.id.lv_help)).getChildCount() > 0);
        return help;
    }

    private static String comments(String token, String postId) throws Exception {
        return TestBackend.call("GET", "/comments/" + postId, token, null).getAsJsonObject("comments").get("data").toString();
    }

    /** The texts, sorted, of the post's comments as the older screens read them from the content provider. */
    private static List<String> stored(String postId) {
        // loadInBackground is called directly, so the query runs on the calling thread and returns
        // at once.
        Cursor rows = CommentFacade.createCommentsFromPostCursorLoader(RuntimeEnvironment.getApplication(), postId).loadInBackground();
        List<String> texts = new ArrayList<>();
        while (rows.moveToNext()) {
            texts.add(rows.getString(rows.getColumnIndex(DataContract.Comment.Columns.COMMENT)));
        }
        rows.close();
        // Sorting makes the result independent of the provider's row order.
        Collections.sort(texts);
        return texts;
    }

    private static void longPress(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        // Walks up from the text view to the enclosing CommentView. A text that is not shown
        // yields null, and the walk then fails with a NullPointerException.
        while (!(row instanceof CommentView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_view_comment).performLongClick();
    }

    @Test
    public void openingAPostFromTheFeedShowsItsCommentsPageByPage() throws Exception {
        String friend = TestBackend.signIn("+15552001");
        // The friend uploads a contact list holding the signed-in user's phone, with invite=true,
        // so the friend's post is expected in that user's feed.
        TestBackend.call("POST", "/contacts", friend, "agenda=%5B%22%2B15552000%22%5D&invite=true");
        String postId = post(friend, "Read my comments", 25);
        TestBackend.signInApp("+15552000");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> TestBackend.shows(main, "Read my comments"));
        View card = find(main.getWindow().getDecorView(), "Read my comments");
        // Walks up from the post's text to its PostView, the card that owns the comments button.
        while (!(card instanceof PostView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.textViewComents).performClick();
        // The click starts the detail screen only later, so the test waits for the start to be
        // queued before taking it.
        TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        NewCommentActivity activity = Robolectric.buildActivity(NewCommentActivity.class, detail).setup().get();

        TestBackend.waitFor(() -> TestBackend.shows(activity, "[c20]"));
        // The first page stops at [c20].
        assertFalse(TestBackend.shows(activity, "[c21]"));
        RecyclerView list = activity.findViewById(R.id.comment_recycler_view);
        // A small scroll at the end of the list is enough to request the next page, which brings
        // in [c25].
        list.smoothScrollBy(0, 10);
        TestBackend.waitFor(() -> TestBackend.shows(activity, "[c25]"));
        // The count on the post header shows all 25 comments, not just the number loaded.
        assertEquals("25", ((android.widget.TextView) activity.postView.findViewById(R.id.textViewComents)).getText().toString());
    }

    @Test
    public void scrollingOfflineAndThenOnlineStillLoadsTheNextPage() throws Exception {
        String friend = TestBackend.signIn("+15557360");
        NewCommentActivity activity = openFirstPage("+15557361", post(friend, "Offline for a while", 25));
        RecyclerView list = activity.commentRecyclerView;
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline, the end of the list asks for nothing; back online, the next scroll to it loads page 2.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.smoothScrollBy(0, 10);
        // Runs the offline scroll's callbacks while still offline, so the end of the list is
        // reached with no connection.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        list.smoothScrollBy(0, 10);
        TestBackend.waitFor(() -> find(list, "[c25]") != null);
    }

    @Test
    public void aPostOpenedOverAnotherShowsItsFirstPage() throws Exception {
        String friend = TestBackend.signIn("+15557370");
        String longPost = post(friend, "Many comments", 25);
        String shortPost = post(friend, "Few comments");
        comment(friend, shortPost, "[only one]");
        TestBackend.signInApp("+15557371");
        ActivityController<NewCommentActivity> screen = Robolectric.buildActivity(NewCommentActivity.class, detail(longPost)).setup();
        RecyclerView list = screen.get().commentRecyclerView;
        TestBackend.waitFor(() -> find(list, "[c20]") != null);
        list.smoothScrollBy(0, 10);
        // The long post is paged to its end first, so the next check shows the screen dropping
        // this state for the new post.
        TestBackend.waitFor(() -> find(list, "[c25]") != null);

        // A notification for the other post reaches the open screen, which then shows that post.
        screen.newIntent(detail(shortPost));
        TestBackend.waitFor(() -> find(list, "[only one]") != null);
    }

    @Test
    public void reopeningAPostStartsAtTheLastReadPageWithTheUnreadAndLoadsEarlierPages() throws Exception {
        String friend = TestBackend.signIn("+15552041");
        String postId = post(friend, "Come back later", 25);
        NewCommentActivity first = openFirstPage("+15552040", postId);
        first.commentRecyclerView.smoothScrollBy(0, 10);
        TestBackend.waitFor(() -> find(first.commentRecyclerView, "[c25]") != null);
        // Added after [c25] was read, so [c26] is the one unread comment when the post is opened
        // again.
        comment(friend, postId, "[c26]");

        NewCommentActivity again = open(postId);
        RecyclerView list = again.commentRecyclerView;
        // The reopened screen starts at the last read page with the unread comment and its marker.
        TestBackend.waitFor(() -> find(list, "[c26]") != null && find(list, "1 unread comment") != null);
        list.scrollToPosition(0);
        TestBackend.waitFor(() -> find(list, "Load previous comments") != null);
        // [c20] belongs to an earlier page, which is not loaded yet.
        assertEquals(null, find(list, "[c20]"));
        ((View) find(list, "Load previous comments").getParent()).performClick();
        TestBackend.waitFor(() -> find(list, "[c1]") != null);
    }

    @Test
    public void aNewCommentIsSentShownAndCounted() throws Exception {
        String friend = TestBackend.signIn("+15552011");
        String postId = post(friend, "Tell me something");
        TestBackend.signInApp("+15552010");

        NewCommentActivity activity = open(postId);
        TestBackend.waitFor(() -> TestBackend.shows(activity, "Tell me something"));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("  ");
        activity.findViewById(R.id.comment_button).performClick();
        TestBackend.waitFor(() -> "The comment is required".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.comment_button).isEnabled());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("[my new comment]");
        activity.findViewById(R.id.comment_button).performClick();

        // The comment must show on screen, reach the backend, raise the header count to 1 and
        // clear the input field.
        TestBackend.waitFor(() -> find(activity.commentRecyclerView, "[my new comment]") != null);
        assertTrue(comments(friend, postId).contains("[my new comment]"));
        assertEquals("1", ((TextView) activity.postView.findViewById(R.id.textViewComents)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void theOlderCommentScreenDimsAPhotoAndSendsAgainAfterARefusedComment() throws Exception {
        String me = TestBackend.signInApp("+15557380");
        // A three-byte temporary file stands in as the JPEG photo for the post's image.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        String postId = AppRestController.getInstance().getAppRestService()
                .postFeeds("0", "0", "Photo to talk about", "", new TypedFile("image/jpeg", photo), "").toBlocking().first().getId();
        comment(me, postId, "[first]");

        // The feed card's intent, given to the older comment screen, which reads the same extras.
        PostView card = FeedTest.openCard("Photo to talk about");
        card.findViewById(R.id.textViewComents).performClick();
        Activity main = (Activity) card.getContext();
        TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // setClass keeps the feed intent's extras and only retargets it to the older screen.
        Intent intent = shadowOf(main).getNextStartedActivity().setClass(main, CommentActivity.class);
        CommentActivity older = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ImageView image = older.findViewById(R.id.iv_image_container);
        // A post with a photo must show it under exactly this colour filter.
        assertEquals(new PorterDuffColorFilter(0x4d000000, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
        ListView list = older.findViewById(R.id.lv_comment);
        TestBackend.waitFor(() -> find(list, "[first]") != null);

        EditText field = older.findViewById(R.id.et_comment);
        field.setText("  ");
        older.findViewById(R.id.send_layout).performClick();
        TestBackend.waitFor(() -> "The comment is required".equals(ShadowToast.getTextOfLatestToast()));
        field.setText("[second]");
        // After the refused send, both the input field and the comment button must be usable
        // again.
        assertTrue(field.isEnabled() && older.findViewById(R.id.comment_button).isEnabled());
        older.findViewById(R.id.send_layout).performClick();
        TestBackend.waitFor(() -> find(list, "[second]") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the list's selected row must hold the comment just sent.
        assertTrue(find(list.getSelectedView(), "[second]") != null);
    }

    @Test
    public void myCommentIsDeletedAndSomeoneElsesIsReported() throws Exception {
        String friend = TestBackend.signIn("+15552021");
        String postId = post(friend, "Comments to judge");
        comment(friend, postId, "[theirs]");
        TestBackend.signInApp("+15552020");
        // The signed-in user's token, set by signInApp, is read back so the test can comment as
        // that user.
        String me = PrefLogin.get().getTokenId();
        comment(me, postId, "[mine]");

        NewCommentActivity activity = open(postId);
        TestBackend.waitFor(() -> TestBackend.shows(activity, "[mine]"));
        longPress(activity, "[mine]");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonDeletePost).performClick();
        TestBackend.waitFor(() -> !TestBackend.shows(activity, "[mine]"));
        assertFalse(comments(friend, postId).contains("[mine]"));
        // One comment remains, [theirs].
        assertEquals("1", ((TextView) activity.postView.findViewById(R.id.textViewComents)).getText().toString());

        longPress(activity, "[theirs]");
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.dialogButtonspam).performClick();
        // The report goes through ReportCommentService, which is run explicitly here.
        TestBackend.runService(ReportCommentService.class);
        TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("spam"));
        // The reported comment is hidden from the reporter only; its author still gets it.
        assertFalse(comments(me, postId).contains("[theirs]"));
        assertTrue(comments(friend, postId).contains("[theirs]"));
    }

    @Test
    public void askingForHelpAfterARotationTellsThePostsAuthor() throws Exception {
        String friend = TestBackend.signIn("+15552031");
        String postId = post(friend, "A hard day");
        TestBackend.signInApp("+15552030");

        ActivityController<HelpActivity> screen = openHelp(postId, "A hard day");
        HelpActivity rotated = screen.get();
        // recreate destroys the activity and builds a new instance, as a rotation does.
        screen.recreate();
        // The screen destroyed by the rotation left the bus: Otto refuses to unregister it again.
        assertThrows(IllegalArgumentException.class, () -> Bus.getInstance().unregister(rotated));
        // After recreate, get() returns the new instance.
        HelpActivity help = screen.get();
        ListView lines = help.findViewById(R.id.lv_help);
        TestBackend.waitFor(() -> lines.getChildCount() > 0);
        // Picks the second help line.
        lines.getChildAt(1).findViewById(R.id.help_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        help.findViewById(R.id.btn_send_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        TestBackend.waitFor(help::isFinishing);
        // As the system does after finish(): the screen leaves the bus then.
        screen.pause().stop().destroy();
        JsonObject inbox = TestBackend.call("GET", "/activity", friend, null);
        // The help request must reach the post author's activity inbox as this message.
        assertTrue(inbox.toString().contains("Bullying and harassment support is there for you"));
    }

    @Test
    public void sendAnswersAgainAfterATapWithNoLineChosen() throws Exception {
        String friend = TestBackend.signIn("+15557320");
        String postId = post(friend, "A long night");
        TestBackend.signInApp("+15557321");

        HelpActivity help = openHelp(postId, "A long night").get();
        ListView lines = help.findViewById(R.id.lv_help);
        help.findViewById(R.id.btn_send_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no line chosen, send opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        lines.getChildAt(0).findViewById(R.id.help_checkbox).performClick();
        help.findViewById(R.id.btn_send_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the first line is chosen, send shows a dialog whose text mentions the crisis line.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("Crisis line"));
    }

    @Test
    public void theOlderServicesReadAndSendThePostsComments() throws Exception {
        String friend = TestBackend.signIn("+15557350");
        String postId = post(friend, "Older client");
        comment(friend, postId, "[theirs]");
        TestBackend.signInApp("+15557351");
        Application app = RuntimeEnvironment.getApplication();

        // startService only queues the intent; TestBackend.runService then runs the service.
        app.startService(GetPostService.generateIntent(app, postId));
        TestBackend.runService(GetPostService.class);
        assertEquals(Arrays.asList("[theirs]"), stored(postId));
        app.startService(SendCommentService.generateIntent(app, postId, "[mine]"));
        TestBackend.runService(SendCommentService.class);
        assertTrue(comments(friend, postId).contains("[mine]"));
        // The sent comment is stored in the content provider as well as on the backend.
        assertEquals(Arrays.asList("[mine]", "[theirs]"), stored(postId));
        // The provider keeps one database for the whole run: other tests count its rows.
        app.getContentResolver().delete(DataContract.getContentUri("comment"), "post_id=?", new String[]{postId});
    }
}
