/*
 * Builds requests for share data. queryShareListData returns a request that fetches one page of
 * ShareInfo filtered by a share-state string, and shareReply returns one that sends a state for a
 * share id and yields a Boolean. Each request is a new anonymous BaseDataRequest that captures its
 * arguments and does no work until one of its methods is called. The async methods run on
 * mExecutor and post the outcome through runOnUiThread, while get runs on the caller's thread.
 * Every fetch goes through rawRemote, which builds a ModelShareRemoteDataSource on the lazily
 * created singleton that also keeps the registered listeners.
 */
package com.pelrorex.home.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.pelrorex.home.data.impl.ModelShareRemoteDataSource;
import com.videogo.model.v3.health.ShareInfo;

import java.util.List;

/**
 * Static entry point for share requests and listener registration. The single instance is passed
 * to every data source and stores listeners through the base-class addListener and removeListener.
 */
public class ModelShareRepository extends BaseRepository  {
    /**
     * Set only inside getInstance, on first use by a request or by a listener method.
     */
    private static  ModelShareRepository mInstance;

    /**
     * Private, so getInstance is the only way an instance is made.
     */
    private ModelShareRepository() {

    }

    /**
     * The first null test avoids the lock on later calls. The second test, inside the lock on the
     * class, keeps two threads that both passed the first test from each creating an instance.
     */
    private static ModelShareRepository getInstance() {
        if(mInstance == null) {
            synchronized (ModelShareRepository.class) {
                if(mInstance == null) {
                    mInstance = new ModelShareRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only builds the request. shareStateList, pageSize and pageIndex are passed unchanged to the
     * data source with no range or null check here, and they are read again on every run, so each
     * execution fetches the same page anew.
     */
    public static DataRequest<List<ShareInfo>, Exception> queryShareListData(String shareStateList, int pageSize, int pageIndex) {

        return new BaseDataRequest<List<ShareInfo>, Exception>(){

            // Returns immediately, and the query runs on mExecutor. The listener gets onResult
            // tagged From.REMOTE with the wrapped list, or onError if the try block throws. A null
            // listener still lets the query run.
            @Override
            public final void asyncGet(final AsyncListener<List<ShareInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ShareInfo> finalRemoteData = rawRemote(null);
                            // The non-empty and the empty-or-null branches post identical
                            // callbacks. A page with no entries therefore arrives through onResult
                            // like any other page.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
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
                            // The exception is kept in the final e so that the posted callback can
                            // forward it to onError.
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

            // Fetches through the base-class remote() rather than rawRemote, and posts the value
            // to onResult without wrap.
            @Override
            public final void asyncRemote(final AsyncListener<List<ShareInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ShareInfo> data = remote();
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

            // Flow-listener variant. The wrapped list, whether empty or null, goes to onRemote
            // without a From tag, and exceptions go to onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<ShareInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ShareInfo> finalRemoteData = rawRemote(null);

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

            // Synchronous page fetch on the calling thread. Exceptions from the data source
            // propagate, and the result is whatever localRemote returns.
            @Override
            public final List<ShareInfo> get() throws Exception {
                return  localRemote();

            }

            // Makes a single rawRemote call and wraps its result on both branches, so an empty
            // list, a null and a full page are returned in the same way.
            @Override
            public final List<ShareInfo> localRemote() throws Exception {
                List<ShareInfo> data = null;
                data = rawRemote(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                } else {
                    return wrap(data);
                }
            }

            // The argument is ignored. Each call builds a new ModelShareRemoteDataSource around
            // the singleton and passes the captured filter and paging values.
            @Override
            public final List<ShareInfo> rawRemote(List<ShareInfo> data) {
                return new ModelShareRemoteDataSource(ModelShareRepository.getInstance()).queryShareListData(shareStateList, pageSize, pageIndex);
            }

            // Defers to BaseDataRequest. Within this request, only asyncRemote calls it.
            @Override
            public final List<ShareInfo> remote() throws Exception {
                return super.remote();
            }

            // Matches localRemote step for step.
            @Override
            public final List<ShareInfo> remoteLocal() throws Exception {
                List<ShareInfo> data = null;
                data = rawRemote(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                } else {
                    return wrap(data);
                }
            }
        };
    }

    /**
     * Builds a request that sends state for shareId and reports a Boolean. Both strings are
     * captured, and nothing is sent until a method of the request runs.
     */
    public static DataRequest<Boolean, Exception> shareReply(String shareId, String state) {

        return new BaseDataRequest<Boolean, Exception>(){

            // Sends the reply on mExecutor and posts either onResult tagged From.REMOTE or onError
            // through runOnUiThread.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Storing the Boolean in a primitive boolean unboxes it. If the data
                            // source returns null, NullPointerException is thrown here and the
                            // catch reports it through onError.
                            final boolean  finalRemoteData = rawRemote(null);

                            if (listener != null ) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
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

            // Calls the base-class remote() and posts its value to onResult unwrapped.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The Boolean from remote() is unboxed here too, so a null result also
                            // ends in onError.
                            final boolean data = remote();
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

            // Flow variant: the wrapped Boolean goes to onRemote, and any failure, including a
            // null unboxed at the next line, goes to onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean finalRemoteData = rawRemote(null);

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

            // Blocks while the reply is sent and returns localRemote's value.
            @Override
            public final Boolean get() throws Exception {
                return  localRemote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                final Boolean data;
                // booleanValue() is called directly on the returned Boolean, so a null reply
                // result throws NullPointerException to the caller of get or localRemote.
                data = rawRemote(null).booleanValue();

                return wrap(data);
            }

            // Ignores its argument and sends shareId and state through a new
            // ModelShareRemoteDataSource built on each call.
            @Override
            public final Boolean rawRemote(Boolean data) {
                return new ModelShareRemoteDataSource(ModelShareRepository.getInstance()).shareReply(shareId, state);
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Same as localRemote: it unboxes with booleanValue, so a null throws, and then
            // rewraps the value.
            @Override
            public final Boolean remoteLocal() throws Exception {
                final Boolean data;
                data = rawRemote(null).booleanValue();
                return wrap(data);
            }
        };
    }

    /**
     * Null listeners are skipped. Others are added under clazz on the singleton, which is created
     * here if needed.
     */
    public static <T>void registerListener(Class<T> clazz, T listener) {
        if(listener == null) return;
        ModelShareRepository.getInstance().addListener(clazz, listener);
    }

    /**
     * Removes a listener previously added under the same clazz. A null listener does nothing.
     */
    public static <T>void unregisterListener(Class<T> clazz, T listener) {
        if(listener == null) return;
        ModelShareRepository.getInstance().removeListener(clazz, listener);
    }
}
