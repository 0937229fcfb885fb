package com.elvitro.adlibrary.http;

/**
 * Result of one HTTP request, delivered on the main thread.
 */
public interface HttpRequestListener {

    /**
     * response.toString() is the response body.
     */
    void onSuccess(Object response);

    void onError(String errTxt);
}
