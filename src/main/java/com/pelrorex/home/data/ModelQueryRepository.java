/*
 * Builds deferred queries for health and sport records. Each static query method captures its
 * arguments and returns an anonymous BaseDataRequest. That request's rawRemote forwards the
 * arguments to a new ModelQueryRemoteDataSource built around the shared repository instance.
 * Nothing is fetched when a query method returns; a fetch runs only when the caller invokes get,
 * localRemote, remoteLocal, remote or one of the async methods on the returned request. The
 * blocking paths return wrap of the fetched list, while the async paths run the fetch through
 * mExecutor and pass results or exceptions to the listener through runOnUiThread. Every query has
 * two overloads, the longer one adding an int isAsc that is forwarded unchanged, and the lazily
 * built singleton also holds listeners added through registerListener and removed through
 * unregisterListener.
 */
package com.pelrorex.home.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.pelrorex.home.data.impl.ModelQueryRemoteDataSource;
import com.videogo.model.v3.health.BloodOxygenInfo;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.model.v3.health.PressureInfo;
import com.videogo.model.v3.health.SleepInfo;
import com.videogo.model.v3.health.TemperatureInfo;
import com.videogo.model.v3.sport.ExerciseDailyInfo;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.model.v3.sport.SportRecordInfo;
import com.videogo.model.v3.sport.SportStrengthInfo;

import java.util.List;

/**
 * The constructor and getInstance are private, so other classes cannot obtain the instance through
 * this class's own members; inside this file it is passed to each ModelQueryRemoteDataSource and
 * used as the target of addListener and removeListener.
 */
public class ModelQueryRepository extends BaseRepository {

    /**
     * Private so that getInstance is the only code in this file that creates an instance.
     */
    private ModelQueryRepository() {
    }

    /**
     * Set once by getInstance and never reset in this class. Being volatile, a thread that reads a
     * non-null value here also sees the fully constructed object, which the unlocked first check
     * in getInstance depends on.
     */
    private static volatile ModelQueryRepository mInstance;

    /**
     * Double-checked locking: the unlocked null test lets every call after the first skip the
     * monitor, and the second test inside the lock stops two threads that both saw null from each
     * building an instance. The first rawRemote call, registerListener or unregisterListener
     * triggers creation, whichever comes first.
     */
    private static ModelQueryRepository getInstance() {
        if (mInstance == null) {

            // Locking on the class object rather than an instance, since no instance exists yet
            // when the lock is first needed.
            synchronized (ModelQueryRepository.class) {

                // Re-checked under the lock because another thread may have created and published
                // the instance between the first test and acquiring the monitor; without it a
                // second instance could replace the first.
                if (mInstance == null) {
                    mInstance = new ModelQueryRepository();
                }
            }

        }
        return mInstance;
    }

    /**
     * Returns a request for blood oxygen records. The six arguments are captured by the anonymous
     * request and read only when rawRemote runs, so creating the request makes no data-source
     * call. Calling a fetch method twice on the same request queries again with the same captured
     * values.
     */
    public static DataRequest<List<BloodOxygenInfo>, Exception> queryBloodOxygenData(final String memberId, final String startTime,
                                                                                      final String endTime, final String deviceSerial, final int offset, final int size) {
        // Each call builds a new anonymous request, so two calls with identical arguments share no
        // request state, only the repository singleton. The parameters are final because the
        // anonymous class captures them.
        return new BaseDataRequest<List<BloodOxygenInfo>, Exception>() {
            // get delegates to localRemote, so get, localRemote and remoteLocal all come down to
            // one blocking rawRemote call on the calling thread, returning wrap of its result.
            @Override
            public List<BloodOxygenInfo> get() throws Exception {
                return localRemote();
            }

            @Override
            public List<BloodOxygenInfo> localRemote() throws Exception {
                // Null is passed because this request's rawRemote ignores its argument; the list
                // comes from ModelQueryRemoteDataSource alone.
                List<BloodOxygenInfo> finalRemoteData = rawRemote(null);
                // Both this branch and the fall-through return wrap(finalRemoteData), so a list of
                // three records and an empty or null list reach the caller the same way. An empty
                // list fails size() > 0 and falls to the second return. A null list stops at the
                // null test, so size() is never called on null.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Listener variant of asyncGet: the fetch is handed to mExecutor as a task and the
            // method returns without a value. Whether the task runs before this method returns
            // depends on that executor. The outcome reaches the caller only through the listener.
            public void asyncGet(final AsyncListener<List<BloodOxygenInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // rawRemote declares no checked exception, so only unchecked
                            // exceptions thrown while fetching can reach the catch below.
                            final List<BloodOxygenInfo> finalRemoteData = rawRemote(null);
                            // Whether or not the list has items, the listener gets onResult with
                            // wrap of the list and From.REMOTE; an empty result is reported as a
                            // result, never as an error.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                // A null listener does not skip the fetch: rawRemote has already
                                // run by this point, and only the callback is dropped.
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    // The listener is never called directly from the executor
                                    // task; the callback Runnable goes through runOnUiThread, so
                                    // it may run after this task has finished.
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // The catch parameter t is effectively final, which lets the anonymous
                            // Runnable capture it; the same exception object is passed to onError,
                            // not a wrapped one.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Differs from asyncGet in two ways: the data comes from remote(), which calls
            // super.remote(), instead of rawRemote, and the list goes to onResult as returned,
            // without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<BloodOxygenInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // remote() declares throws Exception, so checked exceptions as well as
                            // unchecked ones can end up in this catch and go to onError.
                            final List<BloodOxygenInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Same body as localRemote here: one rawRemote call whose result is passed through
            // wrap. Neither method consults a second source, so localRemote and remoteLocal give
            // the same result on this request.
            @Override
            public List<BloodOxygenInfo> remoteLocal() throws Exception {
                List<BloodOxygenInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow-listener overload: success is reported through onRemote alone, and there is no
            // emptiness test, so an empty or null list still produces an onRemote call carrying
            // wrap of it.
            @Override
            public void asyncGet(final AsyncFlowListener<List<BloodOxygenInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The fetch runs inside the task, on whatever thread mExecutor uses,
                            // not on the thread that called asyncGet.
                            final List<BloodOxygenInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Overridden only to call super.remote(); what it returns is decided by
            // BaseDataRequest, and asyncRemote is the only async path that depends on it.
            @Override
            public List<BloodOxygenInfo> remote() throws Exception {
                return super.remote();
            }

            // The data argument is ignored. Each call builds a new ModelQueryRemoteDataSource
            // around the singleton and queries again with memberId, startTime, endTime,
            // deviceSerial, offset and size. For example, offset 40 and size 20 arrive as 40 and
            // 20, since nothing here checks or combines them.
            @Override
            public List<BloodOxygenInfo> rawRemote(List<BloodOxygenInfo> data) {
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryBloodOxygenData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Builds a deferred blood pressure query. As with blood oxygen, the captured arguments reach
     * the data source only when a fetch method runs, and every fetch method on this request reuses
     * the same six values.
     */
    public static DataRequest<List<BloodPressInfo>, Exception> queryBloodPressData(final String memberId, final String startTime,
                                                                                    final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<BloodPressInfo>, Exception>() {
            // get is routed through localRemote, so a change to localRemote also changes what get
            // returns.
            @Override
            public List<BloodPressInfo> get() throws Exception {
                return localRemote();
            }

            @Override
            public List<BloodPressInfo> localRemote() throws Exception {
                // rawRemote(null) is the only source; nothing in this request reads a stored copy
                // before or after it.
                List<BloodPressInfo> finalRemoteData = rawRemote(null);
                // With five BloodPressInfo entries the test passes and the first return gives wrap
                // of them. With none, the second return gives exactly the same expression.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Keeps the data-source call off the calling thread by running it in an mExecutor
            // task; the result or error is posted back through runOnUiThread.
            public void asyncGet(final AsyncListener<List<BloodPressInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodPressInfo> finalRemoteData = rawRemote(null);
                            // Both branches post an identical onResult(wrap(list), From.REMOTE),
                            // so the source tag is REMOTE even for an empty list.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Failures go to onError instead of propagating, because the executor
                            // task has no caller to throw to.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Unlike asyncGet, this path takes its data from super.remote() and delivers it
            // without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<BloodPressInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodPressInfo> data = remote();
                            // With a null listener, remote() has still run and its result is
                            // discarded.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Same single fetch and wrap as localRemote, so choosing remoteLocal over localRemote
            // makes no difference on this request.
            @Override
            public List<BloodPressInfo> remoteLocal() throws Exception {
                List<BloodPressInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // The flow listener gets onRemote when the fetch returns, or onError when it throws;
            // it receives no onResult or From tag.
            @Override
            public void asyncGet(final AsyncFlowListener<List<BloodPressInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodPressInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<BloodPressInfo> remote() throws Exception {
                return super.remote();
            }

            // Forwards to queryBloodPressData with the six captured values; the data parameter
            // plays no part in the call.
            @Override
            public List<BloodPressInfo> rawRemote(List<BloodPressInfo> data) {
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryBloodPressData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Returns a deferred query for daily exercise records. memberId, startTime, endTime and
     * deviceSerial are passed through as strings without parsing or validation here, so any format
     * rules are left to ModelQueryRemoteDataSource.
     */
    public static DataRequest<List<ExerciseDailyInfo>, Exception> queryExerciseDailyData(final String memberId, final String startTime,
                                                                                          final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<ExerciseDailyInfo>, Exception>() {
            @Override
            public List<ExerciseDailyInfo> get() throws Exception {
                // Blocks the calling thread for the whole data-source call, because localRemote
                // calls rawRemote directly; the async methods move that call into an mExecutor
                // task.
                return localRemote();
            }

            @Override
            public List<ExerciseDailyInfo> localRemote() throws Exception {
                // The signature allows Exception, but rawRemote declares none, so only unchecked
                // exceptions can leave this call.
                List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            public void asyncGet(final AsyncListener<List<ExerciseDailyInfo>, Exception> l) {
                // The task is only handed to mExecutor here; asyncGet itself neither waits for nor
                // returns the list.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Held in a final local so the Runnable posted below can read it after
                            // this task ends.
                            final List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    // Posting instead of calling keeps the listener's code out of
                                    // the executor task.
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        // onError receives the exception exactly as the fetch
                                        // threw it.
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
            public void asyncRemote(final AsyncListener<List<ExerciseDailyInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The list here comes from super.remote() rather than directly from
                            // rawRemote; this is the only async path in the request that calls
                            // remote().
                            final List<ExerciseDailyInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<ExerciseDailyInfo> remoteLocal() throws Exception {
                // Same result as localRemote: wrap of one fresh fetch, whatever its size.
                List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            @Override
            public void asyncGet(final AsyncFlowListener<List<ExerciseDailyInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        // No size check precedes onRemote, unlike the
                                        // AsyncListener variant, although that variant's check
                                        // leads to the same call in both branches.
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<ExerciseDailyInfo> remote() throws Exception {
                return super.remote();
            }

            // Every fetch path on this request ends here except asyncRemote, which goes through
            // super.remote().
            @Override
            public List<ExerciseDailyInfo> rawRemote(List<ExerciseDailyInfo> data) {
                // Calls queryExerciseDailyData; a new data source is built per call, so no
                // data-source instance is reused between fetches of this request.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryExerciseDailyData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Heart-rate query with the same shape as the others. querySportHeartData returns the same
     * HeartRateInfo list type but calls a different data-source method, so matching types do not
     * make the two requests interchangeable.
     */
    public static DataRequest<List<HeartRateInfo>, Exception> queryHeartData(final String memberId, final String startTime,
                                                                              final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<HeartRateInfo>, Exception>() {
            @Override
            public List<HeartRateInfo> get() throws Exception {
                // Like every get in this class, this is a blocking call whose outcome equals
                // localRemote's.
                return localRemote();
            }

            @Override
            public List<HeartRateInfo> localRemote() throws Exception {
                // Null argument: rawRemote's parameter is unused here.
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                // A null list and a list of ten records both return wrap of that list; only the
                // branch taken differs.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Asynchronous heart-rate fetch. Results and errors arrive through runOnUiThread,
            // never as a return value.
            public void asyncGet(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);
                            // Emptiness does not change what the listener receives: onResult with
                            // wrap of the list and From.REMOTE in both branches.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                // The else branch also covers a null list, because the null test
                                // above fails before size() is read.
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Exceptions are reported only if a listener was given; with a null
                            // listener they are caught and dropped.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Delivers remote()'s list as is, with no wrap, tagged From.REMOTE.
            @Override
            public void asyncRemote(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Any exception from super.remote(), checked or not, is routed to
                            // onError by the catch below.
                            final List<HeartRateInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // One fetch, one wrap; the name's order of sources is not reflected in separate steps
            // here.
            @Override
            public List<HeartRateInfo> remoteLocal() throws Exception {
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow variant: onRemote gets wrap of whatever rawRemote returned, including null or
            // an empty list.
            @Override
            public void asyncGet(final AsyncFlowListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Kept as an explicit pass-through; asyncRemote's result depends entirely on
            // BaseDataRequest.remote.
            @Override
            public List<HeartRateInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<HeartRateInfo> rawRemote(List<HeartRateInfo> data) {
                // Heart data comes from queryHeartData with the six captured values unchanged.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryHeartData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Deferred query for pressure records; offset and size are never combined or range-checked
     * here, so negative or very large values reach the data source unchanged.
     */
    public static DataRequest<List<PressureInfo>, Exception> queryPressureData(final String memberId, final String startTime,
                                                                                final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<PressureInfo>, Exception>() {
            @Override
            public List<PressureInfo> get() throws Exception {
                // Delegates to localRemote, which does the single blocking fetch.
                return localRemote();
            }

            @Override
            public List<PressureInfo> localRemote() throws Exception {
                // The data source is built inside rawRemote, so the repository singleton is
                // created here if nothing has created it yet.
                List<PressureInfo> finalRemoteData = rawRemote(null);
                // The non-empty test does not alter the returned value: either way the method
                // returns wrap of the fetched list.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Runs rawRemote in an mExecutor task and reports through the listener; the calling
            // thread never sees the list directly.
            public void asyncGet(final AsyncListener<List<PressureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<PressureInfo> finalRemoteData = rawRemote(null);
                            // A list of zero items takes the else branch, yet the listener
                            // receives the same onResult call it would for a full list.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    // The callback is posted with runOnUiThread, so it runs after
                                    // rawRemote has returned, never during it.
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Only unchecked exceptions can arrive here, since rawRemote declares
                            // none.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Uses remote() rather than rawRemote, and passes its list to onResult without wrap,
            // unlike asyncGet.
            @Override
            public void asyncRemote(final AsyncListener<List<PressureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Runs inside the executor task, so super.remote() is called off the
                            // thread that invoked asyncRemote.
                            final List<PressureInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<PressureInfo> remoteLocal() throws Exception {
                // Same fetch-and-wrap as localRemote; no stored data is consulted first or last.
                List<PressureInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // The flow listener is told about success through onRemote only.
            @Override
            public void asyncGet(final AsyncFlowListener<List<PressureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<PressureInfo> finalRemoteData = rawRemote(null);

                            // When the listener is null the fetch result is discarded; no callback
                            // is posted.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<PressureInfo> remote() throws Exception {
                return super.remote();
            }

            // Ignores its argument and asks a new ModelQueryRemoteDataSource for pressure data
            // with the captured values.
            @Override
            public List<PressureInfo> rawRemote(List<PressureInfo> data) {
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryPressureData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Deferred sleep-record query; every fetch method on the returned request re-runs
     * querySleepData with the values captured here.
     */
    public static DataRequest<List<SleepInfo>, Exception> querySleepData(final String memberId, final String startTime,
                                                                          final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<SleepInfo>, Exception>() {
            @Override
            public List<SleepInfo> get() throws Exception {
                // Blocking entry point; equivalent to calling localRemote.
                return localRemote();
            }

            @Override
            public List<SleepInfo> localRemote() throws Exception {
                // rawRemote runs synchronously, so this blocks for as long as the data source
                // takes.
                List<SleepInfo> finalRemoteData = rawRemote(null);
                // Example: one SleepInfo entry passes size() > 0 and returns wrap of it; an empty
                // list fails the test and returns wrap of the same empty list.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Asynchronous sleep query reporting through AsyncListener.onResult or onError.
            public void asyncGet(final AsyncListener<List<SleepInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // A fresh fetch on each asyncGet call; earlier results of this request
                            // are not reused.
                            final List<SleepInfo> finalRemoteData = rawRemote(null);
                            // The From tag is REMOTE in both branches, because rawRemote is the
                            // only source this request reads.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // The catch covers exceptions from rawRemote; the posted Runnable is
                            // built here only to carry t to onError.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Returns immediately; super.remote()'s list is delivered unwrapped through
            // runOnUiThread.
            @Override
            public void asyncRemote(final AsyncListener<List<SleepInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Checked exceptions are possible here because remote() declares
                            // throws Exception.
                            final List<SleepInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Identical result to localRemote on this request.
            @Override
            public List<SleepInfo> remoteLocal() throws Exception {
                List<SleepInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            @Override
            public void asyncGet(final AsyncFlowListener<List<SleepInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The fetched list is held in a final local so the posted Runnable can
                            // read it.
                            final List<SleepInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        // wrap is applied inside the posted Runnable, so it runs
                                        // when runOnUiThread executes the Runnable, not in the
                                        // executor task.
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SleepInfo> remote() throws Exception {
                return super.remote();
            }

            // Forwards the six captured values to querySleepData on a new data source.
            @Override
            public List<SleepInfo> rawRemote(List<SleepInfo> data) {
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySleepData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Sport heart-rate query: same HeartRateInfo result type as queryHeartData, but rawRemote
     * calls querySportHeartData instead.
     */
    public static DataRequest<List<HeartRateInfo>, Exception> querySportHeartData(final String memberId, final String startTime,
                                                                                   final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<HeartRateInfo>, Exception>() {
            @Override
            public List<HeartRateInfo> get() throws Exception {
                // get equals localRemote here, as in every request this class builds.
                return localRemote();
            }

            @Override
            public List<HeartRateInfo> localRemote() throws Exception {
                // The argument is null because rawRemote never reads it.
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                // Whatever list comes back, including null, is returned through wrap by one of the
                // two identical returns.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Hands the sport heart-rate fetch to mExecutor and reports through the listener.
            public void asyncGet(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Unchecked exceptions from the data source are the only kind that can
                            // stop here and reach the catch.
                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);
                            // Both branches post the same onResult; the test decides only which of
                            // two identical Runnables is built.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    // runOnUiThread receives the Runnable; the listener is called
                                    // only when that Runnable runs.
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // An exception with a null listener is caught and not rethrown, so the
                            // failure is dropped.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Asynchronous path through super.remote(); unlike asyncGet, the list is not wrapped
            // before onResult.
            @Override
            public void asyncRemote(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // remote() is overridden above only to call super.remote(), so its
                            // behavior comes from BaseDataRequest.
                            final List<HeartRateInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<HeartRateInfo> remoteLocal() throws Exception {
                // One synchronous fetch, returned through wrap; same as localRemote.
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow listener path: onRemote with wrap of the list, or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Called inside the task, so the fetch is off the caller's thread.
                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<HeartRateInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<HeartRateInfo> rawRemote(List<HeartRateInfo> data) {
                // Sport heart data comes from querySportHeartData, not queryHeartData, with the
                // six captured values.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportHeartData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Deferred query for sport location records; the result list holds LocationInfo items supplied
     * by querySportLocationData.
     */
    public static DataRequest<List<LocationInfo>, Exception> querySportLocationData(final String memberId, final String startTime,
                                                                                     final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<LocationInfo>, Exception>() {
            @Override
            public List<LocationInfo> get() throws Exception {
                // Delegates to localRemote; a blocking call.
                return localRemote();
            }

            @Override
            public List<LocationInfo> localRemote() throws Exception {
                // rawRemote(null) hits the data source directly; this request keeps no copy of the
                // result between calls.
                List<LocationInfo> finalRemoteData = rawRemote(null);
                // With zero LocationInfo items, size() > 0 is false, yet the fall-through return
                // gives the same wrap of the empty list.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Non-blocking variant: the location fetch runs in an mExecutor task and the listener
            // gets the outcome.
            public void asyncGet(final AsyncListener<List<LocationInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<LocationInfo> finalRemoteData = rawRemote(null);
                            // An empty track and a long one are both delivered as
                            // onResult(wrap(list), From.REMOTE).
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    // Posting through runOnUiThread separates the listener call
                                    // from the executor task that fetched the data.
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // The exception from the fetch is captured and handed to onError
                            // unchanged.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Delivers super.remote()'s list directly to onResult; no wrap is applied on this
            // path.
            @Override
            public void asyncRemote(final AsyncListener<List<LocationInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Any exception here, checked or unchecked, becomes an onError
                            // callback.
                            final List<LocationInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<LocationInfo> remoteLocal() throws Exception {
                // Same body as localRemote: fetch once, wrap, return.
                List<LocationInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow-listener path: one rawRemote call, then onRemote with wrap of it, or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<LocationInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<LocationInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        // No empty-list test before onRemote; an empty location
                                        // list is still passed on.
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<LocationInfo> remote() throws Exception {
                return super.remote();
            }

            // Builds a new data source per call and forwards the captured values to
            // querySportLocationData; the data argument is unused.
            @Override
            public List<LocationInfo> rawRemote(List<LocationInfo> data) {
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportLocationData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Deferred query for sport records, with the same six-argument shape and fetch paths as the
     * other queries here.
     */
    public static DataRequest<List<SportRecordInfo>, Exception> querySportRecordData(final String memberId, final String startTime,
                                                                                      final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<SportRecordInfo>, Exception>() {
            @Override
            public List<SportRecordInfo> get() throws Exception {
                // Blocking; returns what localRemote returns.
                return localRemote();
            }

            @Override
            public List<SportRecordInfo> localRemote() throws Exception {
                // The fetch runs synchronously here, on the calling thread.
                List<SportRecordInfo> finalRemoteData = rawRemote(null);
                // For a list of two SportRecordInfo items the first return fires; for an empty
                // list the second does, with the same wrap call.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Fetches sport records in an mExecutor task and reports back through runOnUiThread.
            public void asyncGet(final AsyncListener<List<SportRecordInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // A new ModelQueryRemoteDataSource is created inside this call, so
                            // each asyncGet builds its own.
                            final List<SportRecordInfo> finalRemoteData = rawRemote(null);
                            // Emptiness does not change the outcome: the listener receives
                            // onResult with wrap of the list either way.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // With a listener present, an exception from the fetch turns into one
                            // posted onError.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // The only async path here that uses remote(); its list goes to onResult unwrapped.
            @Override
            public void asyncRemote(final AsyncListener<List<SportRecordInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The data comes through super.remote(); errors of any Exception type
                            // go to onError.
                            final List<SportRecordInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportRecordInfo> remoteLocal() throws Exception {
                // Same fetch-and-wrap as localRemote, with no separate local step.
                List<SportRecordInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow variant: success is signalled only through onRemote, never onResult.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportRecordInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportRecordInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        // wrap runs when runOnUiThread executes this Runnable, not
                                        // in the executor task.
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportRecordInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<SportRecordInfo> rawRemote(List<SportRecordInfo> data) {
                // Forwards to querySportRecordData with the six captured values, unchanged.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportRecordData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Deferred query for sport strength records; arguments are captured now and used only when a
     * fetch method is called.
     */
    public static DataRequest<List<SportStrengthInfo>, Exception> querySportStrengthData(final String memberId, final String startTime,
                                                                                          final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<SportStrengthInfo>, Exception>() {
            @Override
            public List<SportStrengthInfo> get() throws Exception {
                // get routes through localRemote, as in the other requests.
                return localRemote();
            }

            @Override
            public List<SportStrengthInfo> localRemote() throws Exception {
                // The unused argument is passed as null.
                List<SportStrengthInfo> finalRemoteData = rawRemote(null);
                // A null list short-circuits the test before size() is called and goes to the
                // fall-through return, which still returns wrap(null).
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Non-blocking strength query: the fetch is handed to mExecutor, the result to the
            // listener.
            public void asyncGet(final AsyncListener<List<SportStrengthInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportStrengthInfo> finalRemoteData = rawRemote(null);
                            // Both branches post onResult(wrap(list), From.REMOTE); an empty list
                            // is not turned into an error.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    // The listener is reached only through runOnUiThread, never
                                    // directly from the task.
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Exceptions are caught so they never leave the executor task; they
                            // reach the caller only through onError.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Asynchronous fetch through remote(), delivering its list without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<SportStrengthInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Runs in the task; a checked exception from super.remote() goes to
                            // onError like any other.
                            final List<SportStrengthInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportStrengthInfo> remoteLocal() throws Exception {
                // Returns wrap of one fresh fetch; no difference from localRemote here.
                List<SportStrengthInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow-listener path reporting through onRemote or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportStrengthInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The fetch runs inside the executor task, not on the caller's thread.
                            final List<SportStrengthInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportStrengthInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<SportStrengthInfo> rawRemote(List<SportStrengthInfo> data) {
                // Forwards to querySportStrengthData on a new data source; the data parameter is
                // ignored.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportStrengthData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }

    /**
     * Deferred temperature query and the last six-argument form; the seven-argument overloads
     * below repeat each query with isAsc added.
     */
    public static DataRequest<List<TemperatureInfo>, Exception> queryTemperatureData(final String memberId, final String startTime,
                                                                                      final String endTime, final String deviceSerial, final int offset, final int size) {
        return new BaseDataRequest<List<TemperatureInfo>, Exception>() {
            @Override
            public List<TemperatureInfo> get() throws Exception {
                // Blocking call equal to localRemote.
                return localRemote();
            }

            @Override
            public List<TemperatureInfo> localRemote() throws Exception {
                // Every call reaches the data source again, so results are not cached by this
                // request.
                List<TemperatureInfo> finalRemoteData = rawRemote(null);
                // With one TemperatureInfo entry the first return fires; with none the
                // fall-through returns the identical wrap of the list.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Runs the temperature fetch in an mExecutor task and reports through the listener.
            public void asyncGet(final AsyncListener<List<TemperatureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<TemperatureInfo> finalRemoteData = rawRemote(null);
                            // The list's size only selects between two identical posted callbacks.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                // A null list also lands here, since the null test fails before
                                // size() is read.
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // A failed fetch becomes onError; nothing is rethrown from the task.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Delivers the list from super.remote() unwrapped, tagged From.REMOTE.
            @Override
            public void asyncRemote(final AsyncListener<List<TemperatureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // remote() can throw checked exceptions; the catch below routes them
                            // to onError.
                            final List<TemperatureInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<TemperatureInfo> remoteLocal() throws Exception {
                // Same as localRemote: one fetch through rawRemote, returned through wrap.
                List<TemperatureInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            @Override
            public void asyncGet(final AsyncFlowListener<List<TemperatureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The fetch happens in the task; onRemote or onError is posted
                            // afterwards.
                            final List<TemperatureInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<TemperatureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<TemperatureInfo> rawRemote(List<TemperatureInfo> data) {
                // Forwards the six captured values to queryTemperatureData.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryTemperatureData(memberId, startTime,
                        endTime, deviceSerial, offset, size);
            }
        };
    }


    /**
     * Adds a listener under the given class key on the singleton. A null listener returns at once;
     * a non-null one forces getInstance, so registering can be what creates the singleton.
     */
    public static <T> void registerListener(Class<T> tClass, T listener) {
        // The null test comes before getInstance, so registering null never creates the instance.
        if (listener != null)
            getInstance().addListener(tClass, listener);
    }

    /**
     * Counterpart of registerListener, forwarding the same class key and listener to
     * removeListener. A null listener is ignored, and a non-null one creates the singleton if
     * nothing has yet.
     */
    public static <T> void unregisterListener(Class<T> tClass, T listener) {
        if (listener != null)
            getInstance().removeListener(tClass, listener);
    }

    /**
     * Seven-argument overload of queryBloodOxygenData. Every fetch path matches the six-argument
     * form; only rawRemote differs by also forwarding isAsc to the seven-argument data-source
     * method.
     */
    public static DataRequest<List<BloodOxygenInfo>, Exception> queryBloodOxygenData(final String memberId, final String startTime,
                                                                                     final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        // A separate anonymous request from the six-argument overload; it captures isAsc as well.
        return new BaseDataRequest<List<BloodOxygenInfo>, Exception>() {
            @Override
            public List<BloodOxygenInfo> get() throws Exception {
                // Blocking, and equal to localRemote, as in the six-argument form.
                return localRemote();
            }

            @Override
            public List<BloodOxygenInfo> localRemote() throws Exception {
                // Null is passed because rawRemote ignores its argument; isAsc travels with the
                // captured values, not through this call.
                List<BloodOxygenInfo> finalRemoteData = rawRemote(null);
                // With or without items, the returned value is wrap of the list; isAsc does not
                // affect this test.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Asynchronous version; the fetch, including isAsc, runs in an mExecutor task.
            public void asyncGet(final AsyncListener<List<BloodOxygenInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodOxygenInfo> finalRemoteData = rawRemote(null);
                            // Both branches post onResult(wrap(list), From.REMOTE).
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // An exception from the fetch reaches onError only when a listener was
                            // given.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Takes its data from super.remote() rather than rawRemote, and delivers it without
            // wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<BloodOxygenInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Checked or unchecked exceptions from remote() go to onError.
                            final List<BloodOxygenInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<BloodOxygenInfo> remoteLocal() throws Exception {
                // One fetch with isAsc, returned through wrap; same as localRemote.
                List<BloodOxygenInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow-listener variant: onRemote with wrap of the list, or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<BloodOxygenInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodOxygenInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<BloodOxygenInfo> remote() throws Exception {
                return super.remote();
            }

            // isAsc is an int forwarded exactly as given, for example 0 or 1; this class does not
            // restrict its value. The data argument stays unused.
            @Override
            public List<BloodOxygenInfo> rawRemote(List<BloodOxygenInfo> data) {
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryBloodOxygenData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument blood pressure query; identical to the six-argument form except that isAsc is
     * forwarded to the data source.
     */
    public static DataRequest<List<BloodPressInfo>, Exception> queryBloodPressData(final String memberId, final String startTime,
                                                                                   final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<BloodPressInfo>, Exception>() {
            @Override
            public List<BloodPressInfo> get() throws Exception {
                // Blocking call; same result as localRemote.
                return localRemote();
            }

            @Override
            public List<BloodPressInfo> localRemote() throws Exception {
                // The data source call, with isAsc, happens synchronously here.
                List<BloodPressInfo> finalRemoteData = rawRemote(null);
                // An empty list skips the first return and reaches the second, which returns the
                // same wrap of it.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Hands the fetch to mExecutor; the listener gets the result through runOnUiThread.
            public void asyncGet(final AsyncListener<List<BloodPressInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // rawRemote declares no checked exception, so only unchecked ones can
                            // reach the catch.
                            final List<BloodPressInfo> finalRemoteData = rawRemote(null);
                            // The From tag is REMOTE in both branches.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Exceptions caught in the task are posted to onError, never rethrown.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Uses remote() instead of rawRemote and skips wrap before onResult.
            @Override
            public void asyncRemote(final AsyncListener<List<BloodPressInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodPressInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<BloodPressInfo> remoteLocal() throws Exception {
                // Same result as localRemote for this request.
                List<BloodPressInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow variant; no size test before onRemote.
            @Override
            public void asyncGet(final AsyncFlowListener<List<BloodPressInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<BloodPressInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<BloodPressInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<BloodPressInfo> rawRemote(List<BloodPressInfo> data) {
                // Forwards the six captured values plus isAsc to the seven-argument
                // queryBloodPressData.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryBloodPressData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument daily exercise query; offset, size and isAsc reach the data source unchanged,
     * for example 0, 30 and 1 arrive as 0, 30 and 1.
     */
    public static DataRequest<List<ExerciseDailyInfo>, Exception> queryExerciseDailyData(final String memberId, final String startTime,
                                                                                         final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<ExerciseDailyInfo>, Exception>() {
            @Override
            public List<ExerciseDailyInfo> get() throws Exception {
                // Routes through localRemote; a blocking call.
                return localRemote();
            }

            @Override
            public List<ExerciseDailyInfo> localRemote() throws Exception {
                // A fresh data-source query on every call.
                List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);
                // The returned value is wrap of the list whether the test passes or not.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Non-blocking daily exercise fetch, reported through the listener.
            public void asyncGet(final AsyncListener<List<ExerciseDailyInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Held final so the posted Runnable can use it.
                            final List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);
                            // Both branches post the same onResult call, so an empty day's list is
                            // delivered like a full one.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Failures with a listener become an onError callback through
                            // runOnUiThread.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Asynchronous path via super.remote(); the list goes to onResult unwrapped.
            @Override
            public void asyncRemote(final AsyncListener<List<ExerciseDailyInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<ExerciseDailyInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<ExerciseDailyInfo> remoteLocal() throws Exception {
                // Mirrors localRemote: one fetch, one wrap.
                List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            @Override
            public void asyncGet(final AsyncFlowListener<List<ExerciseDailyInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Fetch runs inside the executor task before any callback is posted.
                            final List<ExerciseDailyInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<ExerciseDailyInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<ExerciseDailyInfo> rawRemote(List<ExerciseDailyInfo> data) {
                // Calls the seven-argument queryExerciseDailyData; the data parameter is ignored.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryExerciseDailyData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument heart-rate query. Like its six-argument form, it differs from
     * querySportHeartData only in the data-source method rawRemote calls.
     */
    public static DataRequest<List<HeartRateInfo>, Exception> queryHeartData(final String memberId, final String startTime,
                                                                             final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<HeartRateInfo>, Exception>() {
            @Override
            public List<HeartRateInfo> get() throws Exception {
                // Equal to localRemote; blocking.
                return localRemote();
            }

            @Override
            public List<HeartRateInfo> localRemote() throws Exception {
                // Synchronous fetch with isAsc included.
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                // A null list is stopped by the null test before size() and returned through the
                // fall-through wrap.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Runs the fetch on mExecutor; results return through runOnUiThread.
            public void asyncGet(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);
                            // Both branches post an identical onResult(wrap(list), From.REMOTE).
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // The caught exception is passed to onError as thrown.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Delivers super.remote()'s list without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Exceptions of any Exception type from remote() go to onError.
                            final List<HeartRateInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<HeartRateInfo> remoteLocal() throws Exception {
                // Same result as localRemote.
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow variant: onRemote or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<HeartRateInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<HeartRateInfo> rawRemote(List<HeartRateInfo> data) {
                // Heart data with isAsc comes from the seven-argument queryHeartData.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryHeartData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument pressure query; isAsc is captured alongside the six shared parameters.
     */
    public static DataRequest<List<PressureInfo>, Exception> queryPressureData(final String memberId, final String startTime,
                                                                               final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<PressureInfo>, Exception>() {
            @Override
            public List<PressureInfo> get() throws Exception {
                // Blocking; delegates to localRemote.
                return localRemote();
            }

            @Override
            public List<PressureInfo> localRemote() throws Exception {
                // Each call reaches the data source again, with the same captured isAsc.
                List<PressureInfo> finalRemoteData = rawRemote(null);
                // Either branch returns wrap of the fetched list.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Asynchronous pressure fetch reported through the listener.
            public void asyncGet(final AsyncListener<List<PressureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<PressureInfo> finalRemoteData = rawRemote(null);
                            // An empty list still yields onResult, not onError.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Exception handling only posts onError when a listener exists.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Goes through super.remote() rather than rawRemote and passes the list on unwrapped.
            @Override
            public void asyncRemote(final AsyncListener<List<PressureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<PressureInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<PressureInfo> remoteLocal() throws Exception {
                // One fetch through rawRemote, returned through wrap.
                List<PressureInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow path with no emptiness test before onRemote.
            @Override
            public void asyncGet(final AsyncFlowListener<List<PressureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<PressureInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<PressureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<PressureInfo> rawRemote(List<PressureInfo> data) {
                // Forwards the captured values and isAsc to the seven-argument queryPressureData.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryPressureData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument sleep query; the same fetch paths as querySleepData, with isAsc forwarded.
     */
    public static DataRequest<List<SleepInfo>, Exception> querySleepData(final String memberId, final String startTime,
                                                                         final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<SleepInfo>, Exception>() {
            @Override
            public List<SleepInfo> get() throws Exception {
                // Blocking; same as localRemote.
                return localRemote();
            }

            @Override
            public List<SleepInfo> localRemote() throws Exception {
                // Synchronous fetch of sleep data with isAsc.
                List<SleepInfo> finalRemoteData = rawRemote(null);
                // Whatever the list's size, wrap of it is returned.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Runs the fetch in an mExecutor task and reports through runOnUiThread.
            public void asyncGet(final AsyncListener<List<SleepInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SleepInfo> finalRemoteData = rawRemote(null);
                            // Both branches post onResult with From.REMOTE.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // The exception goes to onError through a posted Runnable.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Data from super.remote(), delivered without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<SleepInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SleepInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SleepInfo> remoteLocal() throws Exception {
                // Identical in result to localRemote.
                List<SleepInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow variant: one rawRemote call, then onRemote or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SleepInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SleepInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SleepInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<SleepInfo> rawRemote(List<SleepInfo> data) {
                // Calls the seven-argument querySleepData with isAsc.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySleepData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument sport heart-rate query; same result type as queryHeartData but a different
     * data-source method.
     */
    public static DataRequest<List<HeartRateInfo>, Exception> querySportHeartData(final String memberId, final String startTime,
                                                                                  final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<HeartRateInfo>, Exception>() {
            @Override
            public List<HeartRateInfo> get() throws Exception {
                // Blocking; equal to localRemote.
                return localRemote();
            }

            @Override
            public List<HeartRateInfo> localRemote() throws Exception {
                // Synchronous data-source call including isAsc.
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                // The returned value is wrap of the list on both branches.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Asynchronous fetch through mExecutor.
            public void asyncGet(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);
                            // The listener gets the same onResult call whether or not the list has
                            // items.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // With a null listener, an exception is caught and dropped.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Uses super.remote() for its list and skips wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<HeartRateInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<HeartRateInfo> remoteLocal() throws Exception {
                // One fetch, one wrap, as in localRemote.
                List<HeartRateInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow path delivering onRemote or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<HeartRateInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<HeartRateInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<HeartRateInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<HeartRateInfo> rawRemote(List<HeartRateInfo> data) {
                // Forwards isAsc to the seven-argument querySportHeartData.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportHeartData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument sport location query; isAsc is passed unchanged to querySportLocationData.
     */
    public static DataRequest<List<LocationInfo>, Exception> querySportLocationData(final String memberId, final String startTime,
                                                                                    final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<LocationInfo>, Exception>() {
            @Override
            public List<LocationInfo> get() throws Exception {
                // Blocking; same as localRemote.
                return localRemote();
            }

            @Override
            public List<LocationInfo> localRemote() throws Exception {
                // Fresh synchronous fetch with the captured values and isAsc.
                List<LocationInfo> finalRemoteData = rawRemote(null);
                // Empty or not, the list comes back through wrap.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Asynchronous location fetch; the outcome arrives through the listener.
            public void asyncGet(final AsyncListener<List<LocationInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<LocationInfo> finalRemoteData = rawRemote(null);
                            // Both branches post onResult(wrap(list), From.REMOTE).
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Exceptions become onError when a listener is set.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // super.remote()'s list goes to onResult without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<LocationInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<LocationInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<LocationInfo> remoteLocal() throws Exception {
                // Same as localRemote for this request.
                List<LocationInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow variant with onRemote for success.
            @Override
            public void asyncGet(final AsyncFlowListener<List<LocationInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<LocationInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<LocationInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<LocationInfo> rawRemote(List<LocationInfo> data) {
                // Calls the seven-argument querySportLocationData; the data argument is unused.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportLocationData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument sport record query; same fetch paths as querySportRecordData, plus isAsc.
     */
    public static DataRequest<List<SportRecordInfo>, Exception> querySportRecordData(final String memberId, final String startTime,
                                                                                     final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<SportRecordInfo>, Exception>() {
            @Override
            public List<SportRecordInfo> get() throws Exception {
                // Blocking; equal to localRemote.
                return localRemote();
            }

            @Override
            public List<SportRecordInfo> localRemote() throws Exception {
                // The synchronous fetch runs here, isAsc included.
                List<SportRecordInfo> finalRemoteData = rawRemote(null);
                // Either branch returns wrap of the list.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Fetches in an mExecutor task and reports back through runOnUiThread.
            public void asyncGet(final AsyncListener<List<SportRecordInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportRecordInfo> finalRemoteData = rawRemote(null);
                            // An empty list and a full one produce the same onResult call.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // A caught exception is sent to onError.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Data from super.remote(), passed on unwrapped.
            @Override
            public void asyncRemote(final AsyncListener<List<SportRecordInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportRecordInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportRecordInfo> remoteLocal() throws Exception {
                // One fetch and wrap, as localRemote does.
                List<SportRecordInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow path with onRemote or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportRecordInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportRecordInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportRecordInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<SportRecordInfo> rawRemote(List<SportRecordInfo> data) {
                // Forwards isAsc to the seven-argument querySportRecordData.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportRecordData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument sport strength query; the same six values plus isAsc reach the data source.
     */
    public static DataRequest<List<SportStrengthInfo>, Exception> querySportStrengthData(final String memberId, final String startTime,
                                                                                         final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<SportStrengthInfo>, Exception>() {
            @Override
            public List<SportStrengthInfo> get() throws Exception {
                // Blocking; delegates to localRemote.
                return localRemote();
            }

            @Override
            public List<SportStrengthInfo> localRemote() throws Exception {
                // Synchronous fetch through rawRemote.
                List<SportStrengthInfo> finalRemoteData = rawRemote(null);
                // Both returns give wrap of the same list.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Asynchronous strength fetch through mExecutor.
            public void asyncGet(final AsyncListener<List<SportStrengthInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportStrengthInfo> finalRemoteData = rawRemote(null);
                            // The listener receives onResult with From.REMOTE in both branches.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // The exception reaches onError only through a posted Runnable.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Uses super.remote() and delivers the list without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<SportStrengthInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportStrengthInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportStrengthInfo> remoteLocal() throws Exception {
                // Identical result to localRemote.
                List<SportStrengthInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow variant: onRemote on success, onError on failure.
            @Override
            public void asyncGet(final AsyncFlowListener<List<SportStrengthInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<SportStrengthInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<SportStrengthInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<SportStrengthInfo> rawRemote(List<SportStrengthInfo> data) {
                // Calls the seven-argument querySportStrengthData with isAsc.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).querySportStrengthData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }

    /**
     * Seven-argument temperature query, the last of the isAsc overloads; its fetch paths match
     * queryTemperatureData.
     */
    public static DataRequest<List<TemperatureInfo>, Exception> queryTemperatureData(final String memberId, final String startTime,
                                                                                     final String endTime, final String deviceSerial, final int offset, final int size, final int isAsc) {
        return new BaseDataRequest<List<TemperatureInfo>, Exception>() {
            @Override
            public List<TemperatureInfo> get() throws Exception {
                // Blocking; equal to localRemote.
                return localRemote();
            }

            @Override
            public List<TemperatureInfo> localRemote() throws Exception {
                // Synchronous fetch with the captured values and isAsc.
                List<TemperatureInfo> finalRemoteData = rawRemote(null);
                // An empty list falls through to the second return, which gives the same wrap as
                // the first.
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Runs the temperature fetch in an mExecutor task and reports back through the
            // listener.
            public void asyncGet(final AsyncListener<List<TemperatureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<TemperatureInfo> finalRemoteData = rawRemote(null);
                            // Both branches post onResult(wrap(list), From.REMOTE).
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            } else {
                                if (l != null) {
                                    Runnable o = new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(o);
                                }
                            }
                        } catch (Exception t) {
                            // Exceptions caught in the task are forwarded to onError.
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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

            // Takes its list from super.remote() and passes it on without wrap.
            @Override
            public void asyncRemote(final AsyncListener<List<TemperatureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<TemperatureInfo> data = remote();
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<TemperatureInfo> remoteLocal() throws Exception {
                // Same result as localRemote: one fetch, returned through wrap.
                List<TemperatureInfo> finalRemoteData = rawRemote(null);
                if (finalRemoteData != null && finalRemoteData.size() > 0) {
                    return wrap(finalRemoteData);
                }
                return wrap(finalRemoteData);
            }

            // Flow-listener variant reporting through onRemote or onError.
            @Override
            public void asyncGet(final AsyncFlowListener<List<TemperatureInfo>, Exception> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final List<TemperatureInfo> finalRemoteData = rawRemote(null);

                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(o);
                            }
                        } catch (Exception t) {
                            if (l != null) {
                                Runnable o = new Runnable() {
                                    @Override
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
            public List<TemperatureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<TemperatureInfo> rawRemote(List<TemperatureInfo> data) {
                // Forwards the six captured values and isAsc to the seven-argument
                // queryTemperatureData.
                return new ModelQueryRemoteDataSource(ModelQueryRepository.getInstance()).queryTemperatureData(memberId, startTime,
                        endTime, deviceSerial, offset, size, isAsc);
            }
        };
    }
}
