/*
 * Drives MainActivity from outside. Once the activity is created, it calls initView. As the
 * pager's page listener, it records the selected page on the application, highlights the matching
 * tab and runs a connectivity check. It also decides when new posts mark the feed adapter as read,
 * and it records network changes on the application, showing an alert when the connection is lost.
 * The activity reaches it through getController for the notification count and the FROM_ACTIVITY
 * request code.
 */
package com.alvevo.malumalu.app.activities.feeds;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.services.NewPost;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.NetworkUtil;

public class MainActivityController extends BaseActivityController<MainActivity> implements ViewPager.OnPageChangeListener {
    private FeedsCrudHelper feedsCrudHelper;
    private FeedModel feedModel;
    private Activity activity;
    /**
     * Request code for the compose screen. MainActivity passes it when starting ComposeActivity
     * and compares against it in onActivityResult.
     */
    protected int FROM_ACTIVITY = 1;
    /**
     * Read by initView when it builds the adapter. setRead here does not reach an adapter that
     * already exists.
     */
    protected boolean isRead;

    public MainActivityController(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        MainActivity mainActivity = getActivity();
        if (mainActivity != null) {
            mainActivity.initView();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectedPosition) {
        final MainActivity mainActivity = getActivity();
        if (mainActivity != null) {
            // The application's position comes from the pager's current item, while the tab
            // highlight uses selectedPosition.
            int position = mainActivity.pager.getCurrentItem();
            LegaTalkApplication.getAppInstance().setPosition(position);
            ViewGroup vg = (ViewGroup) mainActivity.tabs.getChildAt(0);
            for (int j = 0; j < vg.getChildCount(); j++) {
                View v = vg.getChildAt(j);
                TextView _textView = ((TextView) v);
                if(j==selectedPosition)
                    _textView.setAlpha(1.0f);
                else
                    _textView.setAlpha(0.5f);
            }
            // Each case from 0 to 5 makes the same connectivity call, and any other position makes
            // none.
            switch (position) {
                case 0:

                    NetworkUtil.getConnectivityStatusString(mainActivity);
                    break;

                case 1:

                    NetworkUtil.getConnectivityStatusString(mainActivity);
                    break;

                case 2:

                    NetworkUtil.getConnectivityStatusString(mainActivity);
                    break;

                case 3:
                    NetworkUtil.getConnectivityStatusString(mainActivity);
                    break;

                case 4:

                    NetworkUtil.getConnectivityStatusString(mainActivity);
                    break;

                case 5:
                    NetworkUtil.getConnectivityStatusString(mainActivity);
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Marks the adapter read and refreshes it in three cases: the first stored post id equals the
     * first incoming post id, the pager shows the page the event belongs to, or the event has no
     * feeds or no stored models. Otherwise nothing changes, e.g. when the ids differ and another
     * page is shown.
     */
    protected void unReadPost(NewPost newPost) {
        if (newPost.getFeeds() != null && newPost.getListFeedModels().size() > 0) {
            String firstIdPost = newPost.getListFeedModels().get(0).getIdPost();
            String idPost = newPost.getFeeds().getData().get(0).getId();
            if (firstIdPost.equals(idPost)) {
                getActivity().adapter.setRead(true);
                getActivity().adapter.notifyDataSetChanged();

            } else if (getActivity().pager.getCurrentItem()==newPost.position){
                getActivity().adapter.setRead(true);
                getActivity().adapter.notifyDataSetChanged();
            }

        } else {
            getActivity().adapter.setRead(true);
            getActivity().adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkChange(Boolean network) {
        // The connected flag is stored in both branches. Only a lost connection also shows the
        // no-internet alert.
        if (!network) {
            LegaTalkApplication.getAppInstance().setConnected(network);
            getActivity().showAlert(getActivity().getString(R.string.lt_dialog_no_internet_feeds));

        } else {
            LegaTalkApplication.getAppInstance().setConnected(network);
        }

    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Returns the count stored in settings as a string. MainActivity treats null and "0" as no
     * notifications.
     */
    protected String getNotificationNumber() {

        return  PrefSettings.getInstance(getActivity()).getCountNotification();
    }
}
