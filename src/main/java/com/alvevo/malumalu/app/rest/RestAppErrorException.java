package com.alvevo.malumalu.app.rest;

/**
 * Excepcion producida por un error de negocio
 */
public class RestAppErrorException extends RuntimeException {

    /**
     * The message becomes the toast text in AppRestErrorHandler. The cause keeps the original
     * RetrofitError.
     */
    public RestAppErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
