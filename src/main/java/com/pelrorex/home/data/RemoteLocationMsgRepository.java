/*
 * Builds a request that fetches a MsgTypeResp for a numeric stype. queryMsgList returns a new
 * anonymous BaseDataRequest that captures stype and does nothing until one of its methods is
 * called. The async methods run on mExecutor and post the result or the exception through
 * runOnUiThread, while get and the other synchronous methods run on the caller's thread. Each
 * fetch goes through rawRemote, which builds a RemoteLocationMsgRemoteDataSource around a lazily
 * created singleton that also holds the listeners registered here.
 */
package com.pelrorex.home.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.pelrorex.home.data.impl.RemoteLocationMsgRemoteDataSource;
import com.videogo.http.bean.v3.common.MsgTypeResp;

/**
 * The single instance is handed to each data source and keeps listeners through the base-class
 * addListener and removeListener. All public members are static.
 */
public class RemoteLocationMsgRepository extends BaseRepository {
    /**
     * Volatile, so that a reader that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile RemoteLocationMsgRepository mInstance;

    private RemoteLocationMsgRepository() {

    }

    /**
     * Double-checked locking: the first test avoids the lock once the instance exists, and the
     * second one, inside the lock, prevents a second construction.
     */
    private static RemoteLocationMsgRepository getInstance() {
        if(mInstance == null) {
            synchronized (RemoteLocationMsgRepository.class) {
                if(mInstance == null) {
                    mInstance = new RemoteLocationMsgRepository();
                }
            }
        }
        return mInstance;
    }


    /**
     * Only builds the request. stype is captured without any check and is sent on every run, so
     * one request can be executed repeatedly.
     */
    public static DataRequest<MsgTypeResp, Exception> queryMsgList(int stype) {

        return new BaseDataRequest<MsgTypeResp, Exception>(){

            // The fetch runs on mExecutor. The listener gets the wrapped response through onResult
            // tagged From.REMOTE, or the exception through onError.
            @Override
            public final void asyncGet(final AsyncListener<MsgTypeResp, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final MsgTypeResp finalRemoteData = rawRemote(null);
                            // The response is a single object, so only null is tested. Both
                            // branches post the same onResult, so a null response is delivered as
                            // a result, not as an error.
                            if (finalRemoteData != null) {
                                if (listener != null) {
                                    Runnable callBack = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(callBack);
                                }
                            } else {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                };
                                if (listener != null) {
                                    runOnUiThread(callBack);
                                }
                            }
                        } catch (final Exception e) {
                            // Captures any exception from rawRemote so that the posted callback
                            // can pass it to onError.
                            Runnable callBack = new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            };
                            if (listener != null) {
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<MsgTypeResp, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() comes from the base class. Because MsgTypeResp is an
                            // object, not a boxed primitive, a null value reaches onResult without
                            // being wrapped.
                            final MsgTypeResp data = remote();
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            // Flow variant: the wrapped response, null included, goes to onRemote without a From
            // tag, and exceptions go to onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<MsgTypeResp, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final MsgTypeResp finalRemoteData = rawRemote(null);

                            if (listener != null ) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            @Override
            public final MsgTypeResp get() throws Exception {
                // Synchronous fetch on the calling thread. It delegates to localRemote, so
                // data-source exceptions propagate.
                return  localRemote();

            }

            // One rawRemote call, with its result wrapped on both branches, whether the response
            // is null or not.
            @Override
            public final MsgTypeResp localRemote() throws Exception {
                MsgTypeResp data = null;
                data = rawRemote(null);
                if (data != null) {
                    return wrap(data);
                } else {
                    return wrap(data);
                }
            }

            // Ignores its argument. Each call builds a new RemoteLocationMsgRemoteDataSource on
            // the singleton and queries the captured stype.
            @Override
            public final MsgTypeResp rawRemote(MsgTypeResp data) {
                return new RemoteLocationMsgRemoteDataSource(RemoteLocationMsgRepository.getInstance()).queryMsgList(stype);
            }

            @Override
            public final MsgTypeResp remote() throws Exception {
                return super.remote();
            }

            // Takes the same steps as localRemote.
            @Override
            public final MsgTypeResp remoteLocal() throws Exception {
                MsgTypeResp data = null;
                data = rawRemote(null);
                if (data != null ) {
                    return wrap(data);
                } else {
                    return wrap(data);
                }
            }
        };
    }

    /**
     * A null listener is ignored. Otherwise it is added under clazz on the singleton, and the
     * singleton is created first if needed.
     */
    public static <T>void registerListener(Class<T> clazz, T listener) {
        if(listener == null) return;
        RemoteLocationMsgRepository.getInstance().addListener(clazz, listener);
    }

    /**
     * Pass the same clazz and listener that were registered. A null listener does nothing.
     */
    public static <T>void unregisterListener(Class<T> clazz, T listener) {
        if(listener == null) return;
        RemoteLocationMsgRepository.getInstance().removeListener(clazz, listener);
    }
}
