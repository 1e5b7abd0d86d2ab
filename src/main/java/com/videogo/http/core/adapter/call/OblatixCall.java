/*
 * Wraps a Retrofit call, which the adapter factory wraps in LogCall, and runs every response
 * through OblatixResponseCallBack. execute runs that check on the calling thread and throws
 * VideoGoNetSDKException on failure. enqueue runs the check on Retrofit's callback thread and then
 * posts the outcome to the main looper. Status, cancel and request calls go straight to the
 * delegate.
 */
package com.videogo.http.core.adapter.call;

import android.os.Handler;
import android.os.Looper;

import com.videogo.exception.VideoGoNetSDKException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : retrofit call类
 */
public class OblatixCall<T> {
    /**
     * Created at class load on the main looper; all enqueue results are delivered through it.
     */
    public static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public Call<T> delegate;

    public OblatixCall(Call<T> call) {
        delegate = call;
    }

    public void cancel() {
        delegate.cancel();
    }

    public Request request() {
        return delegate.request();
    }

    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    /**
     * Any failure throws from rawExecute. A null return therefore only appears when the body
     * itself is null.
     */
    public T execute() throws VideoGoNetSDKException {
        Response<T> oblatixResponse = rawExecute();
        return oblatixResponse == null ? null :
                (oblatixResponse.isSuccessful() ? oblatixResponse.body() : null);
    }

    public void enqueue(final OblatixCallback<T> callback) {
        if (callback != null) {
            // Runs synchronously on the caller's thread before the request is queued.
            callback.onPrepare(OblatixCall.this);
        }
        rawEnqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                // Posted to the main thread so that OblatixCallback methods always run there,
                // whatever thread Retrofit used.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // t is already mapped by OblatixResponseCallBack, so HTTP errors and
                            // server error codes arrive here as VideoGoNetSDKException.
                            callback.onFailure(OblatixCall.this, t);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Only responses that passed the status and body checks in
                            // OblatixResponseCallBack get here.
                            callback.onResponse(OblatixCall.this, (response != null && response.isSuccessful()) ? response.body() : null);
                        }
                    }
                });
            }
        });
    }

    public static Handler getHandler() {
        return mainThreadHandler;
    }

    public void rawEnqueue(final Callback<T> callBack) {
        // No observer is passed, so outcomes go only to the supplied callback and are never
        // thrown.
        delegate.enqueue(new OblatixResponseCallBack<>(callBack, null));
    }

    /**
     * callBack has neither a callback nor an observer, so a failed check throws from onResponse.
     * The catch turns that exception, or a transport error, into onFailure, which rethrows it. An
     * already-mapped VideoGoNetSDKException passes through unchanged.
     */
    public Response<T> rawExecute() throws VideoGoNetSDKException {
        OblatixResponseCallBack<T> callBack = new OblatixResponseCallBack<>();
        try {
            Response<T> response = delegate.execute();
            callBack.onResponse(response);
            return response;
        } catch (Throwable t) {
            callBack.onFailure(t);
            return null;
        }
    }
}
