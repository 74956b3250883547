package com.alvevo.malumalu.app.activities.newcomment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.views.PostView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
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

    /** Signs the phone number in the way the app stores it after sign-up. */
    private static void signInApp(String phone) throws Exception {
        PrefLogin login = PrefLogin.get();
        login.setAccessUser("No data");
        login.setIsLogin(true);
        login.setTokenId(TestBackend.signIn(phone));
        login.setInvite(true);
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setLocation(true);
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setDistance(1000);
    }

    /** A post by the token's user, whose id is returned. */
    private static String post(String token, String text) throws Exception {
        return TestBackend.call("POST", "/post", token, "text=" + URLEncoder.encode(text, "UTF-8")
                + "&background-color=3F51B5&lat=0&lng=0").get("id").getAsString();
    }

    private static void comment(String token, String postId, String text) throws Exception {
        TestBackend.call("POST", "/comment-post/" + postId + "/full", token, "comment=" + URLEncoder.encode(text, "UTF-8"));
    }

    private static View find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void openingAPostFromTheFeedShowsItsCommentsPageByPage() throws Exception {
        String friend = TestBackend.signIn("+15552001");
        TestBackend.call("POST", "/contacts", friend, "agenda=%5B%22%2B15552000%22%5D&invite=true");
        String postId = post(friend, "Read my comments");
        for (int i = 1; i <= 25; i++) {
            comment(friend, postId, "[c" + i + "]");
        }
        signInApp("+15552000");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> find(main, "Read my comments") != null);
        View card = find(main, "Read my comments");
        while (!(card instanceof PostView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.textViewComents).performClick();
        TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        NewCommentActivity activity = Robolectric.buildActivity(NewCommentActivity.class, detail).setup().get();

        TestBackend.waitFor(() -> find(activity, "[c20]") != null);
        assertEquals(null, find(activity, "[c21]"));
        RecyclerView list = activity.findViewById(R.id.comment_recycler_view);
        list.smoothScrollBy(0, 10);
        TestBackend.waitFor(() -> find(activity, "[c25]") != null);
        assertEquals("25", ((android.widget.TextView) activity.postView.findViewById(R.id.textViewComents)).getText().toString());
    }
}
