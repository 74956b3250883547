/*
 * Publishes a text post with a chosen background color, pattern or photo from the background
 * selector screen. publishPost checks that a color or photo URL is set, disables the publish
 * button and back navigation, then publishFeeds hides the keyboard and shows a non-cancelable
 * progress dialog. If a photo URL is set, the photo is first downloaded and written to external
 * storage; otherwise the post goes straight to restPublishFeed. The server result is delivered on
 * the main thread to handleSuccessfulRequest or handleErrorRequest, which dismiss the dialog and,
 * while the activity exists, re-enable publishing. The text, color, pattern, file and image fields
 * are shared state that the activity and these callbacks read and overwrite.
 */
package com.alvevo.malumalu.app.activities.selectbackground;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.NewUploadEvent;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.ResponsePublished;
import com.alvevo.malumalu.app.pref.PrefLocation;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.http.Header;

import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackgroundSelectorController extends BaseActivityController<BackgroundSelectorActivity> {
    /**
     * Field initializers run right after super(activity) returns, so getActivity() here relies on
     * the base constructor having already stored the activity.
     */
    protected String[] titles = new String[]{
            getActivity().getResources().getString(R.string.lt_selectorbackground_textview_title_color_action_bar),
            getActivity().getResources().getString(R.string.lt_selectorbackground_textview_title_pattern_action_bar),
            getActivity().getResources().getString(R.string.lt_flickr_actionbar_flickr_title_action_bar)};

    /**
     * Multipart part sent as the post image; it stays null unless a photo was downloaded or
     * setImage was called.
     */
    protected TypedFile image;
    /**
     * Downloaded photo on disk; setFeedModel also stores its absolute path in the local feed
     * model.
     */
    protected File file;

    /**
     * Empty string means no pattern chosen; publishFeeds derives newSelectedPattern from the text
     * after the first underscore, e.g. "pattern_dots" splits into ["pattern", "dots"] and sends
     * "dots".
     */
    protected String selectedPattern = "";
    protected String newSelectedPattern = "";
    /**
     * Empty means no color chosen; restPublishFeed strips every '#' before upload, so "#FF8800" is
     * sent as "FF8800".
     */
    protected String selectedColor = "";

    protected String textPost;
    protected String[] colorsStrings;
    protected String[] patternStrings;

    private MaterialDialog publishingProgressDialog;

    View.OnClickListener closeActivity = v -> getActivity().finish();

    public BackgroundSelectorController(BackgroundSelectorActivity activity) {
        super(activity);
        loadComponent();
    }

    private void loadComponent() {
        colorsStrings = getContext().getResources().getStringArray(R.array.colorsimage2);
        patternStrings = getContext().getResources().getStringArray(R.array.pattern_drawables);
    }

    /**
     * The sound plays before the check, so it is heard even when nothing is published; a post
     * needs a color or a photo URL, and a pattern alone is not enough.
     */
    public void publishPost() {
        BackgroundSelectorActivity activity = getActivity();
        if (activity != null) {
            SoundUtil.playSoundEffect(activity, R.raw.sound_next);
            if (selectedColor.length() > 0 || !activity.getUrlFlickr().equals("")) {
                setVisiblePublish(false);
                // Back navigation stays blocked until one of the two request handlers sets this
                // back to true.
                activity.enableBack = false;
                publishFeeds();
            }
        }
    }


    /**
     * Any exception is ignored, leaving textPost as it was (null if never set), so a post can then
     * be sent with null text.
     */
    protected void getTextBundle() {
        try {
            Intent extras = getActivity().getIntent();
            if (extras.hasExtra(BackgroundSelectorActivity.GET_TEXT)) {
                Bundle bundle = extras.getExtras();
                textPost = bundle.get(BackgroundSelectorActivity.GET_TEXT).toString();
                getActivity().mEtPostFeed.append(textPost);
            } else {
                Util.log("No extra");
            }
        } catch (Exception e) {
        }
    }

    //Gets image from flickr
    private void downloadImage(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
        // A new client is created per download; the result is delivered only through the given
        // handler.
        AsyncHttpClient ashc = new AsyncHttpClient();
        ashc.get(url, binaryHttpResponseHandler);
    }

    /**
     * Shows the dialog before branching, so every path must end in one of the handlers to dismiss
     * it.
     */
    public void publishFeeds() {
        hideKeyboard();
        showPublishingNotice();
        if (!selectedPattern.equals("")) {
            String[] tokenPatternName = selectedPattern.split("_");
            newSelectedPattern = tokenPatternName[1];
        }
        if (!getActivity().getUrlFlickr().equals("")) {
            downloadImage(getActivity().getUrlFlickr(), new BinaryHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // The file name is the configured folder path plus the current date plus
                    // ".jpg", resolved under the external storage root.
                    file = new File(Environment.getExternalStorageDirectory(), Util.folderPath + UiUtil.getCurrentDate() + ".jpg");

                    // try-with-resources closes the stream on both success and failure.
                    try (OutputStream os = new FileOutputStream(file)) {

                        os.write(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing is sent with an empty or partly written photo.
                        handleErrorRequest(e);
                        return;
                    }

                    if (file != null) {
                        setImage(new TypedFile("image/jpeg", file));
                    }

                    // A photo post never carries a pattern, even when one was selected.
                    newSelectedPattern = "";
                    restPublishFeed(textPost, selectedColor, getImage(), newSelectedPattern);
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    handleErrorRequest(throwable);
                }
            });
        } else {
            // Sends whatever image was set earlier, which may be null, together with the derived
            // pattern.
            restPublishFeed(textPost, getSelectedColor(), getImage(), newSelectedPattern);
        }
    }

    /**
     * The dialog is built once and reused on later attempts; the indeterminate progress and
     * cancelable(false) keep the user from dismissing it while the upload runs.
     */
    private void showPublishingNotice() {
        if (publishingProgressDialog == null) {
            publishingProgressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.lt_dialog_please_wait)
                    .content(R.string.lt_dialog_publishing_post)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        publishingProgressDialog.show();
    }

    /**
     * Must only run after showPublishingNotice, because the dialog field starts null.
     */
    private void dismissPublishingNotice() {
        if (publishingProgressDialog.isShowing()) {
            publishingProgressDialog.dismiss();
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the post text field's window token, so it hides the keyboard opened for that field.
        inputManager.hideSoftInputFromWindow(getActivity().mEtPostFeed.getWindowToken(), 0);
    }

    /**
     * Latitude and longitude are read from stored location preferences at call time rather than
     * passed in.
     */
    private void restPublishFeed(String text, String backgroundColor, TypedFile image, String pattern) {
        AppRestController restController = AppRestController.getInstance();
        restController.setContext(getActivity());

        AppRestService restService = restController.getAppRestService();
        restService.postFeeds(
                PrefLocation.getInstance(getContext()).getLatitude(),
                PrefLocation.getInstance(getContext()).getLongitude(),
                text,
                backgroundColor.replace("#", ""),
                image,
                pattern
        )
        .subscribeOn(Schedulers.newThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                response -> handleSuccessfulRequest(response),
                throwable -> handleErrorRequest(throwable)
        );
    }

    /**
     * newFeedModel may be null if copying the response failed, and the event is still posted with
     * it.
     */
    final void handleSuccessfulRequest(ResponsePublished responsePublished) {
        dismissPublishingNotice();

        BackgroundSelectorActivity activity = getActivity();
        if (responsePublished != null && activity != null) {
            activity.enableBack = true;
            setVisiblePublish(true);
            FeedModel newFeedModel = setFeedModel(responsePublished);

            UiUtil.alert(getContext(), getContext().getResources().getString(R.string.lt_dialog_alert_status_uploaded));
            activity.mEtPostFeed.setText("");

            final Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK with CLEAR_TOP returns to an existing MainActivity instance and removes the
            // screens above it.
            NavigationUtil.transitionRightToLeft(activity, intent, 1);

            LegaTalkApplication.getAppInstance().setFromComment("2");
            // The Handler is created on the main thread because results are observed there; the
            // upload event is posted one second after navigation has started.
            new Handler().postDelayed(() -> Bus.getInstance().post(new NewUploadEvent(newFeedModel)), 1000);
        }
    }

    /**
     * Also reached from a failed photo download or a failed file write, not only from the REST
     * call.
     */
    final void handleErrorRequest(Throwable throwable) {
        dismissPublishingNotice();
        
        BackgroundSelectorActivity activity = getActivity();
        if (throwable != null && activity != null) {
            activity.enableBack = true;
            setVisiblePublish(true);
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    /**
     * Copies the server response into a FeedModel marked with type "2" and stores it on the
     * application object; any exception, such as getHashtags() returning null, makes it return
     * null.
     */
    protected FeedModel setFeedModel(ResponsePublished responsePublished) {
        FeedModel newFeeds = null;

        try {
            newFeeds = new FeedModel();

            newFeeds.setIdPost(responsePublished.getId());
            newFeeds.setText(responsePublished.getText());
            newFeeds.setBackgroundColor(responsePublished.getBackgroundColor());
            newFeeds.setPatern(responsePublished.getPattern());
            newFeeds.setLikesCount(responsePublished.getLikesCount());
            newFeeds.setCommentsCount(responsePublished.getCommentsCount());
            newFeeds.setCountry(responsePublished.getCountry());
            newFeeds.setHashtags((responsePublished.getHashtags()).toString());
            newFeeds.setLocation(responsePublished.getLocation());
            newFeeds.setFullText(responsePublished.getFullText());
            newFeeds.setUrl(responsePublished.getUrl());
            newFeeds.setMine(responsePublished.getIsMine());
            newFeeds.setFriend(responsePublished.getIsFriend());
            newFeeds.setFriendOfFriend(responsePublished.getIsFriendOfFriend());
            newFeeds.setCanComment(responsePublished.getCanComment());
            newFeeds.setLiked(responsePublished.getIsLiked());
            newFeeds.setSubscribed(responsePublished.getIsSubscribed());
            newFeeds.setDistance(responsePublished.getDistance());
            newFeeds.setUnread(responsePublished.getUnread());
            newFeeds.setType("2");

            // file is set only by a photo download, so only those posts get a local image path.
            if (file != null) {
                newFeeds.setImage(file.getAbsolutePath());
            }

            LegaTalkApplication.getAppInstance().setFeedModel(newFeeds);
        } catch (Exception e) {
            newFeeds = null;
        }

        return newFeeds;
    }

    /**
     * Disables the button while a request is in flight so the post cannot be sent twice.
     */
    protected void setVisiblePublish(boolean visible) {
        getActivity().mPublishPost.setEnabled(visible);
    }

    public TypedFile getImage() {
        return image;
    }

    public void setImage(TypedFile image) {
        this.image = image;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
    }
}
