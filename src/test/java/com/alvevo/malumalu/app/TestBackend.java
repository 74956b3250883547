package com.alvevo.malumalu.app;

import android.os.Looper;

import com.alvevo.malumalu.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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
}
