package com.alvevo.malumalu.app.activities.introapp.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.lib.util.ProductUtil;
import com.alvevo.lib.util.SoundUtil;
import com.alvevo.lib.util.StringUtil;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.introapp.IntroActivity;
import com.alvevo.malumalu.app.activities.webview.WebViewActivity;
import com.alvevo.malumalu.app.base.SupportBaseFragmentController;
import com.alvevo.malumalu.app.entities.Row;
import com.alvevo.malumalu.app.login.AdvanceUIManager;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.rest.AppRestController;
import com.alvevo.malumalu.app.rest.AppRestErrorHandler;
import com.alvevo.malumalu.app.rest.AppRestService;
import com.alvevo.malumalu.app.rest.Response;
import com.alvevo.malumalu.app.rest.RestAppErrorException;
import com.alvevo.malumalu.app.services.LoadFullContactsAsyncTask;
import com.alvevo.malumalu.app.services.OnTaskCompletedFullContacts;
import com.alvevo.malumalu.app.util.UiUtil;
import com.alvevo.malumalu.app.util.Util;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the intro screen: Account Kit phone sign-up, validating its code, then storing the
 * session and moving to MainActivity.
 */
public class IntroFragmentController extends SupportBaseFragmentController<IntroFragment> {
	
	/** Request code for the Account Kit login activity */
	public static final int ACCOUNT_KIT_REQUEST_CODE = 99;
	
	private final Tracker tracker;
	private final ProductUtil productUtil;
	
	/**
	 * The fragment must already be attached, since both helpers are built from its activity.
	 */
	public IntroFragmentController(final IntroFragment fragment) {
		super(fragment);
		
		productUtil = new ProductUtil(fragment.getActivity());
		tracker = Util.buildTracker(fragment.getActivity());
	}
	
	@OnClick(R.id.tv_privacy)
	protected void openPrivacy() {
		final IntroFragment fragment = this.getFragment();
		if (fragment == null) {
			return;
		}
		
		SoundUtil.playSoundEffect(fragment.getActivity(), R.raw.sound_menu);
		
		// Cast assumes the fragment is always hosted by IntroActivity; any other host throws
		// ClassCastException.
		final IntroActivity activity = (IntroActivity) fragment.getActivity();
		final Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("extra-url-type", WebViewActivity.PRIVACY);
		NavigationUtil.transitionRightToLeft(activity, intent);
	}
	
	/**
	 * Account Kit is initialized on every call, and the login screen opens only from the init
	 * callback.
	 */
	protected void doSignUp() {
		final IntroFragment fragment = this.getFragment();
		if (fragment == null) {
			return;
		}
		
		// Initialize the Account Kit SDK
		AccountKit.initialize(fragment.getActivity()
				.getApplicationContext(),
				new AccountKit.InitializeCallback() {
					@Override
					public void onInitialized() {
						SoundUtil.playSoundEffect(getContext(), R.raw.sound_menu);
						
						final Intent intent = new Intent(fragment.getActivity(),
								AccountKitActivity.class);
						final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
								new AccountKitConfiguration.AccountKitConfigurationBuilder(
										LoginType.PHONE, AccountKitActivity.ResponseType.CODE);
						
						
						// Show the app name as the title.
						configurationBuilder.setTitleType(AccountKitActivity.TitleType.APP_NAME);
						
						// Set the Advance UI manager
						configurationBuilder.setAdvancedUIManager(new AdvanceUIManager());
						
						// The key must match the one AccountKitActivity reads its configuration
						// from, or the builder settings are ignored.
						intent.putExtra("com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION",
								configurationBuilder.build());
						// The result goes to the fragment's onActivityResult under
						// ACCOUNT_KIT_REQUEST_CODE.
						fragment.startActivityForResult(intent, ACCOUNT_KIT_REQUEST_CODE);
					}
				});
	}
	
	public void trackProduct() {
		if (this.getContext() == null) {
			return;
		}
		
		// The pre-installed event is sent only once; the flag set below routes later logins to the
		// plain tracker event.
		if (this.productUtil.hasProductPreInstalled() && !PrefLogin.init(this.getContext())
				.getPreInstalledLogin()) {
			Util.setGoogleAnalitycs(Util.buildTrackerPreInstalled(this.getContext()),
					"pre_installed_user(official)", "login", "");
			
			PrefLogin.init(this.getContext()).setPreInstalledLogin(true);
			
		} else {
			// Register the login with the analytics tracker.
			this.tracker.send(new HitBuilders.EventBuilder().setCategory("user")
					.setAction("login")
					.build());
		}
	}
	
	// Validate the authorization code.
	public void validateAuthorizationCode(final String authToken) {
		if (this.getContext() == null) {
			return;
		}
		
		final AppRestService restService = AppRestController.getInstance()
				.getAppRestService();
		
		// Bound to DESTROY, so a response arriving after the fragment is destroyed is dropped;
		// handlers run on the main thread.
		restService.validateAuthToken(authToken)
				.compose(this.bindUntilEvent(FragmentEvent.DESTROY))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> this.handleResponseAcitvateAccount(response),
						error -> this.handleErrorResponse(error));
	}
	
	/**
	 * A response with a non-empty error is shown as an error, and the intro container comes back.
	 */
	final void handleResponseAcitvateAccount(final Response response) {
		if (StringUtil.isEmpty(response.getError())) {
			Util.log("success response :" + response.getSuccess());
			
			final IntroFragment fragment = this.getFragment();
			if (fragment == null) {
				return;
			}
			
			// The token is stored before sendPushToken, which reads it back from PrefLogin.
			PrefLogin mPrefLogin = PrefLogin.get();
			mPrefLogin.setAccessUser("No data");
			mPrefLogin.setIsLogin(true);
			mPrefLogin.setTokenId(response.getToken());
			mPrefLogin.setInvite(response.getInvite());
			// Both requests are bound to this fragment, and the activity finishes right after, so
			// their results may be dropped.
			loadContact();
			sendPushToken();
			
			IntroActivity activity = (IntroActivity) fragment.getActivity();
			PrefLogin.get()
					.setInvite(true);
			PrefSettings.getInstance(activity)
					.setLocation(true);
			PrefSettings.getInstance(activity)
					.setDistance(1000);
			
			Intent mIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(mIntent);
			activity.finish();
		} else {
			handleErrorResponse(new RestAppErrorException(response.getError(), null));
		}
	}
	
	/**
	 * Shows the intro container so the user can try signing up again.
	 */
	final void handleErrorResponse(final Throwable error) {
		final IntroFragment fragment = this.getFragment();
		if (fragment != null) {
			AppRestErrorHandler.showErrorMessage(error, fragment.getContext());
			fragment.getIntroContainer()
					.setVisibility(View.VISIBLE);
		}
	}
	
	private void showAlert(String message) {
		IntroFragment introFragment = this.getFragment();
		if (introFragment != null) {
			UiUtil.alert(introFragment.getActivity(), message);
		}
	}
	
	// Load contact
	private void loadContact() {
		IntroFragment introFragment = this.getFragment();
		if (introFragment != null) {
			LoadFullContactsAsyncTask mLoadFullContactsAsyncTask =
					new LoadFullContactsAsyncTask(introFragment.getActivity());
			mLoadFullContactsAsyncTask.setOnReadContactListener(new OnTaskCompletedFullContacts() {
				@Override
				public void OnTaskCompletedFullContacts(final List<Row> mListItems) {
					// A null list shows an alert; an empty list syncs nothing and stays silent.
					if (mListItems != null) {
						if (mListItems.size() > 0) {
							restSyncContact(mListItems);
						}
					} else {
						showAlert(introFragment.getResources()
								.getString(R.string.lt_dialog_alert_no_contact_to_sync));
					}
				}
			});
			mLoadFullContactsAsyncTask.execute(0);
		}
	}
	
	private void restSyncContact(List<Row> mListItems) {
		JSONArray mArray = new JSONArray();
		// A row that throws stops the loop, so only the rows before it are sent.
		for (Row mRow : mListItems) {
			try {
				mArray.put(mRow.getSubtitle());
			} catch (NullPointerException e) {
				Util.log(e.getMessage());
				break;
			}
		}
		
		AppRestService mRestService = AppRestController.getInstance()
				.getAppRestService();
		// Contacts go as a JSON array string, with the flag sent as the text "true".
		mRestService.syncContact(mArray.toString(), String.valueOf(true))
				.compose(this.bindUntilEvent(FragmentEvent.DESTROY))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> this.handleResponseSyncContact(response),
						error -> this.handleErrorResponse(error));
	}
	
	final void handleResponseSyncContact(final Response response) {
		if (StringUtil.isEmpty(response.getError())) {
			PrefLogin.get()
					.setInvite(true);
			// The activity may already have finished after account activation, so navigation is
			// skipped without one.
			if (getFragment() != null && getFragment().getActivity() != null) {
				Intent mIntent = new Intent(getFragment().getActivity(), MainActivity.class);
				getFragment().getActivity()
						.startActivity(mIntent);
				getFragment().getActivity()
						.finish();
			}
		}
	}
	
	/** Send the push token to the backend. */
	private void sendPushToken() {
		final PrefLogin mPrefLogin = PrefLogin.get();
		final AppRestService mAppRestService =
				AppRestController.getInstance()
						.getAppRestService();
		
		// Success is ignored; only failures are reported.
		mAppRestService.pushToken(mPrefLogin.getTokenId(), mPrefLogin.getGcmToken())
				.compose(this.bindUntilEvent(FragmentEvent.DESTROY))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
				},
						throwable -> {
							AppRestErrorHandler.showErrorMessage(throwable, this.getContext());
						});
	}
}
