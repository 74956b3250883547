/*
 * Drives post creation from the feed's create button through the compose screen and the background
 * selector to the backend. It then checks what the server stored and what the feed shows. Each
 * screen is built by hand from the intent the previous one started, and the helpers clickStripItem
 * and compose share that walk across the tests. Later tests cover a selector rebuilt by rotation
 * and a pattern picked from the full pattern list.
 */
package com.alvevo.malumalu.app.activities.compose;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.feeds.FeedTest;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.genericsearch.GenericSearchActivity;
import com.alvevo.malumalu.app.activities.selectbackground.BackgroundSelectorActivity;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.fragments.BackgroundSelectorFragment;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5: compose a post, give it a background and publish it from the feed's create button.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** Clicks item i of the first background strip (HListView: scroller, row, items). */
    static void clickStripItem(Activity activity, int i) {
        ViewGroup list = activity.findViewById(R.id.background_list);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(i).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** Types text on the compose screen and goes on to the background selector. */
    static BackgroundSelectorActivity compose(Activity from, String text) {
        // The caller must be a screen with the create button, such as MainActivity, and the intent
        // it starts is the compose screen's.
        from.findViewById(R.id.btn_create_feeds).performClick();
        Intent composeIntent = shadowOf(from).getNextStartedActivity();
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, composeIntent).setup().get();
        ((EditText) compose.findViewById(R.id.et_post_feed)).setText(text);
        compose.findViewById(R.id.next_compose).performClick();
        // The compose screen's Next starts the selector, which is built from that intent so it
        // carries whatever the compose screen put in it.
        Intent next = shadowOf(compose).getNextStartedActivity();
        return Robolectric.buildActivity(BackgroundSelectorActivity.class, next).setup().get();
    }

    @Test
    public void aColourPostIsPublishedAndPrependedOnTheFriendsFeed() throws Exception {
        // signInApp stores the session plus the invite, location and distance settings before
        // MainActivity reads them.
        String token = TestBackend.signInApp("+15553000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        BackgroundSelectorActivity selector = compose(main, "A teal square #hello");
        View publish = selector.findViewById(R.id.btn_publish_post);
        // Publishing stays disabled until a background is picked.
        assertFalse(publish.isEnabled());
        clickStripItem(selector, 0);
        assertTrue(publish.isEnabled());
        publish.performClick();

        // A one-element array holds the intent because the lambda can only write through an
        // effectively final variable.
        Intent[] started = new Intent[1];
        // waitFor lets the upload finish in the background, after which the selector starts
        // MainActivity.
        TestBackend.waitFor(() -> (started[0] = shadowOf(selector).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lt_dialog_alert_status_uploaded),
                ShadowToast.getTextOfLatestToast());
        // The newest post comes first in the friends feed, so element 0 is the one just published.
        JsonObject post = TestBackend.call("GET", "/feed2/friends", token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("A teal square #hello", post.get("text").getAsString());
        // The first strip item is sent as 009688, and the hashtag is stored without its #.
        assertEquals("009688", post.get("background_color").getAsString());
        assertEquals("hello", post.getAsJsonArray("hashtags").get(0).getAsString());
        // A further second of main-looper time lets the running feed add the new post.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(TestBackend.shows(main, "A teal square #hello"));
    }

    /**
     * A 1200dp-high screen lets the feed lay out more rows at once than the default screen.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aPublishedPostShowsOnceOnTheRunningFriendsFeed() throws Exception {
        TestBackend.signInApp("+15557930");
        // As just installed: no friends page kept from the other tests' sign-ins.
        new FeedsCrudHelper(RuntimeEnvironment.getApplication()).deleteFeedsBytype("2");
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = running.get();
        // The empty view on tab 2 shows that the friends page loaded with nothing before
        // publishing.
        TestBackend.waitFor(() -> FeedTest.tabView(first, 2).findViewById(R.id.empty_feed_view).getVisibility() == View.VISIBLE);

        BackgroundSelectorActivity selector = compose(first, "I9 published once");
        clickStripItem(selector, 0);
        selector.findViewById(R.id.btn_publish_post).performClick();
        Intent[] back = new Intent[1];
        TestBackend.waitFor(() -> (back[0] = shadowOf(selector).getNextStartedActivity()) != null);
        // The system's part in CLEAR_TOP: a single-top MainActivity gets the intent; any other is
        // finished and started anew, and its first page comes back within the second a phone takes.
        if (first.getPackageManager().getActivityInfo(back[0].getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            // newIntent hands the intent to the running instance, as the system would for
            // single-top.
            running.newIntent(back[0]);
        } else {
            running.pause().stop().destroy();
            // The controller is replaced so that the checks below read the fresh instance.
            running = Robolectric.buildActivity(MainActivity.class, back[0]).setup();
            MainActivity fresh = running.get();
            TestBackend.waitFor(() -> FeedTest.tab(fresh, 2).contains("I9 published once"));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the selector's NewUploadEvent
        MainActivity main = running.get();
        TestBackend.waitFor(() -> FeedTest.tab(main, 2).contains("I9 published once"));
        List<String> friends = FeedTest.tab(main, 2);
        // The post must appear exactly once and at the top: neither the upload event nor the
        // reload may add a second copy.
        assertEquals(1, Collections.frequency(friends, "I9 published once"));
        assertEquals("I9 published once", friends.get(0));
        assertEquals(View.GONE, FeedTest.tabView(main, 2).findViewById(R.id.empty_feed_view).getVisibility());
    }

    @Test
    public void aSelectorTurnedOnItsSideLeavesNoScreenBehindOnAPick() throws Exception {
        TestBackend.signInApp("+15553003");
        // The selector is started directly with GET_TEXT, which skips the compose screen.
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), BackgroundSelectorActivity.class)
                .putExtra(BackgroundSelectorActivity.GET_TEXT, "Turned");
        ActivityController<BackgroundSelectorActivity> screen = Robolectric.buildActivity(BackgroundSelectorActivity.class, compose).setup();
        BackgroundSelectorActivity before = screen.get();
        // recreate stands for turning the device; afterwards the controller holds the new
        // instance, while before keeps the destroyed one.
        screen.recreate();
        clickStripItem(screen.get(), 0);
        assertTrue(screen.get().findViewById(R.id.btn_publish_post).isEnabled());
        // The screen destroyed by the rotation no longer takes the picks.
        assertEquals("", before.getController().getSelectedColor());
        screen.pause().stop().destroy();
    }

    @Test
    public void aPatternFromTheFullListIsSentAsItsNumberOnlyWithAColour() throws Exception {
        String token = TestBackend.signInApp("+15553002");
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), BackgroundSelectorActivity.class)
                .putExtra(BackgroundSelectorActivity.GET_TEXT, "Dotted");
        BackgroundSelectorActivity selector = Robolectric.buildActivity(BackgroundSelectorActivity.class, compose).setup().get();
        ViewPager pager = selector.findViewById(R.id.background_selector_pager);
        // Page 1 of the pager holds the pattern list, and the loop below finds its fragment by the
        // arg-flag argument being 1.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Fragment patterns = null;
        for (Fragment fragment : selector.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackgroundSelectorFragment && fragment.getArguments().getInt("arg-flag") == 1) {
                patterns = fragment;
            }
        }
        // Item 15 of the pattern strip opens the full list in GenericSearchActivity, whose intent
        // is taken next.
        ViewGroup list = patterns.getView().findViewById(R.id.background_list);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(15).performClick();
        Intent moreIntent = shadowOf(selector).getNextStartedActivity();
        ActivityController<GenericSearchActivity> moreController = Robolectric.buildActivity(GenericSearchActivity.class, moreIntent).setup();
        GenericSearchActivity more = moreController.get();
        // Left for a moment and back, the list still takes the pick.
        moreController.pause().resume();
        ShadowLooper.idleMainLooper();
        ((GridView) more.findViewById(R.id.gV_generic_search)).performItemClick(null, 2, 2);
        // The grid tap at position 2 picks a pattern and finishes the list screen.
        ShadowLooper.idleMainLooper();
        assertTrue(more.isFinishing());
        // receiveResult hands the list screen's result code and intent to the selector, as
        // onActivityResult would receive them.
        shadowOf(selector).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        View publish = selector.findViewById(R.id.btn_publish_post);
        // A pattern alone leaves publishing disabled, because a colour is still required.
        assertFalse(publish.isEnabled());

        // Back on page 0, the colour strip takes item 2.
        pager.setCurrentItem(0);
        clickStripItem(selector, 2);
        publish.performClick();
        // The next started activity marks the end of the upload.
        TestBackend.waitFor(() -> shadowOf(selector).getNextStartedActivity() != null);
        JsonObject post = TestBackend.call("GET", "/feed2/friends", token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Dotted", post.get("text").getAsString());
        // The pattern is stored as just its number, 3 for the item at grid position 2, together
        // with the colour picked on the strip.
        assertEquals("3", post.get("pattern").getAsString());
        assertEquals("3f51b5", post.get("background_color").getAsString());
    }
}
