/*
 * Wraps a RetrofitError and logs its message through CHHLog as soon as it is built.
 */
package com.alvevo.malumalu.app.core.client;

import com.alvevo.malumalu.app.core.util.CHHLog;

import retrofit.RetrofitError;

public class ClientError {

	public RetrofitError retrofitError;

	ClientError(RetrofitError r) {

		this.retrofitError = r;
		CHHLog.e(r.getMessage(), r);
	}
}
