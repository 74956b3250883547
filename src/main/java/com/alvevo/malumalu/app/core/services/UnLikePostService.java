/*
 * Sends an unlike request for one post in the background and mirrors a confirmed result into the
 * local feed store. generateIntent packs the whole FeedModel as an extra under ARG_POST_ID, and
 * serviceAction reads it back and calls the REST unlike endpoint with the post id. When the server
 * reports success, the post's local like flag is cleared and an UpdateFeedEvent for that post goes
 * on the bus. A PostLikedOrUnlikedEvent(false) follows every answered request. Transport and REST
 * errors show the error toast, and database errors are only logged.
 */
package com.alvevo.malumalu.app.core.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.axuliar.MyLenguage;
import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.axuliar.MyTokenId;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.PostLikedOrUnlikedEvent;
import com.alvevo.malumalu.app.core.bus.UpdateFeedEvent;
import com.alvevo.malumalu.app.core.client.LegaTalkApi;
import com.alvevo.malumalu.app.core.client.LegaTalkServices;
import com.alvevo.malumalu.app.core.database.crudhelper.FeedsCrudHelper;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.entities.Success;
import com.alvevo.malumalu.app.core.util.CHHLog;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.RestAppErrorException;

import java.sql.SQLException;

import retrofit.RetrofitError;

public class UnLikePostService extends BaseIntentServer {

  private static final String ARG_POST_ID = "post_id";
  private FeedsCrudHelper feedsCrudHelper;

  @Override
  protected void serviceAction(Intent intent) {
    // The extra holds the full FeedModel, not just an id string, matching what generateIntent
    // stores under the same key.
    final FeedModel post = intent.getExtras().getParcelable(ARG_POST_ID);
    AppRestService appRestService;
    feedsCrudHelper = new FeedsCrudHelper(getApplicationContext());
    appRestService =
        AppRestController.getInstance().getAppRestService();

    if (post == null) {
      throw new IllegalArgumentException("The LikePostService needs a post id value. Please check if it is being passed.");
    }
    MyTokenId.getTokenId();
    MyTimeZone.getUTC();
    MyLenguage.getLanguage();

    Success result;
    try {
      result = appRestService.requestPostUnLike(post.getIdPost());
      // On a reported failure nothing was stored yet; the user sees the error toast.
      if(result.getSuccess() == false) {

        showUnsuccessMessage();
      } else {


        Bus.getInstance();
        // The local row changes only after the server confirms, so the stored like state never
        // shows an unlike the server rejected. The UpdateFeedEvent is posted after the write.
        feedsCrudHelper.updateLikes(post.getIdPost(), false);
        Bus.getInstance().post(new UpdateFeedEvent(post));
      }
      // Runs after both branches, so listeners are told the unlike finished even when the server
      // said no. It is skipped when an exception jumps to a catch below.
      Bus bus = Bus.getInstance();
      bus.post(new PostLikedOrUnlikedEvent(false));

    } catch (RetrofitError | RestAppErrorException e) {
      // Network and REST failures give the user the same toast as a reported failure. The SQLite
      // and SQL catches only log, although the server has already accepted the unlike by then.
      CHHLog.e(e.getMessage());
      e.printStackTrace();
      showUnsuccessMessage();
    } catch (SQLiteException e) {
      CHHLog.e(e.getMessage());
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }


  private void showUnsuccessMessage() {
    showToast(getResources().getString(R.string.lt_activity_unlike_error));
  }

  private LegaTalkServices getApi() {
    return LegaTalkApi.getInstance();
  }

  protected static String getServiceName() {
    return "UnLikePostService";
  }

  /**
   * The FeedModel travels inside the intent, so the service works on the copy delivered with it.
   */
  public static Intent generateIntent(Context context, FeedModel feedModel) {
    Intent i = new Intent(context, UnLikePostService.class);
    i.putExtra(ARG_POST_ID, feedModel);
    return i;
  }
}
