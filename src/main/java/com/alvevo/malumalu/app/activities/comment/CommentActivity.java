/*
 * Shows one post as a header card, with its image or coloured text, pattern, counts and like and
 * comment icons, above a list of its comments, and restores the list's last scroll position. The
 * post arrives through checkData, either as a parcelable model from the feed or, for a
 * notification, as an id that is looked up in the local database or handed to the controller to
 * fetch. The CommentController from the base class listens to list scrolling, pages comments
 * through a header row and a footer row, and is registered on the event bus from onCreate until
 * onDestroy. The controller drives the screen back through public methods such as showWaiting,
 * hideLoadMore and confirmDelete. On back press the current model is stored on the application
 * object before leaving.
 */
package com.alvevo.malumalu.app.activities.comment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.view.CHHEditText;
import com.alvevo.lib.view.CHHFooterLoadingViewGroup;
import com.alvevo.lib.view.CHHLoadPreviousViewGroup;
import com.alvevo.lib.view.CHHTextView;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.axuliar.ShareUtils;
import com.alvevo.malumalu.app.base.BaseSwipeBackActionBarActivity;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.crudhelper.CommentPositionCrudHelper;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.entities.CommentPosition;
import com.alvevo.malumalu.app.entities.DetailPost;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.util.TextViewUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.alvevo.malumalu.app.views.LegaTalkSquareFrameLayout;
import com.alvevo.malumalu.app.views.SquareImageView;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * The type argument ties the screen to CommentController, which getController() returns for
 * paging, deleting and fetching post details.
 */
public class CommentActivity extends BaseSwipeBackActionBarActivity<CommentController> {


    @InjectView(R.id.et_comment)
    CHHEditText mEtComment;
    @InjectView(R.id.lv_comment)
    ListView mLvComment;
    @InjectView(R.id.tv_text_content)
    CHHTextView mTextContent;
    @InjectView(R.id.fl_text_container)
    LegaTalkSquareFrameLayout mFlTextContainer;
    @InjectView(R.id.textViewPlaceFriend)
    CHHTextView mTextViewPlaceFriend;
    @InjectView(R.id.imageButtonShare)
    ImageButton mImageButtonShare;
    @InjectView(R.id.textViewComents)
    CHHTextView mTextViewComents;
    @InjectView(R.id.textViewLike)
    CHHTextView mTextViewLike;
    @InjectView(R.id.iv_pattern_container)
    SquareImageView mIvPatternContainer;
    @InjectView(R.id.fl_header)
    LegaTalkSquareFrameLayout mFlHeader;
    @InjectView(R.id.send_layout)
    FrameLayout sendLayout;
    @InjectView(R.id.comment_button)
    CHHTextView mBtnSend;
    @InjectView(R.id.iv_image_container)
    SquareImageView mIvImageContainer;
    /**
     * The post being shown; filled from the intent extra or a database row in checkData, and
     * handed to the application object on back press. It stays null on the notification path while
     * the controller fetches details.
     */
    protected FeedModel feedModel;
    public static final String FROM_COMMENT = "from_comment";
    protected Tracker tracker;
    @InjectView(R.id.empty_view)
    ViewFlipper mEmptyView;
    @InjectView(R.id.comment_layout)
    RelativeLayout mCommentLayout;
    // comment loadmore controller variables
    private CHHFooterLoadingViewGroup loadMoreViewGroup;
    /**
     * Header row of the comment list for loading earlier comments; it starts GONE and only appears
     * when showPreviousLoadMore is called.
     */
    private CHHLoadPreviousViewGroup legatalkPreviousLoadMore;
    /**
     * Id of the shown post; it is also the key onResume uses to look up the saved scroll position.
     */
    private String feedId;

    private Intent postIntent;
    private String postType;
    public static final String POST_TYPE_FEEDS = "feeds";
    public static final String POST_TYPE_NOTIF = "notif";
    /**
     * For POST_TYPE_FEEDS the EXTRA_POST_FEEDS extra carries a parcelable FeedModel, but for
     * POST_TYPE_NOTIF the same key carries only the post id as a String.
     */
    public static final String EXTRA_POST_TYPE = "post_type";
    public static final String EXTRA_POST_FEEDS = "data_feeds";
    public static final String EXTRA_FEEDS_ID = "feeds_id";

    @InjectView(R.id.help_button)
    ImageView helpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_coments);
        // Injection must come before checkData, because bind writes straight into the injected
        // views.
        ButterKnife.inject(this);

        checkData(getIntent());
        AppRestController.getInstance().setContext(this);

        mEtComment.setHint(R.string.lt_comment_edittext_sendamessage);
        mEtComment.setHintTextColor(getResources().getColor(R.color.grey));
        // Upper-casing with Locale.ENGLISH keeps the button label the same on every device locale
        // instead of following locale-specific case rules.
        mBtnSend.setText(getResources().getString(R.string.lt_comment_edittext_sendbutton).toUpperCase(Locale.ENGLISH));
        mBtnSend.setTextColor(getResources().getColor(R.color.white));

        // The check is an exact match, so only API 21 gets the elevation; setElevation does not
        // exist below API 21, and later versions skip this line.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            sendLayout.setElevation(2.0f);
        }
        // Held in a final local so the click lambda below can capture it.
        final CommentController mCommentController = getController();

        loadMoreViewGroup = new CHHFooterLoadingViewGroup(this);
        loadMoreViewGroup.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        legatalkPreviousLoadMore = new CHHLoadPreviousViewGroup(this);
        legatalkPreviousLoadMore.setVisibility(View.GONE);
        // Tapping the header asks the controller for the earlier page; the null check skips the
        // call if the base class supplied no controller.
        legatalkPreviousLoadMore.setOnClickListener(v -> {
            if (mCommentController != null)
                mCommentController.loadPrevious();
        });
        // comment feed list view of comment
        mLvComment.addHeaderView(legatalkPreviousLoadMore);
        mLvComment.addFooterView(loadMoreViewGroup);
        // The controller receives every scroll event of the list, which is how paging is
        // triggered.
        mLvComment.setOnScrollListener(mCommentController);

        // Paired with the unregister in onDestroy; without it the controller would not receive bus
        // events.
        Bus.getInstance().register(mCommentController);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so the controller stops getting events for
        // a destroyed screen.
        Bus.getInstance().unregister(getController());
        super.onDestroy();
    }

    /**
     * Fills the header card from the model and records its id both here and as the application's
     * active post id.
     */
    protected void bind(final FeedModel feedModel) {
        feedId = feedModel.getIdPost();
        Util.log(feedModel.getHashtags());

        // set active feedModel id on global class
        LegaTalkApplication.getAppInstance().setActivePostId(feedId);

        // A post with an image gets a dim filter and a gray placeholder until Glide finishes; a
        // post without one shows its text on a coloured background instead.
        if (feedModel.getImage() != null) {
            mIvImageContainer.setColorFilter(getResources().getColor(R.color.black2));
            mIvImageContainer.setImageResource(R.color.gray);
            try {
                // Any image string containing "http" is loaded as a URL with the activity context;
                // anything else is treated as a local file path and loaded with the application
                // context.
                if (feedModel.getImage().contains("http")) {
                    Glide.with(this).load(feedModel.getImage()).into(mIvImageContainer);
                } else {
                    File localImageFile = new File(feedModel.getImage());
                    Glide.with(getApplicationContext())
                            .load(localImageFile)
                            .into(mIvImageContainer);
                }
            } catch (IllegalArgumentException ex) {
            }
        } else {
            if (feedModel.getBackgroundColor() != null && feedModel.getBackgroundColor().length() > 0) {
                // The stored colour has no leading hash, so "FF8800" becomes "#FF8800"; a null or
                // empty value falls back to the theme colour.
                mFlTextContainer.setBackgroundColor(Color.parseColor("#" + feedModel.getBackgroundColor()));
            } else {
                mFlTextContainer.setBackgroundColor(getResources().getColor(R.color.custom_theme_color));
            }
        }
        String textContent = feedModel.getText();
        TextViewUtil.generateMovement(feedModel,
                mTextContent,
                textContent,
                Util.convertStringToArrayList(feedModel.getHashtags()),
                1);
        mTextViewComents.setText(com.alvevo.lib.util.TextViewUtil.shortenValueFormat(feedModel.getCommentsCount()));
        mTextViewLike.setText(com.alvevo.lib.util.TextViewUtil.shortenValueFormat(feedModel.getLikesCount()));

        mTextViewPlaceFriend.setText(feedModel.getFullText());

        // A star marks posts that are the user's own or come from a friend or a friend of a
        // friend; every other post gets the location pin.
        if (feedModel.getMine() || feedModel.getFriend() || feedModel.getFriendOfFriend()) {
            mTextViewPlaceFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_start, 0, 0, 0);
        } else {
            mTextViewPlaceFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
        }

        if (feedModel.getPatern() != null && !feedModel.getPatern().isEmpty()) {
            // The drawable is resolved by name at run time, so a pattern value "3" looks up a
            // drawable named pattern_3; getIdentifier returns 0 when no such drawable exists.
            int id = getResources().getIdentifier(patternGenerator(feedModel.getPatern()), "drawable", getPackageName());
            mIvPatternContainer.setImageResource(id);
        } else {
            mIvPatternContainer.setImageResource(android.R.color.transparent);
        }

        if (feedModel.getCommentsCount() == 0) {
            mTextViewComents.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_line, 0, 0, 0);
        } else {
            mTextViewComents.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_filled, 0, 0, 0);
        }

        // Three states: the on-heart when the user liked the post, the plain heart when only
        // others liked it (count of 1 or more), and the outline heart when the count is 0.
        if (feedModel.getLiked()) {
            mTextViewLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_on, 0, 0, 0);
        } else if (feedModel.getLikesCount() >= 1) {
            mTextViewLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
        } else {
            mTextViewLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_line, 0, 0, 0);
        }

        // show help button only for posts that are not mine
        if (feedModel.getMine()) {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift between own and foreign posts.
            helpButton.setVisibility(View.INVISIBLE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
        }

        mCommentLayout.invalidate();

    }

    /**
     * Builds a drawable name by prefixing "pattern_"; a null input gives just "pattern_", though
     * bind only calls this with a non-empty value.
     */
    private String patternGenerator(String patern) {
        String patterResult = "pattern_";
        if (patern != null) {
            patterResult += patern;
        }
        return patterResult;
    }

    public String getFeedId() {
        return feedId;
    }

    /**
     * Only replaces the stored id; the header is not rebound and the active post id on the
     * application is not changed.
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public FeedModel getFeedModel() {
        return feedModel;
    }

    public void setFeedModel(FeedModel feedModel) {
        this.feedModel = feedModel;
    }

    /**
     * The base call runs first, then the "1" flag and the current model are stored on the
     * application object. When the screen was opened from a notification it navigates to a parent
     * instead of simply finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        LegaTalkApplication.getAppInstance().setFromComment("1");
        // pass the feed model back to the global class
        LegaTalkApplication.getAppInstance().setFeedModel(feedModel);

        if (LegaTalkApplication.getAppInstance().isComingFromNotif()) {
            try {
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // shouldUpRecreateTask is true when this screen runs in a task other than its
                // parent's, and then the parent back stack is rebuilt before it is started.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) && upIntent != null) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    if (upIntent != null) {
                        NavUtils.navigateUpTo(this, upIntent);
                    } else if (upIntent == null) {
                        // With no parent declared for this activity, and likewise on any exception
                        // below, the user is sent to the main feed.
                        goToMainPage();
                    }
                }
            } catch (Exception ex) {
                goToMainPage();
            }

        } else {
            // The notification flag is reset only on this branch; on the notification branch it is
            // left as it was.
            LegaTalkApplication.getAppInstance().setComingFromNotif(false);
            finish();
        }

    }

    private void goToMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the stack, closing everything
        // above it and delivering the intent to its onNewIntent instead of creating a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first saved row for this post is used; both values are stored as strings and
        // must parse as integers. For example, index "12" and lastPosition "-40" put list row 12
        // at 40 pixels above the list's top edge. The header row counts as a list position.
        CommentPositionCrudHelper mCommentPositionCrudHelper = CommentPositionCrudHelper.getInstance();
        List<CommentPosition> commentPosition = mCommentPositionCrudHelper.getCommentPositions(getFeedId());
        if (commentPosition.size() != 0) {
            if (commentPosition.get(0).getLastPosition() != null) {
                int lastPosition = Integer.parseInt(commentPosition.get(0).getLastPosition());
                int index = Integer.parseInt(commentPosition.get(0).getIndex());
                mLvComment.setSelectionFromTop(index, lastPosition);
            }

        }
    }

    /**
     * Copies a post detail into a new FeedModel and saves it as a local feed row. Hashtags, image
     * and pattern each sit in their own try, so a failure there is logged, leaves that field
     * unset, and the rest is still saved.
     */
    protected void addToLocalDatabase(DetailPost mDetailPostData) {
        FeedModel mFeedsModel = new FeedModel();
        mFeedsModel.setIdPost(mDetailPostData.getId());
        mFeedsModel.setText(mDetailPostData.getText());
        mFeedsModel.setLocation(mDetailPostData.getLocation());
        mFeedsModel.setBackgroundColor(mDetailPostData.getBackgroundColor());
        mFeedsModel.setLikesCount(mDetailPostData.getLikesCount());
        mFeedsModel.setCommentsCount(mDetailPostData.getCommentsCount());
        mFeedsModel.setCountry(mDetailPostData.getCountry());
        mFeedsModel.setFullText(mDetailPostData.getFullText());

        try {
            // A null hashtag list throws here and is caught below, leaving the hashtags unset.
            mFeedsModel.setHashtags(mDetailPostData.getHashtags().toString());
        } catch (Exception ex) {
            Util.log(ex.toString());
        }

        try {
            mFeedsModel.setImage(mDetailPostData.getImage());
        } catch (Exception ex) {
            Util.log(ex.toString());
        }
        try {
            mFeedsModel.setPatern(mDetailPostData.getPattern());
        } catch (Exception ex) {
            Util.log(ex.toString());
        }

        mFeedsModel.setUrl(mDetailPostData.getUrl());
        mFeedsModel.setMine(mDetailPostData.getIsMine());
        mFeedsModel.setFriend(mDetailPostData.getIsFriend());
        mFeedsModel.setFriendOfFriend(mDetailPostData.getIsFriendOfFriend());
        mFeedsModel.setCanComment(mDetailPostData.getCanComment());
        mFeedsModel.setLiked(mDetailPostData.getIsLiked());
        mFeedsModel.setSubscribed(mDetailPostData.getIsSubscribed());
        mFeedsModel.setDistance(mDetailPostData.getDistance());
        mFeedsModel.setUnread(mDetailPostData.getUnread());
        mFeedsModel.setType("1");

        FeedsCrudHelper mFeedsCrudHelper = FeedsCrudHelper.getInstance(this);
        mFeedsCrudHelper.saveFeeds(mFeedsModel);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is read directly; setIntent is not called, so getIntent() still returns
        // the intent the activity was started with.
        checkData(intent);
    }

    /**
     * Branches on the post type: "feeds" binds the parcelable model or shows an error alert, while
     * "notif" looks the id up locally and otherwise asks the controller for the post. Any other
     * type changes nothing on screen.
     */
    private void checkData(Intent intent) {
        postIntent = intent;
        postType = postIntent.getStringExtra(EXTRA_POST_TYPE);
        // A new tracker is built on each call, including every call from onNewIntent.
        tracker = Util.buildTracker(this);
        if (postType.equals(POST_TYPE_FEEDS)) {
            if (postIntent != null) {
                feedModel = postIntent.getParcelableExtra(EXTRA_POST_FEEDS);
            }
            if (feedModel != null) {
                bind(feedModel);
            } else {
                // error
                UiUtil.alert(this, getResources().getString(R.string.lt_dialog_error_something_wrong));
            }
        } else if (postType.equals(POST_TYPE_NOTIF)) {
            // Clears the stored notification object once its post is being opened.
            PrefSettings.getInstance(this).setNotificationObject(null);
            feedId = postIntent.getStringExtra(EXTRA_POST_FEEDS);

            FeedsCrudHelper mCrudHelper = new FeedsCrudHelper(this);
            try {
                List<FeedModel> mFeedModels = mCrudHelper.getFeedsById(feedId);
                // Only the first matching row is bound. With no row, or a database error, the
                // controller is asked for the post details instead.
                if (mFeedModels.size() > 0) {
                    feedModel = mFeedModels.get(0);
                    bind(feedModel);
                } else {
                    getController().getDetailPost(feedId);
                }
            } catch (SQLException ex) {
                Util.log(ex.getMessage());
                getController().getDetailPost(feedId);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one in goToMainPage, plays the left-to-right transition.
        NavigationUtil.transitionLeftToRight(this);
    }

    public void hideLoadMore() {
        // Removes the footer from the list entirely; nothing in this class adds it back.
        mLvComment.removeFooterView(loadMoreViewGroup);
    }

    public void showPreviousLoadMore() {
        legatalkPreviousLoadMore.setVisibility(View.VISIBLE);
    }

    public void hidePreviousLoadMore() {
        // Removes the header entirely; after that, showPreviousLoadMore only changes a detached
        // view and shows nothing.
        mLvComment.removeHeaderView(legatalkPreviousLoadMore);
    }

    protected void showAlert(String message) {
        UiUtil.alert(this, message);
    }

    public void showWaiting() {
        // Child 0 of the flipper is taken as the waiting state and child 1 as the state shown once
        // loading ends, following the child order in the layout.
        mEmptyView.setDisplayedChild(0);
    }

    public void hideWaiting() {
        mEmptyView.setDisplayedChild(1);
    }

    /**
     * The delete button closes the dialog and then asks the controller to delete the comment;
     * cancel only closes it.
     */
    public void confirmDelete(final Comment mComment) {
        final Dialog dialog = new Dialog(this);
        // requestFeature has to run before setContentView, which otherwise throws.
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
        // The size is set after show() so it applies to the window now on screen; the width is the
        // screen width minus 100 pixels, for example 1080 becomes 980.
        dialog.getWindow().setLayout(Util.getScreenDimention(this).widthPixels - 100, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    public void reportComment(Comment comment) {
        ShareUtils.showDialogCommentReport(this, getFeedModel(), comment);
    }

    /**
     * The send button and the input field are always disabled and enabled together, so no text can
     * be typed while sending is blocked.
     */
    public void disableButtonComment() {
        mBtnSend.setEnabled(false);
        mEtComment.setEnabled(false);
    }

    public void enableButtonComment() {
        mBtnSend.setEnabled(true);
        mEtComment.setEnabled(true);
    }

    protected void setEditTextComment(String comment) {
        // The field is always cleared to empty; the passed text does not affect the result.
        mEtComment.setText("");
    }
}
