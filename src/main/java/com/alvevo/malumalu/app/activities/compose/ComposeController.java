/*
 * Drives the compose screen: it watches the text field, toggles the Next label and the first menu
 * item, changes the background color on horizontal swipes and steps the pattern index on vertical
 * ones. onCreate builds the gesture filter and picks a random starting color from the colorsimage2
 * array, and onPostCreate then attaches this object as the field's text watcher. Every edit goes
 * through afterTextChanged, which updates readyPublish and the enabled state of Next and publish
 * on the activity. Touches given to onTouch go to the gesture filter, which calls back onSwipe.
 * setFeedModel copies a published post into a FeedModel held by the application.
 */
package com.alvevo.malumalu.app.activities.compose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.selectbackground.BackgroundSelectorActivity;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.ResponsePublished;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.views.SimpleGestureFilter;

import java.util.Random;

public class ComposeController extends BaseActivityController<ComposeActivity> implements TextWatcher, SimpleGestureFilter.SimpleGestureListener, View.OnTouchListener {

    /**
     * This var is to make sure when user doing something while publishing
     */
    protected boolean enableBack = true;
    /**
     * Last full text read from the field in afterTextChanged.
     */
    private String textForPost = "";

    /**
     * Array sizes cached by loadComponent; the wraparound in the swipe methods depends on them.
     */
    private int numberOfColors = 0;
    private int numberOfPattern = 0;

    /**
     * Current indexes into colorsStrings and patternStrings; patternPosition starts at 0.
     */
    private int colorPosition = 0;
    private int patternPosition = 0;

    private SimpleGestureFilter detector;

    private String[] colorsStrings;
    private String[] patternStrings;
    /**
     * Color string at colorPosition, parsed with Color.parseColor each time it changes.
     */
    private String selectedColor;

    public ComposeController(ComposeActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ComposeActivity activity = getActivity();
        detector = new SimpleGestureFilter(activity, this);
        loadComponent();
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        // The watcher is added in onPostCreate, so afterTextChanged sees only edits made after
        // this point.
        getActivity().mEtPostFeed.addTextChangedListener(this);
    }

    private void loadComponent() {

        //Get array string from resource
        colorsStrings = getContext().getResources().getStringArray(R.array.colorsimage2);

        patternStrings = getContext().getResources().getStringArray(R.array.pattern_drawables);

        numberOfColors = colorsStrings.length;
        numberOfPattern = patternStrings.length;

        Random mRandom = new Random();

        // Random.nextInt needs a positive bound, so the color array must hold at least two entries
        // or this throws.
        colorPosition = mRandom.nextInt(numberOfColors - 1);

        selectedColor = colorsStrings[colorPosition];

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // entry of the array must be a valid color string.
        getActivity().mFlColorContainer.setBackgroundColor(Color.parseColor(selectedColor));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s; the watcher is attached to this field, so both hold the
        // same text.
        textForPost = getActivity().mEtPostFeed.getText().toString();

        // Empty text disables Next and leaves the publish state as it was.
        if (textForPost.length() == 0 && textForPost.length() <= 180) {
            setEnableNext(false);
        } else {
            // A leading space, tab or newline empties the field, and setText fires this watcher
            // again with empty text. For example, typing " a" clears the field, while "a b" keeps
            // it and enables publish.
            if (Character.isWhitespace(textForPost.charAt(0))) {
                getActivity().mEtPostFeed.setText("");
                setEnabledMenuPublish(false);
                getActivity().readyPublish = false;
            } else {
                setEnabledMenuPublish(true);
                getActivity().readyPublish = true;
            }
            setEnableNext(true);
        }
    }

    protected void setEnabledMenuPublish(boolean isEnabled) {
        // Does nothing when the activity or its menu is missing or the menu has no items, so it
        // can be called before the menu is built.
        if (getActivity() != null && getActivity().menu != null) {
            if (getActivity().menu.size() > 0) {
                getActivity().menu.getItem(0).setEnabled(isEnabled);
            }
        }
    }

    View.OnClickListener nextCompose = v -> {
        SoundUtil.playSoundEffect(getActivity(), R.raw.sound_menu);
        // Only non-empty text opens the background selector, which receives it as a CharSequence
        // extra under GET_TEXT.
        if (!getActivity().mEtPostFeed.getText().equals("")
                && getActivity().mEtPostFeed.getText().length() > 0) {
            Intent intent = new Intent(getActivity(), BackgroundSelectorActivity.class);
            intent.putExtra(BackgroundSelectorActivity.GET_TEXT, getActivity().mEtPostFeed.getText());
            NavigationUtil.transitionRightToLeft(getActivity(), intent);
        }
    };

    View.OnClickListener closeCompose = v -> {
        // Finishing goes through ComposeActivity.finish, which may set a result and plays the exit
        // transition.
        SoundUtil.playSoundEffect(getActivity(), R.raw.sound_back);
        getActivity().finish();
    };

    @Override
    public void onSwipe(int direction) {
        // Up and down swipes step through patterns and drop any local image; left and right step
        // through colors; other values are ignored.
        switch (direction) {
            case SimpleGestureFilter.SWIPE_UP:
                changeThePatternBackground(SimpleGestureFilter.SWIPE_UP);
                getActivity().localUrlImage = "";
                break;
            case SimpleGestureFilter.SWIPE_DOWN:
                changeThePatternBackground(SimpleGestureFilter.SWIPE_DOWN);
                getActivity().localUrlImage = "";
                break;
            case SimpleGestureFilter.SWIPE_LEFT:
                changeTheColorBackground(SimpleGestureFilter.SWIPE_LEFT);
                break;
            case SimpleGestureFilter.SWIPE_RIGHT:
                changeTheColorBackground(SimpleGestureFilter.SWIPE_RIGHT);
                break;
        }
    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the gesture filter first, so swipes are detected even when the same
        // touch also opens the keyboard.
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showKeyboard();
                break;
        }
        // Returning true consumes every event, so the touched view gets no further handling of its
        // own.
        return true;
    }

    private void changeTheColorBackground(int typeSwipe) {

        // Left moves to the next color, right to the previous one, both wrapping around
        if (typeSwipe == SimpleGestureFilter.SWIPE_LEFT) {
            // Example with 5 colors: at index 4 a left swipe wraps to 0, and at index 0 a right
            // swipe goes to 4.
            if (colorPosition < numberOfColors - 1) {
                colorPosition = colorPosition + 1;
            } else {
                colorPosition = 0;
            }
        } else if (typeSwipe == SimpleGestureFilter.SWIPE_RIGHT) {
            if (colorPosition != 0) {
                colorPosition = colorPosition - 1;
            } else {
                colorPosition = numberOfColors - 1;
            }
        }

        selectedColor = colorsStrings[colorPosition];

        getActivity().mFlColorContainer.setBackgroundColor(Color.parseColor(selectedColor));

    }

    private void changeThePatternBackground(int typeSwipe) {

        // Up moves to the next pattern, down to the previous one, both wrapping around
        if (typeSwipe == SimpleGestureFilter.SWIPE_UP) {
            // Example with 3 patterns: an up swipe at index 2 gives 0, and a down swipe at index 0
            // gives 2.
            if (patternPosition < numberOfPattern - 1) {
                patternPosition = patternPosition + 1;
            } else {
                patternPosition = 0;
            }
        } else if (typeSwipe == SimpleGestureFilter.SWIPE_DOWN) {
            if (patternPosition != 0) {
                patternPosition = patternPosition - 1;
            } else {
                patternPosition = numberOfPattern - 1;
            }
        }
    }

    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit rather than one the user asked for
        // explicitly.
        imm.showSoftInput(getActivity().mEtPostFeed, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * This will fire when network change
     *
     * @param status flag of network
     */
    @Override
    public void onNetworkChange(Boolean status) {
        ComposeActivity activity = getActivity();
        if (activity != null) {
            // Going offline records the state on the activity and alerts the user; coming back
            // online only flips the flag and shows no message.
            if (!status) {
                activity.isConnected = false;
                UiUtil.alert(activity, activity.getString(R.string.lt_compose_dialog_no_internet_on_compose));
            } else {
                activity.isConnected = true;
            }
        }
    }


    protected void onPublishing() {
        // With enableBack true this finishes the screen; while it is false the user sees the
        // waiting-for-publish alert and stays on the screen.
        if (enableBack) {
            getActivity().finish();
        } else {
            UiUtil.alert(getActivity(), getActivity().getResources().getString(R.string.lt_compose_dialog_waiting_for_publish));
        }
    }

    /**
     * Copies each field of the published response into a new FeedModel, marks it with type "2" and
     * hands it to the application instance. Any exception, such as getHashtags() returning null,
     * is swallowed, and in that case nothing is stored.
     */
    protected void setFeedModel(ResponsePublished responsePublished) {
        try {
            FeedModel feedModel = new FeedModel();
            feedModel.setIdPost(responsePublished.getId());
            feedModel.setText(responsePublished.getText());
            feedModel.setBackgroundColor(responsePublished.getBackgroundColor());
            feedModel.setPatern(responsePublished.getPattern());
            feedModel.setLikesCount(responsePublished.getLikesCount());
            feedModel.setCommentsCount(responsePublished.getCommentsCount());
            feedModel.setCountry(responsePublished.getCountry());
            feedModel.setHashtags(responsePublished.getHashtags().toString());
            feedModel.setLocation(responsePublished.getLocation());
            feedModel.setFullText(responsePublished.getFullText());
            feedModel.setUrl(responsePublished.getUrl());
            feedModel.setMine(responsePublished.getIsMine());
            feedModel.setFriend(responsePublished.getIsFriend());
            feedModel.setFriendOfFriend(responsePublished.getIsFriendOfFriend());
            feedModel.setCanComment(responsePublished.getCanComment());
            feedModel.setLiked(responsePublished.getIsLiked());
            feedModel.setSubscribed(responsePublished.getIsSubscribed());
            feedModel.setDistance(responsePublished.getDistance());
            feedModel.setUnread(responsePublished.getUnread());
            feedModel.setType("2");
            LegaTalkApplication.getAppInstance().setFeedModel(feedModel);
        } catch (Exception e) {
            //Nothing to do
        }
    }

    /**
     * Enables or disables Next and shows it in black or blackTransparent; the activity's
     * initActionBar must have set next before this is called.
     */
    protected void setEnableNext(boolean isEnable) {
        getActivity().next.setEnabled(isEnable);
        if (isEnable) {
            getActivity().next.setTextColor(getActivity().getResources().getColor(R.color.black));
        } else {
            getActivity().next.setTextColor(getActivity().getResources().getColor(R.color.blackTransparent));
        }
    }
}
