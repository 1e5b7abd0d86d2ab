/*
 * Builds DataRequest objects for pressure analysis records and backs them with one lazily created
 * repository instance. Each static factory captures its arguments and returns a request whose
 * rawLocal creates a new PressureAnalysisLocalDataSource around that instance, then reads, writes
 * or clears through it. The async variants run rawLocal or remote on mExecutor and post each
 * result or exception back through runOnUiThread. If the listener is null, the work still runs but
 * no callback is posted. Listener registration goes through the same singleton, so the requests
 * and the registered listeners share one repository object.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.PressureAnalysisLocalDataSource;
import com.videogo.model.v3.health.TypePressureAnalysisInfo;

import java.util.List;

public class PressureAnalysisRepository extends BaseRepository {
    /**
     * Marked volatile so that a thread which sees a non-null reference in the unlocked check of
     * getInstance also sees a fully constructed object.
     */
    private volatile static PressureAnalysisRepository mInstance = null;

    /**
     * Private so the only way to get an instance is getInstance, which keeps a single shared
     * repository.
     */
    private PressureAnalysisRepository() {

    }

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists. The
     * inner check, taken while holding the class lock, stops two threads that both saw null from
     * each creating an instance.
     */
    private static PressureAnalysisRepository getInstance() {
        if (mInstance == null) {
            synchronized (PressureAnalysisRepository.class) {
                if (mInstance == null) {
                    mInstance = new PressureAnalysisRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null listener is dropped before getInstance is called, so registering null neither reaches
     * addListener nor creates the singleton.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if (listener != null) {
            getInstance().addListener(clazz, listener);
        }
    }

    /**
     * Mirrors registerListener: a null listener is ignored, and any other is passed to
     * removeListener on the shared instance.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if (listener != null) {
            getInstance().removeListener(clazz, listener);
        }
    }

    /**
     * Returns a request object without touching storage; the read happens only when one of its
     * get, async or remote methods is invoked, and each call reads again for the captured pid.
     */
    public static DataRequest<TypePressureAnalysisInfo, Exception> getInfoList(final String pid) {
        return new BaseDataRequest<TypePressureAnalysisInfo, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<TypePressureAnalysisInfo, Exception> listener) {
                // Work runs on mExecutor and the callbacks are posted with runOnUiThread, so the
                // listener is never invoked on the executor thread.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The local read happens on the executor thread. A non-null record is
                            // wrapped and reported as From.LOCAL, and this method makes no remote
                            // call on either path.
                            final TypePressureAnalysisInfo localData = rawLocal(null);
                            if (localData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(localData), From.LOCAL);
                                        }
                                    });
                                }
                                // Returning here keeps the listener from receiving a second
                                // onResult from the code below.
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(localData), From.LOCAL);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncRemote(final AsyncListener<TypePressureAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() defers to the base class, and its result is handed to the
                            // listener as-is, without wrap, tagged From.REMOTE.
                            final TypePressureAnalysisInfo remoteData = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(remoteData, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncGet(final AsyncFlowListener<TypePressureAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow variant reports the local read through onLocal, wrapped,
                            // whether or not it returned null, and then finishes without any
                            // remote step.
                            final TypePressureAnalysisInfo localData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(localData));
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final TypePressureAnalysisInfo rawLocal(TypePressureAnalysisInfo origin) {
                // The origin argument is not used. A new local data source is built around the
                // singleton on every call and queried by the pid captured when the request was
                // created.
                return new PressureAnalysisLocalDataSource(getInstance()).getInfoList(pid);
            }

            @Override
            public final TypePressureAnalysisInfo localRemote() throws Exception {
                // Both branches return the wrapped local record, so localRemote is a local-only
                // read here.
                TypePressureAnalysisInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final TypePressureAnalysisInfo get() throws Exception {
                // A synchronous get resolves through localRemote, so it blocks the calling thread
                // on the local read.
                return localRemote();
            }

            @Override
            public final TypePressureAnalysisInfo remote() throws Exception {
                // No repository-specific remote fetch is defined here; the base class behaviour
                // applies.
                return super.remote();
            }

            @Override
            public final TypePressureAnalysisInfo remoteLocal() throws Exception {
                // Like localRemote, this reads only local storage and returns the wrapped record.
                TypePressureAnalysisInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Range query for one member. startTime and endTime go to the local source unchanged, and the
     * request builds a new result list on each read.
     */
    public static DataRequest<List<TypePressureAnalysisInfo>, Exception> getInfoList(final String memberId, final long startTime, final long endTime) {
        return new BaseDataRequest<List<TypePressureAnalysisInfo>, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<List<TypePressureAnalysisInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<TypePressureAnalysisInfo> localData = rawLocal(null);
                            // An empty list counts the same as null for the early return. For
                            // example, with size 0 the code skips this branch and reaches the
                            // second onResult below with wrap of the empty list, still tagged
                            // From.LOCAL.
                            if (localData != null && localData.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(localData), From.LOCAL);
                                        }
                                    });
                                }
                                // Stops after the first delivery so a non-empty result is reported
                                // once.
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(localData), From.LOCAL);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncRemote(final AsyncListener<List<TypePressureAnalysisInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The list from the base remote() is delivered unwrapped with
                            // From.REMOTE, or its exception goes to onError.
                            final List<TypePressureAnalysisInfo> remoteData = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(remoteData, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncGet(final AsyncFlowListener<List<TypePressureAnalysisInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // onLocal receives the wrapped list even when it is null or empty; no
                            // size check is made on this path.
                            final List<TypePressureAnalysisInfo> localData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(localData));
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final List<TypePressureAnalysisInfo> rawLocal(List<TypePressureAnalysisInfo> origin) {
                // The origin list is ignored. Each call queries a fresh local source with the
                // member id and time range captured by the request.
                return new PressureAnalysisLocalDataSource(getInstance()).getInfoList(memberId, startTime, endTime);
            }

            @Override
            public final List<TypePressureAnalysisInfo> localRemote() throws Exception {
                List<TypePressureAnalysisInfo> localData = rawLocal(null);
                // A non-empty list and a null or empty one both end in wrap(localData), so the
                // caller gets the local result in every case.
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final List<TypePressureAnalysisInfo> get() throws Exception {
                // Synchronous reads of the range go through localRemote and therefore hit only
                // local storage.
                return localRemote();
            }

            @Override
            public final List<TypePressureAnalysisInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<TypePressureAnalysisInfo> remoteLocal() throws Exception {
                // Same local-only read as localRemote, returning the wrapped list.
                List<TypePressureAnalysisInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Write request: the captured list is stored only when a method that calls rawLocal runs, and
     * the same list is written again on each such call.
     */
    public static DataRequest<Boolean, Exception> saveInfoList(final List<TypePressureAnalysisInfo> heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The Boolean from rawLocal is discarded. Success is signalled by
                            // reaching onResult(true), which happens only if the write did not
                            // throw.
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value from remote() is not used; on normal return the listener
                            // is given null tagged From.REMOTE.
                            remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow listener gets onLocal(true) once the local write returns,
                            // or onError if it throws.
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(true);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final Boolean rawLocal(Boolean origin) {
                // The write is delegated to a new local data source, and true is returned whenever
                // saveInfoList returns without throwing.
                new PressureAnalysisLocalDataSource(getInstance()).saveInfoList(heartRateInfoList);
                return true;
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return true;
            }

            @Override
            public final Boolean get() throws Exception {
                // Synchronous get for the save goes through remoteLocal, which performs the same
                // single local write as localRemote.
                return remoteLocal();
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return true;
            }
        };
    }

    /**
     * Clear request: the local data source clears its stored list each time rawLocal runs, and
     * callers are told true once that returns.
     */
    public static DataRequest<Boolean, Exception> clearList() {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The clear runs on the executor thread, and onResult(true,
                            // From.LOCAL) is posted only after it completes without an exception.
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any value returned by remote() is ignored, and the listener receives
                            // null with From.REMOTE.
                            remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(true);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
            public final Boolean rawLocal(Boolean origin) {
                // A new local data source is created just for this clearList call, and true is
                // returned after it returns.
                new PressureAnalysisLocalDataSource(getInstance()).clearList();
                return true;
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return true;
            }

            @Override
            public final Boolean get() throws Exception {
                // get runs the clear through localRemote, so a synchronous call clears local
                // storage on the calling thread.
                return localRemote();
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return true;
            }
        };
    }
}
