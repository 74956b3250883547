/*
 * Sends GCM broadcasts into the app under Robolectric and checks the notifications
 * GcmIntentService posts, what they open, and the count on the main screen's badge. Class setup
 * signs in one user, creates a post and has a second user comment on it. The post and comment ids
 * are kept in static fields for the custom payloads. Before each test the first user's token and
 * login flags are stored and the notification count is reset to "0". push broadcasts the receive
 * intent, idles the main looper so the receiver runs, then runs the service itself. The push
 * settings decide which notification ids get posted.
 */
package com.alvevo.malumalu.app.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.newcomment.NewCommentActivity;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: a GCM message reaches GcmReceiver, GcmIntentService shows the notification and the main
 * screen's activity badge counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static String token;
    private static String postId;
    private static String commentId;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
        token = TestBackend.signIn("+15554010");
        postId = TestBackend.call("POST", "/post", token, "text=Anyone+around%3F&background-color=3F51B5&lat=0&lng=0")
                .get("id").getAsString();
        JsonObject answer = TestBackend.call("POST", "/comment-post/" + postId + "/full", TestBackend.signIn("+15554011"), "comment=Me");
        // The only comment on the post is the second user's reply, so its id is the first entry in
        // comments.
        commentId = answer.getAsJsonArray("comments").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Before
    public void signIn() {
        PrefLogin.get().setTokenId(token);
        PrefLogin.get().setIsLogin(true);
        PrefLogin.get().setInvite(true);
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setCountNotification("0");
    }

    /**
     * Delivers a GCM message with these extras the way Play services does, and runs the service
     * the receiver started.
     */
    private static void push(String... extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package name, as in GCM receive intents, so a receiver
        // filtered on it gets the broadcast.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras come in key, value pairs: push("a", "b", "c", "d") puts a=b and c=d.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(message);
        ShadowLooper.idleMainLooper();
        // Robolectric does not run started services, so GcmIntentService is run here after the
        // receiver has started it.
        TestBackend.runService(GcmIntentService.class);
    }

    private static Notification shown(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing was posted under that id, which the settings test asserts on.
        return shadowOf(manager).getNotification(id);
    }

    private static String custom(String type) {
        // For type "comment" this gives
        // {"type":"comment","post_id":<postId>,"comment_id":<commentId>}.
        return "{\"type\":\"" + type + "\",\"post_id\":\"" + postId + "\",\"comment_id\":\"" + commentId + "\"}";
    }

    @Test
    public void aCommentPushNotifiesOpensThePostAndRaisesTheBadge() throws Exception {
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setPushSubscribe(true);
        // Built before the push, so its badge is on screen when the count changes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.notification_label_text_view);

        push("message", "New comment on your post: Me", "alert", "Me", "custom", custom("comment"));

        Notification notification = shown(GcmIntentService.NOTIFICATION_ID_SUBSCRIBED);
        assertEquals("New comment on your post: Me", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent. Its saved intent must open NewCommentActivity with the
        // post id under data_feeds.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewCommentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(postId, open.getStringExtra("data_feeds"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The count reset to "0" before the test must now read "1".
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void pushSettingsDecideWhatIsShown() throws Exception {
        PrefSettings settings = PrefSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setPushSubscribe(false);
        settings.setPushNear(false);
        settings.setPushFriendRegistration(false);

        push("message", "New comment", "alert", "Me", "custom", custom("comment"));
        push("message", "New post near you", "alert", "Anyone around?", "custom", custom("post"));
        // With all three switches off neither notification is posted. Both pushes still count, so
        // the stored count reaches "2".
        assertNull(shown(GcmIntentService.NOTIFICATION_ID_SUBSCRIBED));
        assertNull(shown(GcmIntentService.NOTIFICATION_ID_POST));
        assertEquals("2", settings.getCountNotification());

        settings.setPushNear(true);
        push("message", "New post near you", "alert", "Anyone around?", "custom", custom("post"));
        // With nearby push on, the post push is posted under NOTIFICATION_ID_POST and opens the
        // same post.
        assertEquals(postId, shadowOf(shown(GcmIntentService.NOTIFICATION_ID_POST).contentIntent).getSavedIntent().getStringExtra("data_feeds"));

        // A message carrying only mp_message is posted under NOTIFICATION_ID and opens
        // MainActivity.
        push("mp_message", "Come back and see what is new");
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown(GcmIntentService.NOTIFICATION_ID).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachNotificationOpensItsOwnPost() throws Exception {
        PrefSettings settings = PrefSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setPushSubscribe(true);
        settings.setPushNear(true);
        // A post by another user, so the two notifications point at different posts.
        String other = TestBackend.call("POST", "/post", TestBackend.signIn("+15557340"), "text=Over+here&background-color=3F51B5&lat=0&lng=0")
                .get("id").getAsString();

        push("message", "New comment on your post: Me", "alert", "Me", "custom", custom("comment"));
        // A post push carries an empty comment_id.
        push("message", "New post near you", "alert", "Over here", "custom", "{\"type\":\"post\",\"post_id\":\"" + other + "\",\"comment_id\":\"\"}");
        // Fired after the post notification was shown, the comment notification must still open
        // its own post. The later push must not change what the earlier notification opens.
        shown(GcmIntentService.NOTIFICATION_ID_SUBSCRIBED).contentIntent.send();
        assertEquals(postId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("data_feeds"));
    }
}
