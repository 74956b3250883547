/*
 * Exercises the contact-invite screen and the first-run contact sync against the local backend,
 * with a fake contacts provider in place of the device's contacts. setUp registers Contacts under
 * the contacts authority, grants READ_CONTACTS and sets the SIM country to us before each test.
 * The fixed rows hold a duplicate person under two number formats and a home number; the list must
 * show two normalised mobile numbers. Friendship is checked end to end: the contact posts from
 * their phone, then the signed-in user's friends feed is read with the token field. Other tests
 * cover search filtering, sending while offline, and a sync tapped too early or refused by the
 * backend.
 */
package com.alvevo.malumalu.app.activities.invitefriend;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.socialinvite.SocialInviteActivity;
import com.alvevo.malumalu.app.activities.synccontact.SyncContactActivity;
import com.alvevo.malumalu.app.entities.Row;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone contacts sent to the backend: inviting chosen contacts (J16) and the first-run sync (J20).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The device's contacts: display name, number, phone type. */
    public static class Contacts extends ContentProvider {
        /**
         * A fake provider holding a fixed set of contacts, which the tests register in place of
         * the device's contacts.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and order: every query returns the same four
         * rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE});
            // The same person appears twice, under local and international formats; the list test
            // expects a single +15555002 row for Bob.
            cursor.addRow(new Object[]{"Bob Roe", "555-5002", Phone.TYPE_MOBILE});
            cursor.addRow(new Object[]{"Ann Lee", "+1 555 5001", Phone.TYPE_MOBILE});
            cursor.addRow(new Object[]{"Bob Roe", "+1 (555) 5002", Phone.TYPE_MOBILE});
            // A home number: the list expects two rows, Ann and Bob, so this contact is not
            // listed.
            cursor.addRow(new Object[]{"Cid Home", "+15555003", Phone.TYPE_HOME});
            return cursor;
        }

        /**
         * The remaining operations return null or 0 and change nothing: the contacts are read-only
         * here.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set by the tests that read the friends feed; friendsFeed sends it as the session.
     */
    private String token;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering under ContactsContract.AUTHORITY routes the app's contact queries to the
        // Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Sets the SIM country to us. The tests expect numbers such as 555-5002 and +1 (555) 5002
        // to both appear as +15555002.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
    }

    /** The friends feed of the signed-in user, as the backend answers it. */
    private String friendsFeed() throws Exception {
        // Returns the whole JSON answer as a string, so tests can check it with contains.
        return TestBackend.call("GET", "/feed2/friends?page=1", token, null).toString();
    }

    private static void post(String phone, String text) throws Exception {
        // Signs the phone in and posts as that user. The text must already be form-encoded:
        // "Hi+from+Bob" shows in the feed as "Hi from Bob".
        TestBackend.call("POST", "/post", TestBackend.signIn(phone), "text=" + text + "&lat=0&lng=0");
    }

    @Test
    public void invitingAFoundContactFromTheInviteScreenMakesThemAFriend() throws Exception {
        token = TestBackend.session("+15555000");
        // Registered before the invite screen is built, because the test taps the Facebook invite
        // button. That tap only has to go through without an exception.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        SocialInviteActivity invite = Robolectric.buildActivity(SocialInviteActivity.class).setup().get();
        invite.findViewById(R.id.btn_invite_facebook_lib).performClick();
        invite.findViewById(R.id.btn_invite_contact_lib).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(ListContactsActivity.class.getName(), next.getComponent().getClassName());
        invite.findViewById(R.id.btn_invite_other_apps_lib).performClick();
        // The other-apps button starts a chooser, which wraps the share intent in EXTRA_INTENT.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(invite.getString(R.string.lt_socialinvite_title_invite_content), share.getStringExtra(Intent.EXTRA_TEXT));

        ListContactsActivity contacts = Robolectric.buildActivity(ListContactsActivity.class, next).setup().get();
        ListView list = contacts.mListViewContacts;
        // Rows are expected in the order Ann (+15555001), then Bob (+15555002).
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("+15555001", ((Row) list.getAdapter().getItem(0)).getSubtitle());
        assertEquals("+15555002", ((Row) list.getAdapter().getItem(1)).getSubtitle());

        contacts.searchText.setText("bob");
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        // populateItems lays out the list's rows, so getChildAt(0) returns Bob's row to tap.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.ll_container_contact).performClick();
        contacts.searchText.setText("");
        // Clearing the filter brings back both rows; the test goes on to check that Bob's
        // selection survived the filter change.
        assertEquals(2, list.getAdapter().getCount());

        // Sends the selection from the menu, then waits for the screen to finish.
        shadowOf(contacts).clickMenuItem(R.id.action_send);
        TestBackend.waitFor(contacts::isFinishing);
        assertEquals(contacts.getString(R.string.lt_contact_dialog_invitation_sent), ShadowToast.getTextOfLatestToast());
        // Bob was invited and Ann was not, so only Bob's post may reach the signed-in user's
        // friends feed.
        post("+15555002", "Hi+from+Bob");
        post("+15555001", "Hi+from+Ann");
        String feed = friendsFeed();
        assertTrue(feed, feed.contains("Hi from Bob"));
        assertFalse(feed, feed.contains("Hi from Ann"));
    }

    @Test
    public void deletingALetterAfterNoMatchFindsTheContactAgain() throws Exception {
        TestBackend.session("+15558400");
        ListContactsActivity contacts = Robolectric.buildActivity(ListContactsActivity.class).setup().get();
        ListView list = contacts.mListViewContacts;
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        // "annx" matches no contact, so the list empties.
        contacts.searchText.setText("annx");
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 0);
        // Deleting the character at index 3, the x, leaves "ann", which must match Ann Lee again.
        contacts.searchText.getText().delete(3, 4);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Ann Lee", ((Row) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void sendTappedWhileOfflineSaysSoAndCanBeTappedAgain() throws Exception {
        TestBackend.session("+15558410");
        // With no active network, the screen must see itself as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ListContactsActivity contacts = Robolectric.buildActivity(ListContactsActivity.class).setup().get();
        ListView list = contacts.mListViewContacts;
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.ll_container_contact).performClick();
        ShadowLooper.idleMainLooper();
        // The toast count is recorded so the test can check that one tap gives exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        View send = contacts.findViewById(R.id.action_send);
        send.performClick();
        // The send button stays enabled after the offline tap, so it can be tapped again.
        assertTrue(send.isEnabled());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(contacts.getString(R.string.lt_contact_dialog_no_internet_on_contact), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSyncButtonAnswersAnEarlyTapAndARefusedSyncAndStaysUsable() throws Exception {
        String ended = TestBackend.session("+15555011");
        // Logging the session out makes later backend calls with that token fail; this is the
        // refused sync.
        TestBackend.call("POST", "/logout", ended, null);
        PausedExecutorService loading = new PausedExecutorService();
        // Background AsyncTask work waits in this executor until runAll, so the contacts are still
        // loading at the first tap.
        ShadowPausedAsyncTask.overrideExecutor(loading);
        SyncContactActivity sync = Robolectric.buildActivity(SyncContactActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View button = sync.findViewById(R.id.btn_sync_contact);
        // Tapped before the contacts load: the expected answer is the "no contact to sync" toast.
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(sync.getString(R.string.lt_dialog_alert_no_contact_to_sync), ShadowToast.getTextOfLatestToast());
        loading.runAll();
        TestBackend.waitFor(() -> sync.getContactList() != null);
        // This second tap goes to the logged-out session, so the backend refuses it with the
        // generic error toast.
        button.performClick();
        String refused = sync.getString(R.string.lt_dialog_error_something_wrong);
        TestBackend.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button.isEnabled());
        // After the refusal, the button must be enabled and fully opaque again.
        assertEquals(1f, button.getAlpha(), 0f);
    }

    @Test
    public void firstRunSyncSendsTheContactsAndOpensTheFeed() throws Exception {
        token = TestBackend.session("+15555010");
        SyncContactActivity sync = Robolectric.buildActivity(SyncContactActivity.class).setup().get();
        // Waits for the contacts to load; as the previous test shows, an earlier tap only brings
        // the "no contact to sync" toast.
        TestBackend.waitFor(() -> sync.getContactList() != null);
        sync.findViewById(R.id.btn_sync_contact).performClick();
        TestBackend.waitFor(sync::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        // A successful sync records the invite flag in the login preferences.
        assertTrue(PrefLogin.get().getInvite());
        // Ann posts after the sync: her post reaching the feed shows the synced contacts made her
        // a friend.
        post("+15555001", "Ann+again");
        assertTrue(friendsFeed().contains("Ann again"));
    }
}
