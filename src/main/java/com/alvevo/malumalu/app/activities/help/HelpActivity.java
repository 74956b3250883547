/*
 * Lists help contacts for one post, keeps at most one selected and sends a help request for it.
 * startActivity passes the post id; onCreate binds the views, stores the id, has the controller
 * load the list and registers on the event bus until onDestroy. The controller switches between
 * the loading, loaded and failed view states and installs the adapter, while Help events from the
 * bus arrive in onCheckBoxClicked. Each resume binds the send button to the controller's
 * sendHelpBtn.
 */
package com.alvevo.malumalu.app.activities.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.view.CHHButton;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.HelpAdapter;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.entities.Help;
import com.alvevo.malumalu.app.util.UiUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

public class HelpActivity extends BaseSwipeBackActionBarActivity<HelpController> {

    @InjectView(R.id.lv_help)
    ListView listviewHelp;

    @InjectView(R.id.btn_send_help)
    CHHButton btnSendHelp;

    @InjectView(R.id.pb_help)
    ProgressBar pbHelp;

    public static final String POST_ID = "postId";

    private String postId;

    /**
     * Opens this screen with the post id as an extra through NavigationUtil.transitionDownToUp,
     * which finish pairs with transitionUpToDown.
     */
    public static void startActivity(Activity activity, String postId) {
        final Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra(POST_ID, postId);
        NavigationUtil.transitionDownToUp(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.inject(this);
        initActionBar();
        setPostId(getIntent().getExtras().getString(POST_ID));
        // Runs after ButterKnife.inject, since it starts with processLoadFeed, which changes the
        // bound views.
        getController().getHelpData();
        // Registers for bus events so onCheckBoxClicked receives Help items; the matching
        // unregister is in onDestroy().
        Bus.getInstance().register(getBusSubscriber());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebound on every resume, because the PAUSE binding ends the subscription on pause.
        RxView.clicks(btnSendHelp)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(o -> getController().sendHelpBtn());
    }

    /**
     * Installs the adapter, then notifies it only when it already holds items.
     */
    public void setListAdapter(HelpAdapter adapter) {
        listviewHelp.setAdapter(adapter);
        updateListAdapter(adapter);
    }

    public void updateListAdapter(HelpAdapter adapter) {
        if (adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Three view states: loading shows only the progress bar, loaded shows only the list, and
     * failed hides both.
     */
    public void successLoadFeed() {
        listviewHelp.setVisibility(View.VISIBLE);
        pbHelp.setVisibility(View.GONE);
    }

    public void failLoadFeed() {
        listviewHelp.setVisibility(View.GONE);
        pbHelp.setVisibility(View.GONE);
    }

    public void processLoadFeed() {
        listviewHelp.setVisibility(View.GONE);
        pbHelp.setVisibility(View.VISIBLE);
    }

    private void initActionBar() {
        final ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
        mActionBar.setTitle(UiUtil.generateActionbarTitle(this, getString(R.string.lt_help_dialog_help_title)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionBar.setElevation(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void finish() {
        super.finish();

        NavigationUtil.transitionUpToDown(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters however the screen ends: finished, or destroyed and rebuilt on a rotation.
        Bus.getInstance().unregister(getBusSubscriber());
        super.onDestroy();
    }

    //region: bus events

    @Subscribe
    public void onCheckBoxClicked(Help help) {
        // Keeps at most one entry selected: the entry equal to help (indexOf compares with equals)
        // takes help's selected state, and every other entry is cleared. For three entries, with
        // help at index 1 and selected true, the states become false, true, false; if help is not
        // in the list, indexOf gives -1 and all entries are cleared.
        int pos = getController().helpList.indexOf(help);

        for (int i = 0; i < getController().helpList.size(); i++) {
            if (pos == i) {
                getController().helpList.get(i).setSelected(help.getSelected());
            } else {
                getController().helpList.get(i).setSelected(false);
            }
        }

        getController().helpAdapter.notifyDataSetChanged();
    }

    /**
     * The same object goes to both register and unregister, so an override changes both calls.
     */
    protected Object getBusSubscriber() {
        return this;
    }

    //endregion

    public String getPostId() {
        return postId;
    }

    /**
     * Set from the intent in onCreate and read by the controller as the first argument of the send
     * request.
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }
}
