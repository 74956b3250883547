/*
 * Exercises the Flickr search screen and the background selector under Robolectric, against a
 * local backend started once for the class. The helpers build a FlickrActivity and submit a search
 * through its editor action, drag the photo grid to its end, and tap the selector's photo page to
 * capture the intent it starts. In the main flow, the picked photo's URL is handed back to the
 * selector with receiveResult, the post is published, and the backend's copy of the image is
 * compared byte for byte. The other tests check a photo that cannot be downloaded, which search a
 * second page belongs to, and a refused search term. Login preferences, the toast record and the
 * main looper are shared Robolectric state the tests read after acting.
 */
package com.alvevo.malumalu.app.activities.flickr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.TestBackend;
import com.alvevo.malumalu.app.activities.feeds.MainActivity;
import com.alvevo.malumalu.app.activities.selectbackground.BackgroundSelectorActivity;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.util.Util;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: search a photo in the Flickr screen, take it as the background and publish it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlickrTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test of the class, so every test talks to the same backend.
        TestBackend.start();
    }

    /**
     * Reads the whole response into one 1 MiB buffer (1 << 20 = 1,048,576 bytes) and returns only
     * the bytes actually read.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[1 << 20];
            int length = 0;
            // read returns -1 at the end of the stream, which ends the loop. Once the buffer is
            // full, the requested length is 0, so read returns 0 and the loop also stops: a body
            // over 1 MiB comes back cut at 1,048,576 bytes.
            for (int n; (n = in.read(buffer, length, buffer.length - length)) > 0; ) {
                length += n;
            }
            // Trims the buffer to the count read; for example, a 300-byte photo gives a 300-byte
            // array.
            return Arrays.copyOf(buffer, length);
        }
    }

    private static FlickrActivity search(String text) throws Exception {
        // setup() takes the activity through create, start and resume, so searchText and the grid
        // exist before the search is submitted.
        FlickrActivity flickr = Robolectric.buildActivity(FlickrActivity.class).setup().get();
        // Runs the work the activity posted while starting before the search is submitted.
        ShadowLooper.idleMainLooper();
        submit(flickr, text);
        return flickr;
    }

    private static void submit(FlickrActivity flickr, String text) {
        flickr.searchText.setText(text);
        // Goes through the same path as the keyboard's search key. setText alone does not start a
        // search, which theNextPageBelongsToTheSubmittedSearch relies on.
        flickr.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A finger drags the grid up by its height. */
    private static void drag(View grid) {
        long time = SystemClock.uptimeMillis();
        float x = grid.getWidth() / 2f;
        // Sends eleven events, 100 ms apart in event time, at the horizontal centre: DOWN at step
        // 0, MOVE at steps 1 to 9 and UP at step 10. The y value runs from the full height to 0;
        // with a 400-pixel grid, step 5 is at y = 200.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100, action, x, grid.getHeight() * (1 - step / 10f), 0));
        }
    }

    /** Taps the selector's photo page button and returns the intent of the Flickr screen it starts. */
    private static Intent openFlickr(BackgroundSelectorActivity selector) {
        ((ViewPager) selector.findViewById(R.id.background_selector_pager)).setCurrentItem(2);
        // Runs the work posted by the page switch before the button on the third page is looked
        // up.
        ShadowLooper.idleMainLooper();
        selector.findViewById(R.id.btn_choose_flickr_photo).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call
        // returns the next start, not this one.
        Intent flickrIntent = shadowOf(selector).getNextStartedActivity();
        assertEquals(FlickrActivity.class.getName(), flickrIntent.getComponent().getClassName());
        return flickrIntent;
    }

    @Test
    public void aFoundPhotoIsDownloadedAndPublishedAsTheBackground() throws Exception {
        String token = TestBackend.signIn("+15553001");
        // Stores the signed-in token where the app reads its session.
        PrefLogin.get().setIsLogin(true);
        PrefLogin.get().setTokenId(token);
        // The test later lists the saved photo in external storage, so the storage permission is
        // granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // GET_TEXT becomes the post's text, which is checked as "Rainy evening" in the published
        // post.
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), BackgroundSelectorActivity.class)
                .putExtra(BackgroundSelectorActivity.GET_TEXT, "Rainy evening");
        ActivityController<BackgroundSelectorActivity> selectorController =
                Robolectric.buildActivity(BackgroundSelectorActivity.class, compose).setup();
        BackgroundSelectorActivity selector = selectorController.get();
        // The started intent is kept so the Flickr result can be delivered against it with
        // receiveResult.
        Intent flickrIntent = openFlickr(selector);

        FlickrActivity flickr = search("rain");
        TestBackend.waitFor(() -> flickr.mGVFlickr.getAdapter().getCount() == 2);
        // Picks position 1, the second of the two photos "rain" returns; the activity must then
        // set RESULT_OK with the photo's URL.
        flickr.mGVFlickr.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowActivity flickrShadow = shadowOf(flickr);
        assertEquals(Activity.RESULT_OK, flickrShadow.getResultCode());
        String url = flickrShadow.getResultIntent().getStringExtra(FlickrActivity.GET_URL_FLICKR);
        // The photo's bytes are fetched now so they can be compared with the image stored on the
        // published post.
        byte[] photo = download(url);

        // Delivers the Flickr screen's result code and intent to the selector as if that screen
        // had returned.
        shadowOf(selector).receiveResult(flickrIntent, flickrShadow.getResultCode(), flickrShadow.getResultIntent());
        View publish = selector.findViewById(R.id.btn_publish_post);
        assertTrue(publish.isEnabled());
        publish.performClick();

        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = shadowOf(selector).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "LegaTalk").listFiles();
        // Exactly one file must have been written to the LegaTalk folder by the publish.
        assertEquals(1, saved.length);
        // Takes the first entry of the friends feed's data array as the new post.
        JsonObject post = TestBackend.call("GET", "/feed2/friends", token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Rainy evening", post.get("text").getAsString());
        assertArrayEquals(photo, download(post.get("image").getAsString()));
        // The selector finished when it published: its pages reset the shared current page then.
        selectorController.pause().stop().destroy();
    }

    @Test
    public void aPhotoThatCannotBeDownloadedLeavesTheSelectorUsable() throws Exception {
        // No login preference is set here by hand, unlike the first test; the selector is opened
        // under the session TestBackend.session gives.
        TestBackend.session("+15553004");
        Intent compose = new Intent(RuntimeEnvironment.getApplication(), BackgroundSelectorActivity.class)
                .putExtra(BackgroundSelectorActivity.GET_TEXT, "Gone photo");
        ActivityController<BackgroundSelectorActivity> selectorController =
                Robolectric.buildActivity(BackgroundSelectorActivity.class, compose).setup();
        BackgroundSelectorActivity selector = selectorController.get();
        // The Flickr screen's pick, a photo the photo host no longer has.
        Intent picked = new Intent().putExtra(FlickrActivity.GET_URL_FLICKR, Util.getUrlPhotoFlickr("1", "photos", "999", "gone"));
        // The pick is delivered against the captured intent, so no FlickrActivity is run in this
        // test.
        shadowOf(selector).receiveResult(openFlickr(selector), Activity.RESULT_OK, picked);
        View publish = selector.findViewById(R.id.btn_publish_post);
        publish.performClick();

        // The publish button turning enabled again marks the end of the failed attempt.
        TestBackend.waitFor(publish::isEnabled);
        assertEquals(selector.getString(R.string.lt_dialog_error_something_wrong), ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed after the failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back must still finish the selector after the failure.
        selector.onBackPressed();
        assertTrue(selector.isFinishing());
        selectorController.pause().stop().destroy();
    }

    @Test
    public void theNextPageBelongsToTheSubmittedSearch() throws Exception {
        FlickrActivity flickr = search("e");
        ListAdapter photos = flickr.mGVFlickr.getAdapter();
        // The first page for "e" holds 24 photos.
        TestBackend.waitFor(() -> photos.getCount() == 24);
        // "rain" typed but not searched: scrolled to its end, the grid gets page 2 of "e".
        flickr.searchText.setText("rain");
        drag(flickr.mGVFlickr);
        // 29 = 24 + 5: page 2 of "e" was appended, not a result for the unsubmitted "rain".
        TestBackend.waitFor(() -> photos.getCount() == 29);

        submit(flickr, "e");
        // Resubmitting "e" resets the grid to its first page of 24.
        TestBackend.waitFor(() -> photos.getCount() == 24);
        // Scrolled to its end, the grid asks for page 2 of "e"; "rain" is searched before it comes.
        drag(flickr.mGVFlickr);
        // "rain" is submitted while the request for page 2 of "e" is still out.
        submit(flickr, "rain");
        TestBackend.waitFor(() -> photos.getCount() >= 2);
        // The sleep and idle give the late page 2 of "e" time to arrive; the count must stay at
        // the 2 photos of "rain", so that page is not appended.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(2, photos.getCount());
    }

    @Test
    public void aSearchWithADirtyWordIsRefused() throws Exception {
        FlickrActivity flickr = search("nude beach");
        // Advances the looper clock by one second, running any task posted with a delay up to
        // then, before the toast is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(flickr.getString(R.string.lt_flickr_dialog_alert_dirty_words), ShadowToast.getTextOfLatestToast());
        // The refused search leaves the grid empty.
        assertEquals(0, flickr.mGVFlickr.getAdapter().getCount());
    }
}
