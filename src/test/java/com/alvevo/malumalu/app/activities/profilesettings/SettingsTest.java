/*
 * Drives the profile settings screens under Robolectric against the test backend and checks what
 * each click stores, what it starts, and what it changes on the server. The helpers build the
 * settings list from an intent carrying an empty User, click a view found by its text, and open
 * the started activity only after checking its class. Each test walks from the list to
 * sub-settings to a target screen in that order. The field token holds the session each test
 * creates first, and aroundShows queries the feed with it, so a test must set it before polling.
 * setUp turns location and nearby push on before every test, so each toggle starts from a known
 * state.
 */
package com.alvevo.malumalu.app.activities.profilesettings;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.activity.app.CHHAppActivity;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.account.AccountActivity;
import com.alvevo.malumalu.app.activities.introapp.IntroActivity;
import com.alvevo.malumalu.app.activities.location.LocationActivity;
import com.alvevo.malumalu.app.activities.notification.NotificationActivity;
import com.alvevo.malumalu.app.activities.subsettings.SubSettingsActivity;
import com.alvevo.malumalu.app.activities.webview.WebViewActivity;
import com.alvevo.malumalu.app.entities.User;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.app.views.SettingToggleViewGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings list and what it opens: push and location settings (J17), legal pages, rating and
 * our apps (J18), logging out (J19).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Session of the signed-in user. Each test sets it on its first line and aroundShows reads it.
     */
    private String token;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        // Tests switch these off, and the near toggle check below expects it to start checked, so
        // both are reset to on before each test.
        PrefSettings settings = PrefSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setLocation(true);
        settings.setPushNear(true);
    }

    /** Clicks the view showing the text and returns the activity this started. */
    private static Intent click(Activity activity, String text) {
        // Runs pending main-looper work first, so views filled in later exist before the text
        // search. getNextStartedActivity then returns the intent the click fired, or null if it
        // started nothing.
        ShadowLooper.idleMainLooper();
        TestBackend.find(activity.getWindow().getDecorView(), text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with both class names if the click started another screen. A null intent throws
        // here before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity settingsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProfileSettingActivity.class);
        // The settings screen reads a User under this key. An empty User is enough for these tests
        // to find their rows.
        intent.putExtra("extra-user-profile", new User());
        return Robolectric.buildActivity(NewProfileSettingActivity.class, intent).setup().get();
    }

    private static Activity subSettings() {
        Activity list = settingsList();
        // Sub-settings is reached by clicking the list row that shows the library's
        // profile_settings_lib text.
        return open(SubSettingsActivity.class,
                click(list, list.getString(com.alvevo.lib.R.string.profile_settings_lib)));
    }

    /** Whether the backend's around feed of the signed-in user holds the text. */
    private boolean aroundShows(String text) {
        try {
            // Fetches page 1 of the around feed at latitude and longitude 0 with the current
            // token. It then searches the whole JSON text, so the text matching in any field
            // counts.
            return TestBackend.call("GET", "/feed2/around?page=1&lat=0&lng=0", token, null).toString().contains(text);
        } catch (IOException e) {
            // A failed call fails the test instead of reading as "not shown".
            throw new AssertionError(e);
        }
    }

    @Test
    public void distanceAndPushTogglesAreStoredAndReachTheServer() throws Exception {
        // On the equator, 0.5 and 1 degrees of latitude are about 55 and 111 km from the origin,
        // as the post texts say. Before any change the server shows both.
        token = TestBackend.session("+15555050");
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setDistance(5);
        String other = TestBackend.signIn("+15555051");
        TestBackend.call("POST", "/post", other, "text=At+55+km&lat=0.5&lng=0");
        TestBackend.call("POST", "/post", other, "text=At+111+km&lat=1&lng=0");
        assertTrue(aroundShows("At 111 km"));

        // Each step waits until the backend holds the distance it sent, so the next one comes after it.
        Activity sub = subSettings();
        sub.findViewById(R.id.setting_button_option).performClick();
        Activity location = open(LocationActivity.class, shadowOf(sub).getNextStartedActivity());
        SeekBar seekBar = location.findViewById(R.id.seekBar);
        ((SettingToggleViewGroup) location.findViewById(R.id.settings_toggle_enable_location)).getSettingToggleButton().performClick();
        assertFalse(PrefSettings.getInstance(location).isLocationSetup());
        assertFalse(seekBar.isEnabled());
        TestBackend.waitFor(() -> !aroundShows("At 55 km"));
        // Progress 3 must be stored as a distance of 100. With that distance the 55 km post comes
        // back and the 111 km one stays out, which shows the value reached the server.
        seekBar.setProgress(3);
        assertEquals(100, PrefSettings.getInstance(location).getDistance());
        TestBackend.waitFor(() -> aroundShows("At 55 km") && !aroundShows("At 111 km"));

        sub.findViewById(R.id.setting_button_notification).performClick();
        Activity notification = open(NotificationActivity.class, shadowOf(sub).getNextStartedActivity());
        // Checked because setUp turned nearby push on; one click must store it off.
        SettingToggleViewGroup near = notification.findViewById(R.id.near_published);
        assertTrue(near.getSettingToggleButton().isChecked());
        near.getSettingToggleButton().performClick();
        assertFalse(PrefSettings.getInstance(notification).isPushNear());
    }

    @Test
    public void aPushSwitchSendsTheStoredDistance() throws Exception {
        token = TestBackend.session("+15558500");
        // The stored distance is 5 before any screen opens, while the server still uses its own
        // starting value.
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setDistance(5);
        TestBackend.call("POST", "/post", TestBackend.signIn("+15558501"), "text=J17+at+55+km&lat=0.5&lng=0");
        assertTrue(aroundShows("J17 at 55 km")); // the server starts at 1000 km

        Activity sub = subSettings();
        sub.findViewById(R.id.setting_button_notification).performClick();
        Activity notification = open(NotificationActivity.class, shadowOf(sub).getNextStartedActivity());
        ((SettingToggleViewGroup) notification.findViewById(R.id.friend_published)).getSettingToggleButton().performClick();
        TestBackend.waitFor(() -> !aroundShows("J17 at 55 km"));
    }

    @Test
    public void legalPagesRatingAndOurAppsOpenFromTheSettingsList() throws Exception {
        token = TestBackend.session("+15555060");
        Activity list = settingsList();
        Activity terms = open(WebViewActivity.class,
                click(list, list.getString(com.alvevo.lib.R.string.profile_terms_lib)));
        // The terms row opens WebViewActivity, and its web view must have loaded the terms
        // address.
        assertEquals("http://legal.example/terms", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Rating starts no app screen. It fires a VIEW intent at this package's market details
        // URI.
        Intent rate = click(list, list.getString(com.alvevo.lib.R.string.profile_rate_app_lib));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.alvevo.malumalu.app", rate.getDataString());

        Activity apps = open(CHHAppActivity.class,
                click(list, list.getString(com.alvevo.lib.R.string.profile_related_apps_lib)));
        // The related apps list is taken as the first child of the content view, so the cast
        // depends on that layout. Clicking row 0 must start the same market URI.
        ListView appList = (ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        appList.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.alvevo.malumalu.app", shadowOf(apps).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheIntro() throws Exception {
        token = TestBackend.session("+15555070");
        Activity sub = subSettings();
        sub.findViewById(R.id.setting_button_account).performClick();
        Activity account = open(AccountActivity.class,
                shadowOf(sub).getNextStartedActivity());
        account.findViewById(R.id.setting_button_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestBackend.waitFor(account::isFinishing);

        Intent intro = shadowOf(account).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro must be started with FLAG_ACTIVITY_CLEAR_TASK set, tested by masking the
        // flags.
        assertTrue((intro.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(PrefLogin.get().getIsLogin());
        // The old token must now be refused. An IOException passes, and a normal return fails the
        // test.
        try {
            TestBackend.call("GET", "/activity", token, null);
            fail("the old session still works");
        } catch (IOException expected) {
            // 403/401: the server has dropped the session
        }
    }
}
