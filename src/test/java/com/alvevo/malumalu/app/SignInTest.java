/*
 * Walks a new user from the first screen to the friends feed against the test backend, with a
 * second signed-in user playing the friend whose post must appear. Robolectric does not start
 * activities on its own. Each screen the app asks for is therefore taken from the shadow's started
 * intents and built by hand, and results are handed back with receiveResult.
 */
package com.alvevo.malumalu.app;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.introapp.IntroActivity;
import com.alvevo.malumalu.app.activities.synccontact.SyncContactActivity;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First run to the feed: intro (turned once while showing), sign-up through Account Kit and the
 * backend, the friends feed; then the next start goes straight to the feed, and a start after the
 * contact sync was closed goes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend runs before any test creates the application, as TestBackend requires.
        TestBackend.start();
    }

    @Test
    public void signUpEndsOnTheFriendsFeedAndTheNextStartSkipsTheIntro() throws Exception {
        String friend = TestBackend.signIn("+15550101");
        // The friend uploads a contact list that holds, URL-encoded, the number the new user
        // enters below.
        TestBackend.call("POST", "/contacts", friend, "agenda=%5B%22%2B15550100%22%5D&invite=true");
        TestBackend.call("POST", "/post", friend, "text=Hello+from+a+friend&background-color=3F51B5&lat=0&lng=0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        ActivityController<IntroActivity> introScreen = Robolectric.buildActivity(IntroActivity.class).setup();
        // Recreating right after setup turns the intro once while it shows, and the one-fragment
        // check below proves the rebuild added no second copy.
        introScreen.recreate();
        IntroActivity intro = introScreen.get();
        // Two seconds of main-looper time let the intro's delayed buttons appear before the
        // sign-up button is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, intro.getSupportFragmentManager().getFragments().size());
        View signUp = intro.findViewById(R.id.btn_sign_up);
        assertTrue(signUp.isShown());
        signUp.performClick();
        ShadowLooper.idleMainLooper();

        // The sign-up click started Account Kit for a result, and its intent is reused so the
        // result can be matched when it is handed back.
        Intent kitIntent = shadowOf(intro).getNextStartedActivityForResult().intent;
        AccountKitActivity kit = Robolectric.buildActivity(AccountKitActivity.class, kitIntent).setup().get();
        ((EditText) kit.findViewById(R.id.accountkit_stub_phone)).setText("+1 555 0100");
        kit.findViewById(R.id.accountkit_stub_next).performClick();
        ShadowActivity kitShadow = shadowOf(kit);
        shadowOf(intro).receiveResult(kitIntent, kitShadow.getResultCode(), kitShadow.getResultIntent());

        // waitFor keeps running the main looper while the sign-in request finishes in the
        // background, until the intro finishes itself.
        TestBackend.waitFor(intro::isFinishing);
        introScreen.pause().stop().destroy();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestBackend.waitFor(() -> TestBackend.shows(main, "Hello from a friend"));

        // nextAfterAStart launches the intro again, and with the stored session its next screen
        // must be MainActivity.
        assertEquals(MainActivity.class.getName(), nextAfterAStart());
        // The session token and the friend's post went over the wire, but not into the device log.
        String token = PrefLogin.get().getTokenId();
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(token) || log.msg.contains("Hello from a friend")));

        ActivityController<SyncContactActivity> sync = Robolectric.buildActivity(SyncContactActivity.class).setup();
        sync.get().onBackPressed();
        // Backing out of the contact sync opens a dialog whose close button is pressed; after
        // that, the next start must reopen SyncContactActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        sync.pause().stop().destroy();
        assertEquals(SyncContactActivity.class.getName(), nextAfterAStart());
    }

    /** Starts the app from its launcher screen and returns the screen that start opens. */
    private static String nextAfterAStart() {
        // The launcher screen is started and torn down at once, and the class of whatever it
        // started during setup tells where a start leads.
        ActivityController<IntroActivity> start = Robolectric.buildActivity(IntroActivity.class).setup();
        start.pause().stop().destroy();
        return shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName();
    }
}
