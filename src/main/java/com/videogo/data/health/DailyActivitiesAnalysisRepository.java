/*
 * Serves daily activity analysis records from a local store through request objects. Each static
 * factory returns an anonymous BaseDataRequest whose local paths (both asyncGet variants, get,
 * localRemote, remoteLocal) all end in rawLocal. rawLocal builds a fresh
 * DailyActivitiesAnalysisLocalDataSource on the shared singleton and makes one read, save or clear
 * call on it. The async methods run that work in a Runnable handed to mExecutor and pass each
 * result or exception to the listener through runOnUiThread, tagged From.LOCAL. asyncRemote alone
 * calls remote() and tags its result From.REMOTE. The singleton also holds the listeners added
 * through registerListener and unregisterListener.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.DailyActivitiesAnalysisLocalDataSource;
import com.videogo.model.v3.health.DailyActivitiesAnalysisInfo;

import java.util.List;

public class DailyActivitiesAnalysisRepository extends BaseRepository {
    /**
     * Lazily created single instance. It is volatile so that a thread which reads a non-null value
     * in getInstance also sees a fully constructed object, which the double-checked locking below
     * relies on.
     */
    private static volatile DailyActivitiesAnalysisRepository mInstance;

    /**
     * Private so that getInstance is the only place an instance is made; callers use the static
     * methods instead.
     */
    private DailyActivitiesAnalysisRepository() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each building an instance. The
     * method is private, so outside code reaches the instance only through the static methods
     * here, and each local data source built below is handed this same object.
     */
    private static DailyActivitiesAnalysisRepository getInstance() {
        if (mInstance == null) {
            synchronized (DailyActivitiesAnalysisRepository.class) {
                if (mInstance == null) {
                    mInstance = new DailyActivitiesAnalysisRepository();
                }
            }
        }
        return mInstance;

    }

    /**
     * A null observer is ignored without error. How a repeated registration of the same observer
     * is handled is up to BaseRepository.addListener.
     */
    public static <T> void registerListener(Class<T> clazz, T obs) {
        if (obs != null) {
            getInstance().addListener(clazz, obs);
        }
    }

    /**
     * Mirrors registerListener: a null observer returns at once and is never passed to
     * removeListener.
     */
    public static <T> void unregisterListener(Class<T> clazz, T obs) {
        if (obs != null) {
            getInstance().removeListener(clazz, obs);
        }
    }

    /**
     * Nothing is loaded when this is called; it only returns a request object. The memberId,
     * startTime and endTime captured here are reused on every rawLocal call, so running the same
     * request twice queries the same range twice.
     */
    public static DataRequest<List<DailyActivitiesAnalysisInfo>, Exception> getInfoList(final String memberId, final long startTime, final long endTime) {
        return new BaseDataRequest<List<DailyActivitiesAnalysisInfo>, Exception>() {
            // Loads the local list and reports it once through onResult, always tagged LOCAL. No
            // remote fetch is started from here, whatever the local result.
            @Override
            public final void asyncGet(final AsyncListener<List<DailyActivitiesAnalysisInfo>, Exception> listener) {
                // The load and any exception it throws stay inside this Runnable. The listener is
                // only ever called from inside runOnUiThread.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // rawLocal ignores its argument, so null is passed only to satisfy the
                            // signature.
                            final List<DailyActivitiesAnalysisInfo> finalLocalData = rawLocal(null);
                            // If the local source returns three records, this branch delivers them
                            // and returns. If it returns an empty list or null, control falls to
                            // the next block, which also delivers wrap of that value as LOCAL.
                            // Either way the listener gets exactly one onResult.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                                // Ends the Runnable here so that the block below does not deliver
                                // a second result for the same call.
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Any exception thrown by the local data source, or by wrap, ends up
                            // here and is passed to onError on the UI thread. With a null listener
                            // it is dropped with no other trace.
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

            // Calls remote(), which is not specialised here and defers to BaseDataRequest. Its
            // value is passed to the listener without wrap and tagged REMOTE, and anything it
            // throws goes to onError.
            @Override
            public final void asyncRemote(final AsyncListener<List<DailyActivitiesAnalysisInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<DailyActivitiesAnalysisInfo> data = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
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

            // Flow variant: it calls onLocal once with wrap of the local list, even when that list
            // is null or empty. It never invokes any other stage of the flow listener from this
            // method.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<DailyActivitiesAnalysisInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<DailyActivitiesAnalysisInfo> finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

            // Runs synchronously on the caller's thread, unlike the asyncGet variants, and returns
            // exactly what localRemote returns.
            @Override
            public final List<DailyActivitiesAnalysisInfo> get() throws Exception {
                return localRemote();
            }

            // Both branches return wrap(list), so an empty or null local result comes back the
            // same way as a filled one. There is no remote fallback on this path.
            @Override
            public final List<DailyActivitiesAnalysisInfo> localRemote() throws Exception {
                List<DailyActivitiesAnalysisInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }

            // A new local data source is built on each call and bound to the singleton. The
            // itemList argument is not read; the query uses only the captured memberId, startTime
            // and endTime.
            @Override
            public final List<DailyActivitiesAnalysisInfo> rawLocal(List<DailyActivitiesAnalysisInfo> itemList) {
                return new DailyActivitiesAnalysisLocalDataSource(getInstance()).getInfoList(memberId, startTime, endTime);
            }

            // Defers to the base class unchanged. Of the methods here, only asyncRemote goes
            // through it.
            @Override
            public final List<DailyActivitiesAnalysisInfo> remote() throws Exception {
                return super.remote();
            }

            // Performs the same local-only read as localRemote and never calls remote(), despite
            // the ordering its name suggests.
            @Override
            public final List<DailyActivitiesAnalysisInfo> remoteLocal() throws Exception {
                List<DailyActivitiesAnalysisInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }
        };
    }

    /**
     * Builds a request that empties the local store when run. Every success path reports
     * Boolean.TRUE except asyncRemote; TRUE only means that clearList returned without throwing.
     */
    public static DataRequest<Boolean, Exception> clearList() {
        return new BaseDataRequest<Boolean, Exception>() {
            // Clears the store, then reports TRUE as LOCAL. If clearList throws, the listener gets
            // onError instead and never gets a result.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(Boolean.TRUE, From.LOCAL);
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

            // The listener receives null rather than the value returned by remote(). A caller
            // therefore cannot read success from the result here; only the choice between onResult
            // and onError tells the outcomes apart.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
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

            // Flow variant of the clear: calls onLocal(TRUE) after the store is emptied, or
            // onError if clearing throws.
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
                                        listener.onLocal(Boolean.TRUE);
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

            // Clears the store synchronously on the calling thread through localRemote. An
            // exception from clearList reaches the caller, because nothing here catches it.
            @Override
            public final Boolean get() throws Exception {
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            // The value argument is ignored. The local data source is built fresh, its clearList
            // is called, and true is returned whenever that call does not throw.
            @Override
            public final Boolean rawLocal(Boolean value) {
                DailyActivitiesAnalysisLocalDataSource localDataSource = new DailyActivitiesAnalysisLocalDataSource(getInstance());
                localDataSource.clearList();
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Identical to localRemote: it clears the store and returns TRUE without contacting
            // remote().
            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Request for one record, looked up by pid. It follows the getInfoList pattern, with a null
     * check in place of the size check.
     */
    public static DataRequest<DailyActivitiesAnalysisInfo, Exception> getInfo(final String pid) {
        return new BaseDataRequest<DailyActivitiesAnalysisInfo, Exception>() {
            // A found record is delivered as LOCAL and the Runnable returns. A missing record
            // (null) reaches the second block and is still delivered as LOCAL, as wrap(null)
            // rather than as an error.
            @Override
            public final void asyncGet(final AsyncListener<DailyActivitiesAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DailyActivitiesAnalysisInfo finalLocalData = rawLocal(null);
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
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

            // Hands the listener the value of the inherited remote() without wrap, tagged REMOTE.
            // Exceptions go to onError on the UI thread.
            @Override
            public final void asyncRemote(final AsyncListener<DailyActivitiesAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DailyActivitiesAnalysisInfo data = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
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

            // Calls onLocal once with wrap of the lookup result, whether or not a record was found
            // for pid.
            @Override
            public final void asyncGet(final AsyncFlowListener<DailyActivitiesAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DailyActivitiesAnalysisInfo finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

            // Synchronous lookup on the caller's thread, delegated to localRemote.
            @Override
            public final DailyActivitiesAnalysisInfo get() throws Exception {
                return localRemote();
            }

            // Both branches return wrap(info), so a null lookup result is passed through wrap the
            // same as a found record.
            @Override
            public final DailyActivitiesAnalysisInfo localRemote() throws Exception {
                DailyActivitiesAnalysisInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                return wrap(info);
            }

            // The itemList parameter is unused; only the captured pid reaches the local data
            // source.
            @Override
            public final DailyActivitiesAnalysisInfo rawLocal(DailyActivitiesAnalysisInfo itemList) {
                return new DailyActivitiesAnalysisLocalDataSource(getInstance()).getInfo(pid);
            }

            @Override
            public final DailyActivitiesAnalysisInfo remote() throws Exception {
                return super.remote();
            }

            // Same local lookup as localRemote; remote() is not consulted.
            @Override
            public final DailyActivitiesAnalysisInfo remoteLocal() throws Exception {
                DailyActivitiesAnalysisInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                return wrap(info);
            }
        };
    }

    /**
     * Builds a request that writes the captured record to the local store. The object reference is
     * captured when the request is built, and saveInfo on the data source receives it each time
     * rawLocal runs.
     */
    public static DataRequest<Boolean, Exception> saveInfo(final DailyActivitiesAnalysisInfo dailyActivitiesAnalysisInfo) {
        return new BaseDataRequest<Boolean, Exception>() {
            // Saves, then reports TRUE as LOCAL. A failed save leads to onError and no onResult.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(Boolean.TRUE, From.LOCAL);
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

            // As in the other Boolean requests, a completed remote() leads to onResult(null,
            // REMOTE) and its return value is discarded.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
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

            // Flow variant: saves, then calls onLocal(TRUE), or onError if the save throws.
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
                                        listener.onLocal(Boolean.TRUE);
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

            // Unlike getInfoList and clearList, get goes through remoteLocal here. Since
            // remoteLocal and localRemote both just save and return TRUE, the outcome is the same.
            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            // Saves locally and returns TRUE. Exceptions from the save propagate to the caller.
            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            // The value argument is ignored. A new local data source receives the captured record,
            // and true is returned if saveInfo does not throw.
            @Override
            public final Boolean rawLocal(Boolean value) {
                DailyActivitiesAnalysisLocalDataSource localDataSource = new DailyActivitiesAnalysisLocalDataSource(getInstance());
                localDataSource.saveInfo(dailyActivitiesAnalysisInfo);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Performs only the local save and returns TRUE; remote() is not called on this path.
            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Builds a request that writes a whole list through the local data source's saveInfoList. The
     * list reference is captured as given and is not copied here.
     */
    public static DataRequest<Boolean, Exception> saveInfoList(final List<DailyActivitiesAnalysisInfo> heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {
            // Saves the list, then reports TRUE as LOCAL. If saveInfoList throws, the listener
            // gets only onError.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(Boolean.TRUE, From.LOCAL);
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

            // Runs the inherited remote() and reports null as REMOTE on return, or onError if it
            // throws.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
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

            // Flow variant: onLocal(TRUE) after the list is saved, or onError on failure.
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
                                        listener.onLocal(Boolean.TRUE);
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

            // Synchronous save through remoteLocal, on the caller's thread.
            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            // The value argument is unused. The captured heartRateInfoList is passed to the local
            // data source, and true is returned when no exception is thrown.
            @Override
            public final Boolean rawLocal(Boolean value) {
                DailyActivitiesAnalysisLocalDataSource localDataSource = new DailyActivitiesAnalysisLocalDataSource(getInstance());
                localDataSource.saveInfoList(heartRateInfoList);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Same body as localRemote: a local save that returns TRUE.
            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Request for the latest record found by the local data source's getDeviceLatestInfo for the
     * captured memberId and time. How time bounds that lookup is decided inside the data source.
     */
    public static DataRequest<DailyActivitiesAnalysisInfo, Exception> getDeviceLatestInfo(final String memberId, final long time) {
        return new BaseDataRequest<DailyActivitiesAnalysisInfo, Exception>() {
            // As in getInfo, a found record and a null result are both delivered once as LOCAL.
            // The early return only prevents a second delivery.
            @Override
            public final void asyncGet(final AsyncListener<DailyActivitiesAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DailyActivitiesAnalysisInfo finalLocalData = rawLocal(null);
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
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

            // Delivers the inherited remote() value unwrapped with REMOTE, or routes its exception
            // to onError.
            @Override
            public final void asyncRemote(final AsyncListener<DailyActivitiesAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DailyActivitiesAnalysisInfo data = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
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

            // Calls onLocal once with wrap of the local result, null included.
            @Override
            public final void asyncGet(final AsyncFlowListener<DailyActivitiesAnalysisInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final DailyActivitiesAnalysisInfo finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

            // Synchronous lookup via localRemote on the calling thread.
            @Override
            public final DailyActivitiesAnalysisInfo get() throws Exception {
                return localRemote();
            }

            // Both branches return wrap(info); a null lookup is not turned into an exception.
            @Override
            public final DailyActivitiesAnalysisInfo localRemote() throws Exception {
                DailyActivitiesAnalysisInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                return wrap(info);
            }

            // The itemList parameter is ignored. Each call builds a fresh data source and queries
            // with the same captured memberId and time.
            @Override
            public final DailyActivitiesAnalysisInfo rawLocal(DailyActivitiesAnalysisInfo itemList) {
                return new DailyActivitiesAnalysisLocalDataSource(getInstance()).getDeviceLatestInfo(memberId, time);
            }

            @Override
            public final DailyActivitiesAnalysisInfo remote() throws Exception {
                return super.remote();
            }

            // Repeats the local lookup of localRemote without calling remote().
            @Override
            public final DailyActivitiesAnalysisInfo remoteLocal() throws Exception {
                DailyActivitiesAnalysisInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                return wrap(info);
            }
        };
    }
}
