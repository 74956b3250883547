package com.alvevo.malumalu.app;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.pref.PrefSettings;
import com.alvevo.malumalu.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for the tests: started once, with the app's base URLs pointed at it, and
 * called directly to play the other users.
 */
public final class TestBackend {

    private static StubServer server;

    private TestBackend() {
    }

    /**
     * Starts the server on first use; call it before the application is created.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new StubServer();
            System.setProperty(StubServer.PROPERTY, server.start());
        }
    }

    /**
     * Signs a phone number in and returns its token.
     */
    public static String signIn(String phone) throws IOException {
        return call("POST", "/auth-account-kit", null, "code=" + StubServer.accountKitCode(phone)).get("token").getAsString();
    }

    /**
     * Signs a phone number in and stores its session the way the sign-in does; returns the token.
     */
    public static String session(String phone) throws IOException {
        String token = signIn(phone);
        PrefLogin login = PrefLogin.get();
        login.setAccessUser("No data");
        login.setIsLogin(true);
        login.setTokenId(token);
        return token;
    }

    /**
     * Signs a phone number in as an invited user with location on at 1000 km, as the app stores it; returns the token.
     */
    public static String signInApp(String phone) throws IOException {
        String token = session(phone);
        PrefLogin.get().setInvite(true);
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setLocation(true);
        PrefSettings.getInstance(RuntimeEnvironment.getApplication()).setDistance(1000);
        return token;
    }

    /**
     * Calls the backend as the user of the token with a url-encoded form, and returns the JSON answer.
     */
    public static JsonObject call(String method, String path, String token, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/api" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("X-Authorization", token);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * Runs the main looper until the condition holds, while background requests finish.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Returns the first view under the root that shows the text, or null.
     */
    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Whether the activity's window shows the text.
     */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Runs the next started service, which must be of the type, the way the system would, on this thread.
     */
    public static void runService(Class<? extends IntentService> type) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        IntentService service = Robolectric.buildIntentService(type, intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
