/*
 * Caches feed JSON strings in a private shared-preferences file named "Data2" behind a singleton
 * that init must create before get is called. Each setter writes one key and commits
 * synchronously, and each getter returns null when that key was never written. Comments are stored
 * under whatever post id is passed in, so they share the file with the fixed feed keys.
 */
package com.alvevo.malumalu.app.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caches feed data in shared preferences
 */
public class FeedDbService {

    private static final String JSON_FEED = "json_feed";
    private static final String JSON_FEED_HOT = "json_feed_hot";
    private static final String JSON_FEED_FRIENDS = "json_feed_friends";
    private static final String JSON_COMMENT = "json_comment";
    private static final String OBJECT_FEED = "object_feed";


    private static Context context;
    private static FeedDbService instance = null;
    /**
     * This initializer reads the static context when the instance is built, so init has to assign
     * context before constructing; building an instance while context is still null throws a
     * NullPointerException here.
     */
    private SharedPreferences mPrefs = context.getSharedPreferences("Data2", Context.MODE_PRIVATE);

    public static FeedDbService get() {
        if (instance == null) {
            throw new RuntimeException("This singleton must be initialised before anything else");
        }
        return instance;
    }

    public static FeedDbService init(Context c) {
        context = c;
        instance = new FeedDbService();
        return instance;
    }

    public String getJsonFeed() {
        return mPrefs.getString(JSON_FEED, null);
    }

    public void setJsonFeed(String jsonFeed) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putString(JSON_FEED, jsonFeed);
        dataEditor.commit();
    }

    public String getJsonFeed_Friends() {
        return mPrefs.getString(JSON_FEED_FRIENDS, null);
    }

    public void setJsonFeed_Friends(String jsonFeed) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putString(JSON_FEED_FRIENDS, jsonFeed);
        dataEditor.commit();
    }
    public String getJsonFeed_Hot() {
        return mPrefs.getString(JSON_FEED_HOT, null);
    }

    public void setJsonFeed_Hot(String jsonFeed) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putString(JSON_FEED_HOT, jsonFeed);
        dataEditor.commit();
    }
    /**
     * The argument is used directly as the key, matching the idPost key that setJsonComment
     * writes.
     */
    public String getJsonComment(String comment) {
        return mPrefs.getString(comment, null);
    }

    public void setJsonComment(String idPost, String jsonFeed) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putString(idPost, jsonFeed);
        dataEditor.commit();
    }


    public String getObjectFeed() {
        return mPrefs.getString(OBJECT_FEED, null);
    }

    public void setObjectFeed(String jsonFeed) {
        SharedPreferences.Editor dataEditor = mPrefs.edit();
        dataEditor.putString(OBJECT_FEED, jsonFeed);
        dataEditor.commit();
    }

    /**
     * Removes the three feed keys and the fixed JSON_COMMENT key in four separate commits;
     * OBJECT_FEED and comments saved under post ids are left in place.
     */
    public void deleteFeed() {
        mPrefs.edit().remove(JSON_FEED).commit();
        mPrefs.edit().remove(JSON_FEED_HOT).commit();
        mPrefs.edit().remove(JSON_FEED_FRIENDS).commit();
        mPrefs.edit().remove(JSON_COMMENT).commit();

    }

}
