/*
 * Keeps feed items in a local table. It offers inserts, lookups by id, type or subscription,
 * deletes, and targeted column updates, all through ORMLite DAOs reached from the application
 * object bound at first use. Most methods declare SQLException and let it reach the caller;
 * saveFeeds logs and drops its errors, and getFeedById turns them into null. Subscription state is
 * stored as whatever string updateSubscribeFeed receives, and getFeedsSubscribe matches the string
 * "true", so both must use that form.
 */
package com.alvevo.malumalu.app.core.database.crudhelper;

import android.content.Context;
import android.util.Log;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FeedsCrudHelper {
    private static FeedsCrudHelper instance;
    private LegaTalkApplication legaTalkApplication;

    /**
     * The application context must be a LegaTalkApplication, or this cast throws.
     */
    public FeedsCrudHelper(Context mContext) {
        this.legaTalkApplication = (LegaTalkApplication) mContext.getApplicationContext();
    }

    /**
     * The first context decides which application object every later call uses.
     */
    public static FeedsCrudHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new FeedsCrudHelper(mContext);
        }
        return instance;
    }

    public void saveFeeds(FeedModel feedModel) {
        try {
            RuntimeExceptionDao<FeedModel, Integer> saveData = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();
            // create only inserts and never updates an existing row. Any failure is logged and
            // dropped here.
            saveData.create(feedModel);
        } catch (Exception e) {
            Log.e("Error save feeds ::", e.toString());
        }
    }


    public List<FeedModel> getFeedsById(String id) throws SQLException {
        List<FeedModel> feedModelList = new ArrayList<>();
        // Filters on the id column but sorts by the separate _id column, in descending order.
        feedModelList =   legaTalkApplication.getDbHelperInstance().getFeedsDao().queryBuilder().orderBy("_id", false).where().
                eq("id", id).query();
        return feedModelList;
    }




    public List<FeedModel> getAllFeeds() throws SQLException {
        List<FeedModel> feedModelList = new ArrayList<>();
        RuntimeExceptionDao<FeedModel, Integer> data = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();
        feedModelList = data.queryForAll();

        return feedModelList;
    }

    public List<FeedModel> getFeedsByType(String type) throws SQLException {
        List<FeedModel> feedModelList = new ArrayList<>();

        RuntimeExceptionDao<FeedModel, Integer> getData = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();
        // Returns every row of the given type sorted by id in descending order. An unknown type
        // gives an empty list.
        feedModelList = getData.queryBuilder().orderBy("id", false).where().eq("type", type).query();
        return feedModelList;
    }

    public List<FeedModel> getFeedsSubscribe(String type) throws SQLException {
        List<FeedModel> feedModelList = new ArrayList<>();
        RuntimeExceptionDao<FeedModel, Integer> getData = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();
        feedModelList = getData.queryBuilder().orderBy("id", false).where().
                eq("type", type).and().eq("isSubscribed", "true").query();
        return feedModelList;
    }


    public FeedModel getFeedById(String id) {
        RuntimeExceptionDao<FeedModel, Integer> getData = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();

        try {
            List<FeedModel> feedModelList = getData.queryBuilder().where().eq("id", id).query();
            // Takes the first match when several rows share the id. Returns null when nothing
            // matches or when the query fails.
            if (feedModelList.size() > 0) {
                return feedModelList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteFeedsBytype(String type) throws SQLException {
        List<FeedModel> feedModelList = new ArrayList<>();
        DeleteBuilder<FeedModel, Integer> deleteBuilder = legaTalkApplication.getDbHelperInstance().getFeedsDao().deleteBuilder();
        // Removes every feed row of that type.
        deleteBuilder.where().eq("type", type);
        deleteBuilder.delete();
    }

    public void deleteFeedsBytId(String idPost) throws SQLException {
        DeleteBuilder<FeedModel, Integer> deleteBuilder = legaTalkApplication.getDbHelperInstance().getFeedsDao().deleteBuilder();
        deleteBuilder.where().eq("id", idPost);
        deleteBuilder.delete();
    }

    public void updateSubscribeFeed(String idPost, String newValue) throws SQLException {
        RuntimeExceptionDao<FeedModel, Integer> updateData = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();
        String IS_SUBSCRIBE = "isSubscribed";
        UpdateBuilder<FeedModel, Integer> updateBuilder = updateData.updateBuilder();
        // Sets isSubscribed to newValue on every row with this id. If no row matches, nothing
        // changes.
        updateBuilder.where().eq("id", idPost);
        updateBuilder.updateColumnValue(IS_SUBSCRIBE, newValue);
        updateBuilder.update();
    }

    public void updateLikes(String idFeed, boolean value) throws SQLException {
        RuntimeExceptionDao<FeedModel, Integer> updateData = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();
        UpdateBuilder<FeedModel, Integer> updateBuilder = updateData.updateBuilder();
        updateBuilder.where().eq("id", idFeed);
        updateBuilder.updateColumnValue("isLiked", value);
        // The count is changed in SQL from its stored value. With likesCount at 5, true writes 6
        // and false writes 4, along with the new isLiked flag.
        updateBuilder.updateColumnExpression("likesCount", "likesCount" + (value ? " + 1" : " - 1"));
        updateBuilder.update();
    }
    public void updateCommentCount(String idFeed, String value) throws SQLException {
        RuntimeExceptionDao<FeedModel, Integer> updateData = legaTalkApplication.getDbHelperInstance().getFeedsRuntimeDao();
        UpdateBuilder<FeedModel, Integer> updateBuilder = updateData.updateBuilder();
        updateBuilder.where().eq("id", idFeed);
        // Overwrites commentsCount with the given value rather than adding to the stored count.
        updateBuilder.updateColumnValue("commentsCount", value);
        updateBuilder.update();
    }

}
