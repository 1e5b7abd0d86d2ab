/*
 * Exposes three remote RSA operations (fetching a public key, decrypting and signing) as
 * DataRequest objects that callers run either synchronously or asynchronously. Each static factory
 * captures its arguments in an anonymous BaseDataRequest, and every path of that request ends in
 * rawRemote. rawRemote builds a fresh RsaRemoteDataSource around the lazily created singleton
 * repository and issues the call. The asynchronous variants run that call on mExecutor and hand
 * the result or a VideoGoNetSDKException back through runOnUiThread. The singleton also holds
 * listeners, registered by type through the static register and unregister helpers.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.device.impl.RsaRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.RsaPublicKeyResp;

/**
 * Only the static methods are public, and the constructor and instance accessor are private, so no
 * other class can obtain the repository object directly.
 */
public class RsaRepository extends BaseRepository {

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to threads that read the field without taking the lock.
     */
    private static volatile RsaRepository mInstance;

    private RsaRepository() {
    }

    /**
     * Creates the shared instance lazily. The first null check skips locking once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    private static RsaRepository getInstance() {
        if (mInstance == null) {
            synchronized (RsaRepository.class) {
                if (mInstance == null) {
                    mInstance = new RsaRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Nothing runs until a method on the returned request is called. keyType and sortType are
     * captured and passed unchanged to the remote source, so each rawRemote call issues a new
     * query.
     */
    public static DataRequest<RsaPublicKeyResp, VideoGoNetSDKException> queryPublicKey(int keyType, int sortType) {
        return new BaseDataRequest<RsaPublicKeyResp, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(AsyncListener<RsaPublicKeyResp, VideoGoNetSDKException> listener) {
                // The work runs on the executor, so asyncGet returns before any result exists. The
                // call is still made when listener is null, and its result is then dropped.
                mExecutor.execute(() -> {
                    try {
                        // Passes null because this request has no local copy, and rawRemote
                        // ignores the argument.
                        RsaPublicKeyResp remoteData = rawRemote(null);
                        if (listener != null) {
                            // The result is wrapped and tagged as REMOTE before being posted
                            // through runOnUiThread, so it matches what get() returns
                            // synchronously.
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
            public final void asyncRemote(AsyncListener<RsaPublicKeyResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        // Unlike asyncGet, this path goes through remote(), which defers to the
                        // BaseDataRequest implementation, and its result is delivered without
                        // passing through wrap.
                        RsaPublicKeyResp remoteData = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(remoteData, From.REMOTE));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<RsaPublicKeyResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        RsaPublicKeyResp remoteData = rawRemote(null);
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
            public final RsaPublicKeyResp get() throws VideoGoNetSDKException {
                // get, localRemote and remoteLocal all reduce to wrap(rawRemote(null)), since this
                // request has no local source to consult first.
                return localRemote();
            }

            @Override
            public final RsaPublicKeyResp localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }

            @Override
            public final RsaPublicKeyResp rawRemote(RsaPublicKeyResp localData) throws VideoGoNetSDKException {
                // A new RsaRemoteDataSource is built on every call, bound to the shared repository
                // instance.
                return new RsaRemoteDataSource(RsaRepository.getInstance()).queryPublicKey(keyType, sortType);
            }

            @Override
            public final RsaPublicKeyResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final RsaPublicKeyResp remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }
        };
    }

    /**
     * Has the same request shape as queryPublicKey, but rawRemote sends keyType and the given data
     * for decryption, and the result is a String.
     */
    public static DataRequest<String, VideoGoNetSDKException> decrypt(int keyType, String data) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(AsyncListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        String remoteData = rawRemote(null);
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
            public final void asyncRemote(AsyncListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        String remoteData = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(remoteData, From.REMOTE));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        String remoteData = rawRemote(null);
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
            public final String get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final String localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }

            @Override
            public final String rawRemote(String localData) throws VideoGoNetSDKException {
                // data is fixed when decrypt is called, so decrypting different data needs a new
                // request.
                return new RsaRemoteDataSource(RsaRepository.getInstance()).decrypt(keyType, data);
            }

            @Override
            public final String remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final String remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }
        };
    }

    /**
     * Has the same shape again, with rawRemote asking the remote source to sign data under
     * keyType.
     */
    public static DataRequest<String, VideoGoNetSDKException> sign(int keyType, String data) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(AsyncListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        String remoteData = rawRemote(null);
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
            public final void asyncRemote(AsyncListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        String remoteData = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(remoteData, From.REMOTE));
                        }
                    } catch (VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(AsyncFlowListener<String, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        String remoteData = rawRemote(null);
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
            public final String get() throws VideoGoNetSDKException {
                return localRemote();
            }

            @Override
            public final String localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }

            @Override
            public final String rawRemote(String localData) throws VideoGoNetSDKException {
                // Every get or async call on the same request signs the same captured data again
                // through a new remote call.
                return new RsaRemoteDataSource(RsaRepository.getInstance()).sign(keyType, data);
            }

            @Override
            public final String remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final String remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }
        };
    }

    /**
     * A null listener is ignored, so passing null does nothing rather than failing. Otherwise the
     * listener is stored on the singleton under clazz, and the singleton is created first if
     * needed.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if(listener != null) {
            getInstance().addListener(clazz,listener);
        }
    }
    /**
     * Removal mirrors registration: a null listener is ignored, and getInstance may create the
     * singleton just to remove a listener from it.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if(listener != null) {
            getInstance().removeListener(clazz,listener);
        }
    }
}
