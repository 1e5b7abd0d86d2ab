/*
 * Serves sleep-analysis mark records through request objects that only ever touch a local data
 * source. Each static factory returns an anonymous BaseDataRequest. Its rawLocal builds a new
 * SleepAnalysisLocalDataSource around the lazily created singleton, and its other methods route
 * through rawLocal, except remote, which defers to the base class. The async variants run on
 * mExecutor and post results or exceptions back through runOnUiThread. Read requests report
 * From.LOCAL from asyncGet even when nothing is stored, and write requests report Boolean.TRUE
 * once the data source call returns. The singleton also holds callbacks added through
 * registerListener and removed through unregisterListener.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.SleepAnalysisLocalDataSource;
import com.videogo.model.v3.health.SleepAnalysisMarkInfo;

import java.util.List;

public class SleepAnalysisRepository extends BaseRepository {
    /**
     * Lazily created shared instance; volatile so that the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile SleepAnalysisRepository mInstance;

    /**
     * Private so instances come only from getInstance; every local data source created by the
     * requests below receives this one instance.
     */
    private SleepAnalysisRepository() {
        super();
    }

    /**
     * 获取用户的最新睡眠记录
     */
    public static DataRequest<SleepAnalysisMarkInfo, Exception> getInfo(final String pid) {
        // A new request object is built per call and captures pid; nothing is read until one of
        // its methods runs.
        return new BaseDataRequest<SleepAnalysisMarkInfo, Exception>() {

            @Override
            public void asyncGet(final AsyncListener<SleepAnalysisMarkInfo, Exception> listener) {
                // The read runs on mExecutor rather than the caller's thread, and the listener
                // callback is posted back with runOnUiThread.
                mExecutor.execute(() -> {
                    try {
                        final SleepAnalysisMarkInfo localData = rawLocal(null);
                        // A stored record is delivered as a LOCAL result, and the return skips the
                        // fallback below; with a null listener the read still happens but nobody
                        // is told.
                        if (localData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        // 没有远程数据源，本地结果为空时同样按本地结果回调
                        if (listener != null) {
                            // localData is null here, so the listener receives whatever wrap
                            // returns for null.
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(final AsyncListener<SleepAnalysisMarkInfo, Exception> listener) {
                // Fetches via remote(), which this request inherits unchanged; the result is
                // passed to the listener unwrapped and tagged From.REMOTE.
                mExecutor.execute(() -> {
                    try {
                        final SleepAnalysisMarkInfo data = remote();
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

            @Override
            public void asyncGet(final AsyncFlowListener<SleepAnalysisMarkInfo, Exception> listener) {
                // This flow-listener variant has no null check, so onLocal receives wrap of the
                // local value whether or not a record exists.
                mExecutor.execute(() -> {
                    try {
                        final SleepAnalysisMarkInfo localData = rawLocal(null);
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

            @Override
            public SleepAnalysisMarkInfo get() throws Exception {
                // The synchronous get follows the local-first path.
                return localRemote();
            }

            @Override
            public SleepAnalysisMarkInfo localRemote() throws Exception {
                // Both branches return the same wrapped local value, so a missing record yields
                // wrap(null) rather than a remote fetch or an exception.
                SleepAnalysisMarkInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                return wrap(info);
            }

            @Override
            public SleepAnalysisMarkInfo rawLocal(SleepAnalysisMarkInfo result) {
                // Builds a fresh SleepAnalysisLocalDataSource on every call, around the singleton
                // repository, and queries by the captured pid; the result argument is ignored,
                // which is why callers pass null.
                return new SleepAnalysisLocalDataSource(SleepAnalysisRepository.getInstance())
                        .getInfo(pid);
            }

            @Override
            public SleepAnalysisMarkInfo remote() throws Exception {
                // Delegates to the base implementation; nothing in this request supplies a remote
                // source of its own.
                return super.remote();
            }

            @Override
            public SleepAnalysisMarkInfo remoteLocal() throws Exception {
                // Despite the remote-first name this reads only local data, with the same outcome
                // as localRemote.
                SleepAnalysisMarkInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                return wrap(info);
            }
        };
    }

    /**
     * 获取该分享码的某一段时间数据
     */
    public static DataRequest<List<SleepAnalysisMarkInfo>, Exception> getInfoList(
            final String memberId, final long startTime, final long endTime) {
        // Captures memberId and the startTime/endTime bounds; the same three values go unchanged
        // to the data source each time rawLocal runs.
        return new BaseDataRequest<List<SleepAnalysisMarkInfo>, Exception>() {

            @Override
            public void asyncGet(final AsyncListener<List<SleepAnalysisMarkInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final List<SleepAnalysisMarkInfo> localData = rawLocal(null);
                        // An empty list counts like null. For example, a range with no records
                        // skips this branch and falls through to the second LOCAL callback, which
                        // receives wrap of that empty list.
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        // 没有远程数据源，本地结果为空时同样按本地结果回调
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

            @Override
            public void asyncRemote(final AsyncListener<List<SleepAnalysisMarkInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The result of the inherited remote() goes to the listener as-is, tagged
                        // From.REMOTE.
                        final List<SleepAnalysisMarkInfo> data = remote();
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

            @Override
            public void asyncGet(final AsyncFlowListener<List<SleepAnalysisMarkInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // No size check here, so an empty or null list is handed to onLocal after
                        // wrapping.
                        final List<SleepAnalysisMarkInfo> localData = rawLocal(null);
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

            @Override
            public List<SleepAnalysisMarkInfo> get() throws Exception {
                return localRemote();
            }

            @Override
            public List<SleepAnalysisMarkInfo> localRemote() throws Exception {
                // Null and empty lists reach the same return as a non-empty one; the size check
                // does not change the result.
                List<SleepAnalysisMarkInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }

            @Override
            public List<SleepAnalysisMarkInfo> rawLocal(List<SleepAnalysisMarkInfo> result) {
                // Range query with the captured memberId, startTime and endTime; how the bounds
                // are compared is left to the data source.
                return new SleepAnalysisLocalDataSource(SleepAnalysisRepository.getInstance())
                        .getInfoList(memberId, startTime, endTime);
            }

            @Override
            public List<SleepAnalysisMarkInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<SleepAnalysisMarkInfo> remoteLocal() throws Exception {
                // Reads only local data, with the same result as localRemote.
                List<SleepAnalysisMarkInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }
        };
    }

    /**
     * 批量保存睡眠记录
     */
    public static DataRequest<Boolean, Exception> saveInfoList(
            final List<SleepAnalysisMarkInfo> SleepInfoList) {
        // Write request: rawLocal saves the captured list, and every path that calls rawLocal
        // reports Boolean.TRUE once it returns without throwing.
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The return value of rawLocal is discarded; success is signalled only by
                        // reaching the next line without an exception.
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

            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            // The REMOTE callback carries null rather than a Boolean, so listeners
                            // must not unbox the value from this path.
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
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            // Flow listeners get the same TRUE through onLocal after the save
                            // completes.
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
            public Boolean get() throws Exception {
                // Unlike the read requests, the synchronous get here goes through remoteLocal,
                // which also performs only the local save.
                return remoteLocal();
            }

            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean rawLocal(Boolean result) {
                // The whole list goes to saveInfoList in one call; the repository itself neither
                // splits nor checks it.
                new SleepAnalysisLocalDataSource(SleepAnalysisRepository.getInstance())
                        .saveInfoList(SleepInfoList);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * 单个保存睡眠记录
     */
    public static DataRequest<Boolean, Exception> saveInfo(final SleepAnalysisMarkInfo SleepInfoList) {
        // Same shape as saveInfoList but for one record; the parameter holds a single
        // SleepAnalysisMarkInfo despite its name.
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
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

            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Remote path: the inherited remote() runs, and the listener then gets a
                        // null REMOTE result.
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
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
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
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean rawLocal(Boolean result) {
                // Passes the single record to the data source's saveInfo, then reports TRUE.
                new SleepAnalysisLocalDataSource(SleepAnalysisRepository.getInstance())
                        .saveInfo(SleepInfoList);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * 清除睡眠数据
     */
    public static DataRequest<Boolean, Exception> clearList() {
        // Clearing request with no parameters; each path that calls rawLocal clears through the
        // data source and reports TRUE.
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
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

            @Override
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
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
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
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
            public Boolean get() throws Exception {
                // Here the synchronous get is local-first, unlike in the save requests.
                return localRemote();
            }

            @Override
            public Boolean rawLocal(Boolean result) {
                // clearList runs on a new data source instance, and no member, pid or time range
                // is passed, so what gets removed is decided entirely by that source.
                new SleepAnalysisLocalDataSource(SleepAnalysisRepository.getInstance())
                        .clearList();
                return Boolean.TRUE;
            }
            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * The unsynchronized check avoids the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from constructing two instances.
     */
    private static SleepAnalysisRepository getInstance() {
        if (mInstance == null) {
            synchronized (SleepAnalysisRepository.class) {
                if (mInstance == null) {
                    mInstance = new SleepAnalysisRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册Repository回调
     */
    public static <T> void registerListener(Class<T> clazz, T callBack) {
        // Null callbacks are ignored; others are added to the singleton under clazz, which creates
        // the singleton if it does not exist yet.
        if (callBack != null) {
            getInstance().addListener(clazz, callBack);
        }
    }

    /**
     * 反注册Repository回调
     */
    public static <T> void unregisterListener(Class<T> clazz, T callBack) {
        // Removal mirrors registration, so the same clazz and callback pair must be passed; a null
        // callback does nothing.
        if (callBack != null) {
            getInstance().removeListener(clazz, callBack);
        }
    }
}
