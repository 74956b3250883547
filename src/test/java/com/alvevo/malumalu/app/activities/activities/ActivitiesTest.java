/*
 * Drives the activities inbox against the test backend. One signed-in user posts, a second
 * comments and asks for help on that post, and the first opens the inbox to find both entries.
 * Taps go through the ListView, and dialogs are read from ShadowDialog. The read state of each row
 * is checked through the adapter's items, including after a refresh that reloads the list from the
 * server.
 */
package com.alvevo.malumalu.app.activities.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.newcomment.NewCommentActivity;
import com.alvevo.malumalu.app.entities.ActivitiesImpl;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.pref.PrefSettings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: the activities inbox lists what others did with the user's post; a help entry offers the
 * help line's number to call, a comment entry opens the post, and read entries stay read.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** A post by the first token's user with a comment by the second's; returns the post's id. */
    private static String commentedPost(String me, String other, String comment) throws Exception {
        // The post is created with the first token and commented on with the second, so the
        // comment shows as an activity for the first user.
        String postId = TestBackend.call("POST", "/post", me, "text=Hard+times&background-color=3F51B5").get("id").getAsString();
        TestBackend.call("POST", "/comment-post/" + postId + "/full", other, "comment=" + comment);
        return postId;
    }

    private static String read(ListView list, int position) {
        // Rows hold ActivitiesImpl items whose read flag is the string "1" once read and "0"
        // before, as the asserts below expect.
        return ((ActivitiesImpl) list.getAdapter().getItem(position)).getIs_read();
    }

    @Test
    public void inboxListsCommentAndHelpAndOpensThem() throws Exception {
        String me = TestBackend.signIn("+15554020");
        String other = TestBackend.signIn("+15554021");
        String postId = TestBackend.call("POST", "/post", me, "text=Long+day&background-color=3F51B5")
                .get("id").getAsString();
        TestBackend.call("POST", "/comment-post/" + postId + "/full", other, "comment=Hang+in+there");
        // The help request goes in the query string with no form body, and its help_id picks the
        // help line whose number the dialog later offers.
        TestBackend.call("POST", "/help?post_id=" + postId + "&help_id=4&message=Drugs", other, null);

        PrefLogin.get().setTokenId(me);
        PrefLogin.get().setIsLogin(true);
        PrefSettings settings = PrefSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setCountNotification("2");
        ActivityController<ActivitiesActivity> controller = Robolectric.buildActivity(ActivitiesActivity.class).setup();
        ActivitiesActivity inbox = controller.get();
        // Opening the inbox resets the unread counter from 2 to 0.
        assertEquals("0", settings.getCountNotification());
        TestBackend.waitFor(() -> TestBackend.shows(inbox, "New comment on your post: Hang in there")
                && TestBackend.shows(inbox, "Drugs and alcohol helpline"));

        // Newest first: the help entry, then the comment.
        ListView list = inbox.mLvActivities;
        // Row 0 is the help request, so the tap brings up the help dialog with the line's number
        // instead of opening the post.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("+15550103"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For a tel: URI the scheme-specific part is the bare number, so this checks the dialled
        // number exactly.
        assertEquals("+15550103", dial.getData().getSchemeSpecificPart());
        assertEquals("1", read(list, 0));

        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(NewCommentActivity.class.getName(), open.getComponent().getClassName());
        // The post reaches the comment screen as its id under the data_feeds extra.
        assertEquals(postId, open.getStringExtra("data_feeds"));

        // A refresh rebuilds the list from the server and keeps what was read.
        inbox.swipeActivities.setRefreshing(true);
        // Refreshing is set first, so the wait below ends only once the reload has cleared it and
        // brought back both rows.
        inbox.getController().onRefresh();
        TestBackend.waitFor(() -> !inbox.swipeActivities.isRefreshing() && list.getAdapter().getCount() == 2);
        // Row 0 was read through the dialog and row 1 through opening the post, and both keep "1"
        // after the reload.
        assertEquals("1", read(list, 0));
        assertEquals("1", read(list, 1));
    }

    @Test
    public void aReadItemStaysReadWhenANewItemArrives() throws Exception {
        String other = TestBackend.signIn("+15557301");
        // session() both signs the user in and stores the token, so the inbox below opens as that
        // user.
        String postId = commentedPost(TestBackend.session("+15557300"), other, "First");
        ActivityController<ActivitiesActivity> controller = Robolectric.buildActivity(ActivitiesActivity.class).setup();
        ActivitiesActivity inbox = controller.get();
        ListView list = inbox.mLvActivities;
        TestBackend.waitFor(() -> TestBackend.shows(inbox, "New comment on your post: First"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(NewCommentActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        // A second comment arrives after the first row was read, so after the refresh it sits on
        // top and pushes the read row down to position 1.
        TestBackend.call("POST", "/comment-post/" + postId + "/full", other, "comment=Second");
        inbox.swipeActivities.setRefreshing(true);
        inbox.getController().onRefresh();
        TestBackend.waitFor(() -> !inbox.swipeActivities.isRefreshing() && list.getAdapter().getCount() == 2);
        // The mark stays with the read item, not the position: the new row is "0" and the old one,
        // now at 1, is still "1".
        assertEquals("0", read(list, 0));
        assertEquals("1", read(list, 1));
    }

    @Test
    public void anItemAnswersATapAfterAHelpDialogWasClosed() throws Exception {
        String other = TestBackend.signIn("+15557311");
        String postId = commentedPost(TestBackend.session("+15557310"), other, "Chin+up");
        TestBackend.call("POST", "/help?post_id=" + postId + "&help_id=1&message=Crisis", other, null);
        ActivitiesActivity inbox = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        ListView list = inbox.mLvActivities;
        TestBackend.waitFor(() -> TestBackend.shows(inbox, "New comment on your post: Chin up"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Row 1 here is the comment, which is older than the help request, and its tap must still
        // open the post.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(NewCommentActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }
}
