/*
 * Exposes album-collect records (the full list, the count, one record by id, and single or bulk
 * save and delete) as static factories that each return a DataRequest built on BaseDataRequest.
 * Each request reads or writes through a new AlbumCollectLocalDataSource bound to one lazily
 * created repository singleton, and that singleton also holds the listeners added through
 * registerListener. The synchronous get() of every request ends in rawLocal on the caller's
 * thread. asyncGet and asyncRemote do their work on the inherited mExecutor and post results or
 * errors back with runOnUiThread. The remote paths only delegate to the inherited remote(), so the
 * local data source is the only storage these requests touch directly.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.model.v3.talvitro.LocalCollectInfo;

import java.util.List;

/**
 * The only instance is private and callers never hold it: every static method here reaches it
 * through getInstance(), either to manage listeners or to bind a new local data source.
 */
public class AlbumCollectRepository extends BaseRepository {

    /**
     * Lazily created singleton, declared volatile so that under double-checked locking a thread
     * that reads a non-null value also sees a fully constructed object.
     */
    private static volatile AlbumCollectRepository mInstance;

    /**
     * Private, so getInstance() is the only place an instance can be created.
     */
    private AlbumCollectRepository() {
    }

    /**
     * Double-checked locking. The outer null check skips the class lock once the instance exists.
     * The inner check stops two threads that both saw null from each creating an instance. Being
     * private, it is reachable only through the static methods below, so the first
     * registerListener call or the first request that touches storage creates the singleton.
     */
    private static AlbumCollectRepository getInstance() {
        if (mInstance == null) {
            synchronized (AlbumCollectRepository.class) {
                if (mInstance == null) {
                    mInstance = new AlbumCollectRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds the listener under the given type key on the shared instance. A null listener is
     * ignored instead of being passed to addListener, though getInstance() is still not reached in
     * that case, so the singleton is not created by a null registration.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if (listener != null) {
            getInstance().addListener(clazz, listener);
        }
    }

    /**
     * Mirror of registerListener: it removes the listener from the same shared instance, and a
     * null listener is a no-op.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if (listener != null) {
            getInstance().removeListener(clazz, listener);
        }
    }

    /**
     * Request for all collect records. Every path except asyncRemote reads the local data source.
     * An empty store is not treated as a miss, so no path falls back to a remote fetch.
     */
    public static DataRequest<List<LocalCollectInfo>, Exception> getCollectList() {
        return new BaseDataRequest<List<LocalCollectInfo>, Exception>() {
            @Override
            public List<LocalCollectInfo> rawLocal(List<LocalCollectInfo> localData) {
                // Builds a fresh data source per call, bound to the shared repository. The
                // localData argument is ignored, which is why every caller in this request passes
                // null.
                return new AlbumCollectLocalDataSource(getInstance()).getCollectList();
            }

            @Override
            public List<LocalCollectInfo> localRemote() throws Exception {
                // This is a local-only read, with no remote step before or after it.
                List<LocalCollectInfo> localData = rawLocal(null);
                // A non-empty list and a null or empty one take different branches but get the
                // same treatment: each is wrapped and returned. An empty store therefore yields
                // the wrapped empty list rather than triggering anything further.
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public List<LocalCollectInfo> remoteLocal() throws Exception {
                // This runs the same local read as localRemote, and remote() is not consulted
                // here.
                List<LocalCollectInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public List<LocalCollectInfo> remote() throws Exception {
                // Delegates unchanged to BaseDataRequest.remote(). The local data source is not
                // used on this path.
                return super.remote();
            }

            @Override
            public void asyncGet(AsyncFlowListener<List<LocalCollectInfo>, Exception> listener) {
                // The read is queued on the inherited executor so that the caller's thread is not
                // blocked by the data source, and this method returns before the read runs.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The read happens on the executor thread, and only the callback is
                            // posted to the UI thread.
                            List<LocalCollectInfo> localData = rawLocal(null);
                            // With a null listener the read still runs; only the delivery is
                            // skipped.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // wrap is called inside the posted runnable, so it runs on
                                        // the UI thread rather than on the executor thread.
                                        listener.onLocal(wrap(localData));
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            // Any exception from the read lands here, including unchecked ones,
                            // because rawLocal declares none. It is delivered to onError on the UI
                            // thread instead of escaping the executor task.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(AsyncListener<List<LocalCollectInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<LocalCollectInfo> localData = rawLocal(null);
                            // Example: a store with no records gives an empty list, which takes
                            // the else branch yet still reaches onResult(wrap(emptyList),
                            // From.LOCAL), exactly as a non-empty list would.
                            if (localData != null && localData.size() > 0) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(localData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(runnable);
                                }
                            } else {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(localData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(runnable);
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<List<LocalCollectInfo>, Exception> listener) {
                // Runs remote() on the executor. Its value goes to onResult tagged From.REMOTE
                // without passing through wrap, unlike the local paths.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<LocalCollectInfo> remoteData = remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(remoteData, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            // A failure of remote() is routed to onError on the UI thread, and
                            // onResult is not called.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public List<LocalCollectInfo> get() throws Exception {
                return localRemote();
            }
        };
    }

    /**
     * Request for the number of collect records. The count comes from the local data source as a
     * Long, is unboxed to a primitive, and is handed back through wrap.
     */
    public static DataRequest<Long, Exception> getCollectCount() {
        return new BaseDataRequest<Long, Exception>() {
            @Override
            public Long rawLocal(Long localData) {
                // Uses a fresh data source per call; the argument is unused.
                return new AlbumCollectLocalDataSource(getInstance()).getCollectCount();
            }

            @Override
            public Long localRemote() throws Exception {
                // Example: a stored count of 3L is unboxed by longValue() to the primitive 3, wrap
                // receives 3, and its result is returned as the Long.
                return wrap(rawLocal(null).longValue());
            }

            @Override
            public Long remoteLocal() throws Exception {
                // This is the same local read as localRemote, with no remote lookup.
                return wrap(rawLocal(null).longValue());
            }

            @Override
            public Long remote() throws Exception {
                // Delegates to BaseDataRequest.remote() without touching the local count.
                return super.remote();
            }

            @Override
            public void asyncGet(AsyncFlowListener<Long, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Assigning to a primitive long unboxes the count here on the executor
                            // thread, so the runnable captures a plain number rather than the data
                            // source's object.
                            long finalLocalData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runnable is posted to the UI thread, so wrap runs
                                        // there.
                                        listener.onLocal(wrap(finalLocalData));
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            // Read failures reach onError on the UI thread, and onLocal is then
                            // skipped.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(AsyncListener<Long, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The count is unboxed on the executor thread, then re-wrapped inside
                            // the UI runnable.
                            long localData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(localData), From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<Long, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The Long from remote() is unboxed into a primitive here. onResult
                            // then receives it autoboxed back to a Long, tagged From.REMOTE.
                            long remoteData = remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(remoteData, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            // Errors from remote(), including any raised while unboxing its
                            // result, reach onError on the UI thread.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public Long get() throws Exception {
                return localRemote();
            }
        };
    }

    /**
     * Request for one collect record. The id is captured by the anonymous request, so every method
     * of the returned object looks up that same id.
     */
    public static DataRequest<LocalCollectInfo, Exception> getCollectInfo(final String id) {
        return new BaseDataRequest<LocalCollectInfo, Exception>() {
            @Override
            public LocalCollectInfo rawLocal(LocalCollectInfo localData) {
                // Looks up the captured id through a fresh data source. A missing record comes
                // back as null and is passed on to callers.
                return new AlbumCollectLocalDataSource(getInstance()).getCollectInfo(id);
            }

            @Override
            public LocalCollectInfo localRemote() throws Exception {
                LocalCollectInfo localData = rawLocal(null);
                // The null and non-null branches both wrap and return the record. A missing id
                // therefore yields wrap(null) instead of a fallback lookup.
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public LocalCollectInfo remoteLocal() throws Exception {
                // This is the same local lookup as localRemote.
                LocalCollectInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public LocalCollectInfo remote() throws Exception {
                // Delegates to BaseDataRequest.remote(); the captured id is not used on this path.
                return super.remote();
            }

            @Override
            public void asyncGet(AsyncFlowListener<LocalCollectInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The lookup runs on the executor thread, and a null record is not
                            // filtered out before onLocal.
                            LocalCollectInfo localData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(localData));
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(AsyncListener<LocalCollectInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LocalCollectInfo localData = rawLocal(null);
                            // Example: for an id with no stored record, localData is null and the
                            // else branch runs. The listener still receives onResult(wrap(null),
                            // From.LOCAL), so listeners must handle a null record.
                            if (localData != null) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(localData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(runnable);
                                }
                            } else {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(localData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(runnable);
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<LocalCollectInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The result of remote() goes straight to onResult with From.REMOTE,
                            // without wrap.
                            LocalCollectInfo remoteData = remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(remoteData, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            // A failed remote lookup reaches onError on the UI thread.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public LocalCollectInfo get() throws Exception {
                return localRemote();
            }
        };
    }

    /**
     * Request that stores one record. The write goes only through the local data source. The
     * result is a fixed TRUE, which means the write did not throw; it is not a value read back
     * from storage.
     */
    public static DataRequest<Boolean, Exception> saveCollectInfo(final LocalCollectInfo info) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawLocal(Boolean localData) {
                // Writes the captured info through a fresh data source. true is returned whenever
                // this call does not throw.
                new AlbumCollectLocalDataSource(getInstance()).saveCollectInfo(info);
                return true;
            }

            @Override
            public Boolean localRemote() throws Exception {
                // The return value of rawLocal is discarded, and TRUE is returned once the write
                // has finished without an exception.
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                // This is the same local write as localRemote; remote() is not called.
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                // Delegates to BaseDataRequest.remote(). The captured info is not saved on this
                // path.
                return super.remote();
            }

            @Override
            public void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The write runs on the executor thread, and onLocal(TRUE) is posted
                            // only after it returns.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(Boolean.TRUE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            // A failing write reaches onError on the UI thread, and onLocal is not
                            // called.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Performs the same write; on success the listener gets TRUE tagged
                            // From.LOCAL.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(Boolean.TRUE, From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value of remote() is discarded and the listener receives null
                            // tagged From.REMOTE. Unboxing that result to a boolean would throw a
                            // NullPointerException.
                            remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }
        };
    }

    /**
     * Request that deletes one record locally. It is built like saveCollectInfo, with the same
     * fixed TRUE results and the same null from asyncRemote. Its synchronous get() goes through
     * localRemote.
     */
    public static DataRequest<Boolean, Exception> deleteCollectInfo(final LocalCollectInfo info) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawLocal(Boolean localData) {
                // Deletes the captured info through a fresh data source. true only means the call
                // did not throw.
                new AlbumCollectLocalDataSource(getInstance()).deleteCollectInfo(info);
                return true;
            }

            @Override
            public Boolean localRemote() throws Exception {
                // The result of rawLocal is ignored; reaching the return means the delete
                // completed.
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                // Delegates to BaseDataRequest.remote(), and no local delete happens on this path.
                return super.remote();
            }

            @Override
            public void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The delete runs off the caller's thread. onLocal(TRUE) follows only
                            // a delete that did not throw.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(Boolean.TRUE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            // A failed delete is reported through onError on the UI thread instead
                            // of through onLocal.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Performs the same local delete; on success the listener gets TRUE
                            // tagged From.LOCAL.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(Boolean.TRUE, From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() runs only for its effect. The listener gets null rather
                            // than a Boolean.
                            remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public Boolean get() throws Exception {
                return localRemote();
            }
        };
    }

    /**
     * Bulk save with the same shape as saveCollectInfo. The list is captured and passed whole to a
     * single data-source call, and get() goes through remoteLocal.
     */
    public static DataRequest<Boolean, Exception> saveCollectInfoList(final List<LocalCollectInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawLocal(Boolean localData) {
                // One call saves the whole captured list. How an empty or null list is handled is
                // decided by the data source, not here.
                new AlbumCollectLocalDataSource(getInstance()).saveCollectInfoList(list);
                return true;
            }

            @Override
            public Boolean localRemote() throws Exception {
                // TRUE here only reports that the bulk write did not throw.
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                // Delegates to BaseDataRequest.remote(), and the list is not saved on this path.
                return super.remote();
            }

            @Override
            public void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The bulk write runs on the executor, and onLocal(TRUE) is posted
                            // after it finishes.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(Boolean.TRUE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Performs the same bulk write; on success the listener gets TRUE
                            // tagged From.LOCAL.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(Boolean.TRUE, From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value of remote() is dropped, and the listener receives null
                            // tagged From.REMOTE.
                            remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }
        };
    }

    /**
     * Bulk delete with the same shape as deleteCollectInfo. The captured list goes to one
     * data-source call, and get() goes through localRemote.
     */
    public static DataRequest<Boolean, Exception> deleteCollectInfoList(final List<LocalCollectInfo> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawLocal(Boolean localData) {
                // One data-source call removes the records in the captured list, and true is
                // returned if it does not throw.
                new AlbumCollectLocalDataSource(getInstance()).deleteCollectInfoList(list);
                return true;
            }

            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                // Delegates to BaseDataRequest.remote(); the captured list is not deleted on this
                // path.
                return super.remote();
            }

            @Override
            public void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The bulk delete runs on the executor thread, and its success is
                            // reported as onLocal(TRUE).
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(Boolean.TRUE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Performs the same bulk delete; on success the listener gets TRUE
                            // tagged From.LOCAL.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(Boolean.TRUE, From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value of remote() is dropped, and the listener receives null
                            // tagged From.REMOTE.
                            remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        }
                    }
                });
            }

            @Override
            public Boolean get() throws Exception {
                return localRemote();
            }
        };
    }
}
