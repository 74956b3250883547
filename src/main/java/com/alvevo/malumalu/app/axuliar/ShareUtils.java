/*
 * Builds and shows the post-action dialogs: an options menu for a post, a picker of share targets,
 * and pickers of report reasons for a post or a comment. Each method makes a Dialog from a layout,
 * wires one click listener per button, shows it, and then sets its width from the screen size of
 * the activity found by scanForActivity. A click either starts a background service with an intent
 * made by that service's generateIntent, or starts another app's activity with a share intent.
 * Most clicks also record an analytics event through setEventTraker, after first writing the
 * shared static category, action and label fields. showDialog can open showDialogReport, and
 * showDialogShare relies on appInstalledOrNot and share to decide and reach its targets.
 */
package com.alvevo.malumalu.app.axuliar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.core.facades.PostFacade;
import com.alvevo.malumalu.app.core.services.DeletePostService;
import com.alvevo.malumalu.app.core.services.PostSubscriptionService;
import com.alvevo.malumalu.app.core.services.ReportCommentService;
import com.alvevo.malumalu.app.core.services.ReportPostService;
import com.alvevo.malumalu.app.core.util.GeneralUtils;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.services.OnTaskCompletedDeletePost;
import com.alvevo.malumalu.app.util.Util;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Locale;

public class ShareUtils {

    /**
     * These three static fields are shared by every dialog and every listener. Each handler
     * overwrites all three just before calling setEventTraker, so they only ever hold the values
     * of the most recent tracked click.
     */
    private static String categoryId;
    private static String actionId;
    private static String labelId;

    private static Tracker mTracker;

    /**
     * Stores the given tracker in the static field. setEventTraker looks its tracker up on the
     * application instance on each call.
     */
    public static void setTracker(Tracker tracker) {
        mTracker = tracker;
    }

    /**
     * Shows the options menu for one post, with buttons to share, report, subscribe or
     * unsubscribe, delete and cancel. The delete button is hidden unless post.getMine() is true.
     * deleteListener may be null, in which case deleting only starts the service and closes the
     * dialog.
     */
    public static void showDialog(final FeedModel post, final Context context, final OnTaskCompletedDeletePost deleteListener) {

        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView on the next lines,
        // because Android rejects window features requested after content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        dialog.setContentView(R.layout.dialog_delete_post);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialog;

        boolean isMine = post.getMine();

        Button dialogButtonShare = (Button) dialog.findViewById(R.id.dialogButtonShare);
        dialogButtonShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any failure while building or starting the chooser is only printed, so the
                // dialog below still closes whether or not the share screen opened.
                try{

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, post.getUrl());
                    sendIntent.setType("text/plain");
                    // Wrapping the intent in a chooser makes the user pick an app, with the title
                    // taken from a string resource, instead of the system using a default handler.
                    context.startActivity(Intent.createChooser(sendIntent,context.getString(R.string.lt_title_share_dialog)));
                }catch (Exception e){
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        Button dialogButtonReport = (Button) dialog.findViewById(R.id.dialogButtonReport);
        dialogButtonReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report dialog is opened first and this menu is closed afterwards, so the
                // user moves straight from one dialog to the other.
                showDialogReport(context,post);
                dialog.dismiss();
            }
        });

        Button dialogButtonSubscribe = (Button) dialog.findViewById(R.id.dialogButtonSubscribe);
        dialogButtonSubscribe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription change is made only when the network is reachable. Otherwise a
                // toast is shown, neither the local flag nor the server is touched, and the dialog
                // still closes.
                if(GeneralUtils.isNetworkAvailable(context)) {
                    updateSubscription(context, post);
                } else {
                    String noNetworkMessage = context.getResources().getString(R.string.lt_activity_title_no_network_error);
                    Toast.makeText(context, noNetworkMessage, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        // The button keeps its layout text when the post is not subscribed. It only switches to
        // the unsubscribe label when post.getSubscribed() is true. Its click still calls
        // updateSubscription, which flips the flag either way.
        if (post.getSubscribed()) {
            dialogButtonSubscribe.setText(R.string.lt_dialog_unsubscribe);
        }

        // Posts owned by someone else lose the delete button entirely, so no delete path can be
        // reached for them from this menu.
        if (!isMine) {
            Button dialogButtonDelete = (Button) dialog.findViewById(R.id.dialogButtonDeletePost);
            dialogButtonDelete.setVisibility(View.GONE);
        } else {
             Button dialogButtonDelete = (Button) dialog.findViewById(R.id.dialogButtonDeletePost);
            dialogButtonDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion is handed to DeletePostService by post id. The dialog is closed at
                    // once rather than waiting for the service to finish.
                    Intent intentService =
                            DeletePostService.generateIntent(context, post.getIdPost());

                    context.startService(intentService);
                    dialog.cancel();
                    dialog.dismiss();
                }
            });
        }

        // When a listener is given, this replaces the delete click handler set above, whether or
        // not the post is mine. It starts the same delete service, closes the dialog and hands the
        // post's id to the listener. For a post that is not mine the button is already hidden.
        if(deleteListener != null) {
            Button dialogButtonDelete = (Button) dialog.findViewById(R.id.dialogButtonDeletePost);
            dialogButtonDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentService =
                            DeletePostService.generateIntent(context, post.getIdPost());

                    context.startService(intentService);
                    dialog.dismiss();
                    // The post id must be a string of decimal digits, because Integer.parseInt
                    // throws otherwise. For example, "42" reaches the listener as 42. The listener
                    // is called right after the service starts, not when the deletion finishes.
                    deleteListener.OnTaskCompletedDeletePost(Integer.parseInt(post.getIdPost()));
                }
            });
        }

        // Cancel only closes the dialog and sends nothing.
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        // The width is the screen width of the activity found by scanForActivity minus 100 pixels,
        // so 1080 becomes 980. The height wraps the content.
        dialog.getWindow().setLayout(Util.getScreenDimention(scanForActivity(context)).widthPixels - 100,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Finds the Activity behind a context by following getBaseContext through each ContextWrapper
     * layer. It returns null for a null context, and also when the chain ends without reaching an
     * Activity.
     */
    private static Activity scanForActivity(Context cont)
    {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity)cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());

        return null;

    }

    /**
     * Flips the post's subscription flag, saves the changed model locally through PostFacade, and
     * then starts PostSubscriptionService with the new value. A subscribed post therefore becomes
     * false both in the database and in the request, and the next showDialog shows the subscribe
     * label again.
     */
    private static void updateSubscription(Context context, FeedModel post) {
        final boolean subscribed = !post.getSubscribed();
        post.setSubscribed(subscribed);
        // The local copy is updated before the service is started, so screens that read the
        // database show the new state even while the request is still pending.
        PostFacade.updateDBPostById(context, post);


        Intent intentService = PostSubscriptionService.generateIntent(context,
                post.getIdPost(), subscribed);
        context.startService(intentService);
    }

    /**
     * Shows the share-target picker for a post's URL. The Facebook button depends on the Facebook
     * package being installed, and the Twitter button on a Twitter text handler being found. The
     * SMS, email and cancel buttons, the show() call and the sizing all sit inside the check that
     * at least one text/plain ACTION_SEND handler exists, so with no handler the dialog is never
     * shown.
     */
    public static void showDialogShare(final FeedModel post, final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        dialog.setContentView(R.layout.dialog_share_post);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialog;
        // The post URL is the only content shared by the Facebook, SMS and email buttons. Twitter
        // calls share with post.getUrl() instead.
        final String shareBody = post.getUrl();

        final Button buttonsharefacebook = (Button) dialog.findViewById(R.id.dialogButtonShareFacebook);
        // Facebook is detected by asking the package manager for the package itself. The helper
        // returns false when that lookup throws NameNotFoundException.
        boolean installedfacebook = appInstalledOrNot(context, "com.facebook.katana");
        if (installedfacebook){
            buttonsharefacebook.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("MaluMalu","Share in Facebook");

                    String nameApp = "facebook";
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);

                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "LegaTalk");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    // ACTION_SEND text/plain handlers are listed with flags 0, and the first one
                    // whose activity class name contains "facebook" allows the Facebook SDK share
                    // dialog to open. Sharing does not go through that activity.
                    List<ResolveInfo> activityList = context
                            .getPackageManager().queryIntentActivities(sendIntent, 0);

                    for (final ResolveInfo app : activityList) {
                        if ((app.activityInfo.name).contains(nameApp)) {

                            // The context is cast to Activity because ShareDialog needs one, so
                            // this path requires a context that is itself an Activity.
                            ShareDialog shareDialog = new ShareDialog((Activity) context);
                            // The share event is recorded only when the SDK dialog can show link
                            // content. If no activity name matches, or canShow returns false,
                            // nothing opens but the picker still closes below.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setContentTitle(context.getString(R.string.app_name))
                                        .setContentDescription("")
                                        .setContentUrl(Uri.parse(shareBody))
                                        .build();

                                shareDialog.show(linkContent);
                                // The break stops after the first matching activity, so the SDK
                                // dialog opens once even when Facebook has several ACTION_SEND
                                // activities.
                                categoryId = "post";
                                actionId = "share";
                                labelId = "facebook";
                                setEventTraker(categoryId, actionId, labelId);
                                break;
                            }
                        }
                    }


                    // The picker closes after every Facebook click, whether or not a share screen
                    // opened.
                    dialog.cancel();
                    dialog.dismiss();
                }
            });

        } else {
            // Facebook does not exist
            buttonsharefacebook.setVisibility(View.GONE);
            System.out.println("Facebook is not installed on your phone");
        }


        final Button buttonsharetwitter = (Button) dialog.findViewById(R.id.dialogButtonShareTwitter);

        // This query uses MATCH_DEFAULT_ONLY, unlike the one in share, and its result decides both
        // whether Twitter is offered and whether the rest of the dialog is built at all.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        Boolean existtwitter = false;
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Package and class names are lower-cased with the English locale before the
                // substring test. A match on either name marks Twitter as present, and the loop
                // keeps going without stopping at the first match.
                if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains("com.twitter.android") || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("com.twitter.android")) {
                    existtwitter = true;
                }
            }
            // The Twitter button is made visible explicitly here, so it only appears when a
            // matching handler was found.
            if (existtwitter) {
                // Twitter is installed
                buttonsharetwitter.setVisibility(View.VISIBLE);
                buttonsharetwitter.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.i("MaluMalu","Share in Twitter");

                        // The share helper aims an ACTION_SEND intent at the activity whose
                        // package or class name contains this string. The event is recorded right
                        // after share returns, and share logs its own errors instead of throwing.
                        String appName = "com.twitter.android"; //Twitter
                        share(context,appName,"Title", "Legatalk Share",post.getUrl());
                        categoryId = "post";
                        actionId = "share";
                        labelId = "twitter";
                        setEventTraker(categoryId,actionId,labelId);
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
            } else {
                // Twitter does not exist
                buttonsharetwitter.setVisibility(View.GONE);
                System.out.println("Twitter is not installed on your phone");
            }

            // The SMS button is wired without any check that an SMS app exists.
            final Button buttonsharesms = (Button) dialog.findViewById(R.id.dialogButtonShareSMS);
            buttonsharesms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("MaluMalu","Share in SMS");

                    // On KitKat and later, an ACTION_SEND text intent is pinned to the default SMS
                    // app when the system reports one. Older versions open an sms: URI instead,
                    // with the body in the sms_body extra.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        //Note: context is because we are in a class that's not an activity
                        String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        if (defaultSmsPackageName != null) {// Can be null in case that there is no default, then the user would be able to choose any app that support this intent.
                            sendIntent.setPackage(defaultSmsPackageName);
                        }
                        context.startActivity(sendIntent);
                        categoryId = "post";
                        actionId = "share";
                        labelId = "sms";
                        setEventTraker(categoryId,actionId,labelId);
                    } else {
                        // The empty sms: URI leaves the recipient unset and passes only the
                        // message body.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setData(Uri.parse("sms:"));
                        sendIntent.putExtra("sms_body", shareBody);
                        context.startActivity(sendIntent);
                        categoryId = "post";
                        actionId = "share";
                        labelId = "sms";
                        setEventTraker(categoryId,actionId,labelId);
                    }
                    // The picker closes after the SMS app is launched. The share event has already
                    // been recorded in either branch.
                    dialog.cancel();
                    dialog.dismiss();
                }
            });

            final Button buttonshareemail = (Button) dialog.findViewById(R.id.dialogButtonShareEmail);
            buttonshareemail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    Log.i("MaluMalu","Share in Email");

                    // ACTION_SENDTO with a bare mailto: URI limits matching apps to email clients
                    // and leaves the recipient empty.
                    Intent shareIntent = new Intent(Intent.ACTION_SENDTO,  Uri.parse("mailto:"));
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "LegaTalk");
                    // The body is HTML with a bold app name, a tagline and the post URL, each in
                    // its own paragraph.
                    String texto = "<p><b>LegaTalk</b></p><small><p>Share with friends. Say all You want. Speak Anonymously.</p></small><small><p>"+shareBody+"</p></small>";
                    // Html.fromHtml turns the markup into styled text, so email apps that accept
                    // styled extras show the formatting rather than the tags.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(texto));
                    try {
                        context.startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        // No email client: the dialog closes and no share is recorded.
                        dialog.dismiss();
                        return;
                    }
                    // The event is recorded only when an email client was started. The catch above
                    // returns before reaching here.
                    categoryId = "post";
                    actionId = "share";
                    labelId = "email";
                    setEventTraker(categoryId,actionId,labelId);
                    dialog.cancel();
                    dialog.dismiss();
                }
            });



            // Cancel closes the picker without recording any event.
            Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
            dialogButtonCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.show();
            dialog.getWindow().setLayout(Util.getScreenDimention(scanForActivity(context)).widthPixels - 100,
                    LayoutParams.WRAP_CONTENT);

        }

    }

    /**
     * Shows the reason picker for reporting a post. Each of the five reason buttons records a
     * report event with a fixed label, starts ReportPostService with the post id and a reason
     * string, and then closes the dialog.
     */
    public static void showDialogReport(final Context context, final FeedModel post){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        dialog.setContentView(R.layout.dialog_report);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialog;

        // Each reason sent to the service is the button's displayed text, lower-cased with the
        // English locale, while the analytics label is a fixed string. The two match only if the
        // layout's text matches the label, so changing the button text or translating it changes
        // what the server receives.
        final Button buttonspam = (Button) dialog.findViewById(R.id.dialogButtonspam);
        buttonspam.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v){
                categoryId = "post";
                actionId = "report";
                labelId = "spam";
                setEventTraker(categoryId,actionId,labelId);

                // The analytics event is sent before the service starts, so it is recorded even if
                // the report request later fails.
                Intent intentService =
                        ReportPostService.generateIntent(context,
                                post.getIdPost(),buttonspam.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                dialog.cancel();
                dialog.dismiss();
            }
        });

        final Button buttoninappropriate = (Button) dialog.findViewById(R.id.dialogButtoninappropriate);
        buttoninappropriate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v){
                categoryId = "post";
                actionId = "report";
                labelId = "inappropriate";
                setEventTraker(categoryId,actionId,labelId);
                Intent intentService =
                        ReportPostService.generateIntent(context,
                                post.getIdPost(),buttoninappropriate.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                dialog.cancel();
                dialog.dismiss();

            }
        });


        final Button buttonbullying = (Button) dialog.findViewById(R.id.dialogButtonbullying);
        buttonbullying.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v){
                categoryId = "post";
                actionId = "report";
                labelId = "bullying";
                setEventTraker(categoryId,actionId,labelId);
                Intent intentService =
                        ReportPostService.generateIntent(context,
                                post.getIdPost(),buttonbullying.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                dialog.cancel();
                dialog.dismiss();

            }
        });

        final Button buttonself_harm = (Button) dialog.findViewById(R.id.dialogButtonself_harm);
        buttonself_harm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v){
                categoryId = "post";
                actionId = "report";
                labelId = "self_harm";
                setEventTraker(categoryId,actionId,labelId);
                Intent intentService =
                        ReportPostService.generateIntent(context,
                                post.getIdPost(),buttonself_harm.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                dialog.cancel();
                dialog.dismiss();

            }
        });

        final Button buttonnot_interesting = (Button) dialog.findViewById(R.id.dialogButtonnot_interesting);
        buttonnot_interesting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v){
                categoryId = "post";
                actionId = "report";
                labelId = "not_interesting";
                setEventTraker(categoryId,actionId,labelId);
                Intent intentService =
                        ReportPostService.generateIntent(context,
                                post.getIdPost(),buttonnot_interesting.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                dialog.cancel();
                dialog.dismiss();

            }
        });



        // Cancel only closes the dialog, with no event and no service call.
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Same sizing as the other dialogs: screen width minus 100 pixels, with the height
        // wrapping the content.
        dialog.show();
        dialog.getWindow().setLayout(Util.getScreenDimention(scanForActivity(context)).widthPixels - 100,
                LayoutParams.WRAP_CONTENT);

    }

    /**
     * ShowDialog to report a comment.
     * @param context
     * @param post
     * @param comment
     */
    public static void showDialogCommentReport(final Context context, final FeedModel post,final Comment comment){
        // Reuses the post report layout and its five buttons. The difference is that
        // ReportCommentService receives the comment's id as well as the post id.
        final Dialog reportCommentDialog = new Dialog(context);
        reportCommentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportCommentDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        reportCommentDialog.setContentView(R.layout.dialog_report);
        reportCommentDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialog;

        final Button buttonspam = (Button) reportCommentDialog.findViewById(R.id.dialogButtonspam);
        buttonspam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics category stays "post" even though a comment is being reported, so
                // comment and post reports are recorded under the same category and labels.
                categoryId = "post";
                actionId = "report";
                labelId = "spam";
                setEventTraker(categoryId, actionId, labelId);
                // The reason is again the button text lower-cased with the English locale, sent
                // together with the ids of both the post and the comment.
                Intent intentService =
                        ReportCommentService.generateIntent(context,
                                post.getIdPost(), comment.getId(), buttonspam.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                reportCommentDialog.cancel();
                reportCommentDialog.dismiss();
            }
        });

        final Button buttoninappropriate = (Button) reportCommentDialog.findViewById(R.id.dialogButtoninappropriate);
        buttoninappropriate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryId = "post";
                actionId = "report";
                labelId = "inappropriate";
                setEventTraker(categoryId, actionId, labelId);
                Intent intentService =
                        ReportCommentService.generateIntent(context,
                                post.getIdPost(), comment.getId(), buttoninappropriate.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                reportCommentDialog.cancel();
                reportCommentDialog.dismiss();
            }
        });


        final Button buttonbullying = (Button) reportCommentDialog.findViewById(R.id.dialogButtonbullying);
        buttonbullying.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryId = "post";
                actionId = "report";
                labelId = "bullying";
                setEventTraker(categoryId, actionId, labelId);
                Intent intentService =
                        ReportCommentService.generateIntent(context,
                                post.getIdPost(), comment.getId(), buttonbullying.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                reportCommentDialog.cancel();
                reportCommentDialog.dismiss();
            }
        });

        final Button buttonself_harm = (Button) reportCommentDialog.findViewById(R.id.dialogButtonself_harm);
        buttonself_harm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryId = "post";
                actionId = "report";
                labelId = "self_harm";
                setEventTraker(categoryId, actionId, labelId);
                Intent intentService =
                        ReportCommentService.generateIntent(context,
                                post.getIdPost(), comment.getId(), buttonself_harm.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                reportCommentDialog.cancel();
                reportCommentDialog.dismiss();
            }
        });

        final Button buttonnot_interesting = (Button) reportCommentDialog.findViewById(R.id.dialogButtonnot_interesting);
        buttonnot_interesting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryId = "post";
                actionId = "report";
                labelId = "not_interesting";
                setEventTraker(categoryId, actionId, labelId);
                Intent intentService =
                        ReportCommentService.generateIntent(context,
                                post.getIdPost(), comment.getId(), buttonnot_interesting.getText().toString().toLowerCase(Locale.ENGLISH));
                context.startService(intentService);
                reportCommentDialog.cancel();
                reportCommentDialog.dismiss();
            }
        });


        // Cancel closes the dialog with no event and no service call.
        Button dialogButtonCancel = (Button) reportCommentDialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCommentDialog.dismiss();
            }
        });

        // Shown and then sized in the same way as the post report dialog.
        reportCommentDialog.show();
        reportCommentDialog.getWindow().setLayout(Util.getScreenDimention(scanForActivity(context)).widthPixels - 100,
                LayoutParams.WRAP_CONTENT);

    }



    /**
     * Starts an ACTION_SEND text/plain intent aimed at the handler whose package or class name
     * contains appName. Any exception is logged and swallowed, so callers carry on as if the share
     * had started.
     */
    private static void share(Context context, String appName, String title, String text, String imagePath) {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            // Flags 0 lists every matching handler, not only those in the default category, so
            // this list can be longer than the one used to decide whether Twitter is offered.
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain"); // put here your mime type
                // The loop does not break, so when several handlers match, the last one in the
                // list sets the target class.
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(appName) || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(appName)) {
                        targetedShare.setClassName(info.activityInfo.packageName,
                                info.activityInfo.name);
                    }
                }
                // If no handler matched, the intent keeps no explicit component and the system
                // resolves the plain ACTION_SEND itself.
                context.startActivity(targetedShare);
            }
        } catch (Exception e) {
            Log.v("VM","Exception while sending image on" + appName + " "+ e.getMessage());
        }
    }

    /**
     * Reports whether the package named by uri is installed. A successful getPackageInfo means
     * true, and NameNotFoundException means false.
     */
    private static boolean appInstalledOrNot(Context context,String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Sends one analytics event built from the given category, action and label. The parameters
     * hide the static fields of the same names, so only the arguments passed in are used.
     */
    private static void setEventTraker(String categoryId, String actionId, String labelId) {
        Log.e("Tracker ShareUtils", "tracker with id: " + actionId + " and label: " +labelId );


        // The tracker is looked up on the application instance on every call.
        Tracker mTracker = LegaTalkApplication.getAppInstance().getTracker();
        // When the application has no tracker, the event is only logged and nothing is sent.
        if (mTracker != null) {

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(categoryId)
                    .setAction(actionId)
                    .setLabel(labelId)
                    .build());
        }

    }

}
