/*
 * Drives the Flickr search for FlickrActivity: a search-key press checks the text, clears the list
 * and requests page 1, and scrolling to the grid's end requests the next page of the same query.
 * Both requests run on a new thread, deliver on the main thread to handleSuccessfulFlickrRequest,
 * and end when the activity is destroyed. That handler appends photos through bindData and
 * recomputes currentPage, totalPage and hasNextPage from the response. hasNextPage gates paging:
 * it is cleared when a page request is sent and set again from each response's page count. A grid
 * click builds the photo URL from the stored list and hands it to the activity, which finishes.
 */
package com.alvevo.malumalu.app.activities.flickr;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alvevo.lib.util.InternetConnectionUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.FlickrAdapter;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.entities.Flickr;
import com.alvevo.malumalu.app.entities.Photo;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.FlickrRestService;
import com.alvevo.malumalu.app.rest.FlickrRestServiceController;
import com.alvevo.malumalu.app.util.Util;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class FlickrActivityController extends BaseActivityController<FlickrActivity>
        implements AbsListView.OnScrollListener, TextView.OnEditorActionListener {

    private FlickrRestService flickrRestService;

    /**
     * Request parameters, all passed as strings to getFlickrPhotos; DATA_PER_LOAD is the page size
     * of 24 photos.
     */
    private String DATA_PER_LOAD = "24";
    private String SAFE_SEARCH = "3";
    private String SORT = "relevance";
    private String FORMAT = "json";
    private String NO_JSON_CALLBACK = "1";
    private String FLICKR_QUERY_URL = "flickr.photos.search";

    private FlickrAdapter adapter;

    /**
     * The activity attaches this to the search view's clear button; the photos already shown stay
     * until the next search calls clearAdapter.
     */
    View.OnClickListener btnClearAdapter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().searchText.setText("");
            hasNextPage = false;
            getActivity().setVisibilityWaiting(View.GONE);
        }
    };

    /**
     * Every photo loaded for the current query, in arrival order; it is handed to the adapter and
     * onClickItem indexes it by grid position.
     */
    private ArrayList<Photo> listDataFlickr = new ArrayList<>();

    /**
     * Page number last reported by the server; a page request asks for currentPage + 1.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private String[] dirtyWord;
    /**
     * Gate for onScroll: true only after a response showed more pages than the one received.
     */
    private boolean hasNextPage;
    /**
     * Written and read only inside isDirtyWords.
     */
    private boolean isDirty = false;
    private View footer;
    /**
     * The search or page request last sent; a new search unsubscribes it.
     */
    private Subscription request = Subscriptions.empty();
    /**
     * The text of the last submitted search; its next pages are asked for this, not for what the
     * field holds now.
     */
    private String query = "";

    public FlickrActivityController(FlickrActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Util.createDirIfNotExists();
        FlickrActivity activity = getActivity();

        if (activity != null) {
            // isDirtyWords iterates this array, so onCreate must run before any search.
            dirtyWord = activity.getResources().getStringArray(R.array.dirty_word);
            flickrRestService = FlickrRestServiceController.getInstance().getFlickrRestService();
            adapter = new FlickrAdapter(activity);
        }
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        FlickrActivity activity = getActivity();
        if (activity != null) {
            // Done after onCreate so the adapter already exists; the scroll listener drives paging
            // through onScroll.
            activity.mGVFlickr.setAdapter(adapter);
            activity.mGVFlickr.setOnScrollListener(this);
            footer = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load_more, null);
        }
    }

    private void init() {

    }

    /**
     * Appends the response's photos to listDataFlickr and hands the whole list to the adapter; an
     * empty page shows the not-found layout with its message instead, and a null response shows a
     * generic alert.
     */
    private void bindData(Flickr flickr) {
        FlickrActivity activity = getActivity();

        if (activity != null) {

            if (flickr != null) {
                if (flickr.getPhotos().getPhoto().size() > 0) {
                    getActivity().setNotFoundLayout(View.GONE);
                    listDataFlickr.addAll(flickr.getPhotos().getPhoto());
                    adapter.setItems(listDataFlickr);
                } else {
                    activity.setNotFoundText(
                            getActivity().getString(R.string.lt_flickr_dialog_flickr_not_found));
                    activity.setNotFoundLayout(View.VISIBLE);
                }
            } else {
                activity.showAlert(
                        getContext().getString(R.string.lt_dialog_error_something_wrong));
            }
        }
    }

    protected void onClickItem(int position) {

        // Relies on grid position matching the index in listDataFlickr; farm, server, id and
        // secret of that photo are combined into the URL returned through finish.
        String flickrPath = Util.getUrlPhotoFlickr(
                String.valueOf(listDataFlickr.get(position).getFarm()),
                listDataFlickr.get(position).getServer(), listDataFlickr.get(position).getId(),
                listDataFlickr.get(position).getSecret());

        FlickrActivity activity = getActivity();

        if (activity != null) {
            activity.setUrl(flickrPath);
            activity.finish();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // Example: with 24 photos loaded, 12 visible from index 12 gives 12 + 12 = 24, equal to
        // totalItemCount, so page currentPage + 1 = 2 is requested.
        final int LastItemInScreen = firstVisibleItem + visibleItemCount;

        // Load the next page once the end of the grid is reached
        if ((LastItemInScreen == totalItemCount) && (hasNextPage)) {

            String page = String.valueOf(currentPage + 1);

            FlickrActivity activity = getActivity();

            if (activity != null) {

                if (InternetConnectionUtil.isConnectionAvailable(activity)) {

                    request = flickrRestService.getFlickrPhotos(FLICKR_QUERY_URL, page, DATA_PER_LOAD, SORT,
                            NO_JSON_CALLBACK, FORMAT, "", query,
                            SAFE_SEARCH, "YOUR_FLICKR_API_KEY")
                                     .subscribeOn(Schedulers.newThread())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                     .subscribe((flickr) -> handleSuccessfulFlickrRequest(flickr),
                                             (throwable) -> AppRestErrorHandler.showErrorMessage(
                                                     throwable, activity));

                    // Cleared right after sending so further scroll callbacks at the bottom do not
                    // send the same page again; the response sets it back when more pages remain.
                    hasNextPage = false;
                } else {
                    activity.showAlert(
                            getContext().getString(R.string.lt_dialog_error_something_wrong));
                }
            }
        }
    }

    protected void clearAdapter() {
        // Empties the list in place and then notifies the adapter so the grid redraws empty.
        listDataFlickr.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Other editor actions fall through, yet true is still returned for every action, so the
        // editor's default handling never runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            FlickrActivity activity = getActivity();

            if (activity != null) {

                String input = activity.searchText.getText().toString();

                activity.setNotFoundLayout(View.GONE);

                // Only an empty string or exactly one space is rejected; two spaces still go on to
                // the word check and a search.
                if (!input.equals(" ") && !input.equals("")) {

                    if (isDirtyWords(input)) {
                        getActivity().showAlert(
                                getActivity().getString(R.string.lt_flickr_dialog_alert_dirty_words));
                    } else {

                        // Old results are cleared and currentPage reset before the request, so the
                        // response starts a fresh list.
                        clearAdapter();

                        currentPage = 1;
                        query = input;

                        // When offline, nothing is sent and no message is shown, though the list
                        // has already been cleared.
                        if (InternetConnectionUtil.isConnectionAvailable(activity)) {

                            // A request still running for the earlier search is dropped, so its
                            // answer does not land in the new results.
                            request.unsubscribe();
                            // Uses the field text, which at this point equals query.
                            request = flickrRestService.getFlickrPhotos(FLICKR_QUERY_URL, "1", DATA_PER_LOAD,
                                    SORT, NO_JSON_CALLBACK, FORMAT, "",
                                    activity.searchText.getText().toString(), SAFE_SEARCH,
                                    "YOUR_FLICKR_API_KEY")
                                             .subscribeOn(Schedulers.newThread())
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                             .subscribe((flickr) -> handleSuccessfulFlickrRequest(
                                                     flickr),
                                                     (throwable) -> {
                                                         // Hides the spinner on failure as well, since no
                                                         // success handler will run.
                                                         activity.setVisibilityWaiting(View.GONE);
                                                         AppRestErrorHandler.showErrorMessage(
                                                                 throwable, activity);
                                                     });

                            // The spinner stays visible until handleSuccessfulFlickrRequest or the
                            // error handler hides it.
                            activity.setVisibilityWaiting(View.VISIBLE);

                            // Hides the keyboard so the grid is visible while results load.
                            activity.hideKeyboard();
                        }
                    }
                }
            }
        }

        return true;
    }

    private boolean isDirtyWords(String inputWord) {

        // Flags the input when it contains any listed word as a case-sensitive substring;
        // equalsIgnoreCase adds only a case-insensitive whole-text match. Example: with a listed
        // word abc, xabcx and ABC are flagged but xABCx is not. The loop stops at the first hit.
        for (String dw : dirtyWord) {

            if (inputWord.contains(dw) || (inputWord.equalsIgnoreCase(dw))) {

                isDirty = true;
                break;
            } else {
                isDirty = false;
            }
        }
        return isDirty;
    }

    /**
     * Handles the result from a successful request for flickr data
     *
     * @param flickr the result
     */
    final void handleSuccessfulFlickrRequest(Flickr flickr) {

        FlickrActivity activity = getActivity();

        if (activity != null) {

            // The spinner is hidden for every response, including a null one.
            activity.setVisibilityWaiting(View.GONE);

            if (flickr != null) {

                bindData(flickr);

                // page and pages come from the response, so currentPage follows the server rather
                // than the number that was requested.
                currentPage = flickr.getPhotos().getPage();

                totalPage = flickr.getPhotos().getPages();

                Util.log("Current Page : " + currentPage);

                Util.log("Total Page : " + totalPage);

                // Example: page 2 of 5 sets hasNextPage, allowing page 3 on the next scroll to the
                // end; page 5 of 5 clears it and paging stops.
                if (currentPage < totalPage) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            }
        }
    }
}
