package com.alvevo.malumalu.app.rest;

import android.content.Context;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * A REST callback that shows the error message of a failed call; subclasses handle the success.
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    private final Context mContext;

    public ResponseCallback(Context context) {
        mContext = context;
    }

    @Override
    public void failure(RetrofitError error) {
        AppRestErrorHandler.showErrorMessage(error, mContext);
    }
}
