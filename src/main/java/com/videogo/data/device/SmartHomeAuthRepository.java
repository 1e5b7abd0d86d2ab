/*
 * Builds request objects for three smart-home authorization calls: cancelling a device's
 * authorization, granting one, and querying the authorization list. Each is an anonymous
 * BaseDataRequest that captures the caller's arguments and sends nothing until one of its get or
 * async methods runs. get, localRemote, remoteLocal and both asyncGet variants all end in
 * rawRemote. rawRemote builds a new SmartHomeAuthRemoteDataSource bound to the lazily created
 * singleton and forwards the captured arguments to it. The async variants do that work on
 * mExecutor and post the outcome back through runOnUiThread. The singleton also holds the typed
 * listeners added through registerListener and removed through unregisterListener.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.device.impl.SmartHomeAuthRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.SmartHomeAuthResp;

/**
 * 智能家居授权 Repository
 */
public class SmartHomeAuthRepository extends BaseRepository {

    /**
     * Shared instance, created on the first getInstance call. It is volatile so that a thread
     * seeing it non-null under double-checked locking also sees a fully constructed object.
     */
    private static volatile SmartHomeAuthRepository mInstance;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private SmartHomeAuthRepository() {
    }

    /**
     * Lazily creates the singleton with double-checked locking. The unlocked check skips the
     * monitor once the instance exists. The second check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    private static SmartHomeAuthRepository getInstance() {
        if (mInstance == null) {
            synchronized (SmartHomeAuthRepository.class) {
                if (mInstance == null)
                    mInstance = new SmartHomeAuthRepository();
            }
        }
        return mInstance;
    }

    /**
     * Returns an unstarted request for removing a device's authorization. The four strings are
     * captured as given and only read inside rawRemote. The Boolean outcome is whatever the remote
     * data source's cancelDeviceAuth returns.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> cancelDeviceAuth(String deviceSerial, String localBizCode, String targetBizCode, String extDatas) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                // The network call runs on mExecutor so the caller is not blocked, and the
                // listener is only called back through runOnUiThread.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // rawRemote ignores its argument, so passing null here does not change
                            // which source is used.
                            final boolean result = rawRemote(null);
                            // A null listener is accepted: the remote call still happens, and its
                            // result or error is simply not reported.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Tagged From.REMOTE because the value comes straight from
                                        // rawRemote, with no local lookup in between.
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is routed to onError here; other
                            // exceptions are not caught by this block.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike asyncGet, this goes through remote(), which defers to the
                            // BaseDataRequest implementation. Its result is handed to onResult
                            // without wrap.
                            final boolean result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                // Flow-listener form of the same single fetch. The value is delivered only through
                // onRemote, and no local callback is issued.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(result));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                // get resolves to localRemote, which makes one remote call; this request keeps no
                // local copy to consult first.
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                // Returns the same value as remoteLocal: both fetch once through rawRemote and
                // pass the result through wrap.
                return wrap(rawRemote(null).booleanValue());
            }

            @Override
            public final Boolean rawRemote(Boolean local) throws VideoGoNetSDKException {
                // A new data source is constructed on every call and given the shared repository
                // instance; nothing is kept between requests.
                SmartHomeAuthRemoteDataSource smartHomeAuthDataSource =
                        new SmartHomeAuthRemoteDataSource(SmartHomeAuthRepository.getInstance());
                return smartHomeAuthDataSource.cancelDeviceAuth(deviceSerial, localBizCode, targetBizCode, extDatas);
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                // Delegates to BaseDataRequest's own remote handling instead of calling rawRemote
                // directly.
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).booleanValue());
            }
        };
    }

    /**
     * Same request shape as cancelDeviceAuth, but rawRemote forwards the serial plus the two
     * business types and the level to the data source's deviceAuth.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> deviceAuth(String deviceSerial, String beAuthedBizType, String authBizType, String bizLevel) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same pattern as in cancelDeviceAuth: fetch on the executor, then
                            // report wrap(result) tagged From.REMOTE on the UI thread.
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() is used here, so the BaseDataRequest behaviour applies
                            // rather than a direct rawRemote call.
                            final boolean result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Flow listeners only receive onRemote or onError from
                                        // this request.
                                        listener.onRemote(wrap(result));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).booleanValue());
            }

            @Override
            public final Boolean rawRemote(Boolean local) throws VideoGoNetSDKException {
                SmartHomeAuthRemoteDataSource smartHomeAuthDataSource =
                        new SmartHomeAuthRemoteDataSource(SmartHomeAuthRepository.getInstance());
                // All four arguments are Strings and are passed in declaration order. Swapping
                // beAuthedBizType and authBizType at a call site would compile without complaint.
                return smartHomeAuthDataSource.deviceAuth(deviceSerial, beAuthedBizType, authBizType, bizLevel);
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).booleanValue());
            }
        };
    }

    /**
     * Returns the authorization list for a device as a SmartHomeAuthResp. Because the result is an
     * object rather than a primitive, a null response is passed along to wrap and to listeners
     * instead of being unboxed.
     */
    public static DataRequest<SmartHomeAuthResp, VideoGoNetSDKException> queryAuthList(String deviceSerial, String targetBizType, String beAuthedBizType) {
        return new BaseDataRequest<SmartHomeAuthResp, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<SmartHomeAuthResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SmartHomeAuthResp result = rawRemote(null);
                            // The non-null branch and the fall-through both deliver wrap(result)
                            // through onResult. A null response therefore reaches the listener as
                            // a result, not through onError.
                            if (result != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(result), From.REMOTE);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<SmartHomeAuthResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value from remote() goes to onResult as is, without wrap.
                            final SmartHomeAuthResp result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<SmartHomeAuthResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SmartHomeAuthResp result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // wrap is applied even when the response is null.
                                        listener.onRemote(wrap(result));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final SmartHomeAuthResp get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final SmartHomeAuthResp localRemote() throws VideoGoNetSDKException {
                // Either branch returns wrap(result), so a null response is also passed to wrap.
                SmartHomeAuthResp result = rawRemote(null);
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }

            @Override
            public final SmartHomeAuthResp rawRemote(SmartHomeAuthResp local) throws VideoGoNetSDKException {
                SmartHomeAuthRemoteDataSource smartHomeAuthDataSource =
                        new SmartHomeAuthRemoteDataSource(SmartHomeAuthRepository.getInstance());
                // The order here is serial, target type, then authed type. In deviceAuth the
                // authed type comes before the authorizing type, so check the order when moving
                // arguments between the two calls.
                return smartHomeAuthDataSource.queryAuthList(deviceSerial, targetBizType, beAuthedBizType);
            }

            @Override
            public final SmartHomeAuthResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final SmartHomeAuthResp remoteLocal() throws VideoGoNetSDKException {
                // Same steps as localRemote: one remote fetch, then wrap.
                SmartHomeAuthResp result = rawRemote(null);
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }
        };
    }

    /**
     * Adds a typed listener to the singleton through BaseRepository.addListener, creating the
     * singleton first if needed. A null listener is ignored and never passed on.
     */
    public static <T> void registerListener(Class<T> clz, T listener) {
        if (listener != null) {
            getInstance().addListener(clz, listener);
        }
    }

    /**
     * Counterpart of registerListener for removal through removeListener. A null listener is
     * ignored, and a call here can also trigger creation of the singleton.
     */
    public static <T> void unregisterListener(Class<T> clz, T listener) {
        if (listener != null) {
            getInstance().removeListener(clz, listener);
        }
    }
}
