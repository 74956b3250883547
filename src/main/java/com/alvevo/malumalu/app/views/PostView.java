/*
 * Shows one feed post as a square card: background colour or image, pattern overlay, message text,
 * author or place line, comment and like counters, and a share button. setNewPost fills the
 * widgets from a FeedModel that later like toggles change in place. Touches on the card go through
 * onTouch to a gesture detector: a single tap opens the comment screen after a 300 ms wait, and a
 * double tap plays a heart animation whose end toggles the like. Button clicks are merged into one
 * throttled Rx stream that lives between attach and detach. Analytics events go out only after
 * setTraker supplies a tracker.
 */
package com.alvevo.malumalu.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Telephony;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.TextViewUtil;
import com.alvevo.lib.view.animation.SpringInterpolator;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.newcomment.NewCommentActivity;
import com.alvevo.malumalu.app.activities.search.SearchActivity;
import com.alvevo.malumalu.app.axuliar.ShareUtils;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.entities.Post;
import com.alvevo.malumalu.app.core.services.LikePostService;
import com.alvevo.malumalu.app.core.services.UnLikePostService;
import com.alvevo.malumalu.app.core.util.GeneralUtils;
import com.alvevo.malumalu.app.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Extends a square layout and acts as the touch listener for its own child views. Because one
 * instance handles every touched child, onTouch separates message-text hashtag touches from card
 * gestures.
 */
public class PostView extends SquareRelativeLayout implements View.OnTouchListener {

    @InjectView(R.id.imageViewChat)
    SquareImageView imageViewChat;

    @InjectView(R.id.patternImageView)
    SquareImageView patternImageView;

    @InjectView(R.id.textViewTextChat)
    TextView postMessageView;

    @InjectView(R.id.textViewPlaceFriend)
    TextView textViewPlaceFriend;

    @InjectView(R.id.textViewComents)
    TextView textViewComents;

    @InjectView(R.id.textViewLike)
    TextView textViewLike;

    //Imageview Double-Tap
    @InjectView(R.id.double_image_view)
    ImageView doubleImageView;

    /**
     * Receives the same touch listener as the image and text views, so taps on the text area also
     * reach the gesture detector.
     */
    @InjectView(R.id.text_container)
    LegaTalkSquareFrameLayout textContainer;

    @InjectView(R.id.imageButtonShare)
    ImageView shareButton;

    //Gesture Detector
    private GestureDetector gestureDetector;
    //Animation Set

    private AnimationSet animationSet;
    //Click Subscribe
    private Subscription clickSubscribe;
    //Feed Model
    private FeedModel feedModel;
    //Position
    private int position;
    //GA
    private Tracker tracker;

    private String categoryId;
    private String actionId;
    private String labelId;

    /**
     * Every constructor ends in init, so the layout, bound views and animation exist however the
     * view is created.
     */
    public PostView(Context context) {
        super(context);
        init();
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on a #hashtag goes to the text's own link, which opens the hashtag search.
        Spanned text = SpannableString.valueOf(postMessageView.getText());
        // The offset is computed from the event coordinates of whichever view was touched. It is
        // only acted on when that view is postMessageView, the case checked below.
        int offset = postMessageView.getOffsetForPosition(event.getX(), event.getY());
        ClickableSpan[] links = text.getSpans(offset, offset, ClickableSpan.class);
        if (v == postMessageView && links.length > 0 && text.charAt(text.getSpanStart(links[0])) == '#') {
            return v.onTouchEvent(event);
        }
        // All other touches feed the gesture detector, which turns them into single-tap and
        // double-tap callbacks on GestureListener.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Order matters here. The layout must be inflated before ButterKnife.inject, because inject
     * looks the views up in this hierarchy. The views must be bound before listeners and filters
     * are attached to them.
     */
    private void init() {
        //Inflate Layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_post, this, true);
        //Bind ButterKnife
        ButterKnife.inject(this);
        //GestureDetector
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        //Listeners
        patternImageView.setOnTouchListener(this);
        textContainer.setOnTouchListener(this);
        imageViewChat.setOnTouchListener(this);
        postMessageView.setOnTouchListener(this);

        // Passing false means each child animation keeps its own interpolator rather than sharing
        // one. Fill before and after keep the heart at its first frame before it starts and at its
        // last frame when it ends.
        animationSet = new AnimationSet(false);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The like is sent only when the whole set ends. A double tap therefore toggles
                // the like after the heart finishes, and on a post already liked it removes the
                // like. The heart view is hidden again afterwards.
                sendLike(feedModel, textViewLike);
                doubleImageView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //first Scale object for AnimationSet
        Animation doubleLike = AnimationUtils.loadAnimation(getContext(), R.anim.anim_double_like);
        // The scale animation comes from a resource, so its duration is not fixed here. That
        // duration also sets when the fade-out starts.
        doubleLike.setInterpolator(new SpringInterpolator());

        //first AlphaAnimation for AnimationSet
        animationSet.addAnimation(doubleLike);
        // Fades the heart in over the first 300 ms while the scale plays.
        AlphaAnimation showAnimation = new AlphaAnimation(0, 1);

        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(300);

        animationSet.addAnimation(showAnimation);

        //second AlphaAnimation for AnimationSet

        AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);

        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(300);
        // The fade-out starts when the scale animation ends. For example, with a 500 ms scale, the
        // heart fades from 500 ms to 800 ms, and onAnimationEnd fires at about 800 ms.
        hideAnimation.setStartOffset(doubleLike.getDuration());


        animationSet.addAnimation(hideAnimation);
        initViewElements();
    }

    private void initViewElements() {
        imageViewChat.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViewChat.setColorFilter(getContext().getResources().getColor(R.color.black2));
        InputFilter[] FilterArray = new InputFilter[1];
        // The TextView applies this filter when text is set, so a message longer than 180
        // characters is shown cut to its first 180.
        FilterArray[0] = new InputFilter.LengthFilter(180);
        postMessageView.setFilters(FilterArray);
    }

    /**
     * Rebinds every widget to the given post and keeps the model, so the like handlers, share menu
     * and detail screen all act on this post. The model must not be null, because its getters are
     * called at once.
     */
    public void setNewPost(FeedModel feedModel) {
        this.feedModel = feedModel;

        // An empty colour string changes nothing, so the background and text colour set for an
        // earlier post remain. A hex value without '#' is expected. For example, "1a2b3c" becomes
        // #1a2b3c with white text. A string that is not valid hex makes Color.parseColor throw.
        if (feedModel.getBackgroundColor() != null) {
            if (!feedModel.getBackgroundColor().equals("")) {
                imageViewChat.setBackgroundColor(Color.parseColor("#" + feedModel.getBackgroundColor()));
                // Only exactly lowercase "ffffff" switches to black text; "FFFFFF" parses to the
                // same white background but keeps white text.
                if (feedModel.getBackgroundColor().equals("ffffff")) {
                    postMessageView.setTextColor(getContext().getResources().getColor(R.color.black));
                } else {
                    postMessageView.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            }
        } else {
            // A null colour resets both background and text colour, so this view never keeps a
            // previous post's styling in that case.
            imageViewChat.setBackgroundColor(getContext().getResources().getColor(R.color.trans));
            //transparent
            postMessageView.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        // Clearing the bitmap when there is no image stops an earlier post's picture from showing
        // under this one.
        if (feedModel.getImage() != null) {
            loadImage(feedModel.getImage(), position);
        } else {
            imageViewChat.setImageBitmap(null);
        }

        showPattern(feedModel);
        postMessageView.setText(feedModel.getText());
        textViewPlaceFriend.setText(feedModel.getFullText());
        // The star icon marks posts that are the user's own or come from friends or friends of
        // friends. Every other post gets the location icon.
        if (feedModel.getMine() || feedModel.getFriend() || feedModel.getFriendOfFriend()) {
            textViewPlaceFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_start, 0, 0, 0);
        } else {
            textViewPlaceFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
        }
        textViewComents.setText(TextViewUtil.shortenValueFormat(feedModel.getCommentsCount()));
        // The count text is shortened for display, but the icon choice uses the raw count: zero
        // gives the outline icon, and any other value gives the filled one.
        if (feedModel.getCommentsCount() == 0) {
            textViewComents.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_line, 0, 0, 0);
        } else {
            textViewComents.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_filled, 0, 0, 0);
        }
        // update data in UI
        updateLikesData(feedModel);

        com.alvevo.malumalu.app.util.TextViewUtil.generateMovement(feedModel, postMessageView, feedModel.getText(), Util.convertStringToArrayList(feedModel.getHashtags()), 0);

        // Setting a click listener also marks each view clickable. A clickable view claims the
        // down event and keeps getting the rest of the gesture, which onTouch passes on to the
        // gesture detector. The tap actions themselves live in GestureListener.
        imageViewChat.setOnClickListener(v -> {
            // intentionally empty click listener
        });
        patternImageView.setOnClickListener(v -> {
            // intentionally empty click listener
        });
        textContainer.setOnClickListener(v -> {

        });
        postMessageView.setOnClickListener(v -> {
            // intentionally empty click listener
        });

    }

    /**
     * Opens the comment screen only when the host context is MainActivity or SearchActivity. The
     * post travels as the "data_feeds" extra next to "post_type" = "feeds". In any other context,
     * taps on the card do nothing.
     */
    private void navigateToDetail() {
        if ((getContext() instanceof MainActivity) || (getContext() instanceof SearchActivity)) {
            Intent i;
            i = new Intent(getContext(), NewCommentActivity.class);
            i.putExtra("post_type", "feeds");
            i.putExtra("data_feeds", feedModel);
            Activity activity = (Activity) getContext();
            NavigationUtil.transitionRightToLeft(activity, i);
        }
    }

    /**
     * The share button can be clicked before setNewPost has run, so a null model is skipped.
     */
    protected void onMoreMenuClicked() {
        if (feedModel != null) {
            ShareUtils.showDialog(feedModel, getContext(), null);
        }
    }

    private void onLikeClicked(View v) {
        sendLike(feedModel, v);
    }

    /**
     * Updates the model and the UI at once, before the background service reports back. The
     * current liked flag picks the direction: a liked post is unliked, and the unlike service,
     * analytics action and sound follow that choice.
     */
    private void onLikeClickAction(FeedModel post, View v) {
        final Animation animScale = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale);
        final boolean isLike = post.getLiked();
        final int sound;
        if (isLike) {
            // The count goes down by one and is clamped at zero by updateLikeDataInPost. For
            // example, liked with 0 likes becomes unliked with 0 likes, not -1.
            updateLikeDataInPost(post, post.getLikesCount() - 1, false);
            unLikeService(post);
            categoryId = "post";
            actionId = "unlike";
            setEventTraker(categoryId, actionId, "");
            sound = R.raw.unlike;
        } else {
            updateLikeDataInPost(post, post.getLikesCount() + 1, true);
            likeService(post);
            categoryId = "post";
            actionId = "like";
            setEventTraker(categoryId, actionId, "");//Setup GA like
            sound = R.raw.like;
        }
        // The scale animation plays on the view passed in. Taps on the like counter and double-tap
        // likes both pass textViewLike.
        v.startAnimation(animScale);
        updateLikesData(post);
        Util.runSound(getContext(), sound);
    }

    /**
     * Picks one of three heart icons: filled-on when the user liked the post, plain heart when
     * others liked it (count 1 or more), and outline when the count is 0. For example, unliked
     * with 3 likes shows ic_heart.
     */
    private void updateLikesData(FeedModel post) {
        //this is to obtain likes integer variable and with this evaluate icon in likes button
        int likesAmount = post.getLikesCount();

        textViewLike.setText(TextViewUtil.shortenValueFormat(post.getLikesCount()));
        if (post.getLiked()) {
            textViewLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_on, 0, 0, 0);
        } else {
            if (likesAmount >= 1) {
                textViewLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0);
            } else {
                textViewLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_line, 0, 0, 0);
            }
        }
    }

    private void updateLikeDataInPost(FeedModel post, int likesCount, boolean isLike) {
        // The count is clamped at zero so the counter never displays a negative value.
        post.setLikesCount(likesCount < 0 ? 0 : likesCount);
        post.setLiked(isLike);
    }

    /**
     * The like is sent by starting a service with an intent built from the post. This method does
     * not wait for a result, and the UI has already been updated.
     */
    private void likeService(FeedModel post) {
        Context context = getContext();
        Intent serviceIntent = LikePostService.generateIntent(context, post);
        context.startService(serviceIntent);
    }

    private void unLikeService(FeedModel post) {
        Context context = getContext();
        Intent serviceIntent = UnLikePostService.generateIntent(context, post);
        context.startService(serviceIntent);
    }

    /**
     * The pattern name maps to a drawable named "pattern_" plus that name, for example "dots" to
     * pattern_dots, looked up in this app's package. If the load fails, for example because no
     * such drawable exists and the lookup gives 0, the error fallback leaves the overlay
     * transparent.
     */
    private void showPattern(FeedModel post) {
        patternImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String pattern = post.getPatern();
        if (pattern != null && !pattern.isEmpty()) {
            int imageResource = getContext().getResources().getIdentifier(
                    "pattern_" + pattern,
                    "drawable",
                    getContext().getPackageName()
            );
            Glide.with(getContext())
                    .load(imageResource)
                    .error(android.R.color.transparent)
                    .into(patternImageView);
        } else {
            // Loading transparent when there is no pattern replaces any pattern an earlier post
            // left in this view.
            Glide.with(getContext())
                    .load(android.R.color.transparent)
                    .into(patternImageView);
        }
    }

    /**
     * Analytics events are dropped until setTraker has given this view a tracker.
     */
    private void setEventTraker(String categoryId, String actionId, String labelId) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(categoryId).setAction(actionId).setLabel(labelId).build());
        }
    }

    private void loadImage(String imageUri, int position) throws IllegalArgumentException {
        imageViewChat.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViewChat.setColorFilter(getContext().getResources().getColor(R.color.black2));
        // Any URI containing "http", which also matches "https", is loaded as a remote URL.
        // Anything else is treated as a local file path.
        if (imageUri.contains("http")) {
            Glide.with(getContext())
                    .load(imageUri)
                    .into(imageViewChat);
        }else{
            File localImagedFile = new File(imageUri);
            Glide.with(getContext())
                    .load(localImagedFile)
                    .into(imageViewChat);
        }
    }

    /**
     * Stores the position that setNewPost later passes to loadImage.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    // share only via apps whose package or activity name contains appName
    private void share(String appName, String title, String text, String imagePath) {

        // Builds a chooser limited to ACTION_SEND text handlers whose lowercase package or
        // activity name contains appName. The text goes as the subject and imagePath as the body.
        // The first match is the chooser's main intent and the rest are offered as extra choices.
        // With no match the list is empty, remove(0) throws, and the catch below only logs it.
        try {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            List<ResolveInfo> resInfo = getContext().getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                    targetedShare.setType("text/plain");
                    // The comparison lowercases the names but not appName, so appName should be
                    // passed in lowercase, as the callers here do.
                    if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(appName) ||
                            info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(appName)) {
                        targetedShare.putExtra(Intent.EXTRA_SUBJECT, text);
                        targetedShare.putExtra(Intent.EXTRA_TEXT, imagePath);
                        targetedShare.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                getContext().startActivity(chooserIntent);
            }
        } catch (Exception e) {
            Log.v("VM", "Exception while sending image on" + appName + " " + e.getMessage());
        }
    }

    /**
     * Builds the share dialog for a post's URL. Facebook and Twitter buttons show only when a
     * matching app is present, while SMS, email and cancel are always wired. Every share records a
     * "post"/"share" event labelled with the channel.
     */
    public void showDialogShare(Post datum, Context context) throws FileNotFoundException {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_post);

        final String shareBody = datum.getUrl();
        final String sharetext = context.getResources().getString(R.string.app_name);
        //Facebook button
        //Declare an intent to share content (getPackageManager -> the app opens for intent)
        Button buttonsharefacebook = (Button) dialog.findViewById(R.id.dialogButtonShareFacebook);
        // Facebook is detected by its package name. The click handler then looks for an
        // ACTION_SEND activity whose class name contains "facebook", matching case-sensitively.
        boolean installedfacebook = appInstalledOrNot("com.facebook.katana");
        if (installedfacebook) {
            buttonsharefacebook.setOnClickListener(v -> {
                Log.i("MaluMalu", "Share in Facebook");
                String appName = "facebook";
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sharetext);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                List<ResolveInfo> activityList = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (final ResolveInfo app : activityList) {
                    // The first matching activity is launched explicitly by component, in a new
                    // task, and the loop stops. If none matches, nothing is launched or recorded,
                    // but the dialog still closes below.
                    if ((app.activityInfo.name).contains(appName)) {
                        final ActivityInfo activity = app.activityInfo;
                        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(name);
                        v.getContext().startActivity(shareIntent);
                        categoryId = "post";
                        actionId = "share";
                        labelId = "facebook";
                        setEventTraker(categoryId, actionId, labelId);
                        break;
                    }
                }
                dialog.cancel();
                dialog.dismiss();
            });


        } else {
            buttonsharefacebook.setVisibility(View.GONE);
            System.out.println("Facebook is not installed on your phone");
        }

        //Twitter button
        Button buttonsharetwitter = (Button) dialog.findViewById(R.id.dialogButtonShareTwitter);
        // This loop only checks that a text-sharing activity with "twitter" in its package or
        // class name exists. The click then goes through share, which rebuilds the filtered
        // chooser.
        boolean existtwitter = false;
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
        // The SMS, email and cancel buttons are wired, and the dialog is shown, only inside this
        // block. If the device has no ACTION_SEND text handlers at all, the dialog is never shown.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                String appName = "twitter";
                if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(appName) ||
                        info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(appName)) {
                    Log.i("MaluMalu", "Ha entrado");
                    existtwitter = true;
                }
            }
            if (existtwitter) {
                buttonsharetwitter.setVisibility(View.VISIBLE);
                buttonsharetwitter.setOnClickListener(v -> {
                    Log.i("MaluMalu", "Share in Twitter");
                    String appName = "twitter";
                    // share puts "LegaTalk" in the subject and the post URL in the text. The
                    // "Title" argument is not used by share.
                    share(appName, "Title", "LegaTalk", datum.getUrl());
                    categoryId = "post";
                    actionId = "share";
                    labelId = "twitter";
                    setEventTraker(categoryId, actionId, labelId);
                    dialog.cancel();
                    dialog.dismiss();
                });
            } else {
                buttonsharetwitter.setVisibility(View.GONE);
                System.out.println("Twitter is not installed on your phone");
            }

            //Sms button
            Button buttonsharesms = (Button) dialog.findViewById(R.id.dialogButtonShareSMS);
            buttonsharesms.setOnClickListener(v -> {
                Log.i("MaluMalu", "Share in SMS");
                // From KitKat on, the intent is aimed at the default SMS app when one is set.
                // Otherwise the system lets the user pick any text handler.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // At least KitKat
                    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    if (defaultSmsPackageName != null) {
                        // Can be null in case that there is no default, then the user would be able to choose any app that support this intent.
                        sendIntent.setPackage(defaultSmsPackageName);
                    }
                    context.startActivity(sendIntent);
                    categoryId = "post";
                    actionId = "share";
                    labelId = "sms";
                    setEventTraker(categoryId, actionId, labelId);
                } else {
                    // Before KitKat, an sms: URI with the sms_body extra opens the messaging app
                    // with the URL prefilled.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("sms:"));
                    sendIntent.putExtra("sms_body", shareBody);
                    context.startActivity(sendIntent);
                    categoryId = "post";
                    actionId = "share";
                    labelId = "sms";
                    setEventTraker(categoryId, actionId, labelId);
                }
                dialog.cancel();
                dialog.dismiss();
            });

            //Mail button
            Button buttonshareemail = (Button) dialog.findViewById(R.id.dialogButtonShareEmail);
            buttonshareemail.setOnClickListener(v -> {
                Log.i("MaluMalu", "Share in Email");
                // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The body is
                // HTML wrapped around the post URL and converted to styled text.
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sharetext);
                final String body = "<small><p>" + shareBody + "</p></small>";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<p><b>LegaTalk</b></p>" + body + "<small><p>This is a Secret</p></small>"));
                context.startActivity(shareIntent);
                categoryId = "post";
                actionId = "share";
                labelId = "email";
                setEventTraker(categoryId, actionId, labelId);
                dialog.cancel();
                dialog.dismiss();
            });

            //cancel button
            Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
            dialogButtonCancel.setOnClickListener(v -> dialog.dismiss());

            // now that the dialog is set up, it's time to show it
            dialog.show();
        }
    }

    /**
     * Looks the package up by name: finding it means the app is installed, and
     * NameNotFoundException means it is not.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getContext().getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The same tracker is handed to ShareUtils, so the menu shown by onMoreMenuClicked can also
     * record events.
     */
    public void setTraker(Tracker traker) {
        this.tracker = traker;
        ShareUtils.setTracker(tracker);//Send traker to others
    }

    /**
     * Used by the like counter and by the end of the double-tap animation. Without a network
     * connection, it shows a long toast and leaves the model and icons unchanged.
     */
    protected void sendLike(FeedModel feedModel, View v) {
        Context context = getContext();
        if (GeneralUtils.isNetworkAvailable(context)) {
            onLikeClickAction(feedModel, v);

        } else {
            String noNetworkMessage = getResources().getString(R.string.lt_activity_title_no_network_error);
            Toast.makeText(context, noNetworkMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The three button streams are merged before throttleFirst, so the one-second window is
     * shared. For example, a like at 0 ms makes a comments click at 600 ms be ignored, while one
     * at 1100 ms goes through. Results are delivered on the main thread, because the handlers
     * change views.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //Click Events subscribe
        clickSubscribe = Observable.merge(Arrays.asList(RxView.clickEvents(textViewComents),
                RxView.clickEvents(textViewLike),RxView.clickEvents(shareButton)))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onViewClick(o));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the subscription made in onAttachedToWindow, so a detached view no longer
        // handles clicks. Each attach creates a new subscription that is ended here.
        clickSubscribe.unsubscribe();
        super.onDetachedFromWindow();
    }

    /**
     * Dispatches by the clicked view's id. Only the three subscribed views reach here, and any
     * other id would be ignored.
     */
    protected void onViewClick(ViewClickEvent viewClickEvent) {
        switch (viewClickEvent.view().getId()) {

            case R.id.imageButtonShare:
                onMoreMenuClicked();
                break;
            case R.id.textViewComents:
                navigateToDetail();
                break;
            case R.id.textViewLike:
                onLikeClicked(viewClickEvent.view());
                break;
        }
    }

    /*Detect Gesture events*/
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * True between a single tap and its delayed check. A double tap in that gap sets it false
         * so the detail screen is not opened.
         */
        private boolean isSingle;
        private final Object lock = new Object();

        /**
         * Fires when the first tap lifts, before the detector knows whether a second tap follows.
         * The 300 ms delay gives onDoubleTap time to cancel the pending navigation.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //Do Single Tap stuff here

            synchronized (lock) {
                isSingle = true;
            }
            // A Handler created here is bound to the thread delivering the touch event, so the
            // delayed check runs on that thread.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                synchronized (lock) {
                    if (isSingle) {
                        isSingle = false;
                        navigateToDetail();
                    }
                }
            }, 300);
            Log.d("TAP ::", "SINGLE TAP UP");
            return true;
        }

        /**
         * Fires on the second tap's down event, within the first tap's 300 ms wait. It cancels the
         * pending single-tap navigation and starts the heart animation, which toggles the like
         * when it ends.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            synchronized (lock) {
                isSingle = false;
                doubleImageView.setVisibility(View.VISIBLE);
                doubleImageView.startAnimation(animationSet);
            }
            Log.d("TAP ::", "DOUBLE TAP");
            return true;
        }
    }

}
