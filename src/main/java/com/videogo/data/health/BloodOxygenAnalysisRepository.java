/*
 * Exposes the blood oxygen analysis mark store as DataRequest objects that read, save or clear
 * records only through BloodOxygenAnalysisLocalDataSource. Each static factory returns an
 * anonymous BaseDataRequest whose rawLocal does the work by creating a new local data source
 * around the lazily built singleton. The synchronous methods call rawLocal on the caller's thread.
 * The async variants run it on mExecutor and post the outcome through runOnUiThread. No factory
 * here reaches a remote service directly; the remote paths defer to the base class's remote().
 * Callers can attach or detach listeners on the singleton by class.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.BloodOxygenAnalysisLocalDataSource;
import com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo;

import java.util.List;

public class BloodOxygenAnalysisRepository extends BaseRepository {


    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed repository.
     */
    private static volatile BloodOxygenAnalysisRepository mInstance;

    private BloodOxygenAnalysisRepository() {
    }

    /**
     * Double-checked locking: after the first creation, the lock is taken only while mInstance is
     * still null. The inner check keeps two racing threads from creating two instances.
     */
    private static BloodOxygenAnalysisRepository getInstance() {
        if (mInstance == null) {
            synchronized (BloodOxygenAnalysisRepository.class) {
                if (mInstance == null) {
                    mInstance = new BloodOxygenAnalysisRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null listener is silently skipped. Any other listener is added to the singleton for the
     * given class.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if (listener != null) {
            getInstance().addListener(clazz, listener);
        }
    }

    /**
     * A null listener is silently skipped, matching registerListener.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if (listener != null) {
            getInstance().removeListener(clazz, listener);
        }
    }


    /**
     * Captures memberId, startTime and endTime, and passes them unchanged to the local getInfoList
     * each time the request runs. Nothing is cached between runs.
     */
    public static DataRequest<List<BloodOxygenAnalysisMarkInfo>, Exception> getInfoList(final String memberId, final long startTime, final long endTime) {
        return new BaseDataRequest<List<BloodOxygenAnalysisMarkInfo>, Exception>() {

            // Whether the local list has items, is empty or is null, the listener receives it
            // wrapped and tagged From.LOCAL, and no remote fallback is tried. An exception thrown
            // by the local read reaches onError on the UI thread.
            @Override
            public final void asyncGet(final AsyncListener<List<BloodOxygenAnalysisMarkInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final List<BloodOxygenAnalysisMarkInfo> localData = rawLocal(null);
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Goes through remote(), which defers to the base class, and delivers that value
            // unwrapped and tagged From.REMOTE.
            @Override
            public final void asyncRemote(final AsyncListener<List<BloodOxygenAnalysisMarkInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final List<BloodOxygenAnalysisMarkInfo> data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow form: one onLocal callback with the wrapped local list, and no onRemote stage
            // after it.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<BloodOxygenAnalysisMarkInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final List<BloodOxygenAnalysisMarkInfo> localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // get, localRemote and remoteLocal all return wrap(rawLocal(null)) for every outcome.
            // The result therefore comes only from the local store, and the query runs on the
            // caller's thread.
            @Override
            public final List<BloodOxygenAnalysisMarkInfo> get() throws Exception {
                return localRemote();
            }

            @Override
            public final List<BloodOxygenAnalysisMarkInfo> localRemote() throws Exception {
                List<BloodOxygenAnalysisMarkInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }

            // The localData argument is ignored. A new local data source bound to the singleton
            // runs the range query on each call.
            @Override
            public final List<BloodOxygenAnalysisMarkInfo> rawLocal(List<BloodOxygenAnalysisMarkInfo> localData) {
                return new BloodOxygenAnalysisLocalDataSource(BloodOxygenAnalysisRepository.getInstance()).getInfoList(memberId, startTime, endTime);
            }

            @Override
            public final List<BloodOxygenAnalysisMarkInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<BloodOxygenAnalysisMarkInfo> remoteLocal() throws Exception {
                List<BloodOxygenAnalysisMarkInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }
        };
    }

    /**
     * Returns a request that stores the single mark held in heartRateInfoList locally. It reports
     * Boolean.TRUE once the save returns without throwing.
     */
    public static DataRequest<Boolean, Exception> saveInfo(final BloodOxygenAnalysisMarkInfo heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            // Success is always Boolean.TRUE with From.LOCAL, because rawLocal has no other
            // outcome. A failure inside saveInfo reaches onError instead.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Ignores the value of remote() and reports a null result tagged From.REMOTE. A
            // listener that unboxes the Boolean must check for null first.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow form: a single onLocal(TRUE) after the local save, with no remote stage.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // get goes through remoteLocal, which for this request only does the local save on the
            // caller's thread and returns TRUE. Exceptions from the save propagate to the caller.
            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            // The localData argument is ignored. Each run builds a new data source and calls
            // saveInfo again, so repeated runs repeat the save. The returned true only means no
            // exception was thrown.
            @Override
            public final Boolean rawLocal(Boolean localData) {
                new BloodOxygenAnalysisLocalDataSource(BloodOxygenAnalysisRepository.getInstance()).saveInfo(heartRateInfoList);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Same shape as saveInfo, but the whole list goes to the local saveInfoList in one call. The
     * list is passed as given, with no null or empty check here.
     */
    public static DataRequest<Boolean, Exception> saveInfoList(final List<BloodOxygenAnalysisMarkInfo> heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Like the single-item save, this ignores the value of remote() and reports a null
            // result tagged From.REMOTE.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Synchronous path: remoteLocal saves the list locally on the caller's thread and
            // returns TRUE.
            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            // The localData argument is ignored. true is returned whenever saveInfoList returns
            // normally.
            @Override
            public final Boolean rawLocal(Boolean localData) {
                new BloodOxygenAnalysisLocalDataSource(BloodOxygenAnalysisRepository.getInstance()).saveInfoList(heartRateInfoList);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Returns a request that empties the local analysis mark store. Unlike the save requests, its
     * get routes through localRemote, but localRemote and remoteLocal both end in the same local
     * clear and TRUE.
     */
    public static DataRequest<Boolean, Exception> clearList(){
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // As with the save requests, the value of remote() is dropped and the listener
            // receives null tagged From.REMOTE.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            // Each run builds a new data source and calls clearList. The returned true only says
            // that no exception was thrown.
            @Override
            public final Boolean rawLocal(Boolean localData) {
                new BloodOxygenAnalysisLocalDataSource(BloodOxygenAnalysisRepository.getInstance()).clearList();
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }
}
