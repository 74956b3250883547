/*
 * Loads the contacts in a background task started by the constructor, keeps the full result in
 * contactRows and shows it through a ContactAdapter. As a TextWatcher it filters the adapter while
 * text is present and restores contactRows when the text is empty. As the click listener for the
 * close button it clears the search and restores contactRows. For sending, it builds a JSON array
 * from the checked rows, posts it through the REST service, and then either finishes the activity
 * or re-enables the send item. Every callback first checks that the activity still exists.
 */
package com.alvevo.malumalu.app.activities.invitefriend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;

import com.alvevo.lib.util.StringUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.adapters.ContactAdapter;
import com.alvevo.malumalu.app.base.BaseActivityController;
import com.alvevo.malumalu.app.entities.Row;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.services.LoadFullContactsAsyncTask;
import com.alvevo.malumalu.app.services.OnTaskCompletedFullContacts;
import com.alvevo.malumalu.app.util.UiUtil;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ListContactsController extends BaseActivityController<ListContactsActivity> implements OnTaskCompletedFullContacts, TextWatcher, OnClickListener {

	/**
	 * The full, unfiltered list. The invitation JSON is built from it, not from the adapter's
	 * current items, so rows hidden by a filter are still scanned.
	 */
	private final List<Row> contactRows = new ArrayList<Row>();
	private final ContactAdapter mContactAdapter;
	
	public ListContactsController(ListContactsActivity activity) {
        super(activity);
        mContactAdapter = new ContactAdapter(activity, contactRows);
        // Started from the constructor, so loading runs while the activity sets itself up; its
        // result arrives in OnTaskCompletedFullContacts.
        LoadFullContactsAsyncTask mLoadFullContactsAsyncTask = new LoadFullContactsAsyncTask(activity);
		mLoadFullContactsAsyncTask.setOnReadContactListener(this);
		mLoadFullContactsAsyncTask.execute(0);
    }
	
	@Override
	protected void onPostCreate() {
		super.onPostCreate();

		ListContactsActivity activity = getActivity();
		if (activity != null) {
			// Attached once the activity's injected list view exists.
			activity.mListViewContacts.setAdapter(mContactAdapter);
		}
	}
	
	@Override
	public void onNetworkChange(Boolean status) {
		ListContactsActivity activity = getActivity();

		if (activity != null) {
			if(!status) {
				activity.isConnected = false;
				activity.showAlert(activity.getString(R.string.lt_contact_dialog_no_internet_on_contact));
			} else {
				activity.isConnected = true;
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ListContactsActivity activity = getActivity();

		if (activity != null) {
			// Filter.filter applies its result asynchronously. When the text becomes empty, the
			// adapter gets the full list back. For example, typing "an" narrows the list, and
			// deleting both letters shows every row again.
			if (s.length() > 0) {
				mContactAdapter.getFilter().filter(s);
			} else if (s.length() == 0){
				if (!contactRows.isEmpty()) {
					mContactAdapter.setItems(contactRows);
				}else {
					mContactAdapter.setItems(new ArrayList<Row>());
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void onClick(View v) {
		ListContactsActivity activity = getActivity();
		if (activity != null) {

			activity.clearSearchContact();
			if (!contactRows.isEmpty()) {
				mContactAdapter.setItems(contactRows);
			}else {
				mContactAdapter.setItems(new ArrayList<Row>());
			}
		}
	}
	
	/**
	 * Collects the trimmed subtitle of each checked row. For example, checked rows with subtitles
	 * " 123 " and "456" give ["123","456"]. With no rows at all, or none checked, the result is an
	 * empty string.
	 */
	protected String generateContactInvitationJson() {
		String result = "";
		JSONArray phoneArray = new JSONArray();
		if (!contactRows.isEmpty()) {
			for (Row mRow : contactRows) {
				if (mRow.isChecked()) {
					phoneArray.put(mRow.getSubtitle().trim());
				}
			}
			if (phoneArray.length() > 0) {
				result = phoneArray.toString();
			}
		}
		
		return result;
	}
	
	protected void doSendInvitation(String jsonPhone) {
		ListContactsActivity activity = getActivity();
		// The request is made only while the activity exists and the last reported network status
		// was connected; when it was not, send is enabled again and the user told why.
		if (activity != null && activity.isConnected) {
			final AppRestService mAppRestService = AppRestController.getInstance().getAppRestService();
			mAppRestService.sendInvitation(jsonPhone)
					.compose(bindUntilEvent(ActivityEvent.DESTROY))
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Response>() {
								   @Override
								   public void call(Response response) {
									   handleResponse(response);
								   }
							   },
							new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									handleErrorResponse(throwable);
								}
							});
		} else if (activity != null) {
			activity.setEnabledMenuPublish(true);
			activity.showAlert(activity.getString(R.string.lt_contact_dialog_no_internet_on_contact));
		}
	}
	
	/**
	 * Send is re-enabled so the user can retry after a failed request.
	 */
	final void handleErrorResponse(Throwable throwable) {
		ListContactsActivity activity = getActivity();

		if (activity != null) {
			activity.setEnabledMenuPublish(true);
			AppRestErrorHandler.showErrorMessage(throwable, activity);
		}
	}
	
	final void handleResponse(Response response) {
		ListContactsActivity activity = getActivity();
		if (activity != null) {

			// A reply with an empty error field counts as success: the user is told and the screen
			// closes. Otherwise the server's error text is shown and send becomes available again.
			if(StringUtil.isEmpty(response.getError())) {
				UiUtil.alert(activity, activity.getString(R.string.lt_contact_dialog_invitation_sent));
				activity.finish();
			} else {
				UiUtil.alert(activity, response.getError());
				activity.setEnabledMenuPublish(true);
			}
		}
	}
	
	@Override
	public void OnTaskCompletedFullContacts(List<Row> result) {
		// The field is final, so the list is cleared and refilled in place instead of being
		// replaced.
		if (contactRows != null) {
			contactRows.clear();
			contactRows.addAll(result);
		}
		ListContactsActivity activity = getActivity();
		if (activity != null) {

			// The spinner is hidden only when the activity still exists; the adapter then shows
			// the loaded rows.
			activity.mLoading.setVisibility(View.GONE);
			mContactAdapter.setItems(result);
		}
	}
}
