/*
 * Builds DataRequest objects for four remote calls: a task's template list, a template's video
 * list, a device's camera performance value and setting a task read. Each factory returns an
 * anonymous BaseDataRequest that captures its arguments and does no work until one of its get,
 * remote or async methods runs. Every path except remote, which defers to the base class, ends in
 * rawRemote, which creates a new AkTemplateRemoteDataSource bound to the lazily created singleton.
 * Async methods run as tasks on mExecutor and pass result and error callbacks to runOnUiThread,
 * and every onResult call is tagged From.REMOTE. The singleton also owns the listener registry
 * used by registerListener and unregisterListener.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.talvitro.AkTemplateInfo;
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo;

import java.util.List;

/**
 * The single instance carries no per-request state. It is the repository handed to each
 * AkTemplateRemoteDataSource and the owner of registered listeners.
 */
public class AkTemplateRepository extends BaseRepository {

    /**
     * Declared volatile so a thread that passes the unsynchronized null check in getInstance sees
     * a fully constructed instance, as double-checked locking requires.
     */
    private static volatile AkTemplateRepository mInstance;

    /**
     * Creates the instance on first use. The repeated null check inside the class lock stops two
     * threads that both saw null from each constructing one; later calls skip the lock entirely.
     */
    private static AkTemplateRepository getInstance() {
        if (mInstance == null) {
            synchronized (AkTemplateRepository.class) {
                if (mInstance == null) {
                    mInstance = new AkTemplateRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AkTemplateRepository() {}

    /**
     * Only builds the request object; nothing is fetched until a method on it is called. taskId is
     * captured by the anonymous class and reused on every call, so the same request can be run
     * again to refetch.
     */
    public static DataRequest<List<AkTemplateInfo>, VideoGoNetSDKException> getTemplateList(final long taskId) {
        return new BaseDataRequest<List<AkTemplateInfo>, VideoGoNetSDKException>() {
            // Returns at once: the fetch runs later as a task on mExecutor, and the listener is
            // reached only through runOnUiThread.
            @Override
            public final void asyncGet(final AsyncListener<List<AkTemplateInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Held in a final local so the inner Runnable can read it after this
                            // task's run method has returned.
                            final List<AkTemplateInfo> finalRemoteData = rawRemote(null);
                            // A non-empty list and an empty or null list both end in the same
                            // onResult call with From.REMOTE. The return only stops the second
                            // block from also posting. For 3 templates the first block posts and
                            // returns; for 0 templates the second block posts. Either way the
                            // listener hears once.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                // A null listener is accepted: the fetch still runs and its result
                                // is simply dropped.
                                if (listener != null) {
                                    Runnable resultTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(resultTask);
                                }
                                return;
                            }
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is caught. For that run onResult is
                            // never called, and the exception reaches onError through
                            // runOnUiThread.
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Unlike asyncGet, this fetches through remote(), which defers to the base class, and
            // hands its result to onResult without calling wrap.
            @Override
            public final void asyncRemote(final AsyncListener<List<AkTemplateInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<AkTemplateInfo> data = remote();
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Flow-listener variant. With no local stage, the listener gets exactly one onRemote
            // with the wrapped list, or one onError, for each call.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<AkTemplateInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<AkTemplateInfo> finalRemoteData = rawRemote(null);
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Synchronous: runs on the calling thread and throws VideoGoNetSDKException directly
            // instead of reporting through a listener.
            @Override
            public final List<AkTemplateInfo> get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Passes null as cached, which rawRemote does not read. The list is wrapped and
            // returned whether it is empty, null or filled.
            @Override
            public final List<AkTemplateInfo> localRemote() throws VideoGoNetSDKException {
                List<AkTemplateInfo> list = rawRemote(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }

            // Ignores cached. Each call creates a new AkTemplateRemoteDataSource on the shared
            // singleton and asks it for the templates of the captured taskId.
            @Override
            public final List<AkTemplateInfo> rawRemote(List<AkTemplateInfo> cached) throws VideoGoNetSDKException {
                return new AkTemplateRemoteDataSource(AkTemplateRepository.getInstance()).getTemplateList(taskId);
            }

            // The only method here that does not reach rawRemote directly; asyncRemote depends on
            // it.
            @Override
            public final List<AkTemplateInfo> remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Behaves exactly like localRemote: no local copy is read or written anywhere in this
            // request, so both orders come down to the same single rawRemote call.
            @Override
            public final List<AkTemplateInfo> remoteLocal() throws VideoGoNetSDKException {
                List<AkTemplateInfo> list = rawRemote(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }
        };
    }

    /**
     * Same structure as getTemplateList, but the request is keyed by both taskId and templateId.
     * Both are captured and passed unchanged to the data source on every fetch.
     */
    public static DataRequest<List<AkTemplateVideoInfo>, VideoGoNetSDKException> getTemplateVideoList(final long taskId, final String templateId) {
        return new BaseDataRequest<List<AkTemplateVideoInfo>, VideoGoNetSDKException>() {

            // Fetches on mExecutor and returns immediately. All callbacks go through
            // runOnUiThread, never straight from the executor task.
            @Override
            public final void asyncGet(final AsyncListener<List<AkTemplateVideoInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<AkTemplateVideoInfo> finalRemoteData = rawRemote(null);
                            // For 5 videos the first block posts and returns; for 0 videos or null
                            // the second block posts the identical onResult. The listener is
                            // notified once in either case.
                            if (finalRemoteData != null && finalRemoteData.size() > 0) {
                                if (listener != null) {
                                    Runnable resultTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    };
                                    runOnUiThread(resultTask);
                                }
                                return;
                            }
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // On failure no result is delivered for this run; the exception goes
                            // only to onError.
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Goes through the base-class remote() rather than rawRemote, and passes its result to
            // onResult as is.
            @Override
            public final void asyncRemote(final AsyncListener<List<AkTemplateVideoInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<AkTemplateVideoInfo> data = remote();
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Gives one onRemote with the wrapped list, or one onError, per call.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<AkTemplateVideoInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<AkTemplateVideoInfo> finalRemoteData = rawRemote(null);
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Runs synchronously on the caller's thread by delegating to localRemote.
            @Override
            public final List<AkTemplateVideoInfo> get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Wraps and returns the fetched list whatever its size.
            @Override
            public final List<AkTemplateVideoInfo> localRemote() throws VideoGoNetSDKException {
                List<AkTemplateVideoInfo> list = rawRemote(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }

            // templateId is forwarded exactly as given; null or empty values are not checked
            // before the call.
            @Override
            public final List<AkTemplateVideoInfo> rawRemote(List<AkTemplateVideoInfo> cached) throws VideoGoNetSDKException {
                return new AkTemplateRemoteDataSource(AkTemplateRepository.getInstance()).getTemplateVideoList(taskId, templateId);
            }

            @Override
            public final List<AkTemplateVideoInfo> remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Same result as localRemote, since both make one rawRemote call and neither touches
            // local storage.
            @Override
            public final List<AkTemplateVideoInfo> remoteLocal() throws VideoGoNetSDKException {
                List<AkTemplateVideoInfo> list = rawRemote(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                return wrap(list);
            }
        };
    }

    /**
     * Fetches a single Integer for deviceSerial. With no empty-list case, asyncGet posts one
     * onResult right after the fetch succeeds.
     */
    public static DataRequest<Integer, VideoGoNetSDKException> getCameraPerformance(final String deviceSerial) {
        return new BaseDataRequest<Integer, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<Integer, VideoGoNetSDKException> listener) {
                // Task queued on mExecutor; asyncGet returns before the fetch starts.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The Integer from rawRemote is unboxed into an int here and boxed
                            // again when passed to wrap.
                            final int finalRemoteData = rawRemote(null);
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                            return;
                        } catch (final VideoGoNetSDKException e) {
                            // On VideoGoNetSDKException the listener receives onError instead of a
                            // result.
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                            return;
                        }
                    }
                });
            }

            // Fetches through the base-class remote(); the int is autoboxed back to Integer for
            // onResult without wrap.
            @Override
            public final void asyncRemote(final AsyncListener<Integer, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final int data = remote();
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Posts either one onRemote with the wrapped value or one onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<Integer, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final int finalRemoteData = rawRemote(null);
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Synchronous; same result as localRemote.
            @Override
            public final Integer get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Unboxes the fetched value with intValue and reboxes it through wrap.
            @Override
            public final Integer localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).intValue());
            }

            // deviceSerial is captured from getCameraPerformance and sent unchanged on every call;
            // cached is ignored.
            @Override
            public final Integer rawRemote(Integer cached) throws VideoGoNetSDKException {
                return new AkTemplateRemoteDataSource(AkTemplateRepository.getInstance()).getCameraPerformance(deviceSerial);
            }

            @Override
            public final Integer remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Identical to localRemote; there is no local value to prefer.
            @Override
            public final Integer remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).intValue());
            }
        };
    }

    /**
     * The call is sent only when a get, remote or async method runs. Every run sends it again with
     * the same taskId, and listeners receive the Boolean returned by the data source.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> setTaskRead(final long taskId) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                // Runs on mExecutor; callbacks are passed to runOnUiThread.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unboxed to a primitive boolean and boxed again by wrap when posted.
                            final boolean finalRemoteData = rawRemote(null);
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                            return;
                        } catch (final VideoGoNetSDKException e) {
                            // On failure the listener gets onError and no onResult for this run.
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                            return;
                        }
                    }
                });
            }

            // Uses the base-class remote() instead of rawRemote; the boolean is autoboxed for
            // onResult.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean data = remote();
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // One onRemote with the wrapped Boolean or one onError per call.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean finalRemoteData = rawRemote(null);
                            if (listener != null) {
                                Runnable resultTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalRemoteData));
                                    }
                                };
                                runOnUiThread(resultTask);
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                Runnable errorTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                };
                                runOnUiThread(errorTask);
                            }
                        }
                    }
                });
            }

            // Synchronous; delegates to localRemote and throws on the calling thread.
            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Unboxes with booleanValue and reboxes through wrap.
            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).booleanValue());
            }

            // cached is not read; each call creates a new data source on the singleton and sends
            // setTaskRead for the captured taskId.
            @Override
            public final Boolean rawRemote(Boolean cached) throws VideoGoNetSDKException {
                return new AkTemplateRemoteDataSource(AkTemplateRepository.getInstance()).setTaskRead(taskId);
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Same single rawRemote call as localRemote.
            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).booleanValue());
            }
        };
    }

    /**
     * A null listener is ignored. Otherwise the listener is added under clz to the singleton's
     * registry, creating the singleton if needed. The shared type T makes clz and listener agree
     * at compile time.
     */
    public static <T> void registerListener(Class<T> clz, T listener) {
        if (listener != null) {
            getInstance().addListener(clz, listener);
        }
    }

    /**
     * Mirrors registerListener: null is ignored; otherwise the listener is removed from the same
     * singleton's registry under clz.
     */
    public static <T> void unregisterListener(Class<T> clz, T listener) {
        if (listener != null) {
            getInstance().removeListener(clz, listener);
        }
    }
}
