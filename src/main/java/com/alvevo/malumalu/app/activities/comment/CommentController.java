/*
 * Runs the comment screen for one post. onPostCreate shows comments cached in the local database
 * first, then asks the REST service for pages. Newer pages are appended and older pages are
 * prepended, and both go through handleResponse. handleResponse skips duplicates, rewrites the
 * cache with the newest page's worth of comments and records the last comment id. The shared state
 * is the comments list, the topPage and botPage bounds, the isFirst marker for first-load work and
 * the isLoadmore guard. Every network call subscribes on a new thread, delivers on the main thread
 * and is cut off at the activity's DESTROY event.
 */
package com.alvevo.malumalu.app.activities.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.OnClick;
import butterknife.OnItemLongClick;

import com.alvevo.lib.util.InternetConnectionUtil;
import com.alvevo.lib.view.CHHLoadPreviousViewGroup;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.help.HelpActivity;
import com.alvevo.malumalu.app.adapters.CommentAdapter;
import com.alvevo.malumalu.app.axuliar.ShareUtils;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.NewMessageEvent;
import com.alvevo.malumalu.app.core.bus.UpdateFeedEvent;
import com.alvevo.malumalu.app.core.database.crudhelper.CommentPositionCrudHelper;
import com.alvevo.malumalu.app.core.database.crudhelper.CommentsCrudHelper;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.services.LikePostService;
import com.alvevo.malumalu.app.core.services.UnLikePostService;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.entities.CommentPosition;
import com.alvevo.malumalu.app.entities.DetailPost;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.CommentResponse;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentController extends BaseActivityController<CommentActivity>
        implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnFocusChangeListener,
                           TextWatcher {
    /**
     * handleResponse compares currentFlag with these two values. FLAG_ADD_DATA adds one to the
     * shown comment count locally; FLAG_GET_DATA shows the server's total instead.
     */
    public static final int FLAG_GET_DATA = 0;
    public static final int FLAG_ADD_DATA = 1;
    /**
     * Read only when currentFlag is FLAG_ADD_DATA: handleResponse then sets the list's transcript
     * mode back to normal and clears this flag, so it acts once per set.
     */
    public boolean FLAG_ADD_DATA_FROM_NOTIFICATION;
    /**
     * Number of comments loaded from the cache on open. A value of zero stops handleResponse from
     * adding the unread marker.
     */
    protected int tempSizeList = 0;
    /**
     * Incremented for each comment that was not already in the list, summed over all responses,
     * and written into the unread marker's read tag.
     */
    int unReadComment = 0;
    private CommentAdapter    adapter;
    /**
     * Backs the adapter. The cache load and a successful post replace it outright; fetch responses
     * merge into it.
     */
    private List<Comment>     comments        = new ArrayList<>();
    private String            commentText     = "";
    /**
     * True until the first response that handleResponse accepts. onNewMessage sets it again so the
     * first-load steps run once more.
     */
    private boolean           isFirst         = true;
    /**
     * Oldest and newest page numbers loaded so far; zero means none yet, and handleResponse then
     * seeds both from the first page it receives.
     */
    private Integer           topPage         = 0;
    private Integer           botPage         = 0;
    /**
     * Set while a scroll-triggered fetch is running, so idle scroll events do not start a second
     * one; cleared by handleResponse and by the error callbacks.
     */
    private boolean           isLoadmore      = false;
    private int               currentFlag;
    /**
     * Set to the screen width in pixels in onPostCreate and used as the header row's height when
     * working out the scroll offset.
     */
    private int               mHeaderHeight; // header height
    /**
     * Negative limit for the header's upward translation, so part of the header stays on screen.
     */
    private int               mMinHeaderTranslation;
    private FeedsCrudHelper   feedsCrudHelper;
    /**
     * Pixel offset last seen by saveLastPosition; a database write happens only when the offset
     * differs from this.
     */
    private int               lastPosition;
    /**
     * Id of the last comment in the list, set by handleResponse and stored with each saved scroll
     * position.
     */
    private String            lastId;


    public CommentController(CommentActivity activity) {
        super(activity);
        feedsCrudHelper = new FeedsCrudHelper(activity);
    }

    /**
     * The order of steps matters: listeners and the adapter are set before the cache load fills
     * the list, and the cache load runs before the server request. Cached comments therefore
     * appear at once, and the waiting view is shown only when the cache is empty.
     */
    @Override protected void onPostCreate() {
        super.onPostCreate();
        CommentActivity activity = getActivity();
        if (activity != null) {
            adapter = new CommentAdapter(activity);
            activity.mEtComment.setOnFocusChangeListener(this);
            View headerView = LayoutInflater.from(activity).inflate(R.layout.view_header_list_comment, null);
            // get header height
            mHeaderHeight = Util.getScreenDimention(activity).widthPixels;
            // Example: a 1080 px wide screen with a header dimension of 200 px gives 880, so
            // mMinHeaderTranslation is -880 and at least 200 px of the header stays visible.
            int mMinHeaderHeight =
                    mHeaderHeight - activity.getResources().getDimensionPixelSize(R.dimen.height_header_comment);
            mMinHeaderTranslation = -mMinHeaderHeight;
            // The header is added before setAdapter, which older Android versions require; from
            // here on, list positions count the header as row 0.
            activity.mLvComment.addHeaderView(headerView);
            activity.mLvComment.setEmptyView(activity.mEmptyView);
            activity.mLvComment.setOnScrollListener(this);
            activity.mLvComment.setAdapter(adapter);
            activity.mEtComment.addTextChangedListener(this);
            // Send starts disabled; afterTextChanged enables it once the input holds text.
            activity.mBtnSend.setEnabled(false);
            // get comment from database first
            getCommentDataFromDB();
            // request to server
            getCommentData(FLAG_GET_DATA);
        }
    }

    /**
     * Function to receiving action click of button Help
     */
    @OnClick (R.id.help_button)
    protected void onClickButtonHelp() {
        CommentActivity activity = getActivity();
        if (activity != null) {
            HelpActivity.startActivity(activity, activity.getFeedId());
        }
    }

    /**
     * Function to receiving action click of by button SendComment
     */
    @OnClick (R.id.send_layout)
    protected void onClickButtonSendComment() {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // The text is read at click time. The analytics event below is sent even when the text
            // is empty, but nothing is posted in that case.
            commentText = activity.mEtComment.getText().toString();
            Util.setGoogleAnalitycs(activity.tracker, "post", "comment", "");
            if (!commentText.isEmpty()) {
                // Re-enabled when the post call answers, by postCommentResponseCallback or
                // postCommentErrorResponseCallback.
                activity.disableButtonComment();
                hideKeyboard();
                AppRestService mRestService = AppRestController.getInstance().getAppRestService();
                // doOnNext sits upstream of observeOn, so handleCommentResponseCallback does its
                // database writes on the background thread. postCommentResponseCallback then
                // updates the UI on the main thread.
                mRestService.postComments(activity.getFeedId(), commentText)
                        .doOnNext(response -> handleCommentResponseCallback(response))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> postCommentResponseCallback(response),
                                throwable -> postCommentErrorResponseCallback(throwable));
            }
        }
    }

    /**
     * Function to receiving action click of button Share
     */
    @OnClick (R.id.imageButtonShare)
    protected void onClickButtonShare(View view) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            Util.runSound(activity, R.raw.like);
            // The dialog's callback finishes the activity whatever result it receives.
            ShareUtils.showDialog(activity.getFeedModel(), activity, result -> activity.finish());
        }
    }

    /**
     * Function to receiving action click of button Like
     */
    @OnClick (R.id.textViewLike)
    protected void onClickButtonLike(View view) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Connectivity is checked before the optimistic local like update; offline, only an
            // alert is shown and the model is left unchanged.
            if (Util.isConnectingToInternet(activity)) {
                onLikeClickAction(activity.getFeedModel(), view);
            } else {
                String noNetworkMessage = activity.getResources().getString(R.string.lt_activity_title_no_network_error);
                activity.showAlert(noNetworkMessage);
            }
        }
    }

    /**
     * Function to receiving action get check data on database.
     */
    private void getCommentDataFromDB() {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Replaces the list with the cached comments and records their count in tempSizeList
            // for the unread marker later.
            comments = CommentsCrudHelper.getInstance().getComments(activity.getFeedId());
            tempSizeList = comments.size();
            adapter.setItems(comments);
            if (comments.size() > 0) {
                activity.hideWaiting();
                // With the header at position 0, selecting comments.size() lands on the last
                // comment and opens the list at its bottom.
                activity.mLvComment.setSelection(comments.size());
            } else {
                activity.showWaiting();
            }
        }
    }

    /**
     * Function to receiving action get data comment.
     */
    public void getCommentData(int flag) {
        // Stored for handleResponse, which reads it after the response arrives.
        currentFlag = flag;
        CommentActivity activity = getActivity();
        if (activity != null) {
            AppRestService mRestService = AppRestController.getInstance().getAppRestService();
            String lastCommentId = null;
            // The saved last comment id is sent only on the first load; later page requests pass
            // null.
            if (isFirst) {
                List<CommentPosition> commentPositions =
                        CommentPositionCrudHelper.getInstance().getCommentPositions(activity.getFeedId());
                if (commentPositions.size() != 0) {
                    lastCommentId = commentPositions.get(0).getLastId();
                }
            }
            // Asks for the page after botPage. Example: once botPage is 3, this requests page 4,
            // and getCommentResponseCallback sets botPage to the page that comes back.
            mRestService.getComments(activity.getFeedId(), botPage + 1, lastCommentId)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> getCommentResponseCallback(response),
                            throwable -> getCommentErrorResponseCallback(throwable));
        }
    }

    /**
     * Function to receiving action get data previous comment.
     */
    public void loadPrevious() {
        CommentActivity activity = getActivity();
        // Skipped when no connection is available. Otherwise it asks for the page before topPage
        // (topPage 3 requests page 2), and prevCommentResponseCallback prepends the result.
        if (activity != null && InternetConnectionUtil.isConnectionAvailable(activity)) {
            AppRestService appRestService = AppRestController.getInstance().getAppRestService();
            appRestService.getComments(activity.getFeedId(), topPage - 1, null)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> prevCommentResponseCallback(response),
                            throwable -> prevCommentErrorResponseCallback(throwable));
        }
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            // A fetch starts only when scrolling settles, the loading row is visible and no fetch
            // is already running.
            case SCROLL_STATE_IDLE:
                if (!isLoadmore && isFooterVisible(view)) {
                    isLoadmore = true;
                    getCommentData(FLAG_GET_DATA);
                }
                break;
        }
    }

    /**
     * Checks only the children currently attached to the list, so the loading row counts only
     * while it is on screen.
     */
    private boolean isFooterVisible(AbsListView listView) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof CHHLoadPreviousViewGroup) {
                CHHLoadPreviousViewGroup footerLoadingViewGroup = (CHHLoadPreviousViewGroup) child;
                // The footer counts only when it is visible, not merely attached.
                if (View.VISIBLE == footerLoadingViewGroup.getVisibility()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            int scrollY = getScrollY(view);
            // Moves the header up with the list but clamps it at mMinHeaderTranslation. With a
            // limit of -880, a scrollY of 300 gives -300 and a scrollY of 1500 gives -880.
            activity.mFlHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            int index = activity.mLvComment.getFirstVisiblePosition();
            View v = activity.mLvComment.getChildAt(0);
            // Pixel offset of the first visible row from the list's top padding; it turns negative
            // as that row scrolls off.
            int scrollPosition = (v == null) ? 0 : (v.getTop() - activity.mLvComment.getPaddingTop());
            saveLastPosition(scrollPosition, index);
        }
    }

    private void saveLastPosition(int scrollPosition, int index) {
        CommentActivity activity = getActivity();

        if (activity != null) {
            // onScroll fires often, so a record is written only when the pixel offset changes. A
            // change of index alone at the same offset is not saved.
            if (lastPosition != scrollPosition) {
                Util.log("masuk sini");
                CommentPosition commentPosition = new CommentPosition();
                commentPosition.setId(activity.getFeedId());
                commentPosition.setPostId(activity.getFeedId());
                commentPosition.setLastPosition(String.valueOf(scrollPosition));
                commentPosition.setIndex(String.valueOf(index));
                commentPosition.setLastId(lastId);
                CommentPositionCrudHelper.getInstance().saveCommentPosition(commentPosition);
            }
            lastPosition = scrollPosition;
        }
    }

    /**
     * Estimates the offset by treating every row as the height of the first visible child, and
     * adds mHeaderHeight once the header row has scrolled past. Example: position 2, top -40, row
     * height 100 and header height 1080 give 40 + 200 + 1080 = 1320.
     */
    public int getScrollY(AbsListView view) {
        int headerHeight = 0;
        int scrollY = 0;
        View c = view.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int top = c.getTop();
            if (firstVisiblePosition >= 1) {
                headerHeight = mHeaderHeight;
            }
            scrollY = -top + firstVisiblePosition * c.getHeight() + headerHeight;
        }
        return scrollY;
    }

    @OnItemLongClick (R.id.lv_comment)
    protected boolean onItemLongClicked(AdapterView<?> parent, View view, int position, long id) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // The position counts the header. The adapter from parent is the one wrapping the
            // header, so the header row yields a null item, and the check below skips it.
            Comment mComment = (Comment) parent.getAdapter().getItem(position);
            if (mComment != null) {
                // The commenter's own comments open the delete confirmation; other comments open
                // the report flow.
                boolean isMine = Boolean.valueOf(mComment.getIsMine());
                if (isMine) {
                    activity.confirmDelete(mComment);
                } else {
                    activity.reportComment(mComment);
                }
            }
        }
        // Returns false, so the long press is reported as not consumed.
        return false;
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Function to receiving action delete comment.
     */
    protected void deleteComment(Comment comment) {
        // The comment object is handed on to the success callback, which removes it from the list
        // and the cache.
        AppRestService mRestService = AppRestController.getInstance().getAppRestService();
        mRestService.deleteComment(comment.getPostId(), comment.getId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deleteCommentResponseCallback(response, comment),
                        throwable -> deleteCommentErrorResponseCallback(throwable));
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Keeps commentText in step with the input; send is enabled for any non-empty text,
            // whitespace included.
            commentText = activity.mEtComment.getText().toString();
            if (commentText.equals("")) {
                activity.mBtnSend.setEnabled(false);
            } else {
                activity.mBtnSend.setEnabled(true);
            }
        }
    }

    private void hideKeyboard() {
        CommentActivity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.mEtComment.getWindowToken(), 0);
        }
    }

    private void onLikeClickAction(FeedModel post, View v) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            int soundId;
            Animation animScale = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale);
            // Optimistic toggle: the local model changes first, then a background service syncs
            // the server. Example: 5 likes and liked becomes 4 and unliked; 0 likes and unliked
            // becomes 1 and liked.
            if (post.getLiked()) {
                updateLikeDataInPost(post, post.getLikesCount() - 1, false);
                unLikeService(post);
                Util.setGoogleAnalitycs(activity.tracker, "post", "unlike", "");
                soundId = R.raw.unlike;
                setLikeCount(post.getLikesCount());
                setIsLike(false);
            } else {
                updateLikeDataInPost(post, post.getLikesCount() + 1, true);
                likeService(post);
                Util.setGoogleAnalitycs(activity.tracker, "post", "like", "");
                soundId = R.raw.like;
                setLikeCount(post.getLikesCount());
                setIsLike(true);
            }
            // The animation, the redraw and the sound follow either branch, after the model
            // already holds the new state.
            v.startAnimation(animScale);
            updateLikesData(post);
            Util.runSound(activity, soundId);
        }
    }

    private void updateLikesData(FeedModel post) {
        int likesAmount = post.getLikesCount();
        CommentActivity activity = getActivity();
        if (activity != null) {
            activity.mTextViewLike.setText(String.valueOf(likesAmount));
            // Picks the icon: filled when liked by the user, ic_heart when others like the post,
            // and the outline when the count is zero.
            if (post.getLiked()) {
                activity.mTextViewLike
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_on, 0, 0, 0);
            } else if (likesAmount >= 1) {
                activity.mTextViewLike
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0,
                                0);
            } else {
                activity.mTextViewLike
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_line, 0,
                                0, 0);
            }
        }
    }

    private void likeService(FeedModel post) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            Intent serviceIntent = LikePostService.generateIntent(activity, post);
            activity.startService(serviceIntent);
        }
    }

    private void unLikeService(FeedModel post) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            Intent serviceIntent = UnLikePostService.generateIntent(activity, post);
            activity.startService(serviceIntent);
        }
    }

    private void updateLikeDataInPost(FeedModel post, int likesAmount, boolean likedByMe) {
        // Clamps at zero, so an unlike at 0 likes stores 0 and not -1.
        post.setLikesCount(likesAmount < 0 ? 0 : likesAmount);
        post.setLiked(likedByMe);
    }

    private void setIsLike(boolean value) {
        CommentActivity activity = getActivity();
        // Re-sets the activity's model so it sees the change; nothing happens while no model is
        // loaded.
        if (activity != null && activity.feedModel != null) {
            activity.feedModel.setLiked(value);
            activity.setFeedModel(activity.feedModel);
        }
    }

    private void setCommentCount(Integer value) {
        CommentActivity activity = getActivity();
        if (activity != null && activity.feedModel != null) {
            activity.feedModel.setCommentsCount(value);
            activity.setFeedModel(activity.feedModel);
        }
    }

    private void setLikeCount(int value) {
        CommentActivity activity = getActivity();
        if (activity != null && activity.feedModel != null) {
            activity.feedModel.setLikesCount(value);
            activity.setFeedModel(activity.feedModel);
        }
    }

    private void updateViewComment(FeedModel model) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Adds one to the count locally, in the given model and in the activity's model, then
            // rebinds the header views. It runs after a successful post and for FLAG_ADD_DATA
            // responses.
            int commentCount = model.getCommentsCount();
            commentCount++;
            model.setCommentsCount(commentCount);
            setCommentCount(commentCount);
            activity.bind(model);
        }
    }

    @Override public void onNetworkChange(Boolean status) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Going offline disables send and shows an alert; coming back online enables it again.
            if (!status) {
                activity.disableButtonComment();
                activity.showAlert(activity.getString(R.string.lt_comment_dialog_no_internet_on_comment));
            } else {
                activity.enableButtonComment();
            }
        }
    }

    /**
     * Merges one page into the list: isNew appends it (newer page), otherwise it is prepended
     * (older page). It also rewrites the cache and the stored position. A null response skips
     * straight to clearing isLoadmore.
     */
    private void handleResponse(CommentResponse response, boolean isNew) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            if (response != null) {
                // A response is accepted only with no error text and a page number; otherwise the
                // waiting view is hidden and any error text is shown.
                if (StringUtil.isEmpty(response.getError()) && response.getComments().getCurrentPage() != null) {
                    int currentPage = response.getComments().getCurrentPage();
                    // The bounds are seeded only while zero. Example: if the first page received
                    // is 3, both topPage and botPage become 3.
                    if (topPage == 0) {
                        topPage = currentPage;
                    }
                    if (botPage == 0) {
                        botPage = currentPage;
                    }
                    // When the first response is not the last page, the next page is fetched 100
                    // ms later. The Handler is created on the main thread, since delivery happens
                    // there.
                    if (isFirst && currentPage < response.getComments().getLastPage()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> getCommentData(FLAG_GET_DATA), 100L);
                    }
                    // On first load, the control for loading older comments is hidden when the
                    // page is 1 and shown otherwise.
                    if (isFirst) {
                        if (currentPage == 1) {
                            activity.hidePreviousLoadMore();
                        } else {
                            activity.showPreviousLoadMore();
                        }
                    }
                    List<Comment> commentList = new ArrayList<>();
                    boolean anyNew = false;
                    // Duplicates are detected with contains, so Comment equality decides what
                    // counts as new; each new comment adds one to unReadComment.
                    for (int i = 0; i < response.getComments().getCommentList().size(); i++) {
                        Comment newComment = response.getComments().getCommentList().get(i);
                        if (!comments.contains(newComment)) {
                            commentList.add(newComment);
                            anyNew = true;
                            unReadComment++;
                        }
                    }
                    // add comment tag and comment tag is the newer one
                    if (isFirst && anyNew && comments.size() > 0) {
                        Comment comment = new Comment();
                        if (tempSizeList != 0) {
                            comment.setId("-1");
                            comment.setReadTag(unReadComment);
                            if (comments.contains(comment)) {
                                comments.remove(comment);
                            }
                            comments.add(comment);
                        }
                    }
                    if (isNew) {
                        comments.addAll(commentList);
                    } else {
                        comments.addAll(0, commentList);
                    }

                    // The post's cache is cleared, then refilled with at most one page's worth of
                    // the newest comments. Example: perPage 20 and 50 comments saves positions 30
                    // to 49.
                    CommentsCrudHelper.getInstance().deleteCommentByPostId(activity.getFeedId());
                    int size = response.getComments().getPerPage();
                    if (comments.size() > size) {
                        CommentsCrudHelper.getInstance()
                                .saveComment(comments.subList(comments.size() - size, comments.size()));
                    } else {
                        CommentsCrudHelper.getInstance().saveComment(comments);
                    }
                    // A first load that gives less than a full page also pulls the previous page
                    // to fill the screen.
                    if (isFirst && comments.size() < response.getComments().getPerPage()) {
                        loadPrevious();
                    }
                    // Cleared here, so later responses skip all the first-load-only steps above.
                    isFirst = false;
                    adapter.setItems(comments);
                    if (currentFlag == FLAG_ADD_DATA) {
                        if (FLAG_ADD_DATA_FROM_NOTIFICATION) {
                            activity.mLvComment.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                            FLAG_ADD_DATA_FROM_NOTIFICATION = false;
                        }
                        updateViewComment(activity.getFeedModel());
                    } else {
                        activity.mTextViewComents.setText(String.valueOf(response
                                                                                 .getComments()
                                                                                 .getTotal()));
                        setCommentCount(response.getComments().getTotal());
                    }
                    // The last item's id becomes lastId. It is saved with the post, and
                    // getCommentData sends it on the next first load.
                    if (comments.size() > 0) {
                        CommentPosition commentPosition = new CommentPosition();
                        commentPosition.setId(activity.getFeedId());
                        commentPosition.setPostId(activity.getFeedId());
                        lastId = comments.get(comments.size() - 1).getId();
                        commentPosition.setLastId(lastId);
                        CommentPositionCrudHelper.getInstance().saveCommentPosition(commentPosition);
                    }
                    activity.hideWaiting();
                } else {
                    activity.hideWaiting();
                    if (StringUtil.isNotEmpty(response.getError())) {
                        activity.showAlert(response.getError());
                    }
                }
            }
            // Cleared on every path where the activity exists, so scrolling can trigger the next
            // fetch.
            isLoadmore = false;
        }
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // While the input has focus, ALWAYS_SCROLL keeps the list pinned to the bottom as
            // items arrive; NORMAL scrolls only if the list is already at the bottom.
            if (hasFocus) {
                activity.mLvComment.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                activity.mLvComment.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            }
        }
    }

    /**
     * Function to receiving action receiving notification.
     */
    @Subscribe public void onNewMessage(NewMessageEvent newMessageEvent) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Reacts only to events for the post on screen. isFirst is reset so the response runs
            // the first-load steps, and the result is handled as a previous page: prepended, with
            // topPage updated.
            if (activity.getFeedId() != null) {
                if (activity.getFeedId().equals(newMessageEvent.getFeedId())) {
                    isFirst = true;
                    AppRestController.getInstance().setContext(activity);
                    AppRestService mRestService = AppRestController.getInstance().getAppRestService();
                    mRestService.getComments(newMessageEvent.getFeedId(), 0, newMessageEvent.getCommentId())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> prevCommentResponseCallback(response),
                                    throwable -> prevCommentErrorResponseCallback(throwable));
                }
            }
        }
    }

    final void postCommentErrorResponseCallback(Throwable throwable) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Enables send again, because it was disabled when the post started.
            activity.enableButtonComment();
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    final void handleCommentResponseCallback(Response response) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Runs on the background thread via doOnNext. It replaces the post's cached comments
            // with the server's list, adds one to the stored feed's comment count and posts an
            // UpdateFeedEvent; a SQLException is only printed.
            if (StringUtil.isEmpty(response.getError())) {
                // clear stored comments of the post
                CommentsCrudHelper.getInstance().deleteCommentByPostId(activity.getFeedId());
                // save current data comment
                CommentsCrudHelper.getInstance().saveComment(response.getComments());
                // get feed of post
                FeedModel feedModel = feedsCrudHelper.getFeedById(activity.getFeedId());
                //  if feed != null update feed comment count
                if (feedModel != null) {
                    try {
                        // update feed comment count
                        feedsCrudHelper.updateCommentCount(activity.getFeedId(),
                                                           String.valueOf(feedModel.getCommentsCount() + 1));
                        // post to update ui of feed instance
                        Bus.getInstance().post(new UpdateFeedEvent(activity.getFeedModel()));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    final void postCommentResponseCallback(Response response) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            if (StringUtil.isEmpty(response.getError())) {
                // Clears the input and replaces the list with the server's list instead of
                // merging, scrolls to the bottom and adds one to the local count; both branches
                // enable send again.
                activity.setEditTextComment("");
                comments = response.getComments();
                adapter.setItems(comments);
                adapter.notifyDataSetChanged();
                activity.mLvComment.setSelection(adapter.getCount());
                updateViewComment(activity.getFeedModel());
                activity.enableButtonComment();
                activity.mLvComment.setSelection(comments.size());
            } else {
                activity.enableButtonComment();
                UiUtil.alert(activity, response.getError());
            }
        }
    }

    final void getCommentErrorResponseCallback(Throwable throwable) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            // Clears the guard so a later idle scroll can retry the fetch.
            isLoadmore = false;
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    final void getCommentResponseCallback(CommentResponse response) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            if (response != null) {
                if (response.getComments() != null) {
                    // botPage is set before handleResponse, so its zero check does not overwrite
                    // it. Reaching the last page hides the load-more row.
                    botPage = response.getComments().getCurrentPage();
                    if (botPage == response.getComments().getLastPage()) {
                        activity.hideLoadMore();
                    }
                    handleResponse(response, true);
                }
            }
        }
    }

    final void prevCommentErrorResponseCallback(Throwable throwable) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            isLoadmore = false;
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    final void prevCommentResponseCallback(CommentResponse response) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            if (response != null) {
                if (response.getComments() != null) {
                    topPage = response.getComments().getCurrentPage();
                }
            }
            // Called even for a null response so isLoadmore is cleared; isNew false prepends the
            // older comments.
            handleResponse(response, false);
            // Once page 1 has been loaded, there is nothing older to offer.
            if (topPage == 1) {
                activity.hidePreviousLoadMore();
            }
        }
    }

    final void deleteCommentErrorResponseCallback(Throwable throwable) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    private void deleteCommentResponseCallback(Response response, Comment comment) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            if (StringUtil.isEmpty(response.getError())) {
                // The comment is removed from the list, from the cache and from the adapter. The
                // count drops by one only when it is at least 1, so 1 becomes 0 and 0 stays 0.
                comments.remove(comment);
                CommentsCrudHelper.getInstance().deleteComment(comment.getId());
                adapter.setItems(comments);
                adapter.notifyDataSetChanged();
                activity.showAlert(activity.getResources()
                                           .getString(R.string.lt_comment_dialog_alert_delete_comment));
                FeedModel model = getActivity().getFeedModel();
                int commentCount = model.getCommentsCount();
                if (commentCount >= 1) {
                    commentCount--;
                    model.setCommentsCount(commentCount);
                    setCommentCount(commentCount);
                    activity.bind(model);
                }
            } else {
                activity.showAlert(response.getError());
            }
        }
    }

    /***
     * Method calling the api to detail post
     *
     * @param feedId id of post
     */
    protected void getDetailPost(String feedId) {
        // On success, handleResponseGetDetailPost stores the post through the activity, reads it
        // back from the feeds table and binds the first match.
        AppRestService mRestService = AppRestController.getInstance().getAppRestService();
        mRestService.getDetailPost(feedId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPost -> handleResponseGetDetailPost(detailPost),
                        throwable -> handleErrorResponseGetDetailPost(throwable));
    }

    final void handleErrorResponseGetDetailPost(Throwable throwable) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    final void handleResponseGetDetailPost(DetailPost detailPost) {
        CommentActivity activity = getActivity();
        if (activity != null) {
            if (detailPost != null) {
                activity.addToLocalDatabase(detailPost);
                try {
                    // Looks the post up by the activity model's post id; when nothing matches, the
                    // screen keeps its current model. A SQLException is only logged.
                    List<FeedModel> models =
                            FeedsCrudHelper.getInstance(getActivity()).getFeedsById(activity.getFeedModel().getIdPost());
                    if (models.size() > 0) {
                        FeedModel feedModel = models.get(0);
                        activity.bind(feedModel);
                        activity.setFeedModel(feedModel);
                    }
                } catch (SQLException e) {
                    Util.log(e.getMessage());
                }
            }
        }
    }

}
