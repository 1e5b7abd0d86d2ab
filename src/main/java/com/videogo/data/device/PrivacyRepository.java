/*
 * Wraps the remote privacy data source in DataRequest objects that callers can run synchronously
 * or asynchronously. Each static factory returns an anonymous BaseDataRequest that captures its
 * arguments and, through rawRemote, builds a fresh PrivacyRemoteDataSource around the lazily
 * created singleton. With no local source, get, localRemote and remoteLocal all end in that same
 * remote call. The asynchronous variants run the call on mExecutor and post each result or
 * VideoGoNetSDKException back through runOnUiThread. Listeners are registered on the same
 * singleton that the requests hand to the data source.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.device.impl.PrivacyRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.PrivacyResp;

public class PrivacyRepository extends BaseRepository {
    /**
     * Declared volatile so that a thread seeing a non-null reference in the unlocked check also
     * sees a fully constructed instance.
     */
    private static volatile PrivacyRepository mInstance;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private PrivacyRepository() {
        super();
    }

    // region singleton

    private static PrivacyRepository getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (PrivacyRepository.class) {
                if (mInstance == null) {
                    mInstance = new PrivacyRepository();
                }
            }
        }
        return mInstance;
    }

    // endregion

    // region listeners

    public static <T> void registerListener(final Class<T> type, final T listener) {
        if (listener != null) {
            getInstance().addListener(type, listener);
        }
    }

    public static <T> void unregisterListener(final Class<T> type, final T listener) {
        if (listener != null) {
            getInstance().removeListener(type, listener);
        }
    }

    // endregion

    public static DataRequest<PrivacyResp, VideoGoNetSDKException> getPrivacyResult(String url) {
        // Each call returns a new request object; nothing runs until one of its methods is
        // invoked, and url is captured for every later call.
        return new BaseDataRequest<PrivacyResp, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(AsyncListener<PrivacyResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        // No local value exists, so rawRemote receives null.
                        PrivacyResp remoteData = rawRemote(null);
                        // Both branches deliver the same way, so a null response still reaches the
                        // listener through wrap, tagged REMOTE.
                        if (remoteData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<PrivacyResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Goes through remote(), which defers to the base class, and posts its
                        // value without wrap.
                        PrivacyResp data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<PrivacyResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        PrivacyResp remoteData = rawRemote(null);
                        // A flow listener only ever gets onRemote or onError here, never a local
                        // callback.
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final PrivacyResp get() throws VideoGoNetSDKException {
                // Runs on the caller's thread, unlike the async variants, and throws
                // VideoGoNetSDKException straight to the caller.
                return localRemote();
            }

            @Override
            public final PrivacyResp localRemote() throws VideoGoNetSDKException {
                PrivacyResp resp = rawRemote(null);
                // Both branches return wrap(resp), so a null response is passed to wrap as well.
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }

            @Override
            public final PrivacyResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final PrivacyResp rawRemote(PrivacyResp localData) throws VideoGoNetSDKException {
                // A new data source object is built on every call and given the repository
                // singleton.
                return new PrivacyRemoteDataSource(PrivacyRepository.getInstance()).getPrivacyResult(url);
            }

            @Override
            public final PrivacyResp remoteLocal() throws VideoGoNetSDKException {
                PrivacyResp resp = rawRemote(null);
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> setPrivacyResult(String url, int agreeLabel) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The boxed result is unboxed into a primitive here, so the data source
                        // must not return null.
                        boolean remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        boolean data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        boolean remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                // booleanValue unboxes the data source result, which therefore must be non-null,
                // before wrap receives it.
                return wrap(rawRemote(null).booleanValue());
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final Boolean rawRemote(Boolean localData) throws VideoGoNetSDKException {
                // url and agreeLabel come from the factory arguments and are passed through
                // unchanged.
                return new PrivacyRemoteDataSource(PrivacyRepository.getInstance()).setPrivacyResult(url, agreeLabel);
            }

            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                // Same path as localRemote: with no local source, the order of local and remote
                // makes no difference.
                return wrap(rawRemote(null).booleanValue());
            }
        };
    }
}
