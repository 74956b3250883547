package com.alvevo.malumalu.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alvevo.malumalu.app.core.database.DatabaseHelperOrm;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.FlickrRestServiceController;
import com.alvevo.malumalu.app.services.StateActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * The app: sets up the preferences, the REST clients and the local database on start, and holds
 * the state the screens hand to each other (the open post, the selected tab, the network state).
 */
public class LegaTalkApplication extends Application {

    /**
     * The analytics property the app reports to.
     */
    public static final String TRACKER_ID = "UA-LEGATALK-1";

    private static LegaTalkApplication instance;

    private Tracker mTracker;
    private DatabaseHelperOrm mDbHelper;
    private boolean mComingFromNotif;
    private String mActivePostId;
    private String mFromComment = "";
    private FeedModel mFeedModel;
    private int mPosition;
    private String mFlickrUrl;
    private boolean mConnected = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefLogin.init(this);
        StateActivity.init(this);
        AppRestController.getInstance().generateRest(this);
        AppRestController.getInstance().setContext(this);
        FlickrRestServiceController.getInstance().setContext(this);
        FlickrRestServiceController.getInstance().generateRest();
    }

    public static LegaTalkApplication getAppInstance() {
        return instance;
    }

    /**
     * True for a debuggable build; false before the app has started.
     */
    public static boolean isDebuggable() {
        return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKER_ID);
        }
        return mTracker;
    }

    public synchronized DatabaseHelperOrm getDbHelperInstance() {
        if (mDbHelper == null) {
            mDbHelper = OpenHelperManager.getHelper(this, DatabaseHelperOrm.class);
        }
        return mDbHelper;
    }

    public boolean isComingFromNotif() {
        return mComingFromNotif;
    }

    public void setComingFromNotif(boolean comingFromNotif) {
        mComingFromNotif = comingFromNotif;
    }

    public void setActivePostId(String activePostId) {
        mActivePostId = activePostId;
    }

    /**
     * "1" after a comment screen, "2" after composing a post, "" otherwise.
     */
    public String getFromComment() {
        return mFromComment;
    }

    public void setFromComment(String fromComment) {
        mFromComment = fromComment;
    }

    /**
     * The post last opened or created.
     */
    public FeedModel getFeedModel() {
        return mFeedModel;
    }

    public void setFeedModel(FeedModel feedModel) {
        mFeedModel = feedModel;
    }

    /**
     * The selected tab of the main screen, from 0.
     */
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setFlickrUrl(String flickrUrl) {
        mFlickrUrl = flickrUrl;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void setConnected(boolean connected) {
        mConnected = connected;
    }
}
