/*
 * Drives a screen that lists notifications from a local database cache and refreshes them from the
 * REST service. On create, the cached rows fill the adapter. Once the view is ready, a network
 * request runs on a new thread and delivers to the main thread until the screen is destroyed. A
 * successful response clears the database table, rewrites each returned item while keeping the
 * read flag of any id already held in memory, then reloads the cache into the list. Clicking an
 * item marks it read and, by type, shows a dial dialog or opens the comment screen.
 */
package com.alvevo.malumalu.app.activities.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.newcomment.NewCommentActivity;
import com.alvevo.malumalu.app.adapters.ActivitiesAdapter;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.core.database.crudhelper.ActivitiesNotificationCrudHelper;
import com.alvevo.malumalu.app.entities.ActivitiesImpl;
import com.alvevo.malumalu.app.entities.Activity;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.util.UiUtil;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivitiesController extends BaseActivityController<ActivitiesActivity>
        implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    /**
     * Type strings compared with each item's type in onClickItemActivities to choose what a click
     * does; an item of any other type is only marked read.
     */
    public static final String TYPE_HELP = "help";
    public static final String TYPE_COMMENT = "new_comment";
    public static final String TYPE_POST = "new_post_around";

    protected ActivitiesAdapter adapter;
    /**
     * In-memory copy of the cached rows, rebuilt by loadCacheNotification. It supplies the read
     * flags kept across a refresh and is indexed by click position, which matches the adapter
     * order because both come from the same cache read.
     */
    ArrayList<ActivitiesImpl> activitiesList;
    Set<ActivitiesImpl> tempActivitiesList = new HashSet<>();
    /**
     * Read flag stored for new items; a click stores "1" to mark an item read.
     */
    protected String unRead = "0";

    public ActivitiesController(ActivitiesActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        adapter = new ActivitiesAdapter(getActivity());
        // Needs the adapter from the previous line, since loadCacheNotification hands the cached
        // rows straight to it.
        loadCacheNotification();
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();

        ActivitiesActivity activity = getActivity();
        if (activity != null) {
            activity.mLvActivities.setAdapter(adapter);
        }

        // Runs after the cached rows are shown, so the list is filled before the network answers.
        getActivities();
    }

    protected void getActivities() {
        ActivitiesActivity activity = getActivity();
        if (activity != null) {
            AppRestController.getInstance().setContext(activity);
            AppRestService mRestService = AppRestController.getInstance().getAppRestService();

            // bindUntilEvent stops delivery once the activity is destroyed, and both handlers also
            // return early if the activity is gone.
            mRestService.getActivities()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleSuccessfulActivitiesRequest, this::handleErrorActivitiesRequest);
        }
    }

    final void handleSuccessfulActivitiesRequest(Activity activity) {
        ActivitiesActivity uiActivity = getActivity();
        if (uiActivity != null) {
            // setActivitiesList reads earlier read flags from activitiesList rather than the
            // database, so deleting every stored notification next does not lose them;
            // activitiesList still holds the rows loaded before this delete.
            setTempActivitiesList();
            ActivitiesNotificationCrudHelper.getInstance(uiActivity).deleteAllNotification();
            setActivitiesList(activity);
            // Stops the spinner started by a pull-to-refresh.
            uiActivity.swipeActivities.setRefreshing(false);
        }
    }

    final void handleErrorActivitiesRequest(Throwable throwable) {
        ActivitiesActivity uiActivity = getActivity();
        if (uiActivity != null) {
            getActivity().swipeActivities.setRefreshing(false);

            AppRestErrorHandler.showErrorMessage(throwable, uiActivity);
        }
    }

    protected void setActivitiesList(Activity activity) {
        ActivitiesActivity activitiesActivity = getActivity();
        if (activitiesActivity != null) {
            boolean isFoundId = false;
            // A response without activity data saves nothing here and only shows a generic error
            // alert.
            if (activity.getActivity() != null && activity.getActivity().getData() != null) {
                List<ActivitiesImpl> activitiesList = activity.getActivity().getData();
                for (int i = 0; i < activitiesList.size(); i++) {
                    // Copies each field into a fresh object so the read flag can be set without
                    // touching the response item.
                    ActivitiesImpl activities = new ActivitiesImpl();
                    activities.setType(activitiesList.get(i).getType());
                    activities.setPhone(activitiesList.get(i).getPhone());
                    activities.setDate(activitiesList.get(i).getDate());
                    activities.setId(activitiesList.get(i).getId());
                    activities.setCreatedAt(activitiesList.get(i).getCreatedAt());
                    activities.setText(activitiesList.get(i).getText());
                    activities.setPostId(activitiesList.get(i).getPostId());

                    // With no earlier rows, every item is saved as unread. Otherwise ids are
                    // compared: if the earlier list held id "7" with read flag "1" and the
                    // response holds "7" and "9", "7" is saved with "1" and "9" with "0".
                    if (this.activitiesList.size() > 0 && activities != null) {
                            String idActivities = activitiesList.get(i).getId();
                            for (int j = 0; j < this.activitiesList.size(); j++) {
                                if (this.activitiesList.get(j).getId().equals(idActivities)) {
                                    isFoundId = true;
                                    Log.d("found :", this.activitiesList.get(j).getId());
                                    activities.setIs_read(this.activitiesList.get(j).getIs_read());
                                    ActivitiesNotificationCrudHelper.getInstance(activitiesActivity).saveNotification(activities);
                                    // Stopping at the first match keeps isFoundId true; a later
                                    // mismatch would reset it.
                                    break;
                                } else {
                                    isFoundId = false;
                                }
                            }
                            if (isFoundId) {
                                Log.d("Skip ID :", "Skip...");
                            } else {
                                isFoundId = false;
                                activities.setIs_read(unRead);
                                ActivitiesNotificationCrudHelper.getInstance(activitiesActivity).saveNotification(activities);
                            }
                    } else {
                        activities.setIs_read(unRead);
                        ActivitiesNotificationCrudHelper.getInstance(activitiesActivity).saveNotification(activities);
                    }

                }
                // Reloads the rows just saved so activitiesList and the adapter show the new data.
                loadCacheNotification();
            } else {
                UiUtil.alert(activitiesActivity, activitiesActivity.getResources().getString(R.string.lt_dialog_error_something_wrong));
            }
        }
    }

    protected void onClickItemActivities(int position) {
        ActivitiesActivity activity = getActivity();
        // Marks the tapped row read in the database by its id before acting on its type.
        if (activity != null && activitiesList != null && !activitiesList.isEmpty()) {
            // update Activities
            ActivitiesNotificationCrudHelper.getInstance(getActivity())
                    .updateActivities("id", activitiesList.get(position)
                            .getId(), "1");
            if (activitiesList.get(position).getType().equals(TYPE_HELP)) {
                // Help items without a phone number open nothing.
                if (activitiesList.get(position).getPhone() != null) {
                    showDialog(activitiesList, position);
                }
            } else if (activitiesList.get(position).getType().equals(TYPE_COMMENT)) {
                Intent intent = new Intent(getActivity(), NewCommentActivity.class);
                // NewCommentActivity receives the post id under "data_feeds" and the marker
                // "notif"; comment and post items take this same path.
                intent.putExtra("post_type", "notif");
                intent.putExtra("data_feeds", activitiesList.get(position).getPostId());
                NavigationUtil.transitionRightToLeft(activity, intent);
            } else if (activitiesList.get(position).getType().equals(TYPE_POST)) {
                Intent intent = new Intent(getActivity(), NewCommentActivity.class);
                intent.putExtra("post_type", "notif");
                intent.putExtra("data_feeds", activitiesList.get(position).getPostId());
                NavigationUtil.transitionRightToLeft(activity, intent);
            }

            if (adapter != null) {
                // Reloading shows the new read flag and rebuilds activitiesList from the database.
                loadCacheNotification();
            }
        }
    }

    protected void loadCacheNotification() {
        // activitiesList gets its own list of the same items, while the adapter receives the cache
        // list itself; both keep the database order that click positions rely on.
        List<ActivitiesImpl> cache = ActivitiesNotificationCrudHelper.getInstance(getActivity()).getAllNotification();
        activitiesList = new ArrayList<>(cache.size());
        activitiesList.addAll(cache);
        adapter.setItems(cache);
    }

    protected void showDialog(final List<ActivitiesImpl> activitiesList, final int position) {
        // The dialog text is the help prompt followed by the item's text and phone, each on its
        // own line.
        new MaterialDialog.Builder(getActivity())
                .content(getActivity().getResources().getString(R.string.lt_help_dialog_help_dialog_content_activity) +
                        "\n " + activitiesList.get(position).getText() +
                        "\n " + activitiesList.get(position).getPhone())
                .positiveText(getActivity().getString(R.string.lt_activities_dialog_call))
                .negativeText(R.string.lt_dialog_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the encoded number filled in rather
                        // than placing the call.
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(activitiesList.get(position).getPhone())));
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(callIntent);
                    }
                })
                .show();
    }

    @Override
    public void onRefresh() {
        // Empties the set before a new request; setTempActivitiesList refills it when the request
        // succeeds.
        tempActivitiesList.clear();
        getActivities();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is allowed only at the very top, so a downward swipe in the middle of
        // the list scrolls instead of refreshing.
        int scrollY = getScrollY(absListView);
        if (scrollY == 0) {
            getActivity().swipeActivities.setEnabled(true);
        } else {
            getActivity().swipeActivities.setEnabled(false);
        }
    }

    /*
     * get Y position on the list view
     */
    public int getScrollY(AbsListView listView) {
        View c = listView.getChildAt(0);
        // No laid-out rows counts as the top, which keeps refresh enabled on an empty list.
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;

        // Estimates the offset by assuming every row is as tall as the first visible one: first
        // visible position 3, row height 100 and top -20 give 20 + 300 = 320.
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    private void setTempActivitiesList() {
        List<ActivitiesImpl> cache = ActivitiesNotificationCrudHelper.getInstance(getActivity()).getAllNotification();
        // Snapshot of the stored rows taken just before the success handler deletes them.
        tempActivitiesList = new HashSet<>(cache);
    }
}
