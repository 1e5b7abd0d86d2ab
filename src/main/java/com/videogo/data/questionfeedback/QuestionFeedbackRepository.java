/*
 * Wraps three server calls (fetching upload info, starting an authorization of a given type, and
 * removing that authorization) as DataRequest objects that do nothing until one of their sync or
 * async methods is called. Every read path of each request ends in rawRemote, which builds a new
 * QuestionFeedbackRemoteDataSource around the lazily created singleton repository and passes it
 * the arguments captured when the request was made. The async variants run that call on mExecutor
 * and hand the value or the VideoGoNetSDKException to the listener inside runOnUiThread. The same
 * singleton also keeps the listener registrations that the static register and unregister methods
 * add and remove.
 */
package com.videogo.data.questionfeedback;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.questionfeedback.impl.QuestionFeedbackRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.questionfeedback.UploadUrlInfo;

/**
 * Callers use only the static methods; the single instance is internal and serves as the
 * repository passed to each data source and as the holder of registered listeners.
 */
public class QuestionFeedbackRepository extends BaseRepository {

    /**
     * Private so that getInstance is the only place an instance is created.
     */
    private QuestionFeedbackRepository() {

    }

    /**
     * Uses double-checked locking: the first null test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    private static QuestionFeedbackRepository getInstance() {
        if (mInstance == null) {
            synchronized (QuestionFeedbackRepository.class) {
                if (mInstance == null) {
                    mInstance = new QuestionFeedbackRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Volatile, so a thread that reads it without taking the lock sees a fully constructed
     * instance and not a partly built one.
     */
    private static volatile QuestionFeedbackRepository mInstance = null;

    /**
     * Only builds the request object; no call is made until asyncGet, asyncRemote, get,
     * localRemote, remoteLocal or remote is invoked, and serialOrAppId is captured for all of
     * them.
     */
    public static DataRequest<UploadUrlInfo, VideoGoNetSDKException> queryUploadInfo(final String serialOrAppId) {
        return new BaseDataRequest<UploadUrlInfo, VideoGoNetSDKException>() {
            // Runs rawRemote on mExecutor so the caller's thread is not held, then reports the
            // outcome through the listener inside runOnUiThread.
            @Override
            public final void asyncGet(final AsyncListener<UploadUrlInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Passing null as the local value is fine because rawRemote ignores
                            // its argument.
                            final UploadUrlInfo result = rawRemote(null);
                            // Whether the result is null or not, the listener gets wrap(result)
                            // marked From.REMOTE; only the exception path reports anything else.
                            if (result != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(result), From.REMOTE);
                                        }
                                    });
                                }
                                // Returning here keeps the listener from being called a second
                                // time by the block below.
                                return;
                            }
                            // Reached only when the data source returned null; the listener still
                            // gets onResult rather than onError.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is caught here; the listener must be
                            // non-null to hear about it, otherwise the failure goes unreported.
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

            // Unlike asyncGet, this path goes through remote(), which defers to BaseDataRequest,
            // and hands the value to the listener without calling wrap.
            @Override
            public final void asyncRemote(final AsyncListener<UploadUrlInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final UploadUrlInfo result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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

            // The flow variant has no local stage, so the listener only ever gets onRemote or
            // onError, each at most once per call.
            @Override
            public final void asyncGet(final AsyncFlowListener<UploadUrlInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final UploadUrlInfo result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(result));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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

            // Same as localRemote, since this request has no local source to read first.
            @Override
            public final UploadUrlInfo get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // With no local value to check, this reduces to one rawRemote call whose result is
            // passed through wrap whatever it is.
            @Override
            public final UploadUrlInfo localRemote() throws VideoGoNetSDKException {
                UploadUrlInfo result = rawRemote(null);
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }

            // Ignores the local argument and runs on whichever thread calls it; the async methods
            // call it from mExecutor, while get, localRemote and remoteLocal block their caller
            // until the data source returns.
            @Override
            public final UploadUrlInfo rawRemote(UploadUrlInfo local) throws VideoGoNetSDKException {
                return new QuestionFeedbackRemoteDataSource(QuestionFeedbackRepository.getInstance()).queryUploadInfo(serialOrAppId);
            }

            // Adds nothing to the inherited behaviour; overridden only to mark it final.
            @Override
            public final UploadUrlInfo remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Same sequence as localRemote: one rawRemote call, then wrap.
            @Override
            public final UploadUrlInfo remoteLocal() throws VideoGoNetSDKException {
                UploadUrlInfo result = rawRemote(null);
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }
        };
    }

    /**
     * authType is captured with serialOrAppId and forwarded unchanged to the data source on each
     * call, so one request object always asks for the same authorization type.
     */
    public static DataRequest<String, VideoGoNetSDKException> goToAuth(final String serialOrAppId, final int authType) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {
            // Mirrors the upload-info asyncGet: one rawRemote call on mExecutor, then onResult
            // marked From.REMOTE or onError, posted inside runOnUiThread.
            @Override
            public final void asyncGet(final AsyncListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String result = rawRemote(null);
                            // A null String from the data source still reaches the listener
                            // through onResult, just as a non-null one does.
                            if (result != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(result), From.REMOTE);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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

            // Goes through remote(), whose behaviour comes from BaseDataRequest, and gives the
            // listener the raw value without wrap.
            @Override
            public final void asyncRemote(final AsyncListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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

            // Reports through onRemote only; there is no local step before it.
            @Override
            public final void asyncGet(final AsyncFlowListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(result));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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
            public final String get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Each call makes a fresh network request through rawRemote, because no earlier result
            // is stored anywhere in this request.
            @Override
            public final String localRemote() throws VideoGoNetSDKException {
                String result = rawRemote(null);
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }

            @Override
            public final String rawRemote(String local) throws VideoGoNetSDKException {
                // A new data source is built on every call, so nothing carries over between
                // repeated calls on the same request.
                return new QuestionFeedbackRemoteDataSource(QuestionFeedbackRepository.getInstance()).goToAuth(serialOrAppId, authType);
            }

            @Override
            public final String remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final String remoteLocal() throws VideoGoNetSDKException {
                String result = rawRemote(null);
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }
        };
    }

    /**
     * The data source must return a non-null Boolean, because every read path below unboxes it to
     * a primitive boolean.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> removeAuth(final String serialOrAppId) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The assignment to a primitive unboxes here, so a null from rawRemote
                            // would raise NullPointerException, which this catch for
                            // VideoGoNetSDKException does not cover.
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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

            // remote() comes from BaseDataRequest; its result is unboxed into a primitive before
            // being handed to the listener.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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

            // Same single rawRemote call as asyncGet, reported through onRemote instead of
            // onResult.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(result));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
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
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Unboxes with booleanValue and boxes again through wrap; for example a TRUE from the
            // data source goes out as wrap(true).
            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).booleanValue());
            }

            // Passes only serialOrAppId; the ignored local argument keeps the signature
            // BaseDataRequest expects.
            @Override
            public final Boolean rawRemote(Boolean local) throws VideoGoNetSDKException {
                return new QuestionFeedbackRemoteDataSource(QuestionFeedbackRepository.getInstance()).removeAuth(serialOrAppId);
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Identical to localRemote, since there is no local value to fall back to.
            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null).booleanValue());
            }
        };
    }

    /**
     * A null instance is dropped silently; otherwise it is stored on the singleton under the given
     * class key, creating the singleton if needed.
     */
    public static <T> void registerListener(Class<T> listener, T instance) {
        if (instance != null) {
            getInstance().addListener(listener, instance);
        }
    }

    /**
     * Also ignores a null instance; removal relies on the same class key used when registering.
     */
    public static <T> void unregisterListener(Class<T> listener, T instance) {
        if (instance != null) {
            getInstance().removeListener(listener, instance);
        }
    }

}
