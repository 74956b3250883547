/*
 * Builds and holds a Retrofit client for the Flickr service, following the same setContext,
 * generateRest, getFlickrRestService order as AppRestController. It reads the same legatalk.server
 * property, so setting it moves both clients to one host. With no converter set, Retrofit's
 * default Gson converter parses replies. Errors are logged and returned unchanged, and no headers
 * are added.
 */
package com.alvevo.malumalu.app.rest;

import android.content.Context;

import com.alvevo.malumalu.app.util.Util;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;

public class FlickrRestServiceController implements ErrorHandler,
        RequestInterceptor {

	private static FlickrRestServiceController instance = new FlickrRestServiceController();
	private FlickrRestService flickrRestService;
	private Context context;

	public FlickrRestServiceController setContext(Context context) {
		this.context = context;
		return this;
	}

	public static FlickrRestServiceController getInstance() {
		return FlickrRestServiceController.instance;
	}

	/**
	 * Rebuilds the service on each call; getFlickrRestService returns null before the first call.
	 */
	public void generateRest() {

		RestAdapter restAdapter = new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setLog(new AndroidLog("Flickr"))
				.setEndpoint(System.getProperty("legatalk.server", "https://api.flickr.com") + "/services/rest")
				.setRequestInterceptor(this)
				.setErrorHandler(this)
				.build();

		this.flickrRestService = restAdapter.create(FlickrRestService.class);
	}

	public FlickrRestService getFlickrRestService() {
		return this.flickrRestService;
	}

	@Override
	public Throwable handleError(RetrofitError cause) {
		cause.getResponse();
		Util.log("error request : " + cause.getMessage());
		return cause;
	}

	@Override
	public void intercept(RequestFacade request) {
	}

}
