/*
 * Serves sport records and sport totals through static factories, each returning a new DataRequest
 * whose local reads and writes go to a SportRecordLocalDataSource built on every call around the
 * one shared repository instance. Read requests resolve get() through localRemote(), which
 * consults only the local source and passes its result through wrap, whether null, empty or
 * filled. The async variants run the same local call on mExecutor and post the outcome or any
 * exception through runOnUiThread, tagged From.LOCAL. asyncRemote instead calls the inherited
 * remote() and reports From.REMOTE. Listener registration goes through the lazily created
 * singleton, which is the same object handed to every data source below.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.sport.impl.SportRecordLocalDataSource;
import com.videogo.model.v3.sport.SportRecordInfo;
import com.videogo.model.v3.sport.SportSumInfo;

import java.util.List;

/**
 * 数据层 运动数据
 */
public class SportHistoryRepository extends BaseRepository {

    /**
     * Lazily created single instance. It is volatile so that a thread seeing it non-null in the
     * unlocked check of getInstance also sees the fully constructed object, which the
     * double-checked pattern depends on.
     */
    private static volatile SportHistoryRepository mInstance;

    /**
     * Private so the only instance comes from getInstance; outside code reaches the repository
     * only through the static methods of this class.
     */
    private SportHistoryRepository() {
        super();
    }

    /**
     * Returns the one repository shared by listener registration and by every
     * SportRecordLocalDataSource created below, creating it on first use. Being private, it is
     * reached indirectly through the static registerListener, unregisterListener and request
     * factories.
     */
    private static SportHistoryRepository getInstance() {
        // Fast path: once the instance exists, callers return it without taking the class lock.
        if (mInstance == null) {
            synchronized (SportHistoryRepository.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock; without this, two
                // threads that both saw null would each build a repository.
                if (mInstance == null) {
                    mInstance = new SportHistoryRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册监听者
     *
     * @param eventNotifyClass 监听者类型
     * @param listener         监听者实例
     * @param <T>              泛型
     */
    public static <T> void registerListener(Class<T> eventNotifyClass, T listener) {
        // A null listener returns before getInstance, so it never reaches addListener and does not
        // by itself cause the singleton to be created.
        if (listener == null) {
            return;
        }
        // Adds the listener to the shared instance, the same object that each data source in this
        // class receives in its constructor, keyed by the given eventNotifyClass.
        getInstance().addListener(eventNotifyClass, listener);
    }

    /**
     * 取消注册监听者
     *
     * @param eventNotifyClass 监听者类型
     * @param listener         监听者实例
     * @param <T>              泛型
     */
    public static <T> void unregisterListener(Class<T> eventNotifyClass, T listener) {
        // Mirrors registerListener: a null listener is ignored before any instance lookup.
        if (listener == null) {
            return;
        }
        // Removes from the same shared instance that registerListener added to. If nothing was
        // ever registered, getInstance still creates the singleton here before removeListener
        // runs.
        getInstance().removeListener(eventNotifyClass, listener);
    }

    /**
     * 数据获取 单个最新数据
     *
     * @param memberId 成员的Id
     * @return {@link SportRecordInfo} 最新运动记录
     */
    public static DataRequest<SportRecordInfo, Exception> getLatestInfo(String memberId) {
        // Builds a fresh request on each call and captures memberId in the anonymous class.
        // Nothing is read until get, localRemote, remoteLocal or one of the async methods is
        // invoked, and each of those repeats the query.
        return new BaseDataRequest<SportRecordInfo, Exception>() {
            // Ignores its localData argument. Each call creates a new SportRecordLocalDataSource
            // around the shared repository and asks it for memberId's latest record, which may be
            // null when none is stored.
            @Override
            public SportRecordInfo rawLocal(SportRecordInfo localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getLatestInfo(memberId);
            }

            // Supplies no lookup of its own and returns whatever the base class remote() yields.
            // asyncRemote below hands that value to the listener unchanged.
            @Override
            public SportRecordInfo remote() throws Exception {
                return super.remote();
            }

            // Reads only the local source. A found record and a null result both go through wrap,
            // so a caller with no stored record receives wrap(null) rather than an exception.
            @Override
            public SportRecordInfo remoteLocal() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Synchronous entry point that resolves through localRemote on the caller's own
            // thread. The local query therefore runs wherever get() is called, and any runtime
            // exception from the data source propagates to the caller.
            @Override
            public SportRecordInfo get() throws Exception {
                return localRemote();
            }

            // Same local-only path as remoteLocal: one rawLocal call, with the result wrapped
            // whether or not a record exists.
            @Override
            public SportRecordInfo localRemote() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Queues the local lookup on mExecutor and returns immediately. The answer reaches the
            // listener later through onResult posted with runOnUiThread, tagged From.LOCAL in both
            // the found and not-found cases.
            @Override
            public void asyncGet(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Kept in a final local so the lambdas posted below can capture it.
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            if (finalLocalData != null) {
                                // With a null listener the lookup still runs, but its result is
                                // dropped.
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                // Ends the task after the single post, so a found record produces
                                // exactly one onResult.
                                return;
                            }
                            // Reached only when the lookup gave null. The listener then gets
                            // onResult with wrap(null), not onError, so a missing record is not
                            // reported as a failure.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow variant: calls onLocal once with the wrapped local result, null included, and
            // otherwise only onError. It does not call remote(), so no remote callback follows the
            // local one.
            @Override
            public void asyncGet(final AsyncFlowListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Runs remote() on mExecutor and forwards its value unwrapped with From.REMOTE. Unlike
            // the local paths, wrap is not applied here.
            @Override
            public void asyncRemote(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Whatever remote() returns, including null, is passed straight to
                            // onResult; an exception thrown by it goes to onError below.
                            final SportRecordInfo finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }


    /**
     * 数据获取 单个最新数据, 这条记录绑定了健身计划
     *
     * @param memberId  成员的Id
     * @param limitTime 限制时间
     * @return {@link SportRecordInfo} 最新运动记录
     */
    public static DataRequest<SportRecordInfo, Exception> getLatestInfoWhichHasFitness(String memberId, long limitTime) {
        // Same shape as getLatestInfo, but the local query also takes limitTime. For example, a
        // limitTime of 0 is forwarded as 0, since this class applies no range check of its own.
        return new BaseDataRequest<SportRecordInfo, Exception>() {
            @Override
            public SportRecordInfo rawLocal(SportRecordInfo localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getLatestInfoWhichHasFitness(memberId, limitTime);
            }

            // Delegates to the base remote(); the only caller in this request is asyncRemote.
            @Override
            public SportRecordInfo remote() throws Exception {
                return super.remote();
            }

            // Local-only lookup: the record or null is wrapped and returned, with no second source
            // tried.
            @Override
            public SportRecordInfo remoteLocal() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Resolves synchronously through localRemote, so the query runs on the calling thread.
            @Override
            public SportRecordInfo get() throws Exception {
                return localRemote();
            }

            // Performs one rawLocal call and wraps the outcome regardless of whether it is null.
            @Override
            public SportRecordInfo localRemote() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async local read. A record and a null result both arrive through onResult with
            // From.LOCAL, posted via runOnUiThread.
            @Override
            public void asyncGet(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            // Found case: one post, then the return stops the task so the fallback
                            // post below is skipped.
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // Not-found case: the listener still receives onResult, carrying
                            // wrap(null).
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow listener gets a single onLocal carrying the wrapped result, or onError when the
            // query throws.
            @Override
            public void asyncGet(final AsyncFlowListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Remote path: the base remote() result goes to onResult tagged From.REMOTE, without
            // wrap.
            @Override
            public void asyncRemote(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 数据获取 多个数据
     *
     * @param userId     用户的Id
     * @param memberId   成员的Id
     * @param limitTime  限制时间
     * @param limitCount 限制个数
     * @return {@link SportRecordInfo} 列表
     */
    public static DataRequest<List<SportRecordInfo>, Exception> getInfoList(String userId, String memberId, long limitTime, int limitCount) {
        // List request capturing userId, memberId, limitTime and limitCount. For example,
        // limitCount 20 is forwarded untouched; no capping or validation happens in this class, so
        // zero or negative counts reach the data source as given.
        return new BaseDataRequest<List<SportRecordInfo>, Exception>() {
            @Override
            public List<SportRecordInfo> rawLocal(List<SportRecordInfo> localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getInfoList(userId, memberId, limitTime, limitCount);
            }

            // Defers to the base class; asyncRemote is the only place in this request that calls
            // it.
            @Override
            public List<SportRecordInfo> remote() throws Exception {
                return super.remote();
            }

            // Reads only the local list. A list counts as present when it is non-null with size
            // above 0.
            @Override
            public List<SportRecordInfo> remoteLocal() throws Exception {
                List<SportRecordInfo> localData = rawLocal(null);
                // Worked case: a source returning a 0-size list fails size() > 0 and reaches the
                // second return, which still wraps it, so callers can receive wrap of an empty
                // list.
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Synchronous read through localRemote on the caller's thread.
            @Override
            public List<SportRecordInfo> get() throws Exception {
                return localRemote();
            }

            // Same rule as remoteLocal: a non-null, non-empty list and an empty or null list are
            // both wrapped and returned.
            @Override
            public List<SportRecordInfo> localRemote() throws Exception {
                List<SportRecordInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async list read. An empty or null list is still delivered through onResult with
            // From.LOCAL, so the listener hears exactly once per call.
            @Override
            public void asyncGet(final AsyncListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalLocalData = rawLocal(null);
                            // The null check comes before size() so a null list does not throw
                            // NullPointerException here.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // Reached for a null or empty list; the listener gets wrap of that
                            // value instead of an error.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow variant: a single onLocal with the wrapped list, whatever its size, or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Passes the base remote() result straight to the listener as From.REMOTE.
            @Override
            public void asyncRemote(final AsyncListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 数据获取 设备单个最新数据
     *
     * @param memberId     成员的Id
     * @param deviceSerial 设备序列号
     * @param time         时间
     * @return {@link SportRecordInfo} 最新运动记录
     */
    public static DataRequest<SportRecordInfo, Exception> getDeviceLatestInfo(String memberId, String deviceSerial, long time) {
        // Device-scoped request capturing memberId, deviceSerial and time, which reach the data
        // source unchanged each time rawLocal runs.
        return new BaseDataRequest<SportRecordInfo, Exception>() {
            @Override
            public SportRecordInfo rawLocal(SportRecordInfo localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getDeviceLatestInfo(memberId, deviceSerial, time);
            }

            // Base remote() result, used only by asyncRemote in this request.
            @Override
            public SportRecordInfo remote() throws Exception {
                return super.remote();
            }

            // Local-only: the matched record or null is wrapped and returned.
            @Override
            public SportRecordInfo remoteLocal() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Resolves through localRemote, so a synchronous call queries the local store on the
            // calling thread.
            @Override
            public SportRecordInfo get() throws Exception {
                return localRemote();
            }

            // One local query, with the result wrapped whether present or not.
            @Override
            public SportRecordInfo localRemote() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async read on mExecutor; found and not-found both post onResult with From.LOCAL.
            @Override
            public void asyncGet(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            // A non-null record ends the task after one post.
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // No record: the listener still receives wrap(null) as a local result.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow listener receives onLocal once with the wrapped record or wrap(null).
            @Override
            public void asyncGet(final AsyncFlowListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Remote path forwards the base remote() value unwrapped, tagged From.REMOTE.
            @Override
            public void asyncRemote(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 数据获取 设备单个最新远程数据
     *
     * @param memberId     成员的Id
     * @param deviceSerial 设备序列号
     * @param time         时间
     * @return {@link SportRecordInfo} 最新运动记录
     */
    public static DataRequest<SportRecordInfo, Exception> getDeviceLatestRemoteInfo(String memberId, String deviceSerial, long time) {
        // Although the name says remote, rawLocal calls the data source's
        // getDeviceLatestRemoteInfo, and get() still goes through localRemote without calling
        // remote().
        return new BaseDataRequest<SportRecordInfo, Exception>() {
            @Override
            public SportRecordInfo rawLocal(SportRecordInfo localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getDeviceLatestRemoteInfo(memberId, deviceSerial, time);
            }

            // Returns the base remote() result; get() does not reach this method.
            @Override
            public SportRecordInfo remote() throws Exception {
                return super.remote();
            }

            // Wraps the data source's answer, null included, without trying remote().
            @Override
            public SportRecordInfo remoteLocal() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Synchronous entry, resolved through localRemote on the caller's thread.
            @Override
            public SportRecordInfo get() throws Exception {
                return localRemote();
            }

            // A single data-source query whose result is wrapped in either branch.
            @Override
            public SportRecordInfo localRemote() throws Exception {
                SportRecordInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async lookup reporting From.LOCAL for both a found record and null, because the
            // value comes from the data source call in rawLocal.
            @Override
            public void asyncGet(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            // A record was found: post once and stop.
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // No record: the listener still gets onResult with wrap(null), not
                            // onError.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow variant with one onLocal callback carrying the wrapped value.
            @Override
            public void asyncGet(final AsyncFlowListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Reports the base remote() value as From.REMOTE, unwrapped.
            @Override
            public void asyncRemote(final AsyncListener<SportRecordInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportRecordInfo finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 数据获取 单个数据
     *
     * @param userId   用户的Id
     * @param memberId 成员的Id
     * @return {@link SportSumInfo} 最新运动总计
     */
    public static DataRequest<SportSumInfo, Exception> getSumInfo(String userId, String memberId) {
        // Totals request keyed by userId and memberId. It returns a single SportSumInfo rather
        // than a record, but otherwise follows the same local-only flow as the record reads.
        return new BaseDataRequest<SportSumInfo, Exception>() {
            @Override
            public SportSumInfo rawLocal(SportSumInfo localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getSumInfo(userId, memberId);
            }

            // Base remote() result, reached only through asyncRemote.
            @Override
            public SportSumInfo remote() throws Exception {
                return super.remote();
            }

            // Wraps the stored totals, or null when absent.
            @Override
            public SportSumInfo remoteLocal() throws Exception {
                SportSumInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Synchronous read via localRemote, on the calling thread.
            @Override
            public SportSumInfo get() throws Exception {
                return localRemote();
            }

            // One local query, with the result wrapped in both branches.
            @Override
            public SportSumInfo localRemote() throws Exception {
                SportSumInfo localData = rawLocal(null);
                if (localData != null) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async totals read; absent and present totals both arrive through onResult with
            // From.LOCAL.
            @Override
            public void asyncGet(final AsyncListener<SportSumInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportSumInfo finalLocalData = rawLocal(null);
                            // Present totals: one post, then the task ends.
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // Absent totals: wrap(null) is delivered as a normal local result.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow listener gets onLocal once with the wrapped totals.
            @Override
            public void asyncGet(final AsyncFlowListener<SportSumInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportSumInfo finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Base remote() value is forwarded unwrapped with From.REMOTE.
            @Override
            public void asyncRemote(final AsyncListener<SportSumInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SportSumInfo finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 数据获取 多条数据
     *
     * @param userId   用户的Id
     * @param memberId 成员的Id
     * @return {@link SportSumInfo} 最新运动总计列表
     */
    public static DataRequest<List<SportSumInfo>, Exception> getSumInfoList(String userId, String memberId) {
        // List of totals for userId and memberId. As with getInfoList, a list is treated as
        // present only when non-null and non-empty, yet both outcomes are wrapped and returned.
        return new BaseDataRequest<List<SportSumInfo>, Exception>() {
            @Override
            public List<SportSumInfo> rawLocal(List<SportSumInfo> localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getSumInfoList(userId, memberId);
            }

            // Delegates to the base class for asyncRemote.
            @Override
            public List<SportSumInfo> remote() throws Exception {
                return super.remote();
            }

            // Local-only: for example, a 3-element list passes the size check and is wrapped, and
            // a 0-element list fails it but is wrapped by the second return all the same.
            @Override
            public List<SportSumInfo> remoteLocal() throws Exception {
                List<SportSumInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Synchronous read through localRemote.
            @Override
            public List<SportSumInfo> get() throws Exception {
                return localRemote();
            }

            // Same outcome rule as remoteLocal: any list the source returns is wrapped.
            @Override
            public List<SportSumInfo> localRemote() throws Exception {
                List<SportSumInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async read delivering the wrapped list, empty or not, as From.LOCAL.
            @Override
            public void asyncGet(final AsyncListener<List<SportSumInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportSumInfo> finalLocalData = rawLocal(null);
                            // Null is tested first so size() is never called on a null list.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // Null or empty list: still a normal onResult, not an error.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow variant: one onLocal with whatever list came back, wrapped.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportSumInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportSumInfo> finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Base remote() list is forwarded without wrap, tagged From.REMOTE.
            @Override
            public void asyncRemote(final AsyncListener<List<SportSumInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportSumInfo> finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 数据获取 多条数据 - 未同步的记录
     *
     * @param memberId     成员的Id
     * @param deviceSerial 设备序列号
     * @return {@link SportRecordInfo} 未同步的记录列表
     */
    public static DataRequest<List<SportRecordInfo>, Exception> getNotSyncInfoList(String memberId, String deviceSerial) {
        // Unsynced-record list for memberId and deviceSerial. No userId is involved, so the filter
        // is the member and device pair.
        return new BaseDataRequest<List<SportRecordInfo>, Exception>() {
            @Override
            public List<SportRecordInfo> rawLocal(List<SportRecordInfo> localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getNotSyncInfoList(memberId, deviceSerial);
            }

            // Base remote() result, used by asyncRemote only.
            @Override
            public List<SportRecordInfo> remote() throws Exception {
                return super.remote();
            }

            // Wraps the local list whether it holds records or not.
            @Override
            public List<SportRecordInfo> remoteLocal() throws Exception {
                List<SportRecordInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Synchronous read resolved through localRemote on the caller's thread.
            @Override
            public List<SportRecordInfo> get() throws Exception {
                return localRemote();
            }

            // One local query; a non-empty list and an empty or null list reach the same wrap.
            @Override
            public List<SportRecordInfo> localRemote() throws Exception {
                List<SportRecordInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async read on mExecutor, posting the wrapped list with From.LOCAL.
            @Override
            public void asyncGet(final AsyncListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalLocalData = rawLocal(null);
                            // The size check sees a null list only after the null test, avoiding
                            // NullPointerException.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // No unsynced records: the listener still receives wrap of the empty
                            // or null list.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow listener gets a single onLocal with the wrapped list.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Remote path forwards the base remote() value as From.REMOTE, unwrapped.
            @Override
            public void asyncRemote(final AsyncListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Like getNotSyncInfoList but also forwards limit, e.g. limit 50 reaches the data source as
     * 50. No bound or check is applied here, so zero or negative values pass through as given.
     */
    public static DataRequest<List<SportRecordInfo>, Exception> getNotSyncInfoListLimit(String memberId, String deviceSerial, int limit) {
        return new BaseDataRequest<List<SportRecordInfo>, Exception>() {
            @Override
            public List<SportRecordInfo> rawLocal(List<SportRecordInfo> localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                return sportRecordLocalDataSource.getNotSyncInfoListLimit(memberId, deviceSerial, limit);
            }

            // Base remote() result, reached only through asyncRemote.
            @Override
            public List<SportRecordInfo> remote() throws Exception {
                return super.remote();
            }

            // Wraps the local list regardless of its size.
            @Override
            public List<SportRecordInfo> remoteLocal() throws Exception {
                List<SportRecordInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Synchronous read through localRemote.
            @Override
            public List<SportRecordInfo> get() throws Exception {
                return localRemote();
            }

            // Single local query, with its result wrapped in both branches.
            @Override
            public List<SportRecordInfo> localRemote() throws Exception {
                List<SportRecordInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            // Async read; empty and non-empty lists are both delivered as From.LOCAL results.
            @Override
            public void asyncGet(final AsyncListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalLocalData = rawLocal(null);
                            // Null is checked before size() so a missing list does not throw here.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                                }
                                return;
                            }
                            // Reached for a null or empty list, which is still sent through
                            // onResult.
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(finalLocalData), From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow variant: one onLocal carrying the wrapped list.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalLocalData = rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(wrap(finalLocalData)));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Forwards the base remote() list unwrapped with From.REMOTE.
            @Override
            public void asyncRemote(final AsyncListener<List<SportRecordInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<SportRecordInfo> finalData = remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(finalData, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }


    /**
     * 本地数据 插入单个数据
     *
     * @param data {@link SportRecordInfo} 数据
     */
    public static DataRequest<Boolean, Exception> saveInfo(SportRecordInfo data) {
        // Write request: captures data and stores it only when a method of the returned request is
        // invoked, once per invocation, so calling get() twice saves twice.
        return new BaseDataRequest<Boolean, Exception>() {
            // Ignores its argument, stores data through a new data source and returns true
            // whenever saveInfo completes. A failure shows up only as an exception, never as
            // false.
            @Override
            public Boolean rawLocal(Boolean localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                sportRecordLocalDataSource.saveInfo(data);
                return true;
            }

            // Base remote() result. Only asyncRemote calls it, and it discards the value.
            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            // Saves locally once and reports true; no remote step runs.
            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return true;
            }

            // Unlike the read requests, get() here goes through remoteLocal. Both remoteLocal and
            // localRemote save once and return true, so the outcome is the same.
            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            // Same single local save as remoteLocal, with true returned once it completes.
            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return true;
            }

            // Saves on mExecutor and posts onResult(true, From.LOCAL). The save happens even with
            // a null listener, so passing null gives a write with no callback.
            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(true, From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow variant: after the save, onLocal is called with true rather than with a wrapped
            // value.
            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(true));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Calls remote() and discards its value. On success the listener receives null tagged
            // From.REMOTE, so unboxing that null Boolean would throw NullPointerException.
            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 本地数据 插入多条数据
     *
     * @param dataList {@link SportRecordInfo} 列表
     */
    public static DataRequest<Boolean, Exception> saveInfoList(List<SportRecordInfo> dataList) {
        // Batch write request capturing dataList; the list is handed to the data source as a whole
        // each time a method of the request runs.
        return new BaseDataRequest<Boolean, Exception>() {
            // Stores dataList through a new data source and returns true once saveInfoList
            // completes; any failure surfaces only as an exception.
            @Override
            public Boolean rawLocal(Boolean localData) {
                SportRecordLocalDataSource sportRecordLocalDataSource = new SportRecordLocalDataSource(SportHistoryRepository.getInstance());
                sportRecordLocalDataSource.saveInfoList(dataList);
                return true;
            }

            // Base remote() value, discarded by asyncRemote.
            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            // One local batch save, then true.
            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return true;
            }

            // Write requests resolve get() through remoteLocal, which stores locally and returns
            // true.
            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            // Identical effect to remoteLocal: one batch save, then true.
            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return true;
            }

            // Batch save on mExecutor with onResult(true, From.LOCAL) afterwards; a null listener
            // still gets the list written.
            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(true, From.LOCAL));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Flow listener gets onLocal(true) after the batch save, or onError if it throws.
            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rawLocal(null);
                            if (listener != null) {
                                runOnUiThread(() -> listener.onLocal(true));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }

            // Runs remote() and reports null with From.REMOTE on success; the list is not saved on
            // this path.
            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                            }
                        } catch (final Exception exception) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onError(exception));
                            }
                        }
                    }
                });
            }
        };
    }
}
