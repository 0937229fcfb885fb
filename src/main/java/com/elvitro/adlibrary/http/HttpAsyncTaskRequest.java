/*
 * Runs a GET for the URL held in an HttpConfig on OkGo's shared OkHttp client. The OkHttp callback
 * thread reads the body and checks the status. It then posts either the body text or an error text
 * through one main-looper Handler, so listener calls happen only on the main thread.
 */
package com.elvitro.adlibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous requests on the shared OkGo client. Results reach the listener on the main thread.
 */
public class HttpAsyncTaskRequest {

    /**
     * Bound to the main looper when the class loads, so Runnables posted from any OkHttp thread
     * run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET config.getUrl(). A 2xx answer hands its body text to onSuccess; any other status or a
     * network failure hands an error text to onError.
     */
    public static void onWorksGet(Context context, HttpConfig config, final HttpRequestListener listener) {
        Request request = new Request.Builder().url(config.getUrl()).get().build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so a non-2xx body is consumed and
                    // dropped; a missing body becomes "".
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliverError(listener, "HTTP " + response.code());
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    // A failure while reading the body reaches onError the same way a network
                    // failure does.
                    deliverError(listener, String.valueOf(e.getMessage()));
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return for a non-2xx status.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final HttpRequestListener listener, final String errTxt) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errTxt);
            }
        });
    }
}
