/*
 * Loads help contacts from the REST service and sends a help request for the selected one.
 * getHelpData shows the loading state, runs getHelp on a new thread and handles the reply on the
 * main thread. On success each line becomes an unselected Help in helpList and the adapter is
 * installed; on failure the failed state and an error are shown. sendHelpBtn opens a confirmation
 * for each selected entry, a second confirmation calls sendHelp, and a successful send shows an
 * alert and finishes the activity.
 */
package com.alvevo.malumalu.app.activities.help;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.HelpAdapter;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.entities.Help;
import com.alvevo.malumalu.app.entities.LinesHelp;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.util.UiUtil;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpController extends BaseActivityController<HelpActivity> {

    /**
     * This is the same list the activity's bus handler edits and the adapter is built on, so
     * selection changes show after notifyDataSetChanged.
     */
    protected List<Help> helpList = new ArrayList<>();
    protected HelpAdapter helpAdapter;

    public HelpController(HelpActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        helpAdapter = new HelpAdapter(getActivity(), helpList);
    }

    /**
     * Opens a dialog for each selected entry; with the activity's single-selection rule that is at
     * most one, and none when nothing is selected.
     */
    protected void sendHelpBtn() {

        if ( helpList != null ) {
            for ( int i = 0; i < helpList.size(); i++ ) {
                if ( helpList.get(i).getSelected() ) {
                    showDialog(helpList.get(i));
                }
            }
        }
    }

    /**
     * The first dialog shows the content string, a newline, then info, " :" and phone, so info
     * "Office" with phone "555" ends in "Office :555". Its confirm button opens a second dialog
     * whose confirm calls sendHelp, which re-reads the selection from helpList rather than using
     * help.
     */
    protected void showDialog( Help help ) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.lt_help_dialog_help_dialog_title)
                .content(getActivity().getResources().getString(R.string.lt_help_dialog_help_dialog_content) + "\n"+ help.getInfo() + " :"+ help.getPhone())
                .positiveText(R.string.lt_dialog_ok)
                .negativeText(R.string.lt_dialog_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        new MaterialDialog.Builder(getActivity())
                                .content(R.string.lt_help_dialog_help_dialog_confirm_content)
                                .positiveText(R.string.lt_activities_dialog_send)
                                .negativeText(R.string.lt_dialog_cancel)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);

                                        sendHelp();

                                    }
                                }).show();
                    }
                })
                .show();
    }

    protected void getHelpData() {

        getActivity().processLoadFeed();

        AppRestController.getInstance().setContext(getActivity());
        final AppRestService mRestService = AppRestController.getInstance().getAppRestService();

        // The call runs on a new thread and its reply is handled on the main thread; the binding
        // lasts until DESTROY, so a reply arriving after the activity is destroyed is dropped.
        mRestService.getHelp().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LinesHelp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(lines -> handleSuccessfulGetHelpRequest(lines)
                        , error -> handleErrorGetHelpRequest(error));

    }

    /**
     * Switches to the loaded state first, then appends one Help per line; a null or empty reply
     * leaves the list visible with no adapter set.
     */
    final void handleSuccessfulGetHelpRequest(LinesHelp linesHelp) {
        final HelpActivity activity = getActivity();

        if (null != activity) {
            activity.successLoadFeed();
            if ( linesHelp != null && linesHelp.getLines().size() > 0 ) {
                for ( int i = 0; i < linesHelp.getLines().size(); i++ ) {
                    Help help = new Help();
                    help.setInfo(linesHelp.getLines().get(i).getTitle());
                    help.setPhone(linesHelp.getLines().get(i).getPhone());
                    help.setSelected(false);
                    help.setHelpId(linesHelp.getLines().get(i).getId());
                    helpList.add(help);
                }
                helpAdapter.setItems(helpList);
                activity.setListAdapter(helpAdapter);
            }
        }
    }

    final void handleErrorGetHelpRequest(Throwable throwable) {
        final HelpActivity activity = getActivity();

        if (null != activity) {
            getActivity().failLoadFeed();
            AppRestErrorHandler.showErrorMessage(throwable, activity);
        }
    }

    /**
     * Always two elements: info at 0 and help id at 1, taken from the last selected entry in list
     * order; both stay null when nothing is selected.
     */
    protected String[] getText() {
        String title[] = new String[2];

        for ( int i=0; i < helpList.size() ; i++ ) {
            if ( helpList.get(i).getSelected() ) {
                title[0] = helpList.get(i).getInfo();
                title[1] = helpList.get(i).getHelpId();
            }
        }
        return title;
    }

    /**
     * Plays a sound, then posts the post id, help id and info; getText is called twice and rescans
     * helpList each time.
     */
    protected void sendHelp() {
        if ( getText().length > 0 ) {
            SoundUtil.playSoundEffect(getActivity(), R.raw.sound_next);

            AppRestController.getInstance().setContext(getActivity());
            final AppRestService mRestService = AppRestController.getInstance().getAppRestService();
                mRestService.sendHelp(getActivity().getPostId(), getText()[1],getText()[0]).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<Response>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(response -> handleSuccessfulSendHelpRequest(response)
                                , error -> handleErrorSendHelpRequest(error));
        }
    }

    /**
     * Shows a success alert, then finishes the activity, returning to the previous screen.
     */
    final void handleSuccessfulSendHelpRequest(Response response) {
        final HelpActivity activity = getActivity();

        if (null != activity) {
            UiUtil.alert(activity, activity.getResources().getString(R.string.lt_help_dialog_send_help_success));
            activity.finish();
        }
    }

    /**
     * Leaves the activity open after showing the error, so the user can send again.
     */
    final void handleErrorSendHelpRequest(Throwable throwable) {
            final HelpActivity activity = getActivity();

            if (null != activity) {
                AppRestErrorHandler.showErrorMessage(throwable, activity);
            }
        }
}
