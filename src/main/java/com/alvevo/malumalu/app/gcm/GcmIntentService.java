/*
 * Turns incoming GCM intents into system notifications. onHandleIntent reads the alert and custom
 * extras and parses custom into a GcmNotification. An mp_message is shown with a tap action that
 * opens MainActivity. An ordinary message of type comment or post, received while logged in, has
 * its post id, type and comment id copied into fields, and sendNotification reads them from there.
 * sendNotification raises the stored notification count, keeps per-post comment counts as JSON in
 * PrefSettings, and hands off to buildNotification, which shows comments under one shared id and
 * posts under another.
 */
package com.alvevo.malumalu.app.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.introapp.IntroActivity;
import com.alvevo.malumalu.app.activities.newcomment.NewCommentActivity;
import com.alvevo.malumalu.app.core.bus.Bus;
import com.alvevo.malumalu.app.core.bus.NewMessageEvent;
import com.alvevo.malumalu.app.entities.GcmNotification;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.Util;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GcmIntentService extends IntentService {

    private NotificationManager mNotificationManager;
    private static AtomicInteger atomicInteger = new AtomicInteger();

    public static final int NOTIFICATION_ID_FRIEND_REGISTRATION = 1;
    public static final int NOTIFICATION_ID_FRIEND_PUBLISH = 2;
    public static final int NOTIFICATION_ID_POST = 3;
    public static final int NOTIFICATION_ID_SUBSCRIBED = 4;
    /**
     * Used only on the mp_message path; it has the same value as
     * NOTIFICATION_ID_FRIEND_REGISTRATION, so both map to one notification slot.
     */
    public static final int NOTIFICATION_ID = 1;

    private String TAG_MP_MESSAGE = "mp_message";
    private String TAG_MESSAGE = "message";
    private String TAG_CUSTOM = "custom";
    private String TAG_ALERT = "alert";

    private String TAG_SEND_ERROR = "GCM ERROR ::";
    private String TAG_SEND_RECEIVED = "GCM RECEIVED ::";
    private String TAG_DELETED_MESSAGED = "GCM DELETED MESSAGE ON SERVER ::";

    /**
     * idPost, type and idComment carry one message's data from onHandleIntent into
     * sendNotification and are set just before each call.
     */
    private String idPost;
    private String type;
    private String alert;
    private String idComment;
    private Bundle extras;
    private JSONObject pairNotif = new JSONObject();
    private GcmNotification gcmNotification = new GcmNotification();
    /**
     * Last total written by addNotificationNumber, sent in its broadcast.
     */
    private int notificationCount = 0;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without extras skip all handling, the completeWakefulIntent call included.
        if (intent != null && intent.getExtras() != null) {
            extras = intent.getExtras();
            GoogleCloudMessaging googleCloudMessaging = GoogleCloudMessaging.getInstance(this);
            String messageType = googleCloudMessaging.getMessageType(intent);

            alert = extras.getString(TAG_ALERT);
            String custom = extras.getString(TAG_CUSTOM);
            gcmNotification = new GcmNotification();
            if (custom != null) {
                // toJsonObject runs only when "custom" is present. Otherwise gcmNotification stays
                // empty, so an earlier message's type and post id are not reused.
                gcmNotification.toJsonObject(custom);
            }
            Util.log("alert : " + alert + " costom : " + custom);
            if (!extras.isEmpty()) {
                // mp_message is checked before the GCM message type, so such a message is shown
                // whatever its type and without the login check.
                if (extras.containsKey(TAG_MP_MESSAGE)) {
                    Intent intentMessages = new Intent(this, MainActivity.class);
                    PendingIntent messagesIntent = PendingIntent.getActivity(this, 0, intentMessages, 0);

                    sendNotification(extras.getString(TAG_MP_MESSAGE), alert, messagesIntent);

                } else if (!GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    // Send-error and deleted message types end here without a notification; only
                    // MESSAGE_TYPE_MESSAGE goes on.
                    if (!GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                            try {
                                // Only comment and post types produce a notification, and only
                                // while logged in; any other type is dropped. Exceptions are
                                // logged and swallowed, so completeWakefulIntent below still runs.
                                if (gcmNotification.getType().equals("comment") && PrefLogin.get().getIsLogin()) {
                                    idPost = gcmNotification.getPostId();
                                    type = gcmNotification.getType();
                                    idComment = gcmNotification.getCommentId();
                                    sendNotification(extras.getString(TAG_MESSAGE), alert);
                                    setDefaultValue();
                                } else if (gcmNotification.getType().equals("post") && PrefLogin.get().getIsLogin()) {
                                    idPost = gcmNotification.getPostId();
                                    type = gcmNotification.getType();
                                    sendNotification(extras.getString(TAG_MESSAGE), alert);
                                    setDefaultValue();
                                }
                            } catch (Exception e) {
                                Util.log("Error gcm: " + e.toString());
                            }
                        }
                    }
                }
            }
            GcmReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Expects idPost and type to be set by the caller. Every call raises the global count through
     * addNotificationNumber, even when the settings below then suppress the notification.
     */
    private void sendNotification(String msg, String alert) {
        String prefNotif = PrefSettings.getInstance(getApplicationContext()).getNotificationObject();
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Set on every call, before it is known whether a notification will be shown.
        LegaTalkApplication.getAppInstance().setComingFromNotif(true);

        Intent intent = new Intent(this, NewCommentActivity.class);
        intent.putExtra("post_type", "notif");
        intent.putExtra("data_feeds", idPost);
        intent.putExtra("feeds_id", idPost);
        // The post id as request code gives each post a PendingIntent of its own, so
        // FLAG_UPDATE_CURRENT only refreshes the extras of the same post's.
        PendingIntent notifIntent = PendingIntent.getActivity(this, idPost.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        addNotificationNumber();

        if (type.equals("comment") || type.equals("post")) {
            if (type.equals("comment")) {
                // Comment notifications need the push-subscribe setting; without it nothing is
                // shown and no Bus event is posted, though the count was already raised.
                if (PrefSettings.getInstance(getApplicationContext()).isPushSubscribe()) {

                    Bus.getInstance().post(new NewMessageEvent(idPost, idComment));

                    // count of pending notifications per post, kept as JSON in settings
                    try {
                        // If the stored JSON is {"12":2} and idPost is "12", it becomes {"12":3};
                        // a new post "15" then gives {"12":3,"15":1}. With nothing stored, a fresh
                        // {"12":1} is written. On a parse or write failure the stored object is
                        // left unchanged.
                        if (prefNotif != null) {
                            JSONObject jsonObj;
                            jsonObj = new JSONObject(prefNotif);
                            if (!jsonObj.has(idPost)) {
                                int count = 0;
                                count = count + 1;
                                jsonObj.put(idPost, count);
                            } else {
                                int count = jsonObj.getInt(idPost);
                                count = count + 1;
                                jsonObj.put(idPost, count);
                            }
                            Util.log("pairNotif : " + jsonObj.toString());
                            PrefSettings.getInstance(getApplicationContext()).setNotificationObject(jsonObj.toString());
                        } else {
                            int count = 0;
                            JSONObject jsonObj = new JSONObject();
                            count = count + 1;
                            jsonObj.put(idPost, count);
                            Util.log("pairNotif : " + jsonObj.toString());
                            PrefSettings.getInstance(getApplicationContext()).setNotificationObject(jsonObj.toString());
                        }
                    } catch (Exception e) {
                        Util.log(e.toString());
                    }

                    // All comment notifications share NOTIFICATION_ID_SUBSCRIBED, so each new one
                    // replaces the previous one and shows the counts just saved.
                    buildNotification(NOTIFICATION_ID_SUBSCRIBED, notifIntent, msg, alert);

                }

            } else if (type.equals("post") && (PrefSettings.getInstance(getApplicationContext()).isPushFriendRegistration()
                    || PrefSettings.getInstance(getApplicationContext()).isPushNear())) {

                // Shown when either the friend-registration or the near setting is on; all posts
                // share NOTIFICATION_ID_POST, so a newer one replaces an older one.
                buildNotification(NOTIFICATION_ID_POST, notifIntent, msg, alert);
            }
        } else {
            Intent mIntent = new Intent(this, MainActivity.class);
            PendingIntent messagesIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
        }
    }

    /**
     * Resets the fields read by sendNotification so the next intent starts from empty values;
     * idComment is not reset.
     */
    private void setDefaultValue() {
        idPost = "";
        type = "";
    }

    /**
     * Shows the notification under notifId, replacing any notification with the same id. For
     * NOTIFICATION_ID_SUBSCRIBED it reads the per-post JSON that sendNotification has just stored,
     * so jsonObj is expected to be non-null there; a parse failure leaves it null.
     */
    private void buildNotification(int notifId, PendingIntent notifIntent, String msg, String alert) {
        JSONObject jsonObj = null;
        String notificationObject = PrefSettings.getInstance(getApplicationContext()).getNotificationObject();

        if (notificationObject != null) {
            try {
                jsonObj = new JSONObject(notificationObject);
            } catch (Exception e) {

            }
        }

        // From Jelly Bean on, max priority and InboxStyle are used. Earlier versions use
        // BigTextStyle, replaced by InboxStyle for comments, and also get a ticker from alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.Builder b = new NotificationCompat.Builder(this);
            b.setContentTitle(getString(R.string.lt_gcmcontroller_google_cloud_messaging_info))
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.ic_push_notification)
                    .setAutoCancel(true)
                    .setVibrate(new long[0])
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(notifIntent);
            if (notifId == NOTIFICATION_ID_SUBSCRIBED) {

                // jsonObj.length() counts posts with pending comments, not comments:
                // {"12":3,"15":1} gives 2 and the plural string, while {"12":1} gives 1 and the
                // singular one.
                NotificationCompat.InboxStyle inBoxStyle = new NotificationCompat.InboxStyle()
                        .setSummaryText(jsonObj.length() > 1 ? getString(R.string.lt_gcm_notification_you_have_comments, String.valueOf(jsonObj.length())) : getString(R.string.lt_gcm_notification_you_have_comment, String.valueOf(jsonObj.length())));

                // Adds the current alert once per stored post, so with two posts the inbox shows
                // the same line twice.
                for (int commentID = 0; commentID < jsonObj.length(); commentID++) {
                    inBoxStyle.addLine(alert);
                }
                b.setStyle(inBoxStyle);
            }
            mNotificationManager.notify(notifId, b.build());
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_push_notification)
                    .setContentTitle(getString(R.string.lt_gcmcontroller_google_cloud_messaging_info))
                    .setAutoCancel(true)
                    .setVibrate(new long[0])
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));

            if (notifId == NOTIFICATION_ID_SUBSCRIBED) {
                NotificationCompat.InboxStyle inBoxStyle = new NotificationCompat.InboxStyle();
                for (int commentID = 0; commentID < jsonObj.length(); commentID++) {
                    inBoxStyle.addLine(alert);
                }
                // Before Jelly Bean the per-post count goes into the content text instead of a
                // summary.
                mBuilder.setContentText(jsonObj.length() > 1 ? getString(R.string.lt_gcm_notification_you_have_comments, String.valueOf(jsonObj.length())) : getString(R.string.lt_gcm_notification_you_have_comment, String.valueOf(jsonObj.length())));
                mBuilder.setStyle(inBoxStyle);
            }

            if (StringUtil.isNotEmpty(alert))
                mBuilder.setTicker(alert);
            mBuilder.setContentIntent(notifIntent);
            mNotificationManager.notify(notifId, mBuilder.build());
        }
    }

    private int getCountNotification() {
        // The count is stored as a string, e.g. "4"; Integer.valueOf throws NumberFormatException
        // on a non-numeric value.
        return Integer.valueOf(PrefSettings.getInstance(getApplicationContext()).getCountNotification());
    }

    /**
     * Raises the stored total by one, e.g. "4" to "5", and broadcasts the new value locally under
     * the action com.alvevo.malumalu.app.notification, with the extra notif_activities, for
     * in-process receivers.
     */
    private void addNotificationNumber() {
        int count = getCountNotification();
        count = count + 1;
        notificationCount = count;
        PrefSettings.getInstance(getApplicationContext()).setCountNotification(String.valueOf(count));

        Intent intent = new Intent();
        intent.setAction("com.alvevo.malumalu.app.notification");
        intent.putExtra("notif_activities", String.valueOf(notificationCount));
        LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance((getApplicationContext()));
        broadcast.sendBroadcast(intent);
    }

    /**
     * Posts the mp_message notification without touching the stored count or the per-post JSON. It
     * falls back to opening IntroActivity when no PendingIntent is given, though onHandleIntent
     * always passes one.
     */
    private void sendNotification(String msg, String alert, PendingIntent notificationIntent) {
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_push_notification)
                        .setContentTitle(getString(R.string.lt_gcmcontroller_google_cloud_messaging_info))
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[0])
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg);

        if (notificationIntent != null) {
            mBuilder.setContentIntent(notificationIntent);
        } else {

            PendingIntent intent = PendingIntent.getActivity(this, 0,
                    new Intent(this, IntroActivity.class), 0);
            mBuilder.setContentIntent(intent);
        }

        if (StringUtil.isNotEmpty(alert))
            mBuilder.setTicker(alert);

        // Every mp_message uses NOTIFICATION_ID, so a newer one replaces the older one.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
