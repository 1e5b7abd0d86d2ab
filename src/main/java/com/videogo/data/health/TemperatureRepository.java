/*
 * Builds request objects over locally stored temperature readings: each public static factory
 * captures its arguments in an anonymous BaseDataRequest whose local work is done in rawLocal,
 * which creates a fresh TemperatureLocalDataSource bound to the single lazily created repository
 * instance. Synchronous get goes through localRemote for queries and remoteLocal for saves, and
 * both of those only call rawLocal. Within these requests, the remote() override that defers to
 * the base class is called only from asyncRemote. The async overloads submit their work to
 * mExecutor and post each result or caught exception back to the listener through runOnUiThread.
 * The same singleton receives listener registrations, so all data sources and listeners share it.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.TemperatureLocalDataSource;
import com.videogo.model.v3.health.TemperatureInfo;

import java.util.List;

/**
 * Exists as one shared instance that is handed to each TemperatureLocalDataSource and to the
 * listener registry; the static methods never expose the instance itself, only requests built over
 * it.
 */
public class TemperatureRepository extends BaseRepository {

    /**
     * Holds the lazily created singleton; volatile so that a thread reading it outside the lock in
     * getInstance sees a fully constructed object rather than a reference published before the
     * constructor finished.
     */
    private static volatile TemperatureRepository mInstance;

    /**
     * Private so that getInstance is the only place an instance is created.
     */
    private TemperatureRepository(){
    }

    /**
     * Returns a request that empties the stored readings; no argument is captured, so each call
     * gives an independent request object that performs the same clear each time it runs.
     */
    public static DataRequest<Boolean, Exception> clearList() {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public final Boolean get() throws Exception {
                // Runs the clear synchronously on the calling thread, because localRemote resolves
                // straight to rawLocal.
                return localRemote();
            }

            @Override
            public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
                // Submits the clear to mExecutor so that asyncGet returns at once; the listener
                // hears back only after the task has run.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value from rawLocal is not read here; the listener is told true
                            // because rawLocal either returns true or throws.
                            rawLocal(null);
                            // A null listener is allowed: the clear still happens and only the
                            // callback is skipped.
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
                                    }
                                };
                                // The callback is handed to runOnUiThread instead of being called
                                // directly on the executor thread, so onResult runs wherever that
                                // helper dispatches it.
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
            public final Boolean rawLocal(Boolean data) {
                // A new data source is built on every call and bound to the shared repository, so
                // the request keeps no state between runs.
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                // Failures can only leave as unchecked exceptions, because rawLocal declares no
                // checked exception; otherwise the method reports true.
                localDataSource.clearList();
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                // Defers to the base class implementation; this request supplies no remote fetch
                // of its own.
                return super.remote();
            }

            // Resolves to the local clear alone, the same as localRemote below, so the order in
            // the name makes no difference for this request.
            @Override
            public final Boolean remoteLocal() throws Exception {
                return rawLocal(null);
            }

            @Override
            public final Boolean localRemote() throws Exception {
                return rawLocal(null);
            }

            @Override
            public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                // Runs remote() on mExecutor; its return value is not kept, and on success the
                // listener gets null tagged From.REMOTE.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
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
            public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Boolean data = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(data);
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

        };
    }

    /**
     * Returns a request for one device's latest reading, looked up by creator, sdeviceSerial and
     * timeBefore; the anonymous class captures the three arguments and passes them unchanged to
     * the data source on every run.
     */
    public static DataRequest<TemperatureInfo, Exception> getDeviceLatestInfo(String creator, String sdeviceSerial, long timeBefore) {
        return new BaseDataRequest<TemperatureInfo, Exception>() {

            @Override
            public final TemperatureInfo get() throws Exception {
                // Synchronous lookup on the calling thread; localRemote yields wrap of whatever
                // the local query returned, including null.
                return localRemote();
            }

            @Override
            public final void asyncGet(AsyncListener<TemperatureInfo, Exception> listener) {
                // Posts the local lookup to mExecutor; each run posts exactly one callback, either
                // onResult or onError.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Both branches post the same onResult(wrap(finalLocalData),
                            // From.LOCAL), and the non-null branch returns early so the second
                            // post is skipped. With a stored reading the first post fires; with
                            // null the second fires, so a missing reading arrives as a LOCAL
                            // result and not as onError.
                            final TemperatureInfo finalLocalData = rawLocal(null);
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // wrap is applied inside the dispatched Runnable, not
                                            // on the executor thread, so any work it does happens
                                            // at callback time.
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };

                                    runOnUiThread(runnable);
                                }

                                return;
                            }
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
                                    }
                                };

                                runOnUiThread(runnable);
                            }

                        } catch (final Exception e) {
                            // Reached when the local lookup throws; the caught exception goes to
                            // onError, and nothing is sent through onResult.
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
            public final TemperatureInfo rawLocal(TemperatureInfo data) {
                // Each run constructs its own data source over the singleton and queries it with
                // the captured arguments; a null return is passed on as it is.
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                return localDataSource.getDeviceLatestInfo(creator, sdeviceSerial, timeBefore);
            }

            @Override
            public final TemperatureInfo remote() throws Exception {
                // Base-class behaviour; in this request only asyncRemote below calls it.
                return super.remote();
            }

            @Override
            public final TemperatureInfo remoteLocal() throws Exception {
                // Both branches return wrap(data), so a null reading is wrapped the same way as a
                // present one and remote() is never consulted.
                TemperatureInfo data = rawLocal(null);
                if (data != null) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final TemperatureInfo localRemote() throws Exception {
                // Follows the same steps as remoteLocal; this is the path get relies on.
                TemperatureInfo data = rawLocal(null);
                if (data != null) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final void asyncRemote(AsyncListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value from remote() goes to the listener as it is, without wrap,
                            // tagged From.REMOTE.
                            TemperatureInfo data = remote();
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
            public final void asyncGet(AsyncFlowListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike the AsyncListener overload there is no null check here:
                            // onLocal always receives wrap of the lookup result, null included.
                            TemperatureInfo data = rawLocal(null);
                            // A final copy so the inner Runnable can capture the value.
                            final TemperatureInfo finalLocalData = data;
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

        };
    }

    /**
     * Returns a request for a device's latest reading by way of the data source's
     * getDeviceLatestRemoteInfo; the lookup still runs through TemperatureLocalDataSource, and the
     * request mirrors getDeviceLatestInfo step for step with only that query swapped.
     */
    public static DataRequest<TemperatureInfo, Exception> getDeviceLatestRemoteInfo(String creator, String sdeviceSerial, long timeBefore) {
        return new BaseDataRequest<TemperatureInfo, Exception>() {

            @Override
            public final TemperatureInfo get() throws Exception {
                // Synchronous path: localRemote, then rawLocal, on the caller's thread.
                return localRemote();
            }

            @Override
            public final void asyncGet(AsyncListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same two-branch shape as the other single-reading lookups: a present
                            // or a null result is reported through onResult with From.LOCAL, and
                            // only once.
                            final TemperatureInfo finalLocalData = rawLocal(null);
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };

                                    runOnUiThread(runnable);
                                }

                                // Returning here keeps the listener from receiving a second,
                                // identical onResult.
                                return;
                            }
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
                                    }
                                };

                                runOnUiThread(runnable);
                            }

                        } catch (final Exception e) {
                            // Failures of the local query land here and are reported once through
                            // onError.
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
            public final TemperatureInfo rawLocal(TemperatureInfo data) {
                // Builds the data source over the shared repository and passes creator,
                // sdeviceSerial and timeBefore through untouched.
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                return localDataSource.getDeviceLatestRemoteInfo(creator, sdeviceSerial, timeBefore);
            }

            @Override
            public final TemperatureInfo remote() throws Exception {
                return super.remote();
            }

            @Override
            public final TemperatureInfo remoteLocal() throws Exception {
                // Returns wrap(data) whatever the lookup gave; no branch here falls back to
                // remote().
                TemperatureInfo data = rawLocal(null);
                if (data != null) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final TemperatureInfo localRemote() throws Exception {
                // Resolves the same way as remoteLocal; this is the path get takes.
                TemperatureInfo data = rawLocal(null);
                if (data != null) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final void asyncRemote(AsyncListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Hands the result of remote() to onResult unwrapped, unlike the local
                            // paths, which pass their values through wrap.
                            TemperatureInfo data = remote();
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
            public final void asyncGet(AsyncFlowListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Delivers through onLocal exactly once per successful run, with wrap
                            // applied even to null.
                            TemperatureInfo data = rawLocal(null);
                            final TemperatureInfo finalLocalData = data;
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

        };
    }

    /**
     * Returns a request for the readings of creator between startTime and endTime; the bounds are
     * captured and forwarded without any check here that startTime is not after endTime.
     */
    public static DataRequest<List<TemperatureInfo>, Exception> getInfoList(String creator, long startTime, long endTime) {
        return new BaseDataRequest<List<TemperatureInfo>, Exception>() {

            @Override
            public final List<TemperatureInfo> get() throws Exception {
                // Runs the range query synchronously on the calling thread through localRemote.
                return localRemote();
            }

            @Override
            public final void asyncGet(AsyncListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<TemperatureInfo> finalLocalData = rawLocal(null);
                            // The test requires the list to be both non-null and non-empty. An
                            // empty list fails it but still reaches the second block, so the
                            // listener gets onResult(wrap(emptyList), From.LOCAL); a null list
                            // takes the same path.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };

                                    runOnUiThread(runnable);
                                }

                                // Stops after the first post so that a non-empty list is not
                                // reported twice.
                                return;
                            }
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
                                    }
                                };

                                runOnUiThread(runnable);
                            }

                        } catch (final Exception e) {
                            // An exception thrown by the range query goes to onError, and no
                            // result is sent.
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
            public final List<TemperatureInfo> rawLocal(List<TemperatureInfo> data) {
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                // Forwards the captured range to the data source's getInfoList, which decides how
                // the bounds are applied.
                return localDataSource.getInfoList(creator, startTime, endTime);
            }

            @Override
            public final List<TemperatureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<TemperatureInfo> remoteLocal() throws Exception {
                // Both branches return wrap(data), so filled, empty and null lists are all
                // returned the same way.
                List<TemperatureInfo> data = rawLocal(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final List<TemperatureInfo> localRemote() throws Exception {
                // This is the path get uses; like remoteLocal, it never calls remote().
                List<TemperatureInfo> data = rawLocal(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final void asyncRemote(AsyncListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The listener receives the list from remote() directly, tagged
                            // From.REMOTE.
                            List<TemperatureInfo> data = remote();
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
            public final void asyncGet(AsyncFlowListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow overload skips the size test entirely and calls onLocal
                            // with wrap of the list, whether it is empty or null.
                            List<TemperatureInfo> data = rawLocal(null);
                            final List<TemperatureInfo> finalLocalData = data;
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

        };
    }

    /**
     * Lazily creates the singleton with double-checked locking: the first null test lets callers
     * skip the lock once the instance exists, and the second test, inside the lock, stops two
     * threads that both saw null from each creating an instance.
     */
    private static TemperatureRepository getInstance() {
        if (mInstance == null) {
            // Locking on the class object serialises creation across all static callers.
            synchronized (TemperatureRepository.class) {
                if (mInstance == null) {
                    mInstance = new TemperatureRepository();
                }
            }
        }

        // Never returns null: it returns either the earlier instance or the one just created under
        // the lock, and the field is never reset.
        return mInstance;
    }

    /**
     * Returns a request for the latest reading of creator, with only that argument captured;
     * otherwise it follows the same local-only lookup pattern as getDeviceLatestInfo.
     */
    public static DataRequest<TemperatureInfo, Exception> getLatestInfo(String creator) {
        return new BaseDataRequest<TemperatureInfo, Exception>() {

            @Override
            public final TemperatureInfo get() throws Exception {
                // Synchronous: resolves through localRemote to a single local query.
                return localRemote();
            }

            @Override
            public final void asyncGet(AsyncListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A present reading and a null one both reach the listener as
                            // onResult(wrap(...), From.LOCAL); the null check only decides which
                            // of the two identical posts fires.
                            final TemperatureInfo finalLocalData = rawLocal(null);
                            if (finalLocalData != null) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };

                                    runOnUiThread(runnable);
                                }

                                return;
                            }
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
                                    }
                                };

                                runOnUiThread(runnable);
                            }

                        } catch (final Exception e) {
                            // Exceptions from the creator lookup are reported only through
                            // onError.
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
            public final TemperatureInfo rawLocal(TemperatureInfo data) {
                // Each run uses a fresh data source over the singleton, queried with the captured
                // creator alone.
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                return localDataSource.getLatestInfo(creator);
            }

            @Override
            public final TemperatureInfo remote() throws Exception {
                return super.remote();
            }

            @Override
            public final TemperatureInfo remoteLocal() throws Exception {
                // Returns wrap(data) for null and non-null alike; the synchronous paths of this
                // request never reach remote().
                TemperatureInfo data = rawLocal(null);
                if (data != null) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final TemperatureInfo localRemote() throws Exception {
                TemperatureInfo data = rawLocal(null);
                if (data != null) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final void asyncRemote(AsyncListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The only caller of remote() in this request; its result goes to the
                            // listener unwrapped.
                            TemperatureInfo data = remote();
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
            public final void asyncGet(AsyncFlowListener<TemperatureInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // onLocal is called once with wrap of the result, whether or not a
                            // reading exists.
                            TemperatureInfo data = rawLocal(null);
                            final TemperatureInfo finalLocalData = data;
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

        };
    }

    /**
     * Returns a request listing the readings for creator and sdeviceSerial that the data source's
     * getNotSyncInfoList selects; both arguments are captured and passed unchanged on every run.
     */
    public static DataRequest<List<TemperatureInfo>, Exception> getNotSyncInfoList(String creator, String sdeviceSerial) {
        return new BaseDataRequest<List<TemperatureInfo>, Exception>() {

            @Override
            public final List<TemperatureInfo> get() throws Exception {
                // Synchronous: localRemote runs the local query on the calling thread.
                return localRemote();
            }

            @Override
            public final void asyncGet(AsyncListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<TemperatureInfo> finalLocalData = rawLocal(null);
                            // As in getInfoList, a non-null, non-empty list takes the first post
                            // and the early return; an empty or null list still reaches the
                            // listener through the second post as a LOCAL result.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };

                                    runOnUiThread(runnable);
                                }

                                return;
                            }
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
                                    }
                                };

                                runOnUiThread(runnable);
                            }

                        } catch (final Exception e) {
                            // Failures in the query reach the listener only as onError.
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
            public final List<TemperatureInfo> rawLocal(List<TemperatureInfo> data) {
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                // Forwards creator and sdeviceSerial to the data source; nothing is cached in the
                // request.
                return localDataSource.getNotSyncInfoList(creator, sdeviceSerial);
            }

            @Override
            public final List<TemperatureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<TemperatureInfo> remoteLocal() throws Exception {
                // Every outcome, including an empty or null list, is returned as wrap(data).
                List<TemperatureInfo> data = rawLocal(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final List<TemperatureInfo> localRemote() throws Exception {
                // The path get takes; remote() is not called.
                List<TemperatureInfo> data = rawLocal(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final void asyncRemote(AsyncListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Calls remote() in the background; the list it returns goes straight
                            // to onResult with From.REMOTE.
                            List<TemperatureInfo> data = remote();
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
            public final void asyncGet(AsyncFlowListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // No emptiness test here: onLocal receives wrap of whatever the query
                            // returned.
                            List<TemperatureInfo> data = rawLocal(null);
                            final List<TemperatureInfo> finalLocalData = data;
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

        };
    }

    /**
     * Same as getNotSyncInfoList, but limit is also captured and forwarded to the data source; the
     * value is not checked here, so a zero or negative limit is passed through unchanged.
     */
    public static DataRequest<List<TemperatureInfo>, Exception> getNotSyncInfoListLimit(String creator, String sdeviceSerial, final int limit) {
        return new BaseDataRequest<List<TemperatureInfo>, Exception>() {

            @Override
            public final List<TemperatureInfo> get() throws Exception {
                // Synchronous: localRemote, then the limited local query.
                return localRemote();
            }

            @Override
            public final void asyncGet(AsyncListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<TemperatureInfo> finalLocalData = rawLocal(null);
                            // A non-empty list takes the first post and returns; an empty or null
                            // list falls to the second, so a query that finds nothing still yields
                            // onResult(wrap(list), From.LOCAL) and not an error.
                            if (finalLocalData != null && finalLocalData.size() > 0) {
                                if (listener != null) {
                                    Runnable runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    };

                                    runOnUiThread(runnable);
                                }

                                return;
                            }
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalLocalData), From.LOCAL);
                                    }
                                };

                                runOnUiThread(runnable);
                            }

                        } catch (final Exception e) {
                            // Exceptions from the query reach the listener only as onError.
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
            public final List<TemperatureInfo> rawLocal(List<TemperatureInfo> data) {
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                // Passes creator, sdeviceSerial and limit as they are; the data source decides how
                // limit caps the list.
                return localDataSource.getNotSyncInfoListLimit(creator, sdeviceSerial, limit);
            }

            @Override
            public final List<TemperatureInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<TemperatureInfo> remoteLocal() throws Exception {
                // Both branches return wrap(data), so a limited query that matches nothing is
                // returned the same way as one that matches.
                List<TemperatureInfo> data = rawLocal(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final List<TemperatureInfo> localRemote() throws Exception {
                // The path get uses; there is no remote fallback.
                List<TemperatureInfo> data = rawLocal(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                }
                return wrap(data);
            }

            @Override
            public final void asyncRemote(AsyncListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() runs on the executor, and its list reaches onResult
                            // unwrapped.
                            List<TemperatureInfo> data = remote();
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
            public final void asyncGet(AsyncFlowListener<List<TemperatureInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On success onLocal fires exactly once, with wrap of the result.
                            List<TemperatureInfo> data = rawLocal(null);
                            final List<TemperatureInfo> finalLocalData = data;
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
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

        };
    }

    /**
     * Registers listener under clazz on the singleton, creating the singleton if needed; a null
     * listener is ignored without error.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if (listener != null) {
            // The type parameter T makes the compiler require that listener is a T, so the key
            // clazz and the listener's type always agree at the call site.
            getInstance().addListener(clazz, listener);
        }
    }

    /**
     * Returns a request that stores temperatureInfo through the local data source; the argument is
     * captured, so running the same request again calls saveInfo with the same object again.
     */
    public static DataRequest<Boolean, Exception> saveInfo(final TemperatureInfo temperatureInfo) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public final Boolean get() throws Exception {
                // Unlike the lookups, get goes through remoteLocal, but for this request that also
                // only calls rawLocal, so the save runs synchronously on the calling thread.
                return remoteLocal();
            }

            @Override
            public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
                // Runs the save on mExecutor; the listener then gets true with From.LOCAL, or the
                // exception through onError.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The returned Boolean is ignored, because rawLocal only returns true
                            // or throws.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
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
            public final Boolean rawLocal(Boolean data) {
                // Each save uses a fresh data source over the singleton.
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                // Any return value of the data source's saveInfo is not examined; the request
                // reports true once this call returns without throwing.
                localDataSource.saveInfo(temperatureInfo);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                // Defers to the base class; within this request only asyncRemote calls it.
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                // Saves locally and returns true; remote() is not called.
                return rawLocal(null);
            }

            @Override
            public final Boolean localRemote() throws Exception {
                // Same as remoteLocal: both resolve to the local save.
                return rawLocal(null);
            }

            @Override
            public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value of remote() is discarded, and the listener is sent null
                            // tagged From.REMOTE.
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
            public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow variant: performs the local save and hands the resulting true
                            // to onLocal.
                            Boolean data = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(data);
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

        };
    }

    /**
     * Returns a request that stores a whole list of readings through the data source's
     * saveInfoList; the list reference is captured, so changes made to the list before the request
     * runs are seen by the save.
     */
    public static DataRequest<Boolean, Exception> saveInfoList(final List<TemperatureInfo> temperatureInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public final Boolean get() throws Exception {
                // Synchronous save on the calling thread via remoteLocal, which resolves to
                // rawLocal.
                return remoteLocal();
            }

            @Override
            public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The result is not read; the listener gets true because rawLocal can
                            // only return true or throw.
                            rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(true, From.LOCAL);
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
            public final Boolean rawLocal(Boolean data) {
                TemperatureLocalDataSource localDataSource = new TemperatureLocalDataSource(TemperatureRepository.getInstance());
                // The captured list, null or empty included, is handed over unchanged, and this
                // method reports true once the call returns.
                localDataSource.saveInfoList(temperatureInfoList);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                // Local save only; remote() is not part of this path.
                return rawLocal(null);
            }

            @Override
            public final Boolean localRemote() throws Exception {
                return rawLocal(null);
            }

            @Override
            public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The only caller of remote() here; success is reported as null with
                            // From.REMOTE.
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
            public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Delivers the Boolean from the local save to onLocal, or the caught
                            // exception to onError.
                            Boolean data = rawLocal(null);
                            if (listener != null) {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onLocal(data);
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

        };
    }

    /**
     * Removes listener from the singleton's registry under clazz; a null listener is ignored, and
     * the singleton is created if it did not yet exist.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if (listener != null) {
            getInstance().removeListener(clazz, listener);
        }
    }

}
