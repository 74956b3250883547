/*
 * Shows a single feed post with its comment list and a comment input. The post comes from the
 * launching intent, either as a parcelled FeedModel (post type "feeds") or as a post id looked up
 * in the local feeds database (post type "notif"). onCreate binds the views and sets up a vertical
 * list whose scroll state changes go to NewCommentController. checkData then resolves feedModel
 * and feedId, which the controller can read back through the getters. onNewIntent repeats the id
 * lookup for a later intent and asks the controller to refresh the post.
 */
package com.alvevo.malumalu.app.activities.newcomment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.helper.RecyclerViewHelper;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.RecyclerCommentAdapter;
import com.alvevo.malumalu.app.axuliar.ShareUtils;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.alvevo.malumalu.app.views.CommentInputViewGroup;
import com.alvevo.malumalu.app.views.PostView;
import com.google.android.gms.analytics.Tracker;

import java.sql.SQLException;
import java.util.List;

public class NewCommentActivity extends BaseSwipeBackActionBarActivity<NewCommentController> {

    private static final String EXTRA_FEEDS_ID = "feeds_id";
    /**
     * The same extra key carries a parcelled FeedModel in the "feeds" path and a plain string post
     * id in the "notif" path.
     */
    private static final String EXTRA_POST_FEEDS = "data_feeds";
    private FeedModel feedModel;
    public static final String POST_TYPE_NOTIF = "notif";
    private String postType;
    private String feedId;
    private LinearLayoutManager linearLayoutManager;
    @InjectView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @InjectView(R.id.comment_recycler_view)
    RecyclerView commentRecyclerView;
    @InjectView(R.id.post_view)
    PostView postView;
    @InjectView(R.id.comment_input)
    CommentInputViewGroup commentInput;
    @InjectView(R.id.empty_view)
    FrameLayout emptyView;

    public static final String POST_TYPE_FEEDS = "feeds";
    private static final String EXTRA_POST_TYPE = "post_type";
    private static final String FROM_COMMENT = "from_comment";
    Tracker tracker;

    /**
     * Always stores a FeedModel under EXTRA_POST_FEEDS, so only the "feeds" branch of checkData
     * reads what this helper puts in.
     */
    public static void startActivity(Activity activity, String postType, FeedModel feedModel) {
        Intent mIntent = new Intent(activity, NewCommentActivity.class);
        mIntent.putExtra(EXTRA_POST_TYPE, postType);
        mIntent.putExtra(EXTRA_POST_FEEDS, feedModel);
        NavigationUtil.transitionRightToLeft(activity, mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before super.onCreate and setContentView, so
        // the window starts fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        // Must come after setContentView, because the injector looks the ids up in the inflated
        // layout, and before any view field is used below.
        ButterKnife.inject(this);
        tracker = Util.buildTracker(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        // Only scroll state changes are forwarded to the controller; onScrolled adds nothing
        // beyond the superclass call.
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                getController().onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Runs last because both branches may touch postView or the controller, which are ready
        // only by this point.
        checkData(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new intent while this activity is already open, treating its extra as a string
        // post id. If the local lookup finds no row, feedModel keeps its previous value.
        // updatePost is called with the new id in every case, including when the query throws
        // SQLException. postView is not set here.
        super.onNewIntent(intent);
        PrefSettings.getInstance(this).setNotificationObject(null);
        FeedsCrudHelper mCrudHelper = new FeedsCrudHelper(this);
        feedId = intent.getStringExtra(EXTRA_POST_FEEDS);
        try {
            List<FeedModel> models = mCrudHelper.getFeedsById(feedId);
            if (models.size() > 0) {
                feedModel = models.get(0);
            }
            getController().updatePost(feedId);
        } catch (SQLException e) {
            getController().updatePost(feedId);
        }
        // Expands the app bar with animation so the post header is visible again.
        appBarLayout.setExpanded(true, true);
    }

    private void checkData(Intent pIntent) {
        // The intent must carry a post type, because equals is called on it directly. A type other
        // than "feeds" or "notif" leaves feedModel and feedId untouched.
        postType = pIntent.getStringExtra(EXTRA_POST_TYPE);
        tracker = Util.buildTracker(this);
        if (postType.equals(POST_TYPE_FEEDS)) {
            feedModel = pIntent.getParcelableExtra(EXTRA_POST_FEEDS);
            // If the parcel is missing, an error alert is shown and feedId stays unset.
            if(feedModel!=null){
                postView.setNewPost(feedModel);
                feedId = feedModel.getIdPost();
            }else{
                UiUtil.alert(this,getResources().getString(R.string.lt_dialog_error_something_wrong));
            }
        } else if (postType.equals(POST_TYPE_NOTIF)) {
            // Clears the stored notification object before loading the post it pointed to.
            PrefSettings.getInstance(this).setNotificationObject(null);
            feedId = pIntent.getStringExtra(EXTRA_POST_FEEDS);
            FeedsCrudHelper mCrudHelper = new FeedsCrudHelper(this);
            // Tries the local database first. When there is no row, or the query throws, the post
            // is fetched through the controller's getDetailPost instead.
            try {
                List<FeedModel> models = mCrudHelper.getFeedsById(feedId);
                if (!models.isEmpty()) {
                    feedModel = models.get(0);
                    postView.setNewPost(feedModel);
                } else {
                    getController().getDetailPost(feedId);
                }
            } catch (SQLException e) {
                Util.log(e.getMessage());
                getController().getDetailPost(feedId);
            }
        }
    }

    public FeedModel getFeedModel() {
        return feedModel;
    }

    public void setFeedModel(FeedModel feedModel) {
        this.feedModel = feedModel;
    }

    protected void showAlert(String errorMessage) {
        UiUtil.alert(this, errorMessage);
    }

    /**
     * Jumps to the position without a smooth-scroll animation.
     */
    public void recycleViewScrollTo(int position) {
        linearLayoutManager.scrollToPosition(position);
    }

    /**
     * Builds a custom delete confirmation dialog. requestFeature is called before setContentView,
     * as Android requires. Only the delete button passes the comment to the controller; cancel
     * just dismisses the dialog.
     */
    public void confirmDelete(final Comment mComment) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        dialog.setContentView(R.layout.dialog_delete_comment);

        Button dialogButtonDelete = (Button) dialog.findViewById(R.id.dialogButtonDeletePost);
        dialogButtonDelete.setOnClickListener(v -> {
            dialog.dismiss();
            getController().deleteComment(mComment);
        });

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

        // Width is applied after show(): screen width minus 100 px, so a 1080 px screen gives a
        // 980 px dialog. Height wraps its content.
        dialog.getWindow().setLayout(Util.getScreenDimention(NewCommentActivity.this).widthPixels - 100,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void reportComment(Comment comment) {
        // Uses whatever feedModel is current, which is still null if no post has been resolved
        // yet.
        ShareUtils.showDialogCommentReport(this, getFeedModel(), comment);
    }

    /**
     * A comment count above zero shows the list and hides the empty view. Otherwise the list is
     * made INVISIBLE, so it keeps its layout space, and the empty view is shown.
     */
    void updateData(RecyclerCommentAdapter commentAdapter, RecyclerViewHelper recyclerViewHelper) {
        if(commentAdapter.getCommentCount()>0){
            commentRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            commentRecyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // With a helper, the adapter update is delegated to it. Without one, the whole adapter is
        // refreshed with notifyDataSetChanged.
        if (recyclerViewHelper != null) {
            recyclerViewHelper.execute(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the left-to-right exit after finishing, the reverse of the entry transition used
        // by startActivity.
        NavigationUtil.transitionLeftToRight(this);
    }

    public String getFeedId() {
        return feedId;
    }
}
