/*
 * Base for one-shot API calls: a subclass implements perform and reports its outcome with
 * finishSuccess or finishFailure. execute runs perform on the calling thread, and executeAsync
 * runs it on a new thread. Both first create a Handler on the calling thread and draw a random id.
 * Results are posted through that Handler, so the listener runs on the caller's thread and
 * receives the id that execute returned.
 */
package com.alvevo.malumalu.app.core.client;

import android.content.Context;
import android.os.Handler;

import java.util.Random;

import retrofit.RetrofitError;

public abstract class CLient<T> {

	private static Random rnd = new Random(System.currentTimeMillis());

	private int id;

	private Handler handler;

	private OnClientResultListener<T> onClientResultListener;

	private T result;

	protected Context context;

	/**
	 * This is a method, not a constructor, so context holds the application context only after it
	 * is called.
	 */
	public void Client(Context context) {
		this.context = context.getApplicationContext();
	}

	public int execute() {
		// Handler() binds to the calling thread's Looper, so execute and executeAsync must be
		// called from a Looper thread. A finish method called before either of them finds handler
		// null and throws NullPointerException.
		this.handler = new Handler();
		id = rnd.nextInt();
		perform();
		return id;
	}

	public int executeAsync() {
		this.handler = new Handler();
		id = rnd.nextInt();
		Thread thread = new Thread() {

			@Override
			public void run() {
				perform();
			}
		};
		thread.start();
		return id;
	}

	abstract protected void perform();

	public int getId() {
		return id;
	}

	protected Context getContext() {
		return context;
	}

	private LegaTalkServices getApi() {
		return LegaTalkApi.getInstance();
	}

	protected void finishSuccess(final T result) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The listener is checked when the posted runnable runs, not when it is posted, so
				// a listener set right after execute still receives the result.
				if (onClientResultListener != null) {
					onClientResultListener.onSuccess(getId(), result);
				}
			}
		});
	}

	protected void finishFailure(RetrofitError error) {
		final ClientError clientError = new ClientError(error);
		finishFailure(clientError);
	}

	protected void finishFailure(final ClientError error) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (onClientResultListener != null) {
					onClientResultListener.onFailure(getId(), error);
				}
			}
		});

	}

	public OnClientResultListener<T> getOnClientResultListener() {
		return onClientResultListener;
	}

	public void setClientResultListener(
			OnClientResultListener<T> onClientResultListener) {
		this.onClientResultListener = onClientResultListener;
	}

	public interface OnClientResultListener<T> {

		void onSuccess(int id, T result);

		void onFailure(int id, ClientError error);
	}


}
