/*
 * Exercises SearchActivity against the test backend: free-text search, an empty result, a
 * suggested country, a hashtag, paging, and coming back to the screen. Class setup posts two
 * tagged posts at the origin and then ten untagged ones, once for all tests. Each test signs in
 * its own phone number and builds the activity through open. After every query or page request the
 * test runs SearchService itself with TestBackend.runService, because Robolectric does not run a
 * started service on its own. Every controller built goes into screens so the @After step can tear
 * it down. dragUntil and drag scroll the result list with synthetic touches until a condition
 * holds.
 */
package com.alvevo.malumalu.app.activities.search;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;

import com.alvevo.lib.view.CHHFooterLoadingViewGroup;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.feeds.FeedTest;
import com.alvevo.malumalu.app.activities.newcomment.NewCommentActivity;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.services.SearchService;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: searching posts by text, by a suggested country and by a hashtag.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
        String author = TestBackend.signIn("+15554001");
        // Sunset is posted before Rain, so Rain is the newer of the two tagged posts.
        TestBackend.call("POST", "/post", author, "text=Sunset+by+the+jdlake+%23jdview&background-color=3F51B5&lat=0&lng=0");
        TestBackend.call("POST", "/post", author, "text=Rain+again+%23jdweather&background-color=3F51B5&lat=0&lng=0");
        // The ten newer untagged posts fill the country search's first page of 10. The tagged
        // posts follow at indexes 10 (Rain) and 11 (Sunset).
        for (int i = 0; i < 10; i++) {
            TestBackend.call("POST", "/post", author, "text=Later+post&background-color=3F51B5");
        }
    }

    /**
     * Controllers built in the current test. JUnit makes a new instance per test, so the list
     * starts empty each time.
     */
    private final List<ActivityController<SearchActivity>> screens = new ArrayList<>();

    /** A resumed screen stays on the bus, where the next test's pages would reach it. */
    @After
    public void leaveTheScreens() {
        // Each controller goes through pause, stop and destroy in the order the lifecycle
        // requires.
        screens.forEach(screen -> screen.pause().stop().destroy());
    }

    private SearchActivity open(String phone, Intent intent) throws Exception {
        PrefLogin login = PrefLogin.get();
        // Stores a fresh backend token with the login and invite flags set, so the screen acts as
        // a signed-in user.
        login.setTokenId(TestBackend.signIn(phone));
        login.setIsLogin(true);
        login.setInvite(true);
        return open(intent);
    }

    private SearchActivity open(Intent intent) {
        // Recorded before the activity is returned, so it is torn down even if the test fails
        // afterwards.
        screens.add(Robolectric.buildActivity(SearchActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    private static boolean shows(SearchActivity activity, String text) {
        // TestBackend.find returns null when no view under the result list shows the text.
        return TestBackend.find(activity.getLvResultSearch(), text) != null;
    }

    @Test
    public void textAndSuggestedCountryFindThePosts() throws Exception {
        SearchActivity search = open("+15554000", new Intent().putExtra(SearchActivity.EXTRA_INTENT_TYPE, SearchActivity.TYPE_MENU));
        StickyListHeadersListView suggestions = search.getStickyListHeadersListView();
        // TYPE_MENU opens with the suggestion list. The test waits for its adapter to hold at
        // least one row.
        TestBackend.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);

        SearchView searchView = search.searchView;
        // The second argument submits the query, and runService then serves it. Only the Sunset
        // post contains "jdlake".
        searchView.setQuery("jdlake", true);
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> shows(search, "Sunset by the jdlake #jdview"));
        assertFalse(shows(search, "Rain again #jdweather"));

        searchView.setQuery("nothing-like-this", true);
        TestBackend.runService(SearchService.class);
        // A query that matches nothing must bring up the empty container.
        TestBackend.waitFor(() -> search.getEmptySearchContainer().getVisibility() == View.VISIBLE);

        // The first suggestion is the country of the test numbers, searched through its endpoint;
        // the two posts come on its second page, under the posts the finger scrolled to.
        search.btnClearSearch.performClick();
        // The tap lands halfway across the first suggestion row, 4 pixels above its bottom edge.
        View country = suggestions.getWrappedList().getChildAt(0);
        FeedTest.tap(suggestions.getWrappedList(), country.getWidth() / 2f, country.getBottom() - 4);
        // This is the controller's own list, so polling its size sees each page as it is appended.
        List<FeedModel> found = search.getController().getListFeedModels();
        TestBackend.waitFor(() -> found.size() == 10);
        RecyclerView list = search.getLvResultSearch();
        dragUntil(list, () -> found.size() > 10);
        ShadowLooper.idleMainLooper();
        // A first visible position of 8 or more shows the drags really scrolled to the end of page
        // one.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() >= 8);
        // Newer first: Rain was posted after Sunset, so Rain sits at 10 and Sunset at 11.
        assertEquals("Rain again #jdweather", found.get(10).getText());
        assertEquals("Sunset by the jdlake #jdview", found.get(11).getText());
    }

    /** A finger drags the list up by half its height, slowly enough not to fling, until done holds. */
    private static void dragUntil(View list, BooleanSupplier done) throws InterruptedException {
        // Drags once before each check, so done is first tested after one drag. waitFor repeats
        // the pair until done holds.
        TestBackend.waitFor(() -> {
            drag(list);
            return done.getAsBoolean();
        });
    }

    private static void drag(View list) {
        // For a 400 px tall list: down at y 300, ten moves 100 ms apart of 20 px each, and up at y
        // 100 after 1100 ms.
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100, MotionEvent.ACTION_MOVE, x, y - list.getHeight() * step / 20f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 1100, MotionEvent.ACTION_UP, x, y - list.getHeight() / 2f, 0));
        // Runs the posted scroll work, so any load-more request is made before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    private static boolean showsLoadingRow(SearchActivity activity) {
        RecyclerView list = activity.getLvResultSearch();
        // The loading row counts as shown only when it is the last child. An empty list counts as
        // not shown.
        return list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1) instanceof CHHFooterLoadingViewGroup;
    }

    @Test
    public void aHashtagOpensItsPosts() throws Exception {
        // TYPE_HASHTAG with a search input asks for the tag at once. Only the Rain post carries
        // #jdweather.
        SearchActivity search = open("+15554002", new Intent()
                .putExtra(SearchActivity.EXTRA_INTENT_TYPE, SearchActivity.TYPE_HASHTAG)
                .putExtra(SearchActivity.EXTRA_SEARCH_INPUT, "#jdweather"));
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> shows(search, "Rain again #jdweather"));
        assertFalse(shows(search, "Sunset by the jdlake #jdview"));
        // A hashtag search keeps the suggestion list hidden.
        assertTrue(search.getStickyListHeadersListView().getVisibility() != View.VISIBLE);
    }

    @Test
    public void anEmptyNextPageKeepsTheResultsAndEndsTheLoadingRow() throws Exception {
        SearchActivity search = open("+15558200", new Intent().putExtra(SearchActivity.EXTRA_INTENT_TYPE, SearchActivity.TYPE_MENU));
        List<Feeds> pages = new ArrayList<>();
        // Collects every Feeds page posted on the bus, so the test can count pages and inspect the
        // second one.
        Object pageListener = new Object() {
            @Subscribe
            public void onPage(Feeds feeds) {
                pages.add(feeds);
            }
        };
        Bus.getInstance().register(pageListener);
        search.searchView.setQuery("jdlake", true);
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> shows(search, "Sunset by the jdlake #jdview"));
        // The loading row under the one result asks for page 2, which is empty.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Serves the page-2 request that the loading row started.
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> pages.size() == 2);
        // Unregistered before the asserts, so pages from the later queries do not land in this
        // list.
        Bus.getInstance().unregister(pageListener);
        ShadowLooper.idleMainLooper();
        // The empty second page must keep the one result, leave the empty view gone and remove the
        // loading row.
        assertTrue(pages.get(1).getData().isEmpty());
        assertTrue(shows(search, "Sunset by the jdlake #jdview"));
        assertEquals(View.GONE, search.getEmptySearchContainer().getVisibility());
        assertFalse(showsLoadingRow(search));

        search.searchView.setQuery("jdweather", true);
        TestBackend.runService(SearchService.class);
        // A new search that finds posts shows the loading row again, so an earlier empty page does
        // not end paging for later searches.
        TestBackend.waitFor(() -> shows(search, "Rain again #jdweather") && showsLoadingRow(search));

        search.searchView.setQuery("nothing-like-this", true);
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> search.getEmptySearchContainer().getVisibility() == View.VISIBLE);
        // The empty state shows both its text and its placeholder image.
        assertTrue(TestBackend.shows(search, search.getString(R.string.lt_main_textview_empty_search_text)));
        assertNotNull(search.ivPlaceHolder.getDrawable());
    }

    @Test
    public void aHashtagSearchShowsItsPostsOnceAfterComingBack() throws Exception {
        String token = TestBackend.signInApp("+15559100");
        TestBackend.call("POST", "/post", token, "text=%23hkowl+Owls+at+night&background-color=3F51B5");
        TestBackend.call("POST", "/post", token, "text=%23hkowl+Second+owl&background-color=3F51B5");
        FeedTest.tapFirstWord(FeedTest.openCard("#hkowl Second owl").findViewById(R.id.textViewTextChat), 6);
        Application app = RuntimeEnvironment.getApplication();
        // Tapping the tag in the card started SearchActivity, and that intent is taken from the
        // application's started activities.
        SearchActivity search = open(shadowOf(app).getNextStartedActivity());
        List<FeedModel> shown = search.getController().getListFeedModels();
        TestBackend.runService(SearchService.class);
        // The search finds both #hkowl posts.
        TestBackend.waitFor(() -> shown.size() == 2);
        // Scrolled to its end, the list asks for the second page, which is empty.
        RecyclerView list = search.getLvResultSearch();
        dragUntil(list, () -> shadowOf(app).peekNextStartedService() != null);
        TestBackend.runService(SearchService.class);

        // Opening a post starts NewCommentActivity. The search screen then goes through pause,
        // stop, restart, start and resume, as on coming back.
        FeedTest.tap(FeedTest.card(list, "#hkowl Owls at night").findViewById(R.id.text_container), 8, 8);
        assertEquals(NewCommentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screens.get(0).pause().stop().restart().start().resume();
        // Coming back reloads page one, which runService serves.
        TestBackend.runService(SearchService.class);
        // Page one again, then scrolling on asks for the second page again.
        dragUntil(list, () -> shadowOf(app).peekNextStartedService() != null);
        // The two posts must appear once each, newest first, and not be doubled by the reload. The
        // new page request must ask for page "2" again, counted from the reloaded first page.
        assertEquals(Arrays.asList("#hkowl Second owl", "#hkowl Owls at night"),
                shown.stream().map(FeedModel::getText).collect(Collectors.toList()));
        assertEquals("2", shadowOf(app).getNextStartedService().getStringExtra(SearchService.PAGE));
    }
}
