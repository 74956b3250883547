/*
 * Builds and holds the one Retrofit client for the app's backend, and serves as its request
 * interceptor and error handler. Callers run setContext, then generateRest with the application,
 * then getAppRestService; intercept depends on the application stored by generateRest, and
 * handleError depends on the message loaded by setContext. Requests get the login token and device
 * headers, and failures become a RestAppErrorException carrying either the server's error text or
 * a generic message.
 */
package com.alvevo.malumalu.app.rest;

import android.app.Activity;
import android.content.Context;

import com.alvevo.malumalu.app.HeaderConstant;
import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.axuliar.MyLenguage;
import com.alvevo.malumalu.app.axuliar.MyTimeZone;
import com.alvevo.malumalu.app.pref.PrefLogin;
import com.alvevo.malumalu.app.util.StringUtil;
import com.alvevo.malumalu.app.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.converter.GsonConverter;

public class AppRestController implements ErrorHandler, RequestInterceptor {

    /**
     * Created eagerly when the class loads; the protected constructor still lets a subclass build
     * its own instance.
     */
    private static AppRestController instance = new AppRestController();
    protected AppRestController() {}
    public static AppRestController getInstance() {
        return instance;
    }


    private LegaTalkApplication legaTalkApplication;
    private Activity activity;
    private AppRestService appRestService;
    private String defaultError;
    private Context context;

    /**
     * Must run before the first failure: until then defaultError is null, so HTTP and NETWORK
     * errors would be wrapped with a null message. Returns this so it can be chained after
     * getInstance().
     */
    public AppRestController setContext(Context context) {
        this.context = context;
        defaultError = context.getString(R.string.lt_dialog_error_something_wrong);
        return this;
    }


    /**
     * Must run before getAppRestService or any request, since intercept builds its headers from
     * the application stored here. The base URL is the legatalk.server system property when set,
     * else the built-in host, with /api appended; every service path resolves under it.
     */
    public void generateRest(LegaTalkApplication legaTalkApplication) {

        this.legaTalkApplication = legaTalkApplication;

        // JSON dates are read and written with this pattern, which has no zone, so the device's
        // default time zone applies.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        // NONE keeps requests and responses out of the device log: their headers carry the
        // login token and their bodies the user's posts, comments and contacts.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("Legatalk"))
                .setEndpoint(System.getProperty("legatalk.server", "https://app-backend.example") + "/api")
                .setRequestInterceptor(this)
                .setErrorHandler(this)
                .setConverter(new GsonConverter(gson))
                .build();

        appRestService = restAdapter.create(AppRestService.class);
    }

    public AppRestService getAppRestService() {
        return appRestService;
    }

    @Override
    public Throwable handleError(RetrofitError e) {

        // Starts as the raw RetrofitError, which is what comes back unchanged for the CONVERSION
        // and UNEXPECTED kinds.
        Throwable result = e;

        // A server message in a parsed Response body wins over the kind-based mapping; if reading
        // the body throws, the exception is printed and the error kind decides instead.
        try {
            if (e.getBody() != null && e.getBody() instanceof Response) {
                Response response = (Response) e.getBody();
                if (StringUtil.isNotEmpty(response.getError())) {
                    return new RestAppErrorException(response.getError(), e);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        switch (e.getKind()) {
            case HTTP: {
                result = new RestAppErrorException(defaultError, e);
            } break;
            case NETWORK: {
                result = new RestAppErrorException(defaultError, e);
            } break;
            default:
                break;
        }

        return result;
    }

    @Override
    public void intercept(RequestFacade request) {
        //
        // Interceptor for Header Request
        //

        String UTC               = MyTimeZone.getUTC();
        String LG                = MyLenguage.getLanguage();
        HeaderConstant headerConstant = new HeaderConstant(legaTalkApplication);
        //
        // Request headers
        //
        request.addHeader("X-Authorization", PrefLogin.get().getTokenId());
        request.addHeader("Accept", headerConstant.ACCEPT);
        request.addHeader("X-Push-Token", headerConstant.PUSH_TOKEN);
        request.addHeader("X-App-Version", headerConstant.APP_VERSION);
        request.addHeader("X-App-Platform", headerConstant.APP_PLATFORM);
        request.addHeader("X-App-Platform-Version", headerConstant.APP_PLATFORM_VERSION);
        request.addHeader("X-Platform-Version", headerConstant.APP_PLATFORM_VERSION);
        request.addHeader("X-Language", LG);
        request.addHeader("X-Time-Zone-Name", UTC);
        request.addHeader("X-Carrier-MCC", headerConstant.CARRIER_MCC);
        request.addHeader("X-Carrier-MNC", headerConstant.CARRIER_MNC);
        request.addHeader("X-Manufacturer", headerConstant.MANUFACTURE);
        request.addHeader("X-Device", headerConstant.DEVICE);
        request.addHeader("X-Locale", headerConstant.LOCALE);

        // Every header value except the authorization token is written out through Util.log.
        Util.log("Accept HEADER:" + headerConstant.ACCEPT);
        Util.log("X-Push-Token HEADER:" + headerConstant.PUSH_TOKEN);
        Util.log("X-App-Version HEADER:" + headerConstant.APP_VERSION);
        Util.log("X-App-Platform HEADER:" + headerConstant.APP_PLATFORM);
        Util.log("X-App-Platform-Version HEADER:" + headerConstant.APP_PLATFORM_VERSION);
        Util.log("X-Platform-Version HEADER:" + headerConstant.APP_PLATFORM_VERSION);
        Util.log("X-Language HEADER:" + LG);
        Util.log("X-Time-Zone-Name HEADER:" + UTC);
        Util.log("X-Carrier-MCC HEADER:" + headerConstant.CARRIER_MCC);
        Util.log("X-Carrier-MNC HEADER:" + headerConstant.CARRIER_MNC);
        Util.log("X-Manufacturer HEADER:" + headerConstant.MANUFACTURE);
        Util.log("X-Device HEADER:" + headerConstant.DEVICE);
        Util.log("X-Locale HEADER:" + headerConstant.LOCALE);

    }

}
