/*
 * Stores and reads daily exercise targets through request objects. Each static factory returns a
 * BaseDataRequest whose local paths all end in rawLocal. rawLocal builds a new
 * DailyTargetLocalDataSource around the shared singleton and calls the matching local operation.
 * The async variants run that work on mExecutor and post every listener callback, success or
 * error, through runOnUiThread, tagging local results From.LOCAL. remote() defers to the base
 * class, and asyncRemote reports its outcome tagged From.REMOTE. The singleton is also where
 * registerListener and unregisterListener act, so it is the one object shared by all requests,
 * data sources and listeners.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.sport.impl.DailyTargetLocalDataSource;
import com.videogo.model.v3.sport.ExerciseDailyTarget;

import java.util.List;

/**
 * Has no state of its own beyond the singleton. Every public entry point is static and reaches the
 * one instance through getInstance, so callers never hold or construct a repository themselves.
 */
public class DailyTargetRepository extends BaseRepository {

    /**
     * Created lazily. It is volatile so that a thread reading it outside the lock in getInstance
     * sees a fully constructed repository, not a reference published before another thread
     * finished constructing it.
     */
    private static volatile DailyTargetRepository mInstance;

    /**
     * Double-checked locking: the unsynchronized first check keeps the common case lock-free once
     * the instance exists, and only the first callers contend on the class lock. It is private, so
     * outside code reaches the instance only through the static request factories and the listener
     * methods.
     */
    private static DailyTargetRepository getInstance(){
        if(mInstance == null) {
            synchronized (DailyTargetRepository.class) {
                // Checked again under the lock because two threads can both pass the outer null
                // test. Without this second test each would construct a repository, and the first
                // one stored could be replaced, separating listeners registered on it from data
                // sources built later.
                if(mInstance == null) {
                    mInstance = new DailyTargetRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so that getInstance is the only place a repository is created.
     */
    private DailyTargetRepository() { }

    /**
     * Builds a request that wipes the stored daily targets. Nothing runs until a method of the
     * returned request is called, and each call repeats the clear. The Boolean from the local
     * paths is a constant true, not a count or a status read back from storage.
     */
    public static DataRequest<Boolean, Exception> clearList() {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean localRemote() throws Exception {
                // Clears locally and reports true. remoteLocal does the same, since both orders
                // reduce to the single local step.
                rawLocal(null);
                return true;
            }

            @Override
            public Boolean get() throws Exception {
                // Synchronous entry point: the clear runs on the calling thread, unlike asyncGet,
                // which moves it to mExecutor.
                return localRemote();
            }

            @Override
            public Boolean remote() throws Exception {
                // Delegates to BaseDataRequest. This class defines no remote operation for
                // clearing, so whatever the base returns or throws is what asyncRemote passes on.
                return super.remote();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return true;
            }

            @Override
            public Boolean rawLocal(Boolean isRemote) {
                // Makes a new local data source per call and gives it the shared repository. The
                // argument is ignored, and the result is true whenever clearList returns without
                // throwing.
                new DailyTargetLocalDataSource(getInstance()).clearList();
                return true;
            }

            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                // The clear runs on mExecutor, off the caller's thread. asyncGet itself returns at
                // once without waiting for it.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception thrown here, including unchecked ones from the local
                            // source, skips the success callback and is routed to onError instead.
                            rawLocal(null);

                            // With a null listener the clear still runs; only the notification is
                            // skipped, on both the success and the error path.
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
                                    }
                                };
                                // The callback is posted through runOnUiThread rather than called
                                // on the executor thread, so listeners can touch UI state. The
                                // error path below does the same.
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs the base remote() on mExecutor and discards its return value.
                            remote();

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success is reported as null tagged From.REMOTE, not as
                                        // true. A listener that unboxes this Boolean to a
                                        // primitive would get a NullPointerException.
                                        listener.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                // Flow-listener variant. Only the local stage is performed, so onLocal(true) is
                // the single success callback, and no remote callback follows it.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reached only when rawLocal returned without throwing;
                                        // the value is the constant true, not a result read from
                                        // storage.
                                        listener.onLocal(true);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Null listeners are ignored rather than added. The listener is stored on the shared singleton
     * under clz through the inherited addListener, so pair each call with unregisterListener using
     * the same class and object.
     */
    public static <T> void registerListener(Class<T> clz, T listener) {
        if (listener != null) {
            getInstance().addListener(clz, listener);
        }
    }

    /**
     * Mirror of registerListener: null is ignored, and removal goes through the same singleton the
     * listener was added to.
     */
    public static <T> void unregisterListener(Class<T> clz, T listener) {
        if (listener != null) {
            getInstance().removeListener(clz, listener);
        }
    }

    /**
     * Builds a request for the newest stored target of one member. memberId is captured and used
     * on every call. Each local path reads through rawLocal and passes the result through wrap,
     * including when nothing is stored and the read yields null.
     */
    public static DataRequest<ExerciseDailyTarget, Exception> getLatestInfo(final String memberId) {
        return new BaseDataRequest<ExerciseDailyTarget, Exception>() {
            @Override
            public ExerciseDailyTarget localRemote() throws Exception {
                ExerciseDailyTarget localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                } else {
                    return wrap(localData);
                }
            }

            @Override
            public ExerciseDailyTarget get() throws Exception {
                // The same path as localRemote: the read goes only to the local store, on the
                // calling thread.
                return localRemote();
            }

            @Override
            public ExerciseDailyTarget remote() throws Exception {
                return super.remote();
            }

            @Override
            public ExerciseDailyTarget remoteLocal() throws Exception {
                // The same local read as localRemote; no remote step runs on this path.
                ExerciseDailyTarget localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                } else {
                    return wrap(localData);
                }
            }

            @Override
            public ExerciseDailyTarget rawLocal(ExerciseDailyTarget remoteData) {
                // Uses a fresh DailyTargetLocalDataSource per call, bound to the shared
                // repository. remoteData is not used, so the result depends only on memberId and
                // what is stored. Example: two get() calls for member m1 perform two separate
                // local reads, with nothing cached between them.
                return new DailyTargetLocalDataSource(getInstance()).getLatestInfo(memberId);
            }

            @Override
            public void asyncGet(final AsyncListener<ExerciseDailyTarget, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Final copy captured by the posted Runnable. Both branches assign the
                            // same read, so the listener gets wrap of whatever rawLocal returned,
                            // null included.
                            final ExerciseDailyTarget finalLocalData;
                            ExerciseDailyTarget localData = rawLocal(null);
                            if (localData != null) {
                                finalLocalData = localData;

                                if (listener != null) {
                                    final Runnable uiTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            // wrap is called inside the UI task, so it runs on the
                                            // UI thread after the read, not on the executor.
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(uiTask);
                                }
                            } else {
                                finalLocalData = localData;

                                if (listener != null) {
                                    final Runnable uiTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(uiTask);
                                }
                            }

                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(final AsyncListener<ExerciseDailyTarget, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final ExerciseDailyTarget data;

                            // remote() comes from the base class, and whatever it returns is
                            // passed on unchanged.
                            data = remote();

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike the local paths, the remote result is handed over
                                        // without wrap and tagged From.REMOTE.
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<ExerciseDailyTarget, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final ExerciseDailyTarget finalLocalData;
                            // A single local read. onLocal receives wrap of the result, null
                            // included, and an exception goes to onError instead.
                            finalLocalData = rawLocal(null);
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Like asyncGet's onResult, the wrap happens here on the
                                        // UI thread rather than on the executor.
                                        listener.onLocal(wrap(finalLocalData));
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds a request for one member's targets between startTime and endTime. The three values
     * are captured once and reused on every call. The local paths read through rawLocal and hand
     * the list, whether null, empty or filled, to wrap.
     */
    public static DataRequest<List<com.videogo.model.v3.sport.ExerciseDailyTarget>, Exception> getTargetList(final String memberId, final long startTime, final long endTime) {
        return new BaseDataRequest<List<ExerciseDailyTarget>, Exception>() {
            @Override
            public List<ExerciseDailyTarget> localRemote() throws Exception {
                List<ExerciseDailyTarget> localData = rawLocal(null);
                if (localData != null&& localData.size()>0) {
                    return wrap(localData);
                } else {
                    return wrap(localData);
                }
            }

            @Override
            public List<ExerciseDailyTarget> get() throws Exception {
                return localRemote();
            }

            @Override
            public List<ExerciseDailyTarget> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<ExerciseDailyTarget> remoteLocal() throws Exception {
                // The same local read as localRemote; no remote step runs on this path either.
                List<ExerciseDailyTarget> localData = rawLocal(null);
                if (localData != null&&localData.size()>0) {
                    return wrap(localData);
                } else {
                    return wrap(localData);
                }
            }

            @Override
            public List<ExerciseDailyTarget> rawLocal(List<ExerciseDailyTarget> remoteData) {
                // The range is passed straight through, and its bounds and units are interpreted
                // by the local source. Example: for getTargetList("m1", 1000L, 2000L), every call
                // reads getTargetList("m1", 1000, 2000) from a new data source, so each call reads
                // again instead of reusing an earlier list.
                return new DailyTargetLocalDataSource(getInstance()).getTargetList(memberId,startTime,endTime);
            }

            @Override
            public void asyncGet(final AsyncListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Final copy captured by the UI task. Both branches deliver
                            // wrap(finalLocalData) tagged From.LOCAL, so an empty or null list is
                            // still reported as a local result, not as an error.
                            final List<ExerciseDailyTarget> finalLocalData;
                            List<ExerciseDailyTarget> localData = rawLocal(null);
                            if (localData != null&&localData.size()>0) {
                                finalLocalData = localData;

                                if (listener != null) {
                                    final Runnable uiTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(uiTask);
                                }
                            } else {
                                finalLocalData = localData;

                                if (listener != null) {
                                    final Runnable uiTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(uiTask);
                                }
                            }

                        } catch (final Exception error) {
                            // Errors from rawLocal, or from constructing the data source, reach
                            // the listener here, again on the UI thread.
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(final AsyncListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ExerciseDailyTarget> data;

                            data = remote();

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ExerciseDailyTarget> finalLocalData;
                            // The flow variant performs only the local read and reports it once
                            // through onLocal.
                            finalLocalData = rawLocal(null);
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Like getTargetList, but keyed by a single time value instead of a range. memberId and time
     * are captured and passed to the local source's getTargetListByTime on every call.
     */
    public static DataRequest<List<com.videogo.model.v3.sport.ExerciseDailyTarget>, Exception> getTargetListByTime(final String memberId, final long time) {
        return new BaseDataRequest<List<ExerciseDailyTarget>, Exception>() {
            @Override
            public List<ExerciseDailyTarget> localRemote() throws Exception {
                List<ExerciseDailyTarget> localData = rawLocal(null);
                if (localData != null&&localData.size()>0) {
                    return wrap(localData);
                } else {
                    return wrap(localData);
                }
            }

            @Override
            public List<ExerciseDailyTarget> get() throws Exception {
                return localRemote();
            }

            @Override
            public List<ExerciseDailyTarget> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<ExerciseDailyTarget> remoteLocal() throws Exception {
                // Same local read as localRemote, with no remote step.
                List<ExerciseDailyTarget> localData = rawLocal(null);
                if (localData != null&&localData.size()>0) {
                    return wrap(localData);
                } else {
                    return wrap(localData);
                }
            }

            @Override
            public List<ExerciseDailyTarget> rawLocal(List<ExerciseDailyTarget> remoteData) {
                // A fresh data source per call. How time selects targets is decided by the local
                // source, and remoteData is not used.
                return new DailyTargetLocalDataSource(getInstance()).getTargetListByTime(memberId,time);
            }

            @Override
            public void asyncGet(final AsyncListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ExerciseDailyTarget> finalLocalData;
                            // Whatever the size, both branches deliver wrap(finalLocalData) tagged
                            // From.LOCAL, so null and empty lists reach onResult as well.
                            List<ExerciseDailyTarget> localData = rawLocal(null);
                            if (localData != null&&localData.size()>0) {
                                finalLocalData = localData;

                                if (listener != null) {
                                    final Runnable uiTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(uiTask);
                                }
                            } else {
                                finalLocalData = localData;

                                if (listener != null) {
                                    final Runnable uiTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(uiTask);
                                }
                            }

                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(final AsyncListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ExerciseDailyTarget> data;

                            // The base remote() result is forwarded to the listener without wrap.
                            data = remote();

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ExerciseDailyTarget> finalLocalData;
                            // The flow variant makes one local read and one onLocal call, or one
                            // onError call if the read threw.
                            finalLocalData = rawLocal(null);
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds a request that stores one target. info is captured when the request is built and is
     * handed to the local source on each call. Every local path returns true once the save returns
     * without throwing.
     */
    public static DataRequest<Boolean, Exception> saveTarget(final com.videogo.model.v3.sport.ExerciseDailyTarget info) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return true;
            }

            @Override
            public Boolean get() throws Exception {
                // Unlike clearList and the read requests, get() goes through remoteLocal here.
                // Both orders still perform only the local save and return true.
                return remoteLocal();
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return true;
            }

            @Override
            public Boolean rawLocal(Boolean isRemote) {
                // Saves through a new local data source bound to the shared repository. The
                // isRemote argument is ignored.
                new DailyTargetLocalDataSource(getInstance()).saveTarget(info);
                return true;
            }

            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The save runs on mExecutor. Success is reported as true tagged
                            // From.LOCAL and failure through onError, both on the UI thread.
                            rawLocal(null);

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success after remote() is reported as null tagged
                                        // From.REMOTE, so a listener must not unbox it to a
                                        // primitive boolean.
                                        listener.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // onLocal(true) follows only a save that did not throw.
                            rawLocal(null);
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(true);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds a request that stores a whole list in one local saveTargetList call. The list is
     * passed as given, so handling of null or empty lists is left to the local source.
     */
    public static DataRequest<Boolean, Exception> saveTargetList(final List<com.videogo.model.v3.sport.ExerciseDailyTarget> list) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return true;
            }

            @Override
            public Boolean get() throws Exception {
                // Routed through remoteLocal, as in saveTarget; the result is the constant true.
                return remoteLocal();
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return true;
            }

            @Override
            public Boolean rawLocal(Boolean isRemote) {
                // One call covers the whole list rather than one saveTarget per item. true is
                // returned once it returns without throwing.
                new DailyTargetLocalDataSource(getInstance()).saveTargetList(list);
                return true;
            }

            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Executor-side save of the list; a null listener still gets the save,
                            // only without a callback.
                            rawLocal(null);

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();

                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null result tagged From.REMOTE, as in the other
                                        // Boolean requests.
                                        listener.onResult(null, From.REMOTE);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow variant: a local save, then onLocal(true) on the UI thread, or
                            // onError if the save threw.
                            rawLocal(null);
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(true);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        } catch (final Exception error) {
                            if (listener != null) {
                                final Runnable uiTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(error);
                                    }
                                };
                                runOnUiThread(uiTask);
                            }
                        }
                    }
                });
            }
        };
    }
}
