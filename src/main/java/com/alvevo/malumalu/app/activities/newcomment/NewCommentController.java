/*
 * Runs the comment screen for one post. It fills a row list from the local comment cache, pages
 * comments in from the REST service, adds posted comments and removes deleted ones, and keeps the
 * cached comments and the post's comment count in step. Each network call runs on a new thread,
 * ends at the activity's DESTROY event and delivers on the main thread; its doOnNext step writes
 * to the database before the main-thread callback changes the list. The list mixes comment rows
 * with marker rows (unread counter, load previous, load more), and topPage/botPage record which
 * server pages have been merged. onCreate loads the cache, onPostCreate attaches the adapter and
 * fetches, and onStart/onStop register and unregister on the event bus.
 */
package com.alvevo.malumalu.app.activities.newcomment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.alvevo.lib.helper.RecyclerViewHelper;
import com.alvevo.lib.util.InternetConnectionUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.help.HelpActivity;
import com.alvevo.malumalu.app.adapters.RecyclerCommentAdapter;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.NewMessageEvent;
import com.alvevo.malumalu.app.core.bus.UpdateFeedEvent;
import com.alvevo.malumalu.app.core.database.crudhelper.CommentPositionCrudHelper;
import com.alvevo.malumalu.app.core.database.crudhelper.CommentsCrudHelper;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.entities.CommentPosition;
import com.alvevo.malumalu.app.entities.CommentWrapper;
import com.alvevo.malumalu.app.entities.DetailPost;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.CommentResponse;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.alvevo.malumalu.app.views.CommentInputViewGroup;
import com.alvevo.malumalu.app.views.CommentView;
import com.alvevo.malumalu.app.views.FooterLoadingViewGroup;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the input box, comment row and adapter listeners, so the screen's user actions all
 * land in this controller.
 */
public class NewCommentController extends BaseActivityController<NewCommentActivity>
        implements CommentInputViewGroup.CommentInputListener, CommentView.CommentListener,
        RecyclerCommentAdapter.OnCommentViewListener{

    private int currentFlag;
    /**
     * Handed to the adapter in the constructor and then changed in place; each change is followed
     * by updateData or notifyDataSetChanged so the view matches it.
     */
    final List<CommentWrapper> commentWrapperList = new ArrayList<>();
    /**
     * isLoadmore stops a second load-more fetch while one is pending; it is cleared on error, when
     * there is no connection, and after a response is merged. isFirst stays true until the first
     * merge, and while it is true the unread marker is built and the header counts are refreshed.
     */
    private boolean isLoadmore, isFirst = true;
    /**
     * Only the first getComment call after creation or updatePost sends the cached last comment
     * id.
     */
    private boolean isFirstLoad = true;
    /**
     * Lowest and highest merged server page, null until the first merge; for example, a first
     * response for page 3 sets both to 3, and a later page 4 moves botPage to 4, so getNextPage
     * gives 5.
     */
    private Integer topPage = null;
    private Integer botPage = null;
    private final RecyclerCommentAdapter commentAdapter;
    /**
     * Comments in the latest response that were not yet in the list, counted before the merge.
     */
    private int unReadComment = 0;

    private FeedsCrudHelper feedsCrudHelper;
    private static final int FLAG_GET_DATA = 0, FLAG_ADD_DATA = 1;
    /**
     * Last page number reported by the first merged response; onNewMessage fetches this page, and
     * it stays null until that response arrives.
     */
    private Integer lastPage;
    /**
     * The adapter is built over the still-empty list, so the cache load in onCreate fills the same
     * list the adapter will show.
     */
    public NewCommentController(NewCommentActivity activity) {
        super(activity);
        feedsCrudHelper = new FeedsCrudHelper(activity);
        commentAdapter = new RecyclerCommentAdapter(commentWrapperList, this, this);
    }

    @Override protected void onCreate() {
        super.onCreate();

        // Runs before the adapter is attached in onPostCreate, so cached rows are in place when
        // the view first binds.
        loadFromCache();

    }

    @Override protected void onPostCreate() {
        super.onPostCreate();
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            activity.commentInput.setListener(this);

            activity.commentRecyclerView.setAdapter(commentAdapter);
            // Scrolls to the last cached row so the newest cached comments show while the network
            // fetch runs.
            if (commentWrapperList.size() > 0) {
                activity.recycleViewScrollTo(commentWrapperList.size() - 1);
            }
            // Asks for getNextPage(), which is page 1 while botPage is still null.
            getComment();
        }
    }


    /**
     * Empty text sends only the analytics event. Otherwise the button stays disabled until the
     * success or error callback enables it again, so a second tap cannot post twice.
     */
    @Override
    public void onCommentButtonClicked(String comment) {

        NewCommentActivity activity = getActivity();

        if (activity != null) {
            Util.setGoogleAnalitycs(activity.tracker, "post", "comment", "");
            if(!comment.isEmpty()){
                activity.commentInput.disableButtonComment();
                activity.commentInput.hideKeyboard();
                AppRestService appRestService = AppRestController.getInstance().getAppRestService();

                // doOnNext sits before observeOn, so handleCommentResponseCallback writes to the
                // database on the worker thread before postCommentResponseCallback updates the UI
                // on the main thread.
                appRestService.postComments(activity.getFeedId(), comment)
                        .doOnNext(this::handleCommentResponseCallback)
                        .compose(this.<Response>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::postCommentResponseCallback,
                                this::postCommentErrorResponseCallback);}
        }
    }

    /**
     * Opens the help screen for the current post and also shows a "Help" alert.
     */
    @Override
    public void onHelpButtonClicked() {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            HelpActivity.startActivity(activity, activity.getFeedId());
            UiUtil.alert(activity, "Help");
        }
    }

    /**
     * Returns null when the activity is gone; loadFromCache treats null like an empty cache.
     */
    private List<Comment> getCommentDataFromDB() {
        NewCommentActivity activity = getActivity();
        return activity != null ? CommentsCrudHelper.getInstance().getComments(activity.getFeedId()) : null;
    }

    //getDetailPost
    protected void getDetailPost(String feedId) {
        AppRestService mRestService = AppRestController.getInstance().getAppRestService();
        mRestService.getDetailPost(feedId)
                .compose(this.<DetailPost>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponseGetDetailPost,
                        this::handleErrorResponseGetDetailPost);
    }

    final void handleErrorResponseGetDetailPost(Throwable throwable) {
        NewCommentActivity activity = getActivity();
        if (activity != null) AppRestErrorHandler.showErrorMessage(throwable, activity);
    }

    /**
     * The detail is saved as a FeedModel and read back by feed id, and the first match becomes the
     * header and the activity's model. A SQLException is only logged, which leaves the header
     * unchanged.
     */
    final void handleResponseGetDetailPost(DetailPost detailPost) {
        NewCommentActivity activity = getActivity();
        if (activity != null && detailPost != null) {
            addToLocalDatabase(detailPost);
            try {
                List<FeedModel> models = FeedsCrudHelper.getInstance(getActivity()).getFeedsById(activity.getFeedId());
                if (models.size() > 0) {
                    FeedModel feedModel = models.get(0);
                    activity.postView.setNewPost(feedModel);
                    activity.setFeedModel(feedModel);
                }
            } catch(SQLException e) {
                Util.log(e.getMessage());
            }
        }
    }

    /**
     * Copies the detail into a new FeedModel field by field and saves it.
     */
    private void addToLocalDatabase(DetailPost detailPost) {
        FeedModel model = new FeedModel();

        model.setIdPost(detailPost.getId());
        model.setText(detailPost.getText());
        model.setLocation(detailPost.getLocation());
        model.setBackgroundColor(detailPost.getBackgroundColor());
        model.setLikesCount(detailPost.getLikesCount());
        model.setCommentsCount(detailPost.getCommentsCount());
        model.setCountry(detailPost.getCountry());
        model.setFullText(detailPost.getFullText());
        // Hashtags, image and pattern each sit in their own try, so a failure there, such as a
        // null hashtag list throwing on toString, only leaves that one field unset and the rest is
        // still saved.
        try {
            model.setHashtags(detailPost.getHashtags().toString());
        } catch (Exception e) {
            Util.log(e.toString());
        }
        try {
            model.setImage(detailPost.getImage());
        } catch (Exception e) {
            Util.log(e.toString());
        }
        try {
            model.setPatern(detailPost.getPattern());
        } catch (Exception e) {
            Util.log(e.toString());
        }
        model.setUrl(detailPost.getUrl());
        model.setMine(detailPost.getIsMine());
        model.setFriend(detailPost.getIsFriend());
        model.setFriendOfFriend(detailPost.getIsFriendOfFriend());
        model.setCanComment(detailPost.getCanComment());
        model.setLiked(detailPost.getIsLiked());
        model.setSubscribed(detailPost.getIsSubscribed());
        model.setDistance(detailPost.getDistance());
        model.setUnread(detailPost.getUnread());
        model.setType("1");

        FeedsCrudHelper.getInstance(getActivity()).saveFeeds(model);
    }

    /**
     * The comment's isMine value picks the action: the author's own comments go to delete
     * confirmation, all others to reporting.
     */
    @Override
    public void onCommentItemClicked(Comment comment) {
        NewCommentActivity activity = getActivity();
        if (activity != null && comment != null) {
            boolean isMine = Boolean.valueOf(comment.getIsMine());
            if (isMine) {
                activity.confirmDelete(comment);
            } else {
                activity.reportComment(comment);
            }
        }
    }

    /**
     * Loads the page above topPage, which is 0 while topPage is null. Without a connection it does
     * nothing, unlike getComment, which shows an alert. The result is merged at the top of the
     * list.
     */
    @Override
    public void onPrevious() {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            if (InternetConnectionUtil.isConnectionAvailable(activity)) {
                AppRestService appRestService = AppRestController.getInstance().getAppRestService();
                appRestService.getComments(activity.getFeedId(), getPrevPage(), null)
                        .doOnNext(this::saveToDBResponseComment)
                        .compose(this.<CommentResponse>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::prevCommentResponseCallback,
                                this::prevCommentErrorResponseCallback);
            }
        }
    }

    /**
     * On the first load the request carries the last comment id saved for this post, so the server
     * can place the reader; every later call sends an empty string.
     */
    void getComment(){
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            if (Util.isConnectingToInternet(activity)) {
                AppRestService appRestService = AppRestController.getInstance().getAppRestService();
                String lastCommentId = "";
                if (isFirstLoad == true) {
                    List<CommentPosition> commentPositions = CommentPositionCrudHelper.getInstance().getCommentPositions(activity.getFeedId());
                    if (commentPositions.size() != 0) {
                        lastCommentId = commentPositions.get(0).getLastId();
                    }
                }
                appRestService.getComments(activity.getFeedId(), getNextPage(), lastCommentId)
                        .doOnNext(this::saveToDBResponseComment)
                        .compose(this.<CommentResponse>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::getCommentResponseCallback,
                                this::getCommentErrorResponseCallback);
                // Cleared as soon as the request is issued, not when it succeeds, so a failed
                // first request is not retried with the cached id.
                isFirstLoad = false;
            }else {
                // Without a connection the pending load-more flag is released so a later scroll
                // can try again.
                isLoadmore = false;
                activity.showAlert(activity.getResources().getString(R.string.lt_dialog_error_something_wrong));
            }
        }
    }

    /**
     * Runs on the worker thread through doOnNext. All cached comments of the post are replaced by
     * this page only, so the cache always holds just the most recently fetched page.
     */
    final void saveToDBResponseComment(CommentResponse response) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            if (response != null && response.getComments() != null && response.getComments().getCommentList() != null) {
                CommentsCrudHelper.getInstance().deleteCommentByPostId(activity.getFeedId());
                CommentsCrudHelper.getInstance().saveComment(response.getComments().getCommentList());

                // A non-empty page records its last comment id and page number under a record
                // keyed by the feed id; an empty page clears the cached comments but leaves the
                // saved position as it was.
                int commentSize = response.getComments().getCommentList().size();
                if (commentSize > 0) {
                    CommentPosition commentPosition = new CommentPosition();
                    commentPosition.setId(activity.getFeedId());
                    commentPosition.setPostId(activity.getFeedId());
                    String lastId = response.getComments().getCommentList().get(commentSize - 1).getId();
                    commentPosition.setLastId(lastId);
                    commentPosition.setLastPosition(String.valueOf(response.getComments().getCurrentPage()));
                    CommentPositionCrudHelper.getInstance().saveCommentPosition(commentPosition);
                }
            }
        }
    }

    /**
     * Releases isLoadmore so the next idle scroll can retry.
     */
    final void getCommentErrorResponseCallback(Throwable throwable) {
        isLoadmore = false;
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    /**
     * Also handles the refetch from onNewMessage. The unread count is taken before the merge,
     * because the merge adds the same comments to the list.
     */
    final void getCommentResponseCallback(CommentResponse response) {
        if (response != null && response.getComments() != null) {
            unReadComment = getUnReadComment(response);
            if (isFirst) {
                NewCommentActivity activity = getActivity();
                if (activity != null) {
                    FeedModel feedModel = activity.getFeedModel();
                    // A post opened by id may still wait for its detail, which brings the counts.
                    if (feedModel != null) {
                        // Header counts come from the post data in the first comment response
                        // only; later pages leave them alone.
                        feedModel.setCommentsCount(response.getPost().getCommentsCount());
                        feedModel.setLikesCount(response.getPost().getLikesCount());
                        activity.postView.setNewPost(feedModel);
                    }
                    // Set only on the first response, so later page loads do not change the page
                    // that onNewMessage fetches.
                    lastPage = response.getComments().getLastPage();
                }
            }
            handleResponseComment(response,unReadComment,true,response.getComments().getCurrentPage(),response.getComments().getLastPage());

        }
    }

    /**
     * For example, a page of 20 comments of which 15 are already shown (from the cache) gives 5.
     * The check uses CommentWrapper equality through contains.
     */
    private int getUnReadComment(CommentResponse commentResponse){
        int unreadComment = 0;
        for (Comment comment: commentResponse.getComments().getCommentList()){
            if (!commentWrapperList.contains(new CommentWrapper(comment))) {
                unreadComment++;
            }
        }
        return unreadComment;
    }

    /**
     * The page bounds move first, then both navigation markers are removed, the comment rows are
     * merged and the markers are added again. This keeps load previous at the top and load more at
     * the bottom. For example, a first response for page 2 of 5 sets topPage and botPage to 2;
     * since 2 > 1 a load-previous row goes first, and since 2 < 5 a load-more row goes last.
     */
    private void handleResponseComment(CommentResponse response, int unread, boolean isNew,int currentPage,int lastPage){
        if (topPage == null) {
            topPage = currentPage;
        }
        if (botPage == null) {
            botPage = currentPage;
        }
        // A newer page can only push the bottom bound down and an older page only the top bound
        // up, which is what getNextPage and getPrevPage read.
        if (isNew) {
            botPage = currentPage;
        } else {
            topPage = currentPage;
        }
        // -2 marks the "load previous" row, -3 the "load more" row
        CommentWrapper loadPrevious = new CommentWrapper(RecyclerCommentAdapter.VIEW_MODE_LOAD_PREVIOUS);
        if (commentWrapperList.contains(loadPrevious)) {
            commentWrapperList.remove(loadPrevious);
        }
        CommentWrapper loadMore = new CommentWrapper(RecyclerCommentAdapter.VIEW_MODE_LOAD_MORE);
        if (commentWrapperList.contains(loadMore)) {
            commentWrapperList.remove(loadMore);
        }
        RecyclerViewHelper recyclerViewHelper = handleResponseComment(response.getComments().getCommentList(),unread,isNew);
        if (topPage > 1) {
            commentWrapperList.add(0, loadPrevious);
            if (recyclerViewHelper != null) {
                recyclerViewHelper.calibrationStart(1);
            }
        }
        if (botPage < lastPage) {
            commentWrapperList.add(loadMore);
        }

        NewCommentActivity activity = getActivity();
        if (activity != null) {
            activity.updateData(commentAdapter, recyclerViewHelper);
            // After a newer page the list scrolls to its bottom; after an older page it scrolls to
            // the top, where the prepended rows are.
            if (isNew) {
                activity.recycleViewScrollTo(commentWrapperList.size() - 1);
            } else {
                activity.recycleViewScrollTo(0);
            }
        }
        // Cleared after any merge, including an older-page merge, so the unread marker is built at
        // most once per load cycle.
        isFirst = false;
    }

    /**
     * Comments already in the list are skipped, so refetching a page such as lastPage adds only
     * the new ones. New rows are appended for newer pages and prepended for older ones.
     */
    private RecyclerViewHelper handleResponseComment(List<Comment> comments, int unread, boolean isNew) {
        List<CommentWrapper> commentList = new ArrayList<>();

        for (Comment comment : comments) {
            if (!commentWrapperList.contains(new CommentWrapper(comment))) {
                commentList.add(new CommentWrapper(comment, RecyclerCommentAdapter.VIEW_MODE_COMMENT));
            }
        }

        // the unread marker row has id "-1" and type -1
        if (isFirst) {
            // When the caller passes 0, the marker uses the number of new rows instead. For
            // example, 0 unread with 4 new rows gives a marker reading 4. The marker is placed in
            // front of the new rows, at the line between already shown and new comments.
            if (unread == 0) {
                unread += commentList.size();
            }
            if (unread > 0 && commentList.size() > 0) {
                Comment comment = new Comment();
                comment.setId("-1");
                comment.setReadTag(unread);
                commentList.add(0, new CommentWrapper(comment, RecyclerCommentAdapter.VIEW_MODE_NEW_COMMENT));
            }
        } else {
            // Every merge after the first removes the marker row, found by CommentWrapper equality
            // with a wrapper of id "-1".
            Comment comment = new Comment();
            comment.setId("-1");
            comment.setReadTag(0);
            commentWrapperList.remove(new CommentWrapper(comment, RecyclerCommentAdapter.VIEW_MODE_NEW_COMMENT));
        }

        RecyclerViewHelper recyclerViewHelper = null;
        if (isNew) {
            commentWrapperList.addAll(commentList);
        } else {
            commentWrapperList.addAll(0, commentList);
        }

        // A finished merge releases the load-more flag so the next idle scroll can start another
        // fetch.
        if (isLoadmore) {
            isLoadmore = false;
        }
        return recyclerViewHelper;
    }

    /**
     * Enables the button again so the user can resend the text still in the input.
     */
    final void postCommentErrorResponseCallback(Throwable throwable) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            activity.commentInput.enableButtonComment();
            AppRestErrorHandler.showErrorMessage(throwable,activity);
        }
    }

    /**
     * Runs on the worker thread. On success the post's cached comments are replaced by the list
     * the server returns, and the stored comment count is raised by one. For example, a stored 7
     * is written back as "8".
     */
    final void handleCommentResponseCallback(Response response) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            if(StringUtil.isEmpty(response.getError())){
                CommentsCrudHelper.getInstance().deleteCommentByPostId(activity.getFeedId());
                CommentsCrudHelper.getInstance().saveComment(response.getComments());
                FeedModel feedModel = feedsCrudHelper.getFeedById(activity.getFeedId());
                if (feedModel != null) {
                    try {
                        feedsCrudHelper.updateCommentCount(activity.getFeedId(), String.valueOf(feedModel.getCommentsCount() + 1));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * On success the input is cleared, the returned comments are merged and the in-memory count is
     * raised. This is separate from the stored count that handleCommentResponseCallback raised. On
     * failure the server's error text is shown and the button is enabled again.
     */
    final void postCommentResponseCallback(Response response) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            if(StringUtil.isEmpty(response.getError())){
                activity.commentInput.clearEditText();
                activity.commentInput.enableButtonComment();
                addNewComment(response);
                FeedModel feedModel = activity.getFeedModel();
                int commentCount = feedModel.getCommentsCount();
                commentCount++;
                feedModel.setCommentsCount(commentCount);
                activity.postView.setNewPost(feedModel);
            }else {
                activity.commentInput.enableButtonComment();
                UiUtil.alert(activity,response.getError());
            }
        }
    }

    /**
     * For example, null gives 1 and a botPage of 3 gives 4.
     */
    public Integer getNextPage() {
        return (botPage == null) ? 1 : (botPage + 1);
    }

    /**
     * For example, null gives 0 and a topPage of 3 gives 2.
     */
    public Integer getPrevPage() {
        return (topPage == null) ? 0 : topPage - 1;
    }

    final void prevCommentErrorResponseCallback(Throwable throwable) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    /**
     * Merges as an older page with no unread count, so rows are prepended and the list scrolls to
     * the top.
     */
    final void prevCommentResponseCallback(final CommentResponse response) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            if ( response != null && response.getComments() != null) {
                handleResponseComment(response, 0, false, response.getComments().getCurrentPage(), response.getComments().getLastPage());
            }
        }
    }

    //deleteComment
    protected void deleteComment(final Comment comment) {
        AppRestService mRestService = AppRestController.getInstance().getAppRestService();
        mRestService.deleteComment(comment.getPostId(), comment.getId())
                .compose(this.<Response>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deleteCommentResponseCallback( response,comment),
                        this::deleteCommentErrorResponseCallback);
    }


    final void deleteCommentErrorResponseCallback(Throwable throwable) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            AppRestErrorHandler.showErrorMessage(throwable,activity);
        }
    }

    /**
     * On success the row and its cached copy are removed and the whole adapter is refreshed. The
     * count is lowered only when it is at least 1, so it never goes negative. The stored count
     * update and the UpdateFeedEvent happen only in that branch.
     */
    private void deleteCommentResponseCallback(Response response, Comment comment) {
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            if(StringUtil.isEmpty(response.getError())) {
                commentWrapperList.remove(new CommentWrapper(comment));
                CommentsCrudHelper.getInstance().deleteComment(comment.getId());
                commentAdapter.notifyDataSetChanged();
                activity.showAlert(activity.getResources().getString(R.string.lt_comment_dialog_alert_delete_comment));
                FeedModel model = activity.getFeedModel();
                int commentCount = model.getCommentsCount();

                if(commentCount >= 1){
                    commentCount--;
                    model.setCommentsCount(commentCount);
                    activity.postView.setNewPost(model);
                    try {
                        feedsCrudHelper.updateCommentCount(model.getIdPost(), String.valueOf(commentCount));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    Bus.getInstance().post(new UpdateFeedEvent(activity.getFeedModel()));
                }

            }else
                activity.showAlert(response.getError());
        }
    }


    /**
     * Uses the AbsListView idle constant, which has the same value 0 as RecyclerView's idle state.
     * When scrolling stops with a visible footer on screen, the next page loads. isLoadmore is set
     * first so repeated idle events do not start duplicate fetches.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                if (!isLoadmore) {
                    if (isFooterVisible(recyclerView)) {
                        isLoadmore = true;
                        getComment();
                    }
                }
                break;
        }
    }
    /**
     * Looks only at children currently attached to the RecyclerView, so it is true only while a
     * visible FooterLoadingViewGroup is on screen.
     */
    private boolean isFooterVisible(RecyclerView listView) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof FooterLoadingViewGroup) {
                FooterLoadingViewGroup footerLoadingViewGroup = ((FooterLoadingViewGroup) child);
                if (footerLoadingViewGroup.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the load-more row and the unread marker, then appends the returned comments not
     * already shown. The insert starts at the old list size: for example, 10 rows plus 2 new rows
     * gives INSERT at 10 with count 2.
     */
    protected void addNewComment(Response response){
        NewCommentActivity activity = getActivity();
        if (activity != null) {
            hideLoadmore();

            Comment cacheUnreadComment = new Comment();
            cacheUnreadComment.setId("-1");

            CommentWrapper unreadCommentWrapper = new CommentWrapper(cacheUnreadComment, RecyclerCommentAdapter.VIEW_MODE_NEW_COMMENT);
            int pos = commentWrapperList.indexOf(unreadCommentWrapper);
            if (pos >= 0) {
                commentWrapperList.remove(pos);

                // The marker's removal is reported at its own index before the insert, so the
                // second helper's positions refer to the list after the removal.
                RecyclerViewHelper recyclerViewHelpers = new RecyclerViewHelper(RecyclerViewHelper.Type.REMOVE, pos, 1);
                activity.updateData(commentAdapter, recyclerViewHelpers);
            }

            List<CommentWrapper> commentList = new ArrayList<>();

            for (Comment comment : response.getComments()) {
                CommentWrapper commentWrapper = new CommentWrapper(comment, RecyclerCommentAdapter.VIEW_MODE_COMMENT);
                if (!commentWrapperList.contains(commentWrapper)) {
                    commentList.add(commentWrapper);
                }
            }

            commentWrapperList.addAll(commentList);

            RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(RecyclerViewHelper.Type.INSERT, commentWrapperList.size() - commentList.size(), commentList.size());
            activity.updateData(commentAdapter, recyclerViewHelper);
            activity.recycleViewScrollTo(commentWrapperList.size() - 1);
        }
    }

    /**
     * Its position is not tracked, so the adapter is refreshed in full instead of being told about
     * a single removal.
     */
    private void hideLoadmore(){
        CommentWrapper loadMore = new CommentWrapper(RecyclerCommentAdapter.VIEW_MODE_LOAD_MORE);
        if (commentWrapperList.contains(loadMore)) {
            commentWrapperList.remove(loadMore);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reacts only to events for the post on screen. It refetches lastPage with no last id and
     * handles the result like a normal fetch: already shown comments are skipped and botPage moves
     * to that page.
     */
    @Subscribe
    public void onNewMessage(NewMessageEvent newMessageEvent) {

        NewCommentActivity activity = getActivity();
        if(activity != null && activity.getFeedId() != null && activity.getFeedId().equals(newMessageEvent.getFeedId())) {
            AppRestService appRestService = AppRestController.getInstance().getAppRestService();
            appRestService.getComments(activity.getFeedId(), lastPage, "")
                    .doOnNext(this::saveToDBResponseComment)
                    .compose(this.<CommentResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::getCommentResponseCallback,
                            this::getCommentErrorResponseCallback);
        }
    }

    /**
     * The controller receives bus events only between onStart and onStop, so new-message events
     * arriving while the screen is stopped are not seen.
     */
    @Override protected void onStart() {
        super.onStart();
        Bus.getInstance().register(this);
    }

    @Override protected void onStop() {
        super.onStop();

        NewCommentActivity newCommentActivity = getActivity();

        if(newCommentActivity != null) {
            // Posts the current feed model 200 ms later so screens listening for UpdateFeedEvent
            // can pick up count changes made here; it is posted, and the bus unregistered, only
            // when the activity is still available.
            new Handler().postDelayed(() -> Bus.getInstance().post(new UpdateFeedEvent(newCommentActivity.getFeedModel())), 200);

            Bus.getInstance().unregister(this);
        }
    }

    /**
     * Flags and page bounds are reset before fetching, so the new post's first page is asked for
     * and its response is handled as a first load again. The list is cleared and the adapter
     * notified before the cache is reloaded.
     */
    public void updatePost(String feedId){
        isFirstLoad = true;
        isFirst = true;
        topPage = null;
        botPage = null;
        // The detail fetch runs alongside the comment fetch, and the header updates whenever the
        // detail arrives.
        getDetailPost(feedId);


        commentWrapperList.clear();
        commentAdapter.notifyDataSetChanged();
        // The cache read and getComment use activity.getFeedId(), not the feedId argument, so the
        // activity must already point at the new post before this is called.
        loadFromCache();
        getComment();
    }

    /**
     * A load-more row is always appended, even to an empty cache; the first merge removes it and
     * adds it back only if botPage is below lastPage.
     */
    private void loadFromCache() {
        List<Comment> comments = getCommentDataFromDB();
        if (comments != null && comments.size() > 0) {
            for (Comment comment : comments) {
                commentWrapperList.add(new CommentWrapper(comment, RecyclerCommentAdapter.VIEW_MODE_COMMENT));
            }
        }

        CommentWrapper loadMore = new CommentWrapper(RecyclerCommentAdapter.VIEW_MODE_LOAD_MORE);
        commentWrapperList.add(loadMore);
    }
}
