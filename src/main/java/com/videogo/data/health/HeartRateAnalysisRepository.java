/*
 * Exposes heart-rate analysis records through static factory methods that each return a one-shot
 * DataRequest, whose local work always funnels into its own rawLocal. That rawLocal builds a
 * HeartRateAnalysisLocalDataSource around the lazily created singleton and reads, saves or clears
 * records. The asynchronous variants run rawLocal or remote on mExecutor and hand the outcome to
 * the listener through runOnUiThread. By contrast, get, localRemote and remoteLocal call rawLocal
 * on the caller's thread. The singleton is the only shared state: each local data source receives
 * it, and it also holds the listeners added through registerListener.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.HeartRateAnalysisLocalDataSource;
import com.videogo.model.v3.health.HeartRateAnalysisInfo;

import java.util.List;

/**
 * Callers never hold an instance; they use the static request factories and listener methods,
 * which reach the single instance internally.
 */
public class HeartRateAnalysisRepository extends BaseRepository{

    /**
     * Private so that getInstance is the only place an instance is created.
     */
    private HeartRateAnalysisRepository() {

    }


    /**
     * Builds a lazy request: memberId, start and end are captured as finals and used only when
     * rawLocal runs, so nothing is queried until one of the request's methods is called. How start
     * and end bound the range is decided by HeartRateAnalysisLocalDataSource.getInfoList.
     */
    public static DataRequest<List<HeartRateAnalysisInfo>, Exception> getInfoList(final String memberId, final long start, final long end) {
        return new BaseDataRequest<List<HeartRateAnalysisInfo>, Exception>() {
            // Runs the local query on mExecutor and reports it with From.LOCAL. There is no remote
            // fallback, so a null or empty list reaches onResult the same way a filled one does.
            @Override
            public final void asyncGet(final AsyncListener<List<HeartRateAnalysisInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            // rawLocal ignores its argument; null is passed only to satisfy the
                            // signature.
                            final List<HeartRateAnalysisInfo> finalLocalData = rawLocal(null);
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (l !=null) {
                                    Runnable o = new Runnable() {
                                        public void run() {
                                            // wrap is called inside the posted Runnable, so it
                                            // runs wherever runOnUiThread executes it rather than
                                            // on the executor thread.
                                            l.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                                return;
                            } else {
                                if (l !=null) {
                                    Runnable o = new Runnable() {
                                        public void run() {
                                            l.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Calls remote on mExecutor and reports its value with From.REMOTE without touching
            // the local store. The value comes from the base class, since this request's remote
            // override only delegates to super.
            @Override
            public final void asyncRemote(final AsyncListener<List<HeartRateAnalysisInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            final List<HeartRateAnalysisInfo> data = remote();
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Flow variant: delivers the wrapped local list through onLocal only, with no later
            // result or remote stage. A failure goes to onError instead.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<HeartRateAnalysisInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            final List<HeartRateAnalysisInfo> finalLocalData = rawLocal(null);
                            if (l !=null) {
                                Runnable o1 = new Runnable() {
                                    public void run() {
                                        l.onLocal(wrap(finalLocalData));
                                    }
                                };
                                runOnUiThread(o1);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Synchronous read on the caller's thread, resolved through localRemote, so it only
            // consults the local store; runtime exceptions from the local data source propagate to
            // the caller.
            @Override
            public final List<HeartRateAnalysisInfo> get() throws Exception {
                return localRemote();
            }

            // Creates a fresh HeartRateAnalysisLocalDataSource on every call, bound to the shared
            // singleton, and ignores the data parameter. Example: getInfoList("m1", 1000, 2000)
            // ends up calling getInfoList("m1", 1000, 2000) on that source.
            @Override
            public final List<HeartRateAnalysisInfo> rawLocal(List<HeartRateAnalysisInfo> data) {
                return new HeartRateAnalysisLocalDataSource(HeartRateAnalysisRepository.getInstance()).getInfoList(memberId,start,end);
            }

            // Only delegates to BaseDataRequest.remote; nothing in this class supplies remote
            // data.
            @Override
            public final List<HeartRateAnalysisInfo> remote() throws Exception {
                return super.remote();
            }

            // Returns wrap of the local result for null, empty and filled lists alike; no remote
            // call is made.
            @Override
            public final List<HeartRateAnalysisInfo> localRemote() throws Exception {
                final List<HeartRateAnalysisInfo> finalLocalData = rawLocal(null);
                if (finalLocalData != null && finalLocalData.size() > 0) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }

            // Behaves like localRemote here: only the local query runs, and its wrapped result is
            // returned.
            @Override
            public final List<HeartRateAnalysisInfo> remoteLocal() throws Exception {
                final List<HeartRateAnalysisInfo> finalLocalData = rawLocal(null);
                if (finalLocalData != null && finalLocalData.size() > 0) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }
        };
    }

    /**
     * Returns a request that empties the local heart-rate analysis store. Every local path reports
     * Boolean.TRUE once clearList returns without throwing.
     */
    public static DataRequest<Boolean, Exception> clearList() {
        return new BaseDataRequest<Boolean, Exception>() {
            // TRUE only means clearList did not throw; no count of removed records is available to
            // the listener.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            rawLocal(null);
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onResult(Boolean.TRUE, From.LOCAL);
                                    }
                                };
                                runOnUiThread(o);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // The value from remote is discarded and the listener receives null with From.REMOTE,
            // so callers must not unbox this result into a boolean. No local clearing happens on
            // this path.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            remote();
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Clears on mExecutor, then signals onLocal(Boolean.TRUE); nothing further follows for
            // the flow listener.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            rawLocal(null);
                            if (l !=null) {
                                Runnable o1 = new Runnable() {
                                    public void run() {
                                        l.onLocal(Boolean.TRUE);
                                    }
                                };
                                runOnUiThread(o1);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Clears synchronously on the caller's thread via localRemote.
            @Override
            public final Boolean get() throws Exception {
                return localRemote();
            }

            // Performs the clear through a new local data source bound to the singleton. The
            // argument is ignored, and TRUE is returned once clearList completes.
            @Override
            public final Boolean rawLocal(Boolean data) {
                new HeartRateAnalysisLocalDataSource(HeartRateAnalysisRepository.getInstance()).clearList();
                return Boolean.TRUE;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Both ordering methods reduce to the single local clear followed by TRUE; neither
            // calls remote.
            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Captures the list reference and writes it to the local store only when the request runs, so
     * additions made to that list beforehand are included. Null or empty lists are passed straight
     * through to HeartRateAnalysisLocalDataSource.saveInfoList, which decides how to handle them.
     */
    public static DataRequest<Boolean, Exception> saveInfoList(final List<HeartRateAnalysisInfo> heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {
            // Saves on mExecutor and reports TRUE with From.LOCAL once saveInfoList returns; a
            // thrown exception goes to onError instead.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            rawLocal(null);
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onResult(Boolean.TRUE, From.LOCAL);
                                    }
                                };
                                runOnUiThread(o);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Saves nothing: only remote runs, and the listener gets null with From.REMOTE rather
            // than a Boolean.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            remote();
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Saves on mExecutor and then calls onLocal(Boolean.TRUE); errors are posted to
            // onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            rawLocal(null);
                            if (l !=null) {
                                Runnable o1 = new Runnable() {
                                    public void run() {
                                        l.onLocal(Boolean.TRUE);
                                    }
                                };
                                runOnUiThread(o1);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Synchronous save on the caller's thread through remoteLocal, which only performs the
            // local write and returns TRUE.
            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            // Builds a new local data source around the singleton and saves the captured list. The
            // async paths reach it on the executor, and get reaches it on the caller's thread.
            @Override
            public final Boolean rawLocal(Boolean data) {
                new HeartRateAnalysisLocalDataSource(HeartRateAnalysisRepository.getInstance()).saveInfoList(heartRateInfoList);
                return Boolean.TRUE;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }
    /**
     * Single-record counterpart of saveInfoList: the HeartRateAnalysisInfo held in
     * heartRateInfoList is captured and written when the request runs. TRUE and null are reported
     * the same way as in saveInfoList.
     */
    public static DataRequest<Boolean, Exception> saveInfo(final HeartRateAnalysisInfo heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {
            // Writes the one record on mExecutor, then posts TRUE with From.LOCAL, or posts the
            // exception to onError.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            rawLocal(null);
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onResult(Boolean.TRUE, From.LOCAL);
                                    }
                                };
                                runOnUiThread(o);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Only calls remote; the record is not saved, and the listener receives null with
            // From.REMOTE.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            remote();
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> l) {
                mExecutor.execute(new Runnable() {
                    public void run() {
                        try {
                            rawLocal(null);
                            if (l !=null) {
                                Runnable o1 = new Runnable() {
                                    public void run() {
                                        l.onLocal(Boolean.TRUE);
                                    }
                                };
                                runOnUiThread(o1);
                            }

                        } catch (final Exception t) {
                            if (l !=null) {
                                Runnable o = new Runnable() {
                                    public void run() {
                                        l.onError(t);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        }
                    }
                });
            }

            // Writes synchronously on the caller's thread via remoteLocal.
            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            // Passes the captured record to saveInfo on a fresh local data source bound to the
            // singleton, then returns TRUE.
            @Override
            public final Boolean rawLocal(Boolean data) {
                new HeartRateAnalysisLocalDataSource(HeartRateAnalysisRepository.getInstance()).saveInfo(heartRateInfoList);
                return Boolean.TRUE;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Both orderings perform only the local save and return TRUE.
            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed instance; it is written only inside getInstance.
     */
    private static volatile HeartRateAnalysisRepository mInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from creating two
     * instances.
     */
    private static HeartRateAnalysisRepository getInstance() {
        if (mInstance == null) {
            synchronized (HeartRateAnalysisRepository.class) {
                if (mInstance == null) {
                    mInstance = new HeartRateAnalysisRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null listener is ignored rather than stored; otherwise it is handed to addListener on the
     * singleton under listenerCls, creating the singleton on first use.
     */
    public static <T> void registerListener(Class<T> listenerCls, T listener) {
        if (listener != null) {
            getInstance().addListener(listenerCls, listener);
        }
    }

    /**
     * Mirrors registerListener: null is ignored, and any other listener goes to removeListener on
     * the singleton.
     */
    public static <T> void unregisterListener(Class<T> listenerCls, T listener) {
        if (listener != null) {
            getInstance().removeListener(listenerCls, listener);
        }
    }
}
