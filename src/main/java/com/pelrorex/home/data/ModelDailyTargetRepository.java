/*
 * Builds requests for daily exercise targets. queryTargetData returns a request that fetches a
 * list of ExerciseDailyTarget for a TargetQueryBody, and setTargetData returns one that submits a
 * list of TargetSetBody and yields a Boolean. Each request is a new anonymous BaseDataRequest that
 * captures its argument and does no work until one of its methods is called. The synchronous
 * methods run on the caller's thread, while the async ones run on mExecutor and post their outcome
 * through runOnUiThread. Every fetch passes through rawRemote, which wraps a data source around
 * the lazily created singleton that also holds the registered listeners.
 */
package com.pelrorex.home.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.pelrorex.home.data.impl.ModelDailyTargetRemoteDataSource;
import com.pelrorex.home.http.model.request.TargetQueryBody;
import com.pelrorex.home.http.model.request.TargetSetBody;
import com.videogo.model.v3.sport.ExerciseDailyTarget;

import java.util.List;

/**
 * The only instance serves two purposes: it is passed to every remote data source, and it keeps
 * listeners through the base-class addListener and removeListener. The request factories and
 * listener methods are static, so callers never handle the instance itself.
 */
public class ModelDailyTargetRepository extends BaseRepository {
    /**
     * Created lazily by getInstance. The field is volatile so that a thread reading it outside the
     * lock sees a fully built object once another thread has published it.
     */
    private static volatile ModelDailyTargetRepository mInstance;

    /**
     * Private, so getInstance is the only way an instance is made.
     */
    private ModelDailyTargetRepository() {

    }

    /**
     * Double-checked locking. The unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one.
     */
    private static ModelDailyTargetRepository getInstance() {
        if(mInstance == null) {
            synchronized (ModelDailyTargetRepository.class) {
                if(mInstance == null) {
                    mInstance = new ModelDailyTargetRepository();
                }
            }
        }
        return mInstance;
    }


    /**
     * Only builds and returns the request; no query runs yet. targetQueryInfo is captured and read
     * on every rawRemote call, so one request object can be run several times and queries afresh
     * each time.
     */
    public static DataRequest<List<ExerciseDailyTarget>, Exception> queryTargetData(TargetQueryBody targetQueryInfo) {

        return new BaseDataRequest<List<ExerciseDailyTarget>, Exception>(){

            // Returns at once, because the query runs on mExecutor. The listener then gets
            // onResult tagged From.REMOTE, or onError if the try block throws. When the listener
            // is null, the query still runs and its result is dropped.
            @Override
            public final void asyncGet(final AsyncListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The argument passed to rawRemote is ignored, so null here carries no
                            // meaning.
                            final List<ExerciseDailyTarget> finalRemoteData = rawRemote(null);
                            // Both branches post the same onResult callback with the wrapped
                            // value. An empty list or a null therefore reaches the listener as a
                            // result, not as an error.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (listener != null) {
                                    Runnable callBack = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(callBack);
                                }
                            } else {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                };
                                if (listener != null) {
                                    runOnUiThread(callBack);
                                }
                            }
                        } catch (final Exception e) {
                            // Any exception from rawRemote or the data source is held in the final
                            // e so that the posted callback can hand it to onError.
                            Runnable callBack = new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            };
                            if (listener != null) {
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            // Unlike asyncGet, this fetches through remote(), the base-class path, and passes the
            // value to onResult without calling wrap.
            @Override
            public final void asyncRemote(final AsyncListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ExerciseDailyTarget> data = remote();
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            // Flow-listener variant. It has no empty-list branch and no From tag: any wrapped
            // value, including an empty list or null, goes to onRemote, and exceptions go to
            // onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<ExerciseDailyTarget>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<ExerciseDailyTarget> finalRemoteData = rawRemote(null);

                            if (listener != null ) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            // Synchronous fetch on the calling thread. It delegates to localRemote, so exceptions
            // from the data source propagate to the caller.
            @Override
            public final List<ExerciseDailyTarget> get() throws Exception {
                return  localRemote();

            }

            // Reads nothing local. It calls rawRemote once and wraps whatever comes back, whether
            // the list has items, is empty or is null.
            @Override
            public final List<ExerciseDailyTarget> localRemote() throws Exception {
                List<ExerciseDailyTarget> data = null;
                data = rawRemote(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                } else {
                    return wrap(data);
                }
            }

            // Each call builds a new ModelDailyTargetRemoteDataSource around the shared singleton
            // and sends the captured targetQueryInfo, so this method keeps nothing between calls.
            @Override
            public final List<ExerciseDailyTarget> rawRemote(List<ExerciseDailyTarget> data) {
                return new ModelDailyTargetRemoteDataSource(ModelDailyTargetRepository.getInstance()).queryTargetData(targetQueryInfo);
            }

            // Defers to BaseDataRequest. Within this request, only asyncRemote calls it.
            @Override
            public final List<ExerciseDailyTarget> remote() throws Exception {
                return super.remote();
            }

            // Takes the same steps as localRemote: one rawRemote call, with the result wrapped on
            // both branches.
            @Override
            public final List<ExerciseDailyTarget> remoteLocal() throws Exception {
                List<ExerciseDailyTarget> data = null;
                data = rawRemote(null);
                if (data != null && data.size() > 0) {
                    return wrap(data);
                } else {
                    return wrap(data);
                }
            }
        };
    }

    /**
     * Builds a request that sends targetList and reports a Boolean. As with queryTargetData,
     * nothing is sent until a method of the request runs, and each run sends the list again.
     */
    public static DataRequest<Boolean, Exception> setTargetData(List<TargetSetBody> targetList) {

        return new BaseDataRequest<Boolean, Exception>(){

            // Runs the submission on mExecutor. The result reaches onResult tagged From.REMOTE, or
            // onError if anything in the try block throws.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Assigning the Boolean returned by rawRemote to a primitive boolean
                            // unboxes it. A null result therefore throws NullPointerException
                            // here, and the catch below reports it through onError.
                            final boolean  finalRemoteData = rawRemote(null);

                            if (listener != null ) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            // Goes through the base-class remote() instead of rawRemote, and posts the unwrapped
            // value to onResult.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() returns a Boolean, so unboxing it here sends a null result
                            // to onError in the same way as asyncGet.
                            final boolean data = remote();
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            // Flow variant of asyncGet. The wrapped Boolean goes to onRemote, and failures,
            // including a null unboxed at the next line, go to onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean finalRemoteData = rawRemote(null);

                            if (listener != null ) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                Runnable callBack = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(callBack);
                            }
                        }
                    }
                });
            }

            // Blocks the caller while the list is sent and returns localRemote's value.
            @Override
            public final Boolean get() throws Exception {
                return  localRemote();
            }

            // The value is unboxed with booleanValue() and then passed to wrap, which autoboxes it
            // again.
            @Override
            public final Boolean localRemote() throws Exception {
                final Boolean data;
                // booleanValue() is called directly on the returned Boolean. A null from the data
                // source therefore throws NullPointerException out of this method and out of
                // get().
                data = rawRemote(null).booleanValue();

                return wrap(data);
            }

            // Ignores its argument and sends targetList through a new
            // ModelDailyTargetRemoteDataSource built on each call.
            @Override
            public final Boolean rawRemote(Boolean data) {
                return new ModelDailyTargetRemoteDataSource(ModelDailyTargetRepository.getInstance()).setTargetData(targetList);
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Same steps as localRemote: a null Boolean from rawRemote throws NullPointerException
            // at booleanValue.
            @Override
            public final Boolean remoteLocal() throws Exception {
                final Boolean data;
                data = rawRemote(null).booleanValue();
                return wrap(data);
            }
        };
    }

    /**
     * A null listener is ignored. Otherwise the listener is added under clazz on the singleton,
     * and the singleton is created first if no request has created it yet.
     */
    public static <T>void registerListener(Class<T> clazz, T listener) {
        if(listener == null) return;
        ModelDailyTargetRepository.getInstance().addListener(clazz, listener);
    }

    /**
     * Pass the same clazz and listener object that were registered. A null listener does nothing.
     */
    public static <T>void unregisterListener(Class<T> clazz, T listener) {
        if(listener == null) return;
        ModelDailyTargetRepository.getInstance().removeListener(clazz, listener);
    }
}
