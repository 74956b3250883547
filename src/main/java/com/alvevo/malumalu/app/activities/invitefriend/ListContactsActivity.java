/*
 * Shows the device contacts in a list, with an action bar search box and a send action, and passes
 * the user's input to ListContactsController. Text changes and the search close button are routed
 * to the controller, which filters the list or restores the full one. Send asks the controller for
 * a JSON array of the checked numbers and starts the invitation request. The controller writes
 * isConnected and reads the injected views, so ButterKnife.inject must run in onCreate before the
 * controller uses them. Toggling the send item relies on the menu kept from onCreateOptionsMenu.
 */
package com.alvevo.malumalu.app.activities.invitefriend;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.base.BaseActivity;
import com.alvevo.malumalu.app.util.NetworkUtil;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;

public class ListContactsActivity extends BaseActivity<ListContactsController>{

	protected EditText searchText;
	protected ImageView btnClearSearch;
	/**
	 * Set by the controller's onNetworkChange and read by doSendInvitation, which sends only while
	 * it is true; it starts true so sending is allowed before any status arrives.
	 */
	public boolean isConnected = true;
	/**
	 * Package-private so the injector and the controller can assign and read it directly.
	 */
	@InjectView(R.id.listViewContacts)ListView mListViewContacts;
	@InjectView(R.id.loading)ProgressBar mLoading;
	private Menu menu;
	protected Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_contacts);

		// Has to follow setContentView, because the views are looked up in the layout it inflates.
		ButterKnife.inject(this);

		// init action bar
		initActionBar();

		tracker = ((LegaTalkApplication)this.getApplication()).getTracker();
		
		// Check internet connection.
		NetworkUtil.getConnectivityStatusString(this);
	}

	private void initActionBar() {
		ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_action_bar));
			mActionBar.setTitle(UiUtil.generateActionbarTitle(this,
					getResources().getString(R.string.lt_listcontact_actionbar_title_activity_list_contacts)));
			// setElevation exists only from API 21; a value of zero removes the action bar shadow.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mActionBar.setElevation(0);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Kept so setEnabledMenuPublish can reach the send item later; until this runs the field
		// is null.
		this.menu = menu;
		
		Typeface tf = TypefacePool.getTypeface(this, "fonts/RobotoCondensed-Regular.ttf");
		
		getMenuInflater().inflate(R.menu.menu_invite_friend, menu);
		MenuItem menuItem = menu.findItem(R.id.action_search);
		SearchView mSearchView = (SearchView) menuItem.getActionView();
		mSearchView.setQueryHint(getString(R.string.lt_contact_edittex_search_contact));
		// search_plate and search_src_text are the SearchView's own inner views; each lookup is
		// null-checked, so a missing view only skips the custom styling and listeners.
		View searchPlate = mSearchView.findViewById(R.id.search_plate);
		if (searchPlate != null) {
			searchText = (EditText) searchPlate.findViewById(R.id.search_src_text);
			if (searchText != null) {
				searchText.setTypeface(tf);
				searchText.setTextColor(Color.BLACK);
				searchText.setHintTextColor(getResources().getColor(R.color.search_hint_color));
				// The controller is the TextWatcher, so every keystroke filters the list.
				searchText.addTextChangedListener(getController());
				// The cursor drawable has no public setter here, so the private TextView field is
				// set by reflection; any failure is only logged and the default cursor stays.
				try {
					Field mCursorDrawableRes;
					mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
					mCursorDrawableRes.setAccessible(true);
					mCursorDrawableRes.set(searchText, R.drawable.cursor_search);
				} catch (Exception e) {
					Util.log(e.toString());
				}
			}
			
			btnClearSearch = (ImageView)searchPlate.findViewById(R.id.search_close_btn);
			if (btnClearSearch != null) {
				btnClearSearch.setOnClickListener(getController());
			}
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()){
		case android.R.id.home:
			finish();
			result = true;
			break;
		case R.id.action_send:
			// Disabled first so a second tap cannot send twice; re-enabled below when nothing is
			// selected, or by the controller on an error reply or when offline.
			setEnabledMenuPublish(false);
			Util.setGoogleAnalitycs(tracker, "invite", "invite", "");
			String phoneData = getController().generateContactInvitationJson();
			// An empty string means no row was checked, so the user is alerted and send is enabled
			// again at once.
			if (phoneData.isEmpty()) {
				UiUtil.alert(this, getResources().getString(R.string.lt_dialog_alert_text_contact));
				setEnabledMenuPublish(true);
			}else {
				getController().doSendInvitation(phoneData);
			}
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}
	
	/**
	 * Menu item index 0 is taken as the send action; this needs the menu from onCreateOptionsMenu.
	 */
	protected void setEnabledMenuPublish(boolean isEnabled){
		menu.getItem(0).setEnabled(isEnabled);
	}
	
	@Override
	public void finish() {
		// Playing the transition right after super.finish makes it apply to every exit, including
		// the home button and a successful send.
		super.finish();

		NavigationUtil.transitionUpToDown(this);
	}
	
	protected void showAlert(String message) {
		UiUtil.alert(this, message);
	}

	/**
	 * Emptying the text also fires the controller's onTextChanged with an empty sequence, which
	 * restores the full list.
	 */
	protected void clearSearchContact() {
		searchText.setText("");
	}
}
