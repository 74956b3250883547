/*
 * A small working replacement (stubs/, see README) of the servers the app talks to, run in-process
 * on 127.0.0.1 with a free port: the backend API under "/api" (Backend), Flickr's photo search
 * under "/services/rest" and its photo files under "/photos" (PhotoSearch). The app finds it
 * through the system property "legatalk.server" set to getUrl().
 */
package com.alvevo.malumalu.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StubServer {

    /** The system property the app reads its base URLs from. */
    public static final String PROPERTY = "legatalk.server";

    private final Backend mBackend = new Backend(this);
    private final PhotoSearch mPhotoSearch = new PhotoSearch();
    private HttpServer mServer;
    private String mUrl;

    /**
     * Starts on a free port; returns the URL, e.g. "http://127.0.0.1:40123".
     */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/api", mBackend::handleApi);
        mServer.createContext("/uploads", mBackend::handleUpload);
        mServer.createContext("/p", mBackend::handleSharePage);
        mServer.createContext("/services/rest", mPhotoSearch::handleRest);
        mServer.createContext("/" + PhotoSearch.SERVER, mPhotoSearch::handlePhoto);
        mServer.start();
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        return mUrl;
    }

    /** The base URL, e.g. "http://127.0.0.1:40123"; null before start(). */
    public String getUrl() {
        return mUrl;
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /**
     * The authorization code the Account Kit stand-in hands back for a phone number such as
     * "+15550100"; POST it as "code" to /api/auth-account-kit to sign that number in.
     */
    public static String accountKitCode(String phoneNumber) {
        return Backend.accountKitCode(phoneNumber);
    }

    /**
     * Runs the server alone until the process ends; an optional argument is the port.
     */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + url + "  (-D" + PROPERTY + "=" + url + ")");
    }
}
