/*
 * Exposes blood pressure analysis mark records through static methods that each return a
 * DataRequest built from an anonymous BaseDataRequest. Each request does its storage work in
 * rawLocal, which creates a new BloodPressAnalysisLocalDataSource around the lazily built
 * singleton. The synchronous get, localRemote and remoteLocal paths all end in that local call.
 * The async variants run on the inherited mExecutor and post either the result or the caught
 * exception back through runOnUiThread. Listener registration goes to the same singleton, so
 * callers never hold an instance themselves.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.BloodPressAnalysisLocalDataSource;
import com.videogo.model.v3.health.BloodPressAnalysisMarkInfo;

import java.util.List;

/**
 * Its one instance is what each local data source receives in its constructor and where listeners
 * are added or removed.
 */
public class BloodPressAnalysisRepository extends BaseRepository{
    /**
     * Marked volatile so that a thread reading a non-null value in the unlocked check of
     * getInstance also sees the constructor's writes finished; without it the double-checked
     * pattern could hand out a partly built object.
     */
    private static volatile BloodPressAnalysisRepository mInstance;

    /**
     * Private so getInstance is the only place an instance is created.
     */
    private BloodPressAnalysisRepository() {
    }

    /**
     * Lazy accessor using double-checked locking: the outer null check skips the lock once the
     * instance exists, and the inner check stops a second construction. Example: two threads both
     * see null outside the lock; the first to enter creates the instance, and the second then
     * finds it non-null inside the lock and returns that same object.
     */
    private static BloodPressAnalysisRepository getInstance() {
        if (mInstance == null) {
            synchronized (BloodPressAnalysisRepository.class) {
                if (mInstance == null) {
                    mInstance = new BloodPressAnalysisRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册监听,
     *
     * @param cls      Class<T> type; T listener;
     * @param listener 回调监听器
     */
    public static <T> void registerListener(Class<T> cls, final T listener) {
        // A null listener returns at once, without even creating the singleton.
        if (listener != null) {
            // Hands the listener and its class argument to addListener, inherited from
            // BaseRepository, on the shared instance.
            getInstance().addListener(cls, listener);
        }
    }

    /**
     * 移除监听,
     *
     * @param cls      Class<T> type; T listener;
     * @param listener 回调监听器
     */
    public static <T> void unregisterListener(Class<T> cls, final T listener) {
        // Mirrors registration: null is ignored, otherwise removeListener is called on the same
        // shared instance.
        if (listener != null) {
            getInstance().removeListener(cls, listener);
        }
    }

    /**
     * 获取血压分析列表,没有了不查询网络
     *
     * @param memberId     成员ID
     * @param startTime    起始时间
     * @param endTime      结束时间
     */
    public static DataRequest<List<BloodPressAnalysisMarkInfo>, Exception> getInfoList(final String memberId, final long startTime, final long endTime) {
        // Every path of this request reads only local storage, except remote() and asyncRemote,
        // which go to super.remote().
        return new BaseDataRequest<List<BloodPressAnalysisMarkInfo>, Exception>() {
            @Override
            public List<BloodPressAnalysisMarkInfo> rawLocal(List<BloodPressAnalysisMarkInfo> data) {
                // The rawLocal argument is ignored and every caller here passes null. memberId is
                // forwarded in the position the data-source interface names deviceSerial, and a
                // new local data source wrapping the singleton is built for each read.
                return new BloodPressAnalysisLocalDataSource(BloodPressAnalysisRepository.getInstance()).getInfoList(memberId, startTime, endTime);
            }
            @Override
            public List<BloodPressAnalysisMarkInfo> get() throws Exception {
                // A synchronous get therefore goes through localRemote, which reads local storage
                // only.
                return localRemote();
            }
            @Override
            public void asyncGet(final AsyncFlowListener<List<BloodPressAnalysisMarkInfo>, Exception> listener) {
                // Flow-style variant: the query runs on mExecutor, and only onLocal or onError is
                // posted to the UI thread; no remote stage follows.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<BloodPressAnalysisMarkInfo> localData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // wrap is applied here, inside the UI-thread runnable,
                                        // after the background read has finished.
                                        listener.onLocal(wrap(localData));
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (final Exception e) {
                            // Any exception from the read is posted to onError on the UI thread;
                            // with a null listener both the result and the exception are dropped.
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
            public List<BloodPressAnalysisMarkInfo> remote() throws Exception {
                // Gives remote() no behaviour of its own; whatever the base request returns is
                // what asyncRemote below passes on.
                return super.remote();
            }
            @Override
            public List<BloodPressAnalysisMarkInfo> remoteLocal() throws Exception {
                // Both branches return wrap(localList), so a null or empty local result is
                // returned exactly like a populated one and nothing else is consulted.
                List<BloodPressAnalysisMarkInfo> localList = rawLocal(null);
                if(localList != null && localList.size() > 0){
                    return wrap(localList);
                }

                return wrap(localList);
            }
            @Override
            public List<BloodPressAnalysisMarkInfo> localRemote() throws Exception {
                // Same as remoteLocal: the local list is wrapped and returned whether or not it
                // has rows.
                List<BloodPressAnalysisMarkInfo> localList = rawLocal(null);
                if(localList != null && localList.size() > 0){
                    return wrap(localList);
                }
                return wrap(localList);
            }
            @Override
            public void asyncGet(final AsyncListener<List<BloodPressAnalysisMarkInfo>, Exception> listener) {
                // Listener-style variant: reads on mExecutor and reports through onResult tagged
                // From.LOCAL.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<BloodPressAnalysisMarkInfo> finalLocalData = rawLocal(null);
                            // The two branches post identical callbacks, so emptiness changes
                            // nothing. Example: a range with no stored marks yields a zero-size
                            // list, the check fails, and the else branch still posts
                            // onResult(wrap(list), From.LOCAL).
                            if(finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(runnable);
                                }

                            }else {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };
                                    runOnUiThread(runnable);
                                }
                            }

                        } catch (final Exception e) {
                            // Exceptions from the read reach onError on the UI thread; nothing is
                            // reported when listener is null.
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
            public void asyncRemote(final AsyncListener<List<BloodPressAnalysisMarkInfo>, Exception> listener) {
                // Runs remote() on mExecutor and posts its result tagged From.REMOTE; unlike the
                // local paths, the data is passed on without wrap.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodPressAnalysisMarkInfo> data = remote();
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(runnable);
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
        };
    }

    /**
     * 保存数据
     *
     * @param heartRateInfoList 血压分析信息列表
     */
    public static DataRequest<Boolean, Exception> saveInfoList(final List<BloodPressAnalysisMarkInfo> heartRateInfoList) {
        // Write request for a batch of records; every saving path goes through rawLocal, and none
        // reads data back.
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawLocal(Boolean bannerInfos) {
                // The list goes to a new local data source, and true is returned unconditionally,
                // so a failed save shows only as a thrown exception, never as false.
                new BloodPressAnalysisLocalDataSource(BloodPressAnalysisRepository.getInstance()).saveInfoList(heartRateInfoList);
                return true;
            }
            @Override
            public Boolean get() throws Exception {
                // A synchronous get goes through remoteLocal, which here is just the local write.
                return remoteLocal();
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The save runs on mExecutor; onLocal then receives the true from
                            // rawLocal, or onError receives whatever the save threw.
                            final Boolean localData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(localData);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (final Exception e) {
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
            public Boolean remote() throws Exception {
                // Returns whatever the base request returns; this request adds no remote
                // behaviour.
                return super.remote();
            }
            @Override
            public Boolean remoteLocal() throws Exception {
                // remoteLocal and localRemote are identical here: each performs the local save
                // once and returns its true.
                final Boolean localData = rawLocal(null);
                return localData;
            }
            @Override
            public Boolean localRemote() throws Exception {
                final Boolean localData = rawLocal(null);
                return localData;
            }
            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same local save as the flow variant, reported as onResult(true,
                            // From.LOCAL) on the UI thread.
                            final Boolean finalLocalData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(finalLocalData, From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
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
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value from remote() is discarded; on success the listener
                            // receives null tagged From.REMOTE, so callers cannot read a Boolean
                            // from this callback.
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
        };
    }

    /**
     * 保存数据
     *
     * @param heartRateInfoList 血压分析信息
     */
    public static DataRequest<Boolean, Exception> saveInfo(final BloodPressAnalysisMarkInfo heartRateInfoList) {
        // Same request shape as saveInfoList but for one record; rawLocal calls saveInfo instead
        // of saveInfoList.
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawLocal(Boolean bannerInfos) {
                // Builds a new local data source for each save and returns true unless saveInfo
                // throws.
                new BloodPressAnalysisLocalDataSource(BloodPressAnalysisRepository.getInstance()).saveInfo(heartRateInfoList);
                return true;
            }
            @Override
            public Boolean get() throws Exception {
                // A synchronous get performs the single-record local write via remoteLocal.
                return remoteLocal();
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Background save; the result or exception is posted to the UI thread
                            // only when a listener is given.
                            final Boolean localData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(localData);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (final Exception e) {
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
            public Boolean remote() throws Exception {
                return super.remote();
            }
            @Override
            public Boolean remoteLocal() throws Exception {
                // Identical to localRemote below: one local save, returning its true.
                final Boolean localData = rawLocal(null);
                return localData;
            }
            @Override
            public Boolean localRemote() throws Exception {
                final Boolean localData = rawLocal(null);
                return localData;
            }
            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Listener-style save, reported as onResult(true, From.LOCAL) or
                            // onError on the UI thread.
                            final Boolean finalLocalData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(finalLocalData, From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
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
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // As in saveInfoList, the value of remote() is dropped and onResult
                            // gets null tagged From.REMOTE.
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
        };
    }

    /**
     * 删除数据库内容
     */
    public static DataRequest<Boolean, Exception> clearList() {
        // Clears the stored analysis marks. Apart from get calling localRemote rather than
        // remoteLocal, its paths match the two save requests.
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public Boolean rawLocal(Boolean bannerInfos) {
                // Clears through a new local data source and reports true unless clearList throws.
                new BloodPressAnalysisLocalDataSource(BloodPressAnalysisRepository.getInstance()).clearList();
                return true;
            }
            @Override
            public Boolean get() throws Exception {
                // localRemote and remoteLocal both do the same local clear, so calling localRemote
                // here gives the same result either way.
                return localRemote();
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clearing runs off the UI thread; the listener then hears
                            // onLocal(true) or onError.
                            final Boolean localData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(localData);
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        } catch (final Exception e) {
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
            public Boolean remote() throws Exception {
                return super.remote();
            }
            @Override
            public Boolean remoteLocal() throws Exception {
                final Boolean localData = rawLocal(null);
                return localData;
            }
            @Override
            public Boolean localRemote() throws Exception {
                final Boolean localData = rawLocal(null);
                return localData;
            }
            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Listener variant of the clear: onResult(true, From.LOCAL) or
                            // onError, both posted to the UI thread.
                            final Boolean finalLocalData = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(finalLocalData, From.LOCAL);
                                    }
                                };
                                runOnUiThread(runnable);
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
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value of remote() is not used; success is signalled by
                            // onResult(null, From.REMOTE).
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
        };
    }
}
