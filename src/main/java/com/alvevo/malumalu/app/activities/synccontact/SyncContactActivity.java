/*
 * Loads the device contacts in the background and lets the user send them to the server through
 * SyncContactController. The loading task hands its rows to setContactList, and the controller
 * reads them back with getContactList when sync is tapped. Until the task calls back the list is
 * null, and a tap then gets the no-contacts alert. The sync button's clicks are subscribed on
 * resume and dropped on pause. Back opens a dialog offering sync or close instead of leaving, and
 * close clears the invite flag and finishes with an up-to-down transition.
 */
package com.alvevo.malumalu.app.activities.synccontact;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.view.CHHButton;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.entities.Row;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.services.LoadFullContactsAsyncTask;
import com.alvevo.malumalu.app.util.Util;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SyncContactActivity extends BaseActivity<SyncContactController>{

    /**
     * Package-private so the controller can dim the button and re-enable it after a failed sync.
     */
    @InjectView(R.id.btn_sync_contact)
    CHHButton syncButton;
    private List<Row> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_contact);

        final LoadFullContactsAsyncTask mLoadFullContactsAsyncTask = new LoadFullContactsAsyncTask(this);
        // The task reports the loaded rows through setContactList, replacing the null the field
        // starts with.
        mLoadFullContactsAsyncTask.setOnReadContactListener(this::setContactList);
        mLoadFullContactsAsyncTask.execute(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed on each resume and dropped on pause; every tap reaches the controller.
        RxView.clicks(syncButton)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(o -> getController().doSyncContact(syncButton));

    }

    /**
     * Returns null until the loading task has delivered its rows.
     */
    public List<Row> getContactList() {
        return contactList;
    }

    public void setContactList(List<Row> contactList) {
        this.contactList = contactList;
    }

    @Override
    public void onBackPressed() {
        informSyncContact();
    }

    private void informSyncContact() {
        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_sync_contact, null);
        Dialog mDialog = new Dialog(this);
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog_bg);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialog;
        mDialog.setContentView(v);
        mDialog.show();
        // Width is the screen width minus 100 pixels (e.g. 1080 gives 980) and height wraps the
        // content.
        mDialog.getWindow().setLayout(Util.getScreenDimention(this).widthPixels - 100, ViewGroup.LayoutParams.WRAP_CONTENT);

        final CHHButton mLegaTalkButton = (CHHButton) v.findViewById(R.id.btn_sync);
        // The dialog's own button is passed to doSyncContact, so that button is the one dimmed. A
        // failed sync re-enables syncButton instead.
        mLegaTalkButton.setOnClickListener(view -> {
            mDialog.dismiss();
            getController().doSyncContact(view);
        });

        final CHHButton mLegaTalkButtonClose = (CHHButton) v.findViewById(R.id.btn_close);
        mLegaTalkButtonClose.setOnClickListener(view -> {
            mDialog.dismiss();
            // Closing clears the invite flag, the opposite of a successful sync, which sets it to
            // true.
            PrefLogin.get().setInvite(false);
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close of this screen plays the up-to-down exit transition.
        NavigationUtil.transitionUpToDown(this);
    }
}
