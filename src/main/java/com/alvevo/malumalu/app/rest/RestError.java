/*
 * Error body of an HTTP failure, which AppRestErrorHandler reads for its error text.
 */
package com.alvevo.malumalu.app.rest;

import com.google.gson.annotations.SerializedName;

public class RestError {

    @SerializedName("error") public String errorDetails;
    @SerializedName("code") public int code;

}
