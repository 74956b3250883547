package com.alvevo.malumalu.app.activities.search;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.services.SearchService;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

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
        TestBackend.call("POST", "/post", author, "text=Sunset+by+the+jdlake+%23jdview&background-color=3F51B5&lat=0&lng=0");
        TestBackend.call("POST", "/post", author, "text=Rain+again+%23jdweather&background-color=3F51B5&lat=0&lng=0");
        for (int i = 0; i < 10; i++) {
            TestBackend.call("POST", "/post", author, "text=Later+post&background-color=3F51B5");
        }
    }

    private static SearchActivity open(String phone, Intent intent) throws Exception {
        PrefLogin login = PrefLogin.get();
        login.setTokenId(TestBackend.signIn(phone));
        login.setIsLogin(true);
        login.setInvite(true);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static boolean shows(SearchActivity activity, String text) {
        return TestBackend.find(activity.getLvResultSearch(), text) != null;
    }

    @Test
    public void textAndSuggestedCountryFindThePosts() throws Exception {
        SearchActivity search = open("+15554000", new Intent().putExtra(SearchActivity.EXTRA_INTENT_TYPE, SearchActivity.TYPE_MENU));
        StickyListHeadersListView suggestions = search.getStickyListHeadersListView();
        TestBackend.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);

        SearchView searchView = search.searchView;
        searchView.setQuery("jdlake", true);
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> shows(search, "Sunset by the jdlake #jdview"));
        assertFalse(shows(search, "Rain again #jdweather"));

        searchView.setQuery("nothing-like-this", true);
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> search.getEmptySearchContainer().getVisibility() == View.VISIBLE);

        // The first suggestion is the country of the test numbers, searched through its endpoint;
        // the two posts come on its second page.
        search.btnClearSearch.performClick();
        suggestions.getWrappedList().performItemClick(null, 0, 0);
        List<FeedModel> found = search.getController().getListFeedModels();
        TestBackend.waitFor(() -> found.size() == 10);
        search.getLvResultSearch().scrollToPosition(10);
        TestBackend.waitFor(() -> found.size() > 10);
        assertEquals("Rain again #jdweather", found.get(10).getText());
        assertEquals("Sunset by the jdlake #jdview", found.get(11).getText());
    }

    @Test
    public void aHashtagOpensItsPosts() throws Exception {
        SearchActivity search = open("+15554002", new Intent()
                .putExtra(SearchActivity.EXTRA_INTENT_TYPE, SearchActivity.TYPE_HASHTAG)
                .putExtra(SearchActivity.EXTRA_SEARCH_INPUT, "#jdweather"));
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> shows(search, "Rain again #jdweather"));
        assertFalse(shows(search, "Sunset by the jdlake #jdview"));
        assertTrue(search.getStickyListHeadersListView().getVisibility() != View.VISIBLE);
    }

    @Test
    public void anEmptyNextPageKeepsTheResultsAndNoResultSaysSo() throws Exception {
        SearchActivity search = open("+15558200", new Intent().putExtra(SearchActivity.EXTRA_INTENT_TYPE, SearchActivity.TYPE_MENU));
        List<Feeds> pages = new ArrayList<>();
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
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> pages.size() == 2);
        Bus.getInstance().unregister(pageListener);
        ShadowLooper.idleMainLooper();
        assertTrue(pages.get(1).getData().isEmpty());
        assertTrue(shows(search, "Sunset by the jdlake #jdview"));
        assertEquals(View.GONE, search.getEmptySearchContainer().getVisibility());

        search.searchView.setQuery("nothing-like-this", true);
        TestBackend.runService(SearchService.class);
        TestBackend.waitFor(() -> search.getEmptySearchContainer().getVisibility() == View.VISIBLE);
        assertTrue(TestBackend.shows(search, search.getString(R.string.lt_main_textview_empty_search_text)));
        assertNotNull(search.ivPlaceHolder.getDrawable());
    }
}
