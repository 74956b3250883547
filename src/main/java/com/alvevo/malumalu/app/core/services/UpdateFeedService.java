/*
 * Requests feed pages from the REST service in a background intent service. The feed kind travels
 * in the intent's flags field as a FeedType value: both generate methods set it, and
 * FeedType.getByValue reads it back. Page, latitude and longitude travel as extras. In
 * onHandleIntent only the SEARCH kind issues a request, through a ResponseCallback whose success
 * path calls resultDataSearch. insertDataToLocal turns a Feeds response into stored FeedModel rows
 * tagged with a feed flag and then posts a BusObject, and deleteData removes stored rows by that
 * same type string.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.alvevo.malumalu.app.axuliar.MyLenguage;
import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.axuliar.MyTokenId;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.util.CHHLog;
import com.alvevo.malumalu.app.entities.Feeds;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.ResponseCallback;
import com.alvevo.malumalu.app.util.Util;

import java.sql.SQLException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateFeedService extends BaseIntentServer {

  public static final String ARG_LAT = "lat";
  public static final String ARG_LNT = "lnt";
  public static final String ARG_PAGE = "page";
  public static final String TEXT_TO_SEARCH = "textToSearch";
  private FeedType feedType;
  /**
   * Both bus and busObject are assigned in onHandleIntent, and insertDataToLocal posts through
   * them, so it can only run after onHandleIntent has set them.
   */
  private static Bus bus;
  private FeedsCrudHelper feedsCrudHelper;
  private FeedModel feedModel;
  private BusObject busObject;

  protected static String getServiceName() {
    return "UpdateFeedService";
  }

  @Override
  protected void onHandleIntent(Intent intent) {

    // The feed type is carried in the intent's flags, not in an extra, so whatever number the
    // flags hold is what getByValue receives.
    feedType = FeedType.getByValue(intent.getFlags());
    AppRestController.getInstance().setContext(this.getApplicationContext());
    AppRestService appRestService;
    appRestService = AppRestController.getInstance().getAppRestService();
    // Page defaults to 0 when the extra is absent, as it is for intents from generateSearchIntent.
    int page = intent.getIntExtra(ARG_PAGE, 0);
    intent.getFloatExtra(ARG_LAT, 0);
    intent.getFloatExtra(ARG_LNT, 0);

    MyTokenId.getTokenId();
    MyTimeZone.getUTC();
    MyLenguage.getLanguage();
    // Stays empty unless the SEARCH branch replaces it with the TEXT_TO_SEARCH extra, which is
    // null if the intent lacks that key.
    String queryForSearch = "";
    bus = Bus.getInstance();
    busObject = new BusObject();


    try {

      if(feedType == FeedType.SEARCH) {
        queryForSearch = intent.getStringExtra(TEXT_TO_SEARCH);
        // Results come back through the callback rather than a return value. The catches below
        // therefore see only exceptions thrown while the call is issued.
        appRestService.requestSearchFeed(queryForSearch, page, new ResponseCallback<Feeds>(getApplicationContext()){
          @Override
          public void success(Feeds feeds, Response response) {
            resultDataSearch(feeds);
          }
        });


      }

    } catch (RetrofitError error) {
      CHHLog.e(error.getMessage());
      error.printStackTrace();
    } catch (SQLiteException e) {
      CHHLog.e(e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * One FeedModel instance is refilled for each item of feeds.getData() and handed to saveFeeds,
   * with its type set to the flag as text (flag 2 stores "2"). Hashtags, image and pattern each
   * sit in their own try. If one of them fails, the failure is logged and that field keeps
   * whatever the model held from the previous item. The loop stops if that logging throws, or if
   * any later setter or the save fails.
   */
  private void insertDataToLocal (Feeds feeds, Integer feedFlag) {

    feedsCrudHelper = new FeedsCrudHelper(getApplicationContext());
    feedModel = new FeedModel();
    String idPost = null;
    try {
      // An empty list skips the loop, but the bus post after it still runs.
      if(feeds.getData().size() > 0) {
        for(int i = 0; i < feeds.getData().size(); i++) {

          idPost = String.valueOf(feeds.getData().get(i).getId());
          feedModel.setIdPost(idPost);
          feedModel.setText(feeds.getData().get(i).getText());
          feedModel.setLocation(feeds.getData().get(i).getLocation());
          feedModel.setBackgroundColor(feeds.getData().get(i).getBackgroundColor());
          feedModel.setLikesCount(feeds.getData().get(i).getLikesCount());
          feedModel.setCommentsCount(feeds.getData().get(i).getCommentsCount());
          feedModel.setCountry(feeds.getData().get(i).getCountry());
          feedModel.setFullText(feeds.getData().get(i).getFullText());
          try {
            feedModel.setHashtags(feeds.getData().get(i).getHashtags().toString());
          } catch (Exception e) {
            try {
              Util.log(e.toString());
            } catch (Exception e2) {
              Log.e("Error feed :", e2.toString());
              break;
            }
          }
          try {
            feedModel.setImage(feeds.getData().get(i).getImage());
          } catch (Exception e) {
            try {
              Util.log(e.toString());
            } catch (Exception e2) {
              Log.e("Error feed :", e2.toString());
              break;
            }
          }

          try {
            feedModel.setPatern(feeds.getData().get(i).getPattern());
          } catch (Exception e) {
            try {
              Util.log(e.toString());
            } catch (Exception e2) {
              Log.e("Error feed :", e2.toString());
              break;
            }
          }
          try {
            feedModel.setUrl(feeds.getData().get(i).getUrl());
            feedModel.setMine(feeds.getData().get(i).getIsMine());
            feedModel.setFriend(feeds.getData().get(i).getIsFriend());
            feedModel.setFriendOfFriend(feeds.getData().get(i).getIsFriendOfFriend());
            feedModel.setCanComment(feeds.getData().get(i).getCanComment());
            feedModel.setLiked(feeds.getData().get(i).getIsLiked());
            feedModel.setSubscribed(feeds.getData().get(i).getIsSubscribed());

            feedModel.setDistance(feeds.getData().get(i).getDistance());
            feedModel.setUnread(feeds.getData().get(i).getUnread());
            feedModel.setType(String.valueOf(feedFlag));
            feedsCrudHelper.saveFeeds(feedModel);
          } catch (Exception e) {
            Log.e("Error feed :", e.toString());
            break;
          }
        }
      }
    } catch
        (Exception e) {Log.e("Error feed :", e.toString());}
    // Reached whether the loop finished, broke early or threw, so listeners get an "update" notice
    // tagged with the feed flag even when nothing was saved.
    busObject.setType(String.valueOf(feedFlag));
    busObject.setOptional("update");
    busObject.setPosition("");
    bus.post(busObject);
  }
  private void resultDataSearch (Feeds feeds) {

  }
  /**
   * Passes flag to deleteFeedsBytype, the same type string insertDataToLocal stores. A
   * SQLException is printed and swallowed, so callers never learn the delete failed.
   */
  private void deleteData (String flag) {
    feedsCrudHelper = new FeedsCrudHelper(getApplicationContext());
    try {
      feedsCrudHelper.deleteFeedsBytype(flag);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Search intents carry only the query and the SEARCH flag, so onHandleIntent reads page as 0.
   */
  public static Intent generateSearchIntent (Context context, String query) {
    Intent i = new Intent(context, UpdateFeedService.class);
    i.putExtra(TEXT_TO_SEARCH, query);
    i.setFlags(FeedType.SEARCH.getValue());
    return i;
  }

  /**
   * setFlags replaces any flags already on the intent with the feed type value, so no other intent
   * flags can ride along.
   */
  public static Intent generateIntent(Context context, FeedType feedType,
                                      int page, float lat, float lnt) {
    Intent i = new Intent(context, UpdateFeedService.class);
    i.putExtra(ARG_PAGE, page);
    i.putExtra(ARG_LAT, lat);
    i.putExtra(ARG_LNT, lnt);
    i.setFlags(feedType.getValue());
    return i;
  }

}
