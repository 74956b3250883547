/*
 * Runs the search screen: it sends typed queries and hashtag suggestions to a background search
 * service, sends country suggestions to the REST API, and feeds both kinds of result into one list
 * adapter. Suggestions load through getSuggestion and prepareData into one flat list, and
 * countrySize marks where the country rows stop and the hashtag rows start. searchText, searchWord
 * and pageToLoad are shared: they hold either a plain query or a full request url, and onLoadMore
 * reads them to fetch the next page. Rx requests run on a new thread, report on the main thread,
 * and are unsubscribed when the activity is destroyed.
 */
package com.alvevo.malumalu.app.activities.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

import com.alvevo.lib.activity.search.CHHSearchActivityController;
import com.alvevo.lib.base.BaseRecycleAdapterWithLoadMore;
import com.alvevo.lib.util.TextViewUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.MainFeedAdapter;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.services.SearchService;
import com.alvevo.malumalu.app.entities.Data;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.entities.SuggestedSearchTemp;
import com.alvevo.malumalu.app.interfaces.INetworkListener;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.ResponseSearch;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchController extends CHHSearchActivityController<SearchActivity>
        implements SearchView.OnQueryTextListener, BaseRecycleAdapterWithLoadMore.LoadMoreListener,
        INetworkListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Wraps listFeedModels itself, so changes to that list reach the screen after a notify call.
     */
    protected MainFeedAdapter adapter;
    protected List<FeedModel> listFeedModels;
    /**
     * Next page number, used only when rewriting the page parameter of a suggested-search url in
     * onLoadMore.
     */
    protected int addPage = 0;
    /**
     * Last page requested; for url searches it must equal the page value inside searchText for
     * onLoadMore's rewrite to match.
     */
    protected int pageToLoad = 1;
    /**
     * True after a country suggestion was chosen; onLoadMore then pages by rewriting the url
     * instead of repeating a typed query.
     */
    protected boolean searchWord;
    /**
     * Shared by submitSearchWorld and onLoadMore.
     */
    AppRestService restService =
            AppRestController.getInstance().getAppRestService();
    /**
     * Scratch model; setNewFeed replaces it with a new instance for every row, so rows already
     * added are never changed.
     */
    private FeedModel feedModel;
    /**
     * Holds the typed or hashtag query, or the full endpoint url with query string when searchWord
     * is true.
     */
    private String searchText = "";
    /**
     * Updated by onNetworkChange; it gates typed and hashtag searches only, not the url requests.
     */
    private boolean isConnected = true;
    /**
     * One row per suggestion, in list-position order: first-group rows, then second-group rows.
     */
    private List<SuggestedSearchTemp> suggestedSearchTemps;
    /**
     * Number of first-group rows; onItemClick treats positions below it as countries.
     */
    private int countrySize = 0;

    public SearchController(SearchActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // All three are built here, so a caller that reaches setNewFeed or clearSearch before
        // onCreate finds them null.
        feedModel = new FeedModel();
        listFeedModels = new ArrayList<>();
        adapter = new MainFeedAdapter(listFeedModels, this);
    }

    /**
     * Page one replaces listFeedModels and restarts the paging; later pages are appended under it.
     */
    public void setNewFeed(Feeds feeds) {


        SearchActivity sa = getActivity();

        // Rows come in only while the activity is still there; otherwise the page is dropped.
        if (sa != null) {
            if (feeds.getCurrentPage() == 1) {
                listFeedModels.clear();
                pageToLoad = 1;
            }
            if (feeds.getData().size() > 0) {

                // Copies each server item field by field into a new FeedModel and appends it.
                for (int i = 0; i < feeds.getData().size(); i++) {
                    feedModel = new FeedModel();

                    feedModel.setIdPost(feeds.getData().get(i).getId());
                    feedModel.setText(feeds.getData().get(i).getText());
                    feedModel.setLocation(feeds.getData().get(i).getLocation());
                    feedModel.setBackgroundColor(feeds.getData().get(i)
                            .getBackgroundColor());
                    feedModel.setLikesCount(feeds.getData().get(i).getLikesCount());
                    feedModel.setCommentsCount(
                            feeds.getData().get(i).getCommentsCount());
                    feedModel.setCountry(feeds.getData().get(i).getCountry());
                    feedModel.setFullText(feeds.getData().get(i).getFullText());

                    // A failure in hashtags, image or pattern is only logged: that field stays
                    // unset and the row is still added.
                    try {
                        feedModel.setHashtags(
                                feeds.getData().get(i).getHashtags().toString());
                    } catch (Exception e) {
                        Util.log(e.toString());
                    }

                    try {
                        feedModel.setImage(feeds.getData().get(i).getImage());
                    } catch (Exception e) {
                        Util.log(e.toString());
                    }

                    try {
                        feedModel.setPatern(feeds.getData().get(i).getPattern());
                    } catch (Exception e) {
                        Util.log(e.toString());
                    }
                    feedModel.setUrl(feeds.getData().get(i).getUrl());
                    feedModel.setMine(feeds.getData().get(i).getIsMine());
                    feedModel.setFriend(feeds.getData().get(i).getIsFriend());
                    feedModel.setFriendOfFriend(
                            feeds.getData().get(i).getIsFriendOfFriend());

                    feedModel.setCanComment(feeds.getData().get(i).getCanComment());
                    feedModel.setLiked(feeds.getData().get(i).getIsLiked());
                    feedModel.setSubscribed(feeds.getData().get(i).getIsSubscribed());
                    feedModel.setDistance(feeds.getData().get(i).getDistance());
                    feedModel.setUnread(feeds.getData().get(i).getUnread());
                    // Rows built here always get an empty type.
                    feedModel.setType("");
                    listFeedModels.add(feedModel);
                }
            }
            // An empty page ends the loading row; the list keeps its place.
            adapter.setLoadMore(feeds.getData().size() > 0);
            setAdapter();
            sa.checkFeeds(listFeedModels);
        }
    }

    /**
     * Attaches the adapter only when the list doesn't already hold it, so repeat pages only
     * refresh rows; an adapter swapped in through setAdapter(MainFeedAdapter) gets attached on the
     * next call.
     */
    private void setAdapter(){
        SearchActivity sa = getActivity();
        if (sa != null) {
            if (sa.getLvResultSearch().getAdapter() != adapter) sa.getLvResultSearch().setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts SearchService with the query and page and handles no results here. An empty query is
     * skipped with no message, and while offline only an alert is shown.
     */
    protected void getSearchFeedsFromServer(Activity activity, String whatToSearch, int pageOfList) {

        if (activity != null) {
            if (!whatToSearch.equals("") && isConnected) {
                // Kept so that onLoadMore can ask again for the same query with the next page.
                searchText = whatToSearch;
                Intent serviceIntent =
                        SearchService.generateSearchIntent(activity, whatToSearch,
                                pageOfList);
                activity.startService(serviceIntent);

            } else if (!isConnected) {

                UiUtil.alert(getActivity(),
                        activity.getString(R.string.lt_search_dialog_no_network_on_search));
            }
        }
    }

    public List<FeedModel> getListFeedModels() {
        return listFeedModels;
    }

    public MainFeedAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MainFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNetworkChange(Boolean networkState) {

        SearchActivity sa = getActivity();
        if (sa != null) {

            // Both branches store the new state, but only a lost connection shows the alert.
            if (!networkState) {
                isConnected = networkState;
                sa.showAlert(getActivity().getString(R.string.lt_search_dialog_no_network_on_search));
            } else {
                isConnected = networkState;
            }
        }
    }

    protected void getSuggestion() {

        SearchActivity sa = getActivity();
        if (sa != null) {
            sa.showLoadingBar();
            // A local client that hides the field of the same name.
            AppRestService restService =
                    AppRestController.getInstance().getAppRestService();

            // The loading bar shown above is hidden in both the success handler and the error
            // handler, so it stays hidden whichever way the request ends.
            restService.getSuggestions()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(data -> handleSuccessfulSuggestionRequest(data),
                            throwable -> handleErrorSuggestionRequest(throwable));
        }
    }

    final void handleSuccessfulSuggestionRequest(final Data data) {
        SearchActivity sa = getActivity();
        if (sa != null) {
            sa.hideLoadingBar();
            prepareData(data);
        }
    }

    final void handleErrorSuggestionRequest(final Throwable throwable) {
        SearchActivity sa = getActivity();
        if (sa != null) {
            sa.hideLoadingBar();
            AppRestErrorHandler.showErrorMessage(throwable, sa);
        }
    }

    /**
     * Flattens the two response groups into suggestedSearchTemps, tagging rows with id "1" or "2"
     * and the group title. For example, 3 entries in the first group and 4 in the second give 7
     * rows; positions 0 to 2 are countries and 3 to 6 are hashtags.
     */
    private void prepareData(final Data data) {
        suggestedSearchTemps = new ArrayList<>();

        // A null first group leaves countrySize at its previous value, which is 0 until a first
        // group has been read.
        if (data.getData().get(0) != null) {
            for (int i = 0; i < data.getData().get(0).getEntries().size(); i++) {
                SuggestedSearchTemp
                        suggestedSearchTemp =
                        new SuggestedSearchTemp();
                suggestedSearchTemp.setId("1");
                suggestedSearchTemp.setEntries(
                        data.getData().get(0).getEntries().get(i));
                suggestedSearchTemp.setTitle(data.getData().get(0).getTitle());
                suggestedSearchTemps.add(suggestedSearchTemp);
            }
            countrySize = data.getData().get(0).getEntries().size();
        }
        if (data.getData().get(1) != null) {
            for (int i = 0; i < data.getData().get(1).getEntries().size(); i++) {
                SuggestedSearchTemp
                        suggestedSearchTemp =
                        new SuggestedSearchTemp();
                suggestedSearchTemp.setId("2");
                suggestedSearchTemp.setEntries(
                        data.getData().get(1).getEntries().get(i));
                suggestedSearchTemp.setTitle(data.getData().get(1).getTitle());
                suggestedSearchTemps.add(suggestedSearchTemp);
            }
        }
        SearchActivity sa = this.getActivity();
        if (sa != null) {
            // The activity's suggestion adapter is attached again before new data goes in.
            sa.stickyListHeadersListView.setAdapter(
                    getActivity().adapter);
            sa.adapter.setData(suggestedSearchTemps);
        }
    }

    /**
     * Asks for a full url from the REST client rather than a search word. Setting searchWord and
     * searchText here makes later load-more calls rewrite this url.
     */
    private void submitSearchWorld(final String what) {

        SearchActivity sa = getActivity();
        if (sa != null) {
            searchWord = true;
            searchText = what;
            sa.showLoadingBar();
            restService.searchWorld(what)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(
                            responseSearch -> handleSuccessfulSearchRequest(
                                    responseSearch),
                            throwable -> handleErrorSearchRequest(throwable));
        }
    }

    final void handleSuccessfulSearchRequest(final ResponseSearch responseSearch) {
        SearchActivity sa = getActivity();
        if (sa != null) {
            sa.hideLoadingBar();
            // The feeds go back through the activity, which chooses how to show them.
            sa.onFeedLoaded(responseSearch.getFeeds());
        }
    }

    final void handleErrorSearchRequest(final Throwable throwable) {
        SearchActivity sa = getActivity();
        if (sa != null) {
            sa.hideLoadingBar();
            AppRestErrorHandler.showErrorMessage(throwable, sa);
        }
    }

    /**
     * Reads the activity's search field rather than the submitted string. Returning true tells
     * SearchView the submit was handled.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {

        boolean isSet = false;

        SearchActivity sa = getActivity();

        if (sa != null) {
            // Only a text of exactly one space is refused here; an empty text passes, and
            // getSearchFeedsFromServer then skips it. Either failing condition leads to the else
            // branch and its no-network message.
            if (!sa.searchText.getText()
                    .toString()
                    .equals(" ") && isConnected) {
                isSet = true;
                sa.showLoadingBar();
                // The old results and footer are cleared before page one is asked for, so a new
                // query never shows under old rows.
                sa.clearAdapter();
                sa.searchView.clearFocus();
                sa.showListSearch(View.VISIBLE);
                sa.showSuggestedList(View.GONE);
                sa.hideFooterLoadMore();
                getSearchFeedsFromServer(sa, sa.searchText.getText()
                        .toString(), sa.PAGE_ONE);
            } else {
                sa.showAlert(sa.getString(R.string.lt_search_dialog_no_network_on_search));

            }
        }

        return isSet;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves typing to SearchView's default handling, so no search runs per
        // keystroke.
        return false;
    }

    //end searchView component
    @Override
    public void onLoadMore() {
        // Worked case: pageToLoad 1 and searchText "endpoint?page=1&k=v" give addPage 2 and the
        // url "endpoint?page=2&k=v". If the url holds no "page=" plus pageToLoad, replace changes
        // nothing and the same url is requested again.
        if (searchWord) {
            addPage = pageToLoad + 1;
            // only the page parameter of the suggested-search url changes
            String
                    newUrl =
                    searchText.replace("page=" + pageToLoad,
                            "page=" + addPage);

            // Raised before the request so that the next rewrite looks for the page just asked
            // for.
            pageToLoad++;

            restService.searchWorld(newUrl)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(
                            responseSearch -> handleSuccessfulSearchRequest(
                                    responseSearch),
                            throwable -> handleErrorSearchRequest(throwable));

            // Stored so that the next load-more call starts from this page's url.
            searchText = newUrl;
        } else {
            // Plain queries repeat the stored query with the next page through the service; the
            // count rises even if the request is skipped while offline.
            pageToLoad++;
            getSearchFeedsFromServer(getActivity(), searchText, pageToLoad);
        }
    }

    /**
     * Brings the screen back to the suggestion list and resets every paging field, so the next
     * search starts at page one in query mode.
     */
    private void clearSearch() {

        SearchActivity sa = getActivity();
        if (sa != null) {
            sa.clearAdapter();
            sa.searchText.setText("");
            sa.hideKeyboard(getActivity().searchText);
            sa.hidePlaceholder();
            sa.showSuggestedList(View.VISIBLE);
            sa.showListSearch(View.GONE);
            sa.hideFooterLoadMore();
            addPage = 0;
            pageToLoad = 1;
            searchWord = false;
            // Cleared in place because the list's adapter holds this same list. The
            // notify keeps stale rows from showing.
            listFeedModels.clear();
            adapter.notifyDataSetChanged();
            sa.resetSearchView();
        }
    }

    @Override
    public void onClick(View v) {

        SearchActivity sa = getActivity();
        if (sa != null) {
            // Only the clear button is handled; other clicks are ignored.
            if (v == sa.btnClearSearch) {
                clearSearch();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        SearchActivity sa = getActivity();
        if (sa != null) {
            sa.stickyListHeadersListView.setVisibility(View.GONE);
            sa.mLvSearchPost.setVisibility(View.VISIBLE);

            try {
                // the first countrySize entries are countries, the rest hashtags
                if (i <= countrySize - 1) {
                    // Set to match the page value placed in the url below, which onLoadMore's
                    // rewrite depends on.
                    pageToLoad = 1;
                    sa.showLoadingBar();
                    Map<String, String>
                            params =
                            suggestedSearchTemps.get(i)
                                    .getEntries()
                                    .getParamSuggestedSearchHashtag();

                    // Builds "?page=" plus PAGE_ONE, then "&key=value" for each parameter in the
                    // map's own iteration order. For example, one entry k to v gives "?page=" plus
                    // PAGE_ONE plus "&k=v".
                    StringBuilder param = new StringBuilder();
                    param.append("?page=");
                    param.append(String.valueOf(sa.PAGE_ONE));

                    Set<Map.Entry<String, String>>
                            setKey =
                            params.entrySet();
                    Iterator it = setKey.iterator();
                    while (it.hasNext()) {
                        param.append("&");
                        Map.Entry<String, String> entry =
                                (Map.Entry<String, String>) it.next();
                        param.append(entry.getKey());
                        param.append("=");
                        param.append(entry.getValue());
                    }
                    // The entry title is taken as a country code and turned into a display name
                    // for the header.
                    sa.applySuggestedSearchMode(
                            TextViewUtil.getCountryNameByCode(
                                    suggestedSearchTemps.get(i).getEntries().getTitle()));
                    submitSearchWorld(
                            suggestedSearchTemps.get(i).getEntries().getEndpoint() +
                                    param.toString());
                } else {
                    sa.showLoadingBar();
                    sa.applySuggestedSearchMode(
                            suggestedSearchTemps.get(i).getEntries().getTitle());

                    // Hashtag rows search by title as a plain query, which also makes that title
                    // the query for load-more.
                    getSearchFeedsFromServer(sa, suggestedSearchTemps.get(i)
                            .getEntries()
                            .getTitle(), getActivity().PAGE_ONE);
                }
            } catch (Exception e) {
                UiUtil.alert(sa, sa.getString(R.string.lt_search_dialog_no_network_on_search));
            }
        }
    }
}
