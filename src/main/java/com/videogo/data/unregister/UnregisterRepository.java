/*
 * Exposes the four unregister calls as static factories, each returning a BaseDataRequest whose
 * fetch paths all end in one remote call. That call goes through a fresh
 * UnregisterRemoteDataSource bound to the lazily created singleton repository. The three calls
 * with no payload report success as the constant true, so a failure reaches the caller only as a
 * VideoGoNetSDKException; the passport call returns the server response. Asynchronous variants run
 * the work on mExecutor and pass the result or exception to the listener through runOnUiThread.
 * The singleton also holds the listeners added and removed by registerListener and
 * unregisterListener.
 */
package com.videogo.data.unregister;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.UnregisterPassPortResp;

/**
 * 注销
 */
public class UnregisterRepository extends BaseRepository {


    /**
     * Private, so the only instance is the one created in getInstance.
     */
    private UnregisterRepository(){
        super();
    }
    /**
     * volatile, so a thread that reads it outside the lock sees a fully constructed repository
     * once another thread has published it.
     */
    private static volatile UnregisterRepository mInstance;
    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each creating an
     * instance. Private, so outside code reaches the singleton only through this class's static
     * methods.
     */
    private static UnregisterRepository getInstance(){
        if (mInstance == null) {
            synchronized (UnregisterRepository.class) {
                if (mInstance == null) {
                    mInstance = new UnregisterRepository();
                }
            }
        }
        return mInstance;
    }

    public static <T> void unregisterListener(Class<T> listener, T impl) {
        // A null impl returns before getInstance is called, so nothing is removed and the
        // singleton is not created just for this call.
        if (impl == null) {
            return;
        }
        getInstance().removeListener(listener, impl);
    }

    public static <T> void registerListener(Class<T> listener, T impl) {
        // A null impl is dropped without being stored, so no listener slot ever holds null.
        if (impl == null) {
            return;
        }
        getInstance().addListener(listener, impl);
    }

    /**
     * from, msgType and bizType are captured and passed unchanged each time the request runs.
     * Nothing is sent until a method of the returned request is called. For example, calling get()
     * twice sends two check-code requests with the same three values.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> getUnregisterCheckCode(
            final String from, final int msgType, final String bizType) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            // Calls rawRemote directly instead of remote(). On success it reports the constant
            // true tagged From.REMOTE, because the underlying call returns nothing.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                // Only the network work runs on mExecutor; each callback to the listener is handed
                // to runOnUiThread.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawRemote(null);
                            // A null listener still sends the request; only the callbacks are
                            // skipped.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.REMOTE);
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
                            final Boolean output = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(output, From.REMOTE);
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

            // Flow-listener variant of asyncGet: it does the same work but delivers success once
            // through onRemote, without a From tag.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(true);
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

            // Runs on the caller's thread with no executor hand-off, and returns true or throws.
            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // There is no local store, so local-then-remote comes down to the remote call alone.
            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                rawRemote(null);
                return true;
            }

            // localData is ignored. A new UnregisterRemoteDataSource is built on every call, which
            // also builds a new UnregisterApi.
            @Override
            public final Boolean rawRemote(Boolean localData) throws VideoGoNetSDKException {
                new UnregisterRemoteDataSource(getInstance()).getUnregisterCheckCode(from,msgType,bizType);
                return true;
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Same as localRemote: with no local data, remote-then-local is only the remote call.
            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                rawRemote(null);
                return true;
            }

        };
    }

    /**
     * Takes no arguments. Because the call returns nothing, the request reports true whenever no
     * exception is thrown, so a refusal can reach the caller only as a VideoGoNetSDKException.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> checkUserStatus() {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                // The same executor-then-runOnUiThread pattern as getUnregisterCheckCode, here
                // driving checkUserStatus.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.REMOTE);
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
                // Same as the other asyncRemote methods: goes through remote().
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Boolean output = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(output, From.REMOTE);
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
                            rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(true);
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

            // Synchronous path: get, localRemote and remoteLocal each make exactly one
            // checkUserStatus call.
            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                rawRemote(null);
                return true;
            }

            @Override
            public final Boolean rawRemote(Boolean localData) throws VideoGoNetSDKException {
                new UnregisterRemoteDataSource(getInstance()).checkUserStatus();
                return true;
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                rawRemote(null);
                return true;
            }
        };
    }

    /**
     * checkCode is captured once and resent unchanged each time the request runs, so running it
     * again repeats the unregister call on the server.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> unregister(final String checkCode) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                // On success it reports the constant true; any VideoGoNetSDKException from
                // unregister goes to onError instead.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.REMOTE);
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
                            final Boolean output = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(output, From.REMOTE);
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
                            rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(true);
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

            // Runs on the caller's thread; a return of true means only that unregister did not
            // throw.
            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                rawRemote(null);
                return true;
            }

            @Override
            public final Boolean rawRemote(Boolean localData) throws VideoGoNetSDKException {
                new UnregisterRemoteDataSource(getInstance()).unregister(checkCode);
                return true;
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                rawRemote(null);
                return true;
            }
        };
    }

    /**
     * The only request here that carries a payload. rawRemote returns the UnregisterPassPortResp
     * from the API, and most paths pass it through wrap before it reaches the caller.
     */
    public static DataRequest<UnregisterPassPortResp, VideoGoNetSDKException> unregisterPassport(final String checkCode) {
        return new BaseDataRequest<UnregisterPassPortResp, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<UnregisterPassPortResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // May be null if the data source returns null; both branches below
                            // handle that case the same way.
                            final UnregisterPassPortResp remoteData = rawRemote(null);
                            // The non-null branch and the fall-through both call
                            // onResult(wrap(remoteData), From.REMOTE). A null response is
                            // therefore reported as wrap(null), not as an error, and the return
                            // only stops the second callback.
                            if (remoteData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(remoteData), From.REMOTE);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(remoteData), From.REMOTE);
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
            public final void asyncRemote(final AsyncListener<UnregisterPassPortResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Comes from the base class's remote(); this method does no null
                            // handling of its own.
                            final UnregisterPassPortResp data = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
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
            public final void asyncGet(final AsyncFlowListener<UnregisterPassPortResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final UnregisterPassPortResp remoteData = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(remoteData));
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
            public final UnregisterPassPortResp get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final UnregisterPassPortResp localRemote() throws VideoGoNetSDKException {
                UnregisterPassPortResp resp = rawRemote(null);
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }

            @Override
            public final UnregisterPassPortResp rawRemote(UnregisterPassPortResp localData) throws VideoGoNetSDKException {
                return new UnregisterRemoteDataSource(getInstance()).unregisterPassport(checkCode);
            }

            @Override
            public final UnregisterPassPortResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final UnregisterPassPortResp remoteLocal() throws VideoGoNetSDKException {
                UnregisterPassPortResp resp = rawRemote(null);
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }
        };
    }

}
