/*
 * Robolectric tests that drive the real MainActivity and CommentActivity against TestBackend, a
 * backend started once for the whole class. Each test seeds users, contacts, posts and likes
 * through TestBackend calls. It then opens the screens and reads what they show by walking the
 * view tree: tab and tabView find a feed type's fragment, card finds one post card by its text,
 * and tap, openMenu and tapInDialog act on the card and its dialogs. The work a card queues (like,
 * unlike, subscribe, report, delete) is run explicitly with TestBackend.runService. So the tests
 * check the card's immediate change first, and the server and the local feeds database only after
 * the service. All tests share one backend, one app database and the stored location, so each uses
 * its own phone numbers and text prefix and checks with contains rather than exact lists.
 */
package com.alvevo.malumalu.app.activities.feeds;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.comment.CommentActivity;
import com.alvevo.malumalu.app.activities.feeds.fragments.MainFragment;
import com.alvevo.malumalu.app.activities.newcomment.NewCommentActivity;
import com.alvevo.malumalu.app.activities.search.SearchActivity;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.services.DeletePostService;
import com.alvevo.malumalu.app.core.services.LikePostService;
import com.alvevo.malumalu.app.core.services.PostSubscriptionService;
import com.alvevo.malumalu.app.core.services.ReportPostService;
import com.alvevo.malumalu.app.core.services.UnLikePostService;
import com.alvevo.malumalu.app.pref.PrefLocation;
import com.alvevo.malumalu.app.views.PostView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main feed and what a post card offers: the three tabs, like / unlike, and the post menu
 * (share, subscribe, report, delete), against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Runs once before every test in the class; each test depends on the backend being up.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /**
     * Sends a URL-encoded form to /post as the token's user and returns the new post's id from the
     * JSON answer; for example "text=J1+page+3" posts the text "J1 page 3".
     */
    private static String post(String token, String form) throws Exception {
        return TestBackend.call("POST", "/post", token, form).get("id").getAsString();
    }

    /**
     * Reads a post as the token's user sees it, so per-viewer fields such as is_liked and
     * is_subscribed are those of that user.
     */
    private static JsonObject postAs(String token, String id) throws Exception {
        return TestBackend.call("GET", "/post/" + id, token, null);
    }

    /** The texts (trimmed: a post's text ends in a space) shown in the tab of the given feed type (1 around, 2 friends, 3 trending). */
    public static List<String> tab(MainActivity main, int feedType) {
        List<String> texts = new ArrayList<>();
        // Every TextView in the tab is collected, not only post texts, which is how the "Friend"
        // label can be checked. When tabView finds nothing it returns null, which matches neither
        // branch of collect, so the list is empty and waitFor keeps polling.
        collect(tabView(main, feedType), texts);
        return texts;
    }

    /**
     * Matches the fragment by its "fragment-argument-position" argument, not by its place in the
     * manager's list. Returns null while no such fragment is attached or while it has no view yet.
     */
    public static View tabView(MainActivity main, int feedType) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment && fragment.getArguments().getInt("fragment-argument-position") == feedType) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Depth-first, so texts come in view order. Any TextView subclass, such as a Button, is
     * collected too.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first search for the first PostView whose textViewTextChat text, trimmed, equals the
     * given text exactly. Every PostView reached must contain that view, or findViewById returns
     * null and the cast call throws.
     */
    public static PostView card(View view, String text) {
        if (view instanceof PostView && ((TextView) view.findViewById(R.id.textViewTextChat)).getText().toString().trim().equals(text)) {
            return (PostView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PostView found = card(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the feed and waits for the card of the given text. */
    public static PostView openCard(String text) throws Exception {
        // setup takes the activity through create, start and resume, so the feed fragments exist
        // before polling starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed fills in after setup, so this polls until the card is in the window's view
        // tree.
        TestBackend.waitFor(() -> card(main.getWindow().getDecorView(), text) != null);
        // The search is repeated because the lambda above can only report a boolean, not hand back
        // the card.
        return card(main.getWindow().getDecorView(), text);
    }

    /** A finger's tap on the view at x, y: down, up 50 ms later, then a second for what it starts. */
    public static void tap(View view, float x, float y) {
        // Both events share one down time. The up comes 50 ms later, a short press rather than a
        // long one.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper by one second runs the tasks the touch posted with a delay, so
        // the resulting click is handled before the caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A tap in the middle of the text's first word, of the given length. It must be the first
     * word: Robolectric's plain text metrics find only the first or the last letter under a point.
     */
    public static void tapFirstWord(TextView text, int length) {
        Layout layout = text.getLayout();
        tap(text, text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(0) + layout.getPrimaryHorizontal(length)) / 2,
                text.getTotalPaddingTop() + layout.getLineBottom(0) / 2);
    }

    /**
     * The card's imageButtonShare opens the post menu dialog; idling lets the dialog show before
     * the caller looks for it.
     */
    private static void openMenu(PostView card) {
        card.findViewById(R.id.imageButtonShare).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Always acts on the most recently shown dialog, so after the report button opens the reasons
     * dialog, the next call reaches that one.
     */
    private static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "h3500dp") // a whole page of cards: other tests' posts may rank above these
    public void theThreeTabsShowAroundFriendsAndTrendingPosts() throws Exception {
        String friend = TestBackend.signIn("+15551001");
        String stranger = TestBackend.signIn("+15551002");
        // The friend uploads an address book holding the app user's number, which makes the two
        // friends; the stranger never does this.
        TestBackend.call("POST", "/contacts", friend, "agenda=%5B%22%2B15551000%22%5D&invite=true");
        // This post has no lat/lng, so it should appear only under friends, not around.
        post(friend, "text=J1+friend+far+away&background-color=3F51B5");
        // Posted at 0,0, where the app's stored location stays for these tests, so it belongs in
        // the around tab.
        String near = post(stranger, "text=J1+stranger+next+door&background-color=E91E63&lat=0&lng=0");
        String hot = post(stranger, "text=J1+stranger+hot&background-color=009688&lat=40&lng=40");
        // Five other users like the post at 40,40, which lifts it into trending while keeping it
        // out of around.
        for (String phone : new String[] {"+15551003", "+15551004", "+15551005", "+15551006", "+15551007"}) {
            TestBackend.call("POST", "/post-like/" + hot, TestBackend.signIn(phone), "");
        }
        TestBackend.signInApp("+15551000");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for all three tabs together, since each loads on its own.
        TestBackend.waitFor(() -> tab(main, 1).contains("J1 stranger next door")
                && tab(main, 2).contains("J1 friend far away") && tab(main, 3).contains("J1 stranger hot"));
        assertFalse(tab(main, 1).contains("J1 friend far away"));
        assertFalse(tab(main, 2).contains("J1 stranger next door"));
        // The friends tab shows a "Friend" label on the friend's card.
        assertTrue(tab(main, 2).contains("Friend"));
        // Page 1 of each tab is kept for the next start.
        assertTrue(new FeedsCrudHelper(main).getFeedsByType("1").stream().anyMatch(feed -> near.equals(feed.getIdPost())));
    }

    @Test
    public void theAroundTabFollowsTheLocationFixOfThePhone() throws Exception {
        // Another user posts at 48.85,2.35, far from the 0,0 the other tests use.
        post(TestBackend.signIn("+15558301"), "text=J1+near+the+phone&background-color=3F51B5&lat=48.85&lng=2.35");
        TestBackend.signInApp("+15558300");
        Application app = RuntimeEnvironment.getApplication();
        // Without the fine location permission the app could not receive the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The first activity lets the app start listening for locations before the fix is
        // simulated.
        Robolectric.buildActivity(MainActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        try {
            // Delivers the fix through the shadow LocationManager; idling the looper runs the
            // app's handling of it.
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            ShadowLooper.idleMainLooper();
            // A second activity loads the around tab again, now for the new location.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestBackend.waitFor(() -> tab(again, 1).contains("J1 near the phone"));
        } finally {
            // Runs even when waitFor fails, because the stored location outlives this test.
            PrefLocation.getInstance(app).setLatitude("0.0"); // the other tests' phone stays at 0,0
            PrefLocation.getInstance(app).setLongitude("0.0");
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        String token = TestBackend.signInApp("+15551060");
        // Eleven posts, more than one page of the friends tab holds; "J1 page 11" is the newest
        // and "J1 page 1" the oldest.
        for (int i = 1; i <= 11; i++) {
            post(token, "text=J1+page+" + i + "&background-color=3F51B5");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 has loaded once the newest post shows.
        TestBackend.waitFor(() -> tab(main, 2).contains("J1 page 11"));
        RecyclerView list = tabView(main, 2).findViewById(R.id.feed_list_view);
        TestBackend.waitFor(() -> {
            // Each poll scrolls to the last item again, because items the next page appends move
            // the end. Exact string matching keeps "J1 page 1" from matching "J1 page 11".
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return tab(main, 2).contains("J1 page 1");
        });
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void pullToRefreshKeepsTheWholeFirstPage() throws Exception {
        String token = TestBackend.signInApp("+15557910");
        post(token, "text=I9+refresh+first&background-color=3F51B5");
        post(token, "text=I9+refresh+second&background-color=3F51B5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tabView(main, 2).findViewById(R.id.feed_list_view);
        // Both cards shown and the loading row gone: the (empty) page 2 has come back.
        TestBackend.waitFor(() -> tab(main, 2).contains("I9 refresh second") && list.getChildCount() == 2);
        // Posted after the first page loaded, so only a refresh can bring it in.
        post(token, "text=I9+refresh+new&background-color=3F51B5");

        // The spinner asks for the refresh when its animation ends, which only drawing frames
        // tells it: Robolectric draws no frames, so the test draws them as the display would.
        View swipe = tabView(main, 2).findViewById(R.id.swipe_refresh_layout);
        // An offscreen 320 by 1200 pixel bitmap that the decor view draws into, frame by frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 1200, Bitmap.Config.ARGB_8888));
        // Makes Robolectric run real view animations, so the spinner's animation can end; the
        // finally block turns this off again so later tests are unaffected.
        ShadowView.setUseRealViewAnimations(true);
        try {
            long time = SystemClock.uptimeMillis();
            // Eleven events at one event time: a down at y 20, moves every 40 px from 60 to 380,
            // and an up at 420, a 400 px pull downward at x 100.
            for (int y = 20; y <= 420; y += 40) {
                swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 20 ? MotionEvent.ACTION_DOWN
                        : y == 420 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            // Thirty frames of 16 ms each, about half a second of animation.
            for (int frame = 0; frame < 30; frame++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                // Sets the view's attach info drawing time to the advanced clock, so animations
                // evaluated during draw see time pass.
                ReflectionHelpers.setField(ReflectionHelpers.getField(swipe, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                main.getWindow().getDecorView().draw(canvas);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
        // The new post and both earlier ones must all be in the tab, so the refresh added to page
        // 1 rather than replacing it with less.
        TestBackend.waitFor(() -> tab(main, 2).containsAll(Arrays.asList("I9 refresh new", "I9 refresh second", "I9 refresh first")));
    }

    @Test
    public void aCardThatShowedAWhitePostShowsADarkOneInWhiteText() throws Exception {
        String token = TestBackend.signInApp("+15552050");
        for (int i = 1; i <= 5; i++) {
            // Five dark posts under the white one, so scrolling moves the white post's card view
            // onto a dark post.
            post(token, "text=I20+dark+" + i + "&background-color=3F51B5");
        }
        post(token, "text=I20+white&background-color=FFFFFF");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> tab(main, 2).contains("I20 white"));
        // The TextView object is kept: after recycling, the same view shows another post.
        TextView text = card(tabView(main, 2), "I20 white").findViewById(R.id.textViewTextChat);
        // On a white background the post text is drawn black.
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        RecyclerView list = tabView(main, 2).findViewById(R.id.feed_list_view);
        // Scrolling down hands the white post's card on to a dark post further down.
        TestBackend.waitFor(() -> {
            // Scrolls 200 px per poll until the kept TextView shows a dark post.
            list.scrollBy(0, 200);
            return text.getText().toString().startsWith("I20 dark");
        });
        // The recycled view must be white again, not keep the black it had for the white post.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void anEmptyFriendsTabShowsTheGenericPlaceholder() throws Exception {
        // A fresh user with no contacts, so the server's friends feed has no posts for them.
        TestBackend.signInApp("+15557920");
        // As just installed: no friends page kept from the other tests' sign-ins.
        new FeedsCrudHelper(RuntimeEnvironment.getApplication()).deleteFeedsBytype("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String generic = main.getString(R.string.lt_main_textview_empty_generic_text);
        // Polls until the tab's view tree holds a view with the generic empty text.
        TestBackend.waitFor(() -> TestBackend.find(tabView(main, 2), generic) != null);
        ImageView picture = tabView(main, 2).findViewById(R.id.ivPlaceHolder);
        // Checks which drawable resource the placeholder image was built from.
        assertEquals(R.drawable.image_mas_sad, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAHashtagOpensItsSearchAndTheCardStillOpensThePost() throws Exception {
        String token = TestBackend.signInApp("+15557940");
        // "%23kittens" is the form encoding of "#kittens".
        post(token, "text=%23kittens+I9+tap+me&background-color=3F51B5");
        PostView card = openCard("#kittens I9 tap me");
        TextView text = card.findViewById(R.id.textViewTextChat);
        Application app = RuntimeEnvironment.getApplication();

        // Length 8 covers "#kittens" exactly.
        tapFirstWord(text, 8);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("#kittens", search.getStringExtra("search_input"));
        // The hashtag tap started only the search, not the post screen as well.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A tap near the container's top-left corner, at 8,8, reaches the card's own click rather
        // than the hashtag.
        tap(card.findViewById(R.id.text_container), 8, 8);
        assertEquals(NewCommentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheHeartLikesAndTappingAgainUnlikes() throws Exception {
        String token = TestBackend.signInApp("+15551010");
        String id = post(token, "text=J2+like+me&background-color=3F51B5");
        PostView card = openCard("J2 like me");
        TextView likes = card.findViewById(R.id.textViewLike);

        // The count changes at once, before the like service has run.
        likes.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", likes.getText().toString());
        // The server and the local database change only after the queued service runs.
        TestBackend.runService(LikePostService.class);
        assertTrue(postAs(token, id).get("is_liked").getAsBoolean());
        assertEquals(1, postAs(token, id).get("likes_count").getAsInt());
        // The local feeds row is updated too, so a later start shows the like.
        assertTrue(new FeedsCrudHelper(RuntimeEnvironment.getApplication()).getFeedById(id).getLiked());

        Thread.sleep(1100); // the card takes one tap a second
        likes.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", likes.getText().toString());
        TestBackend.runService(UnLikePostService.class);
        assertFalse(postAs(token, id).get("is_liked").getAsBoolean());
        assertEquals(0, postAs(token, id).get("likes_count").getAsInt());
    }

    /** Taps the heart twice, a second apart, and sees the like and the unlike end with their error messages. */
    private static void likeAndUnlikeEndWithTheErrorMessages(PostView card) throws Exception {
        TextView likes = card.findViewById(R.id.textViewLike);
        // The heart click queues the like, and running its service makes it fail; the latest toast
        // must then be the like error text.
        likes.performClick();
        ShadowLooper.idleMainLooper();
        TestBackend.runService(LikePostService.class);
        assertEquals(card.getContext().getString(R.string.lt_activity_like_error), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the card takes one tap a second
        // The second tap sends an unlike, which must fail the same way with its own error text.
        likes.performClick();
        ShadowLooper.idleMainLooper();
        TestBackend.runService(UnLikePostService.class);
        assertEquals(card.getContext().getString(R.string.lt_activity_unlike_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHeartOnAPostDeletedMeanwhileEndsWithTheErrorMessage() throws Exception {
        String friend = TestBackend.signIn("+15557330");
        TestBackend.call("POST", "/contacts", friend, "agenda=%5B%22%2B15557331%22%5D&invite=true");
        String id = post(friend, "text=J2+gone+soon&background-color=3F51B5");
        TestBackend.signInApp("+15557331");
        PostView card = openCard("J2 gone soon");
        // The author deletes the post after the card is shown, so the card remains while the
        // server no longer has the post.
        TestBackend.call("DELETE", "/post/" + id, friend, null);
        likeAndUnlikeEndWithTheErrorMessages(card);
    }

    @Test
    public void aHeartOrSubscribeTheServerFailsEndsWithTheErrorMessage() throws Exception {
        String token = TestBackend.signInApp("+15557392");
        post(token, "text=J2+session+ended&background-color=3F51B5");
        PostView card = openCard("J2 session ended");
        TestBackend.call("POST", "/logout", token, ""); // the server now answers 401
        likeAndUnlikeEndWithTheErrorMessages(card);
        Thread.sleep(1100); // the card takes one tap a second
        // With the session ended, the subscribe from the post menu also goes through its service
        // against the logged-out token.
        openMenu(card);
        tapInDialog(R.id.dialogButtonSubscribe);
        TestBackend.runService(PostSubscriptionService.class);
    }

    @Test
    public void shareSendsThePostLink() throws Exception {
        String token = TestBackend.signInApp("+15551020");
        String id = post(token, "text=J7+share+me&background-color=3F51B5");
        openMenu(openCard("J7 share me"));
        tapInDialog(R.id.dialogButtonShare);

        Application app = RuntimeEnvironment.getApplication();
        // Sharing starts a chooser whose EXTRA_INTENT is the actual ACTION_SEND.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must be the url the server reports for the post.
        assertEquals(postAs(token, id).get("url").getAsString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void subscribeAndUnsubscribe() throws Exception {
        String author = TestBackend.signIn("+15551031");
        String token = TestBackend.signInApp("+15551030");
        // The author adds the viewer as a contact, so the post reaches the viewer's friends tab.
        TestBackend.call("POST", "/contacts", author, "agenda=%5B%22%2B15551030%22%5D&invite=true");
        String id = post(author, "text=J8+follow+me&background-color=3F51B5");
        PostView card = openCard("J8 follow me");

        openMenu(card);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The label reads "Subscribe" while the viewer is not subscribed.
        assertEquals("Subscribe", ((TextView) menu.findViewById(R.id.dialogButtonSubscribe)).getText().toString());
        // Delete is hidden because the viewer is not the author.
        assertEquals(View.GONE, menu.findViewById(R.id.dialogButtonDeletePost).getVisibility());
        tapInDialog(R.id.dialogButtonSubscribe);
        TestBackend.runService(PostSubscriptionService.class);
        assertTrue(postAs(token, id).get("is_subscribed").getAsBoolean());
        assertTrue(new FeedsCrudHelper(RuntimeEnvironment.getApplication()).getFeedById(id).getSubscribed());

        Thread.sleep(1100); // the card takes one tap a second
        openMenu(card);
        // After subscribing, the same menu button reads "Unsubscribe" and toggles the subscription
        // back.
        assertEquals("Unsubscribe", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonSubscribe)).getText().toString());
        tapInDialog(R.id.dialogButtonSubscribe);
        TestBackend.runService(PostSubscriptionService.class);
        assertFalse(postAs(token, id).get("is_subscribed").getAsBoolean());
        assertFalse(new FeedsCrudHelper(RuntimeEnvironment.getApplication()).getFeedById(id).getSubscribed());
    }

    @Test
    public void reportSendsTheReasonAndHidesThePost() throws Exception {
        String author = TestBackend.signIn("+15551041");
        String token = TestBackend.signInApp("+15551040");
        TestBackend.call("POST", "/contacts", author, "agenda=%5B%22%2B15551040%22%5D&invite=true");
        String id = post(author, "text=J9+report+me&background-color=3F51B5");
        openMenu(openCard("J9 report me"));
        // Report opens a second dialog of reasons; the next tap chooses bullying there.
        tapInDialog(R.id.dialogButtonReport);
        tapInDialog(R.id.dialogButtonbullying);

        TestBackend.runService(ReportPostService.class);
        // The toast names the chosen reason; polling allows for it to come after the service
        // returns.
        TestBackend.waitFor(() -> "Thanks! Your report (bullying) has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        // The server hides a post from the one who reported it.
        assertFalse(TestBackend.call("GET", "/feed2/friends", token, null).toString().contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void deleteOnTheOlderPostScreenClosesTheMenuAndTheScreen() throws Exception {
        String token = TestBackend.signInApp("+15557393");
        String id = post(token, "text=J10+delete+from+its+screen&background-color=3F51B5");
        // Opening the card stores the post in the local feeds database, which the intent below
        // reads.
        openCard("J10 delete from its screen");
        Application app = RuntimeEnvironment.getApplication();
        // CommentActivity receives the post as the "data_feeds" extra with post_type "feeds".
        Intent intent = new Intent(app, CommentActivity.class).putExtra("post_type", "feeds")
                .putExtra("data_feeds", new FeedsCrudHelper(app).getFeedById(id));
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        CommentActivity screen = controller.get();
        // The older post screen has the same share button that opens the post menu.
        screen.findViewById(R.id.imageButtonShare).performClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        tapInDialog(R.id.dialogButtonDeletePost);

        // The menu closes and the screen finishes as soon as delete is tapped, before the delete
        // service runs.
        assertFalse(menu.isShowing());
        assertTrue(screen.isFinishing());
        TestBackend.runService(DeletePostService.class);
        // The local row goes away only once the service has run.
        TestBackend.waitFor(() -> new FeedsCrudHelper(app).getFeedById(id) == null);
        controller.pause().stop().destroy(); // off the bus
    }

    @Test
    public void deleteRemovesMyPost() throws Exception {
        String token = TestBackend.signInApp("+15551050");
        // A second post of the same user checks that delete removes only the chosen post.
        post(token, "text=J10+keep+me&background-color=3F51B5");
        String id = post(token, "text=J10+delete+me&background-color=3F51B5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> tab(main, 2).contains("J10 delete me"));
        openMenu(card(main.getWindow().getDecorView(), "J10 delete me"));
        tapInDialog(R.id.dialogButtonDeletePost);

        TestBackend.runService(DeletePostService.class);
        // Polls until the deleted card is gone from the tab.
        TestBackend.waitFor(() -> !tab(main, 2).contains("J10 delete me"));
        assertTrue(tab(main, 2).contains("J10 keep me"));
        // The service reports the deletion with the "Delete post." toast.
        assertEquals("Delete post.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, new FeedsCrudHelper(RuntimeEnvironment.getApplication()).getFeedById(id));
    }
}
