/*
 * Exposes stored pressure readings as DataRequest objects: each static factory captures its query
 * arguments in a new anonymous BaseDataRequest that answers from PressureLocalDataSource. In every
 * request, rawLocal runs the actual query or write. The synchronous get, localRemote and
 * remoteLocal paths and both asyncGet overloads are built on top of rawLocal. The asynchronous
 * paths run the work on the base class's mExecutor, then hand the result or caught exception back
 * through runOnUiThread, tagged From.LOCAL. The only state shared between requests is a lazily
 * created singleton PressureRepository, which every data source is built with and which also holds
 * registered listeners. Only asyncRemote calls the base class's remote(), since no request gives
 * remote() a source of its own.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.PressureLocalDataSource;
import com.videogo.model.v3.health.PressureInfo;

import java.util.List;

/**
 * Callers never instantiate this class; they use the static factories. Each factory call returns a
 * fresh request object, so the arguments it captured stay bound to that request for its whole
 * lifetime and can be run more than once.
 */
public class PressureRepository extends BaseRepository {

    /**
     * Assigned only inside getInstance's synchronized block; volatile makes the fully constructed
     * object visible to any thread that reads the field in the unsynchronized first check.
     */
    private static volatile PressureRepository mInstance;

    /**
     * Private so that getInstance is the only way to obtain the repository, which keeps a single
     * instance behind every data source and every listener registration.
     */
    private PressureRepository() {
    }

    /**
     * Builds a list request for one memberId and deviceSerial, answered by
     * PressureLocalDataSource.getNotSyncInfoList. Both strings are captured and read again each
     * time rawLocal runs, and neither is checked for null here, so null handling is left to the
     * data source.
     */
    public static DataRequest<List<PressureInfo>, Exception> getNotSyncInfoList(String memberId, String deviceSerial) {
        return new BaseDataRequest<List<PressureInfo>, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<List<PressureInfo>, Exception> listener) {
                // The query runs on the executor, off the caller's thread. The listener is invoked
                // only through runOnUiThread, so callback code may update UI state but must not
                // assume it runs alongside the query.
                mExecutor.execute(() -> {
                    try {
                        List<PressureInfo> localData = rawLocal(null);
                        // A non-empty list returns early, but the code after this block delivers
                        // the same wrapped list. A null or empty result therefore also reaches
                        // onResult as LOCAL rather than as an error.
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        // Any exception from the data source, including unchecked ones, is routed
                        // to onError on the UI thread; with a null listener it is dropped without
                        // a trace.
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // This request gives remote() no source of its own, so this path yields
                        // whatever the base class's remote() returns or throws. That value is
                        // delivered unwrapped and tagged REMOTE, unlike the local paths, which
                        // pass through wrap.
                        List<PressureInfo> data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<List<PressureInfo>, Exception> listener) {
                // Flow variant: delivers the local list once via onLocal with no emptiness check
                // and never asks for remote data, so a null or empty list arrives as a normal
                // local value.
                mExecutor.execute(() -> {
                    try {
                        List<PressureInfo> localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final List<PressureInfo> get() throws Exception {
                // Blocks on the caller's thread and reads only local storage through localRemote;
                // data-source exceptions propagate to the caller instead of being caught.
                return localRemote();
            }

            @Override
            public final List<PressureInfo> rawLocal(List<PressureInfo> localData) {
                // The argument is ignored, and every caller in this request passes null. A new
                // PressureLocalDataSource is built around the singleton on each call, so no result
                // is cached between runs.
                return new PressureLocalDataSource(getInstance())
                        .getNotSyncInfoList(memberId, deviceSerial);
            }

            @Override
            public final List<PressureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<PressureInfo> localRemote() throws Exception {
                // Both branches below return wrap(localData), so the outcome is identical whether
                // the list has items, is empty or is null; only an exception changes it.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final List<PressureInfo> remoteLocal() throws Exception {
                // Performs exactly the steps of localRemote. No remote() call is made here, so
                // both sync orders give the same local list.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Same flow as getNotSyncInfoList, with limit passed to the data source's query. The
     * repository neither checks the limit's sign nor trims the returned list, so the effect of a
     * zero or negative value is decided by PressureLocalDataSource.
     */
    public static DataRequest<List<PressureInfo>, Exception> getNotSyncInfoListLimit(String memberId, String deviceSerial, int limit) {
        return new BaseDataRequest<List<PressureInfo>, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<List<PressureInfo>, Exception> listener) {
                // The query runs on the executor each time asyncGet is called. Two calls on the
                // same request therefore query storage twice, and their callbacks may arrive in
                // either order.
                mExecutor.execute(() -> {
                    try {
                        List<PressureInfo> localData = rawLocal(null);
                        // The size check only chooses between two returns that send the same
                        // wrap(localData). For example, an empty list from a limit of 0 would
                        // still be reported as a LOCAL result.
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        // A failing query turns into one onError call and no onResult call,
                        // because the exception skips both delivery branches above.
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Same remote path as in getNotSyncInfoList: the base class's remote()
                        // decides the value, and limit plays no part in it.
                        List<PressureInfo> data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Reads with the captured limit and sends the wrapped list to onLocal; a
                        // flow listener receives no REMOTE callback from this method.
                        List<PressureInfo> localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final List<PressureInfo> get() throws Exception {
                // Synchronous local read honoring the captured limit; exceptions from the query
                // reach the caller directly.
                return localRemote();
            }

            @Override
            public final List<PressureInfo> rawLocal(List<PressureInfo> localData) {
                // Builds a fresh data source on the singleton on each call and forwards memberId,
                // deviceSerial and limit unchanged.
                return new PressureLocalDataSource(getInstance())
                        .getNotSyncInfoListLimit(memberId, deviceSerial, limit);
            }

            @Override
            public final List<PressureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<PressureInfo> localRemote() throws Exception {
                // Returns the wrapped local list on both branches, so an empty result is not
                // replaced by anything else.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final List<PressureInfo> remoteLocal() throws Exception {
                // Identical to localRemote above; choosing either gives the same list for the same
                // stored data.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Builds a write request that stores one PressureInfo through
     * PressureLocalDataSource.saveInfo. Every local path reports TRUE once saveInfo returns
     * without throwing. This code does not inspect any outcome of the save itself, so TRUE means
     * only that no exception occurred.
     */
    public static DataRequest<Boolean, Exception> saveInfo(PressureInfo pressureInfo) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The write happens on the executor. TRUE is sent only after rawLocal
                        // returns, so a save that throws goes to onError and produces no result.
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // remote() is called only for its effect or exception. The value reported
                        // afterwards is null, not TRUE, so a listener that unboxes it would throw.
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Performs the save and then signals TRUE through onLocal; a throwing save
                        // reaches onError instead.
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                // Routes to remoteLocal, which here performs only the local save and returns true;
                // the write blocks the caller's thread.
                return remoteLocal();
            }

            @Override
            public final Boolean rawLocal(Boolean localData) {
                // The argument is unused. Each call invokes saveInfo again with the same captured
                // record, so running one request twice hands the record to the data source twice.
                new PressureLocalDataSource(getInstance()).saveInfo(pressureInfo);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                // Returns true once the save completes; nothing beyond the absence of an exception
                // is checked.
                rawLocal(null);
                return true;
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                // Same work as localRemote: one local save, then true. No remote call is made.
                rawLocal(null);
                return true;
            }
        };
    }

    /**
     * Same write flow as saveInfo, but the whole list goes to PressureLocalDataSource.saveInfoList
     * in one call. A null or empty list is passed through unchecked, and success is still reported
     * as TRUE if the data source does not throw.
     */
    public static DataRequest<Boolean, Exception> saveInfoList(List<PressureInfo> pressureInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // A single rawLocal call writes every element, so this asynchronous path
                        // gets exactly one TRUE or one onError for the whole list.
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // As with saveInfo, the REMOTE result is null, not TRUE, regardless of
                        // what remote() returns.
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Flow variant of the batch save: onLocal(TRUE) follows the completed
                        // write.
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                // get() blocks until the batch write finishes and then returns true via
                // remoteLocal.
                return remoteLocal();
            }

            @Override
            public final Boolean rawLocal(Boolean localData) {
                // The list reference captured at factory time is what gets saved. Changes made to
                // that list before the request runs are seen by the write, because the list is not
                // copied here.
                new PressureLocalDataSource(getInstance()).saveInfoList(pressureInfoList);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                // Repeats the batch write on each call; running it twice writes the list twice.
                rawLocal(null);
                return true;
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                // Same as localRemote: the batch write, then true.
                rawLocal(null);
                return true;
            }
        };
    }

    /**
     * Builds a single-record read keyed by memberId alone, answered by
     * PressureLocalDataSource.getLatestInfo. A missing record is not treated as an error: null is
     * wrapped and delivered or returned like any other value.
     */
    public static DataRequest<PressureInfo, Exception> getLatestInfo(String memberId) {
        return new BaseDataRequest<PressureInfo, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        PressureInfo localData = rawLocal(null);
                        // A null record skips the early return but still reaches onResult as LOCAL
                        // with wrap(null), so listeners must accept a null value.
                        if (localData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The value from the base class's remote() is delivered as is, without
                        // wrap, and tagged REMOTE.
                        PressureInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Sends whatever the local query found, null included, to onLocal after
                        // wrap.
                        PressureInfo localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final PressureInfo get() throws Exception {
                // Synchronous local read; a null record comes back as wrap(null) rather than as an
                // exception.
                return localRemote();
            }

            @Override
            public final PressureInfo rawLocal(PressureInfo localData) {
                // Only memberId narrows this query in the repository; no device or time is passed
                // to the data source.
                return new PressureLocalDataSource(getInstance()).getLatestInfo(
                        memberId
                );
            }

            @Override
            public final PressureInfo remote() throws Exception {
                return super.remote();
            }

            @Override
            public final PressureInfo localRemote() throws Exception {
                // Either branch returns wrap(localData), so null and non-null records take the
                // same path out.
                PressureInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final PressureInfo remoteLocal() throws Exception {
                // Mirrors localRemote; there is no remote fallback when the local record is null.
                PressureInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Like getLatestInfo, but the data source query also takes deviceSerial and time. All three
     * are captured, so every run of this request uses the same values, and time is forwarded
     * without any conversion or range check.
     */
    public static DataRequest<PressureInfo, Exception> getDeviceLatestInfo(String memberId, String deviceSerial, long time) {
        return new BaseDataRequest<PressureInfo, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        PressureInfo localData = rawLocal(null);
                        // The null check does not change the outcome: a record, or null when none
                        // matches, is wrapped and reported as LOCAL.
                        if (localData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The captured deviceSerial and time are not used on this path; the base
                        // class's remote() alone produces the value.
                        PressureInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Delivers the wrapped local record, possibly null, to onLocal once per
                        // call.
                        PressureInfo localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final PressureInfo get() throws Exception {
                // Blocks for one local lookup using memberId, deviceSerial and time.
                return localRemote();
            }

            @Override
            public final PressureInfo rawLocal(PressureInfo localData) {
                // The three captured values are handed over in this order; their meaning is
                // defined by getDeviceLatestInfo in the data source.
                return new PressureLocalDataSource(getInstance()).getDeviceLatestInfo(
                        memberId,
                        deviceSerial,
                        time
                );
            }

            @Override
            public final PressureInfo remote() throws Exception {
                return super.remote();
            }

            @Override
            public final PressureInfo localRemote() throws Exception {
                // Returns wrap(localData) in both cases, so a miss yields wrap(null).
                PressureInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final PressureInfo remoteLocal() throws Exception {
                // Same single local lookup as localRemote, with no remote step.
                PressureInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Same request shape as getDeviceLatestInfo, but reads through
     * PressureLocalDataSource.getDeviceLatestRemoteInfo. Every path except asyncRemote stays on
     * that data source, and the asynchronous ones report From.LOCAL.
     */
    public static DataRequest<PressureInfo, Exception> getDeviceLatestRemoteInfo(String memberId, String deviceSerial, long time) {
        return new BaseDataRequest<PressureInfo, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        PressureInfo localData = rawLocal(null);
                        // As in the other single-record reads, a null record is still reported as
                        // a LOCAL result after wrap.
                        if (localData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Only this path goes through remote(), and it ignores the captured
                        // memberId, deviceSerial and time.
                        PressureInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<PressureInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Wraps and delivers the data source's record through onLocal, with no
                        // REMOTE callback.
                        PressureInfo localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final PressureInfo get() throws Exception {
                // Returns the local lookup directly; no network request is made from this method.
                return localRemote();
            }

            @Override
            public final PressureInfo rawLocal(PressureInfo localData) {
                // Calls the data source's getDeviceLatestRemoteInfo with the same three values
                // that getDeviceLatestInfo uses, so the two requests differ only in which
                // data-source method answers.
                return new PressureLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(
                        memberId,
                        deviceSerial,
                        time
                );
            }

            @Override
            public final PressureInfo remote() throws Exception {
                return super.remote();
            }

            @Override
            public final PressureInfo localRemote() throws Exception {
                // Both branches return the same wrapped value, so a missing record returns
                // wrap(null) rather than throwing.
                PressureInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final PressureInfo remoteLocal() throws Exception {
                // Identical to localRemote; the order of sources makes no difference here.
                PressureInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Builds a range read for one member between startTime and endTime. The repository passes the
     * bounds through without ordering or validating them, so a start later than the end is left to
     * the data source to handle.
     */
    public static DataRequest<List<PressureInfo>, Exception> getInfoList(
            String memberId,
            long startTime,
            long endTime) {
        return new BaseDataRequest<List<PressureInfo>, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        List<PressureInfo> localData = rawLocal(null);
                        // Whether the range matched rows or not, the wrapped list is reported as
                        // LOCAL. For example, a range with startTime equal to endTime that finds
                        // nothing still produces a result, not an error.
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The captured range is ignored on this path; the base class's remote()
                        // determines the result.
                        List<PressureInfo> data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Delivers the wrapped range result once through onLocal, even when it is
                        // empty.
                        List<PressureInfo> localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final List<PressureInfo> get() throws Exception {
                // Synchronous range read on the caller's thread through localRemote.
                return localRemote();
            }

            @Override
            public final List<PressureInfo> rawLocal(List<PressureInfo> localData) {
                // Forwards memberId and both bounds unchanged; inclusivity of the bounds is
                // decided by the data source.
                return new PressureLocalDataSource(getInstance()).getInfoList(
                        memberId,
                        startTime,
                        endTime);
            }

            @Override
            public final List<PressureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<PressureInfo> localRemote() throws Exception {
                // The same wrap(localData) is returned on both branches, so an empty range and a
                // filled one leave by the same route.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final List<PressureInfo> remoteLocal() throws Exception {
                // Same as localRemote: one local range query, then wrap.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Range read as in getInfoList, with an extra limit forwarded to the data source. None of the
     * four arguments is checked here, so a limit of 0 or less is handled, or not, by
     * PressureLocalDataSource.
     */
    public static DataRequest<List<PressureInfo>, Exception> getInfoListTimeLimit(
            String memberId,
            long startTime,
            long endTime,
            int limit) {
        return new BaseDataRequest<List<PressureInfo>, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        List<PressureInfo> localData = rawLocal(null);
                        // A list cut short by the limit and an empty list are both delivered as
                        // LOCAL after wrap.
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Neither the range nor the limit affects this path; the value comes from
                        // the base class's remote().
                        List<PressureInfo> data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<List<PressureInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Sends the wrapped, limited range result to onLocal without checking its
                        // size.
                        List<PressureInfo> localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final List<PressureInfo> get() throws Exception {
                // Blocks for the limited range query and returns its wrapped result.
                return localRemote();
            }

            @Override
            public final List<PressureInfo> rawLocal(List<PressureInfo> localData) {
                // The range and limit are passed in this order; which records fall within the
                // limit is decided inside the data source.
                return new PressureLocalDataSource(getInstance()).getInfoListTimeLimit(
                        memberId,
                        startTime,
                        endTime,
                        limit
                );
            }

            @Override
            public final List<PressureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<PressureInfo> localRemote() throws Exception {
                // Returns wrap(localData) regardless of size, so the caller cannot tell from this
                // method alone whether the limit was reached.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public final List<PressureInfo> remoteLocal() throws Exception {
                // Identical to localRemote; no remote data is merged in.
                List<PressureInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Builds a request that clears the stored list. It takes no arguments, so nothing in this
     * repository restricts the clear to a particular member or device.
     */
    public static DataRequest<Boolean, Exception> clearList() {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Clears on the executor and reports TRUE only after clearList returns; a
                        // throwing clear produces onError and no result.
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Like the save requests, the REMOTE result here is null, not TRUE.
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Flow variant: clears, then signals TRUE through onLocal.
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                // Unlike the save requests, get() routes to localRemote, but both sync methods
                // here do the same clear and return true.
                return localRemote();
            }

            @Override
            public final Boolean rawLocal(Boolean localData) {
                // Each call clears again; running the request twice asks the data source to clear
                // twice.
                new PressureLocalDataSource(getInstance()).clearList();
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                // Returns true once the clear completes; no result from the data source is
                // consulted.
                rawLocal(null);
                return true;
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                // Same single local clear as localRemote.
                rawLocal(null);
                return true;
            }
        };
    }

    /**
     * Double-checked locking: the outer null test skips the class lock once the instance exists.
     * The inner test stops two threads that both saw null from each building a repository. The
     * volatile field makes this pattern hold under the Java memory model.
     */
    private static PressureRepository getInstance() {
        if (mInstance == null) {
            synchronized (PressureRepository.class) {
                if (mInstance == null) {
                    mInstance = new PressureRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null listeners are ignored. Otherwise the pair goes to the singleton's addListener, keyed by
     * the given Class, so unregisterListener, which reaches the same singleton through
     * getInstance, works on the same store.
     */
    public static <T> void registerListener(Class<T> t, T tClass) {
        if (tClass != null) {
            getInstance().addListener(t, tClass);
        }
    }

    /**
     * Null is ignored here too, so a null argument never reaches removeListener; a non-null one is
     * removed from the singleton under the given Class key.
     */
    public static <T> void unregisterListener(Class<T> t, T tClass) {
        if (tClass != null) {
            getInstance().removeListener(t, tClass);
        }
    }
}
