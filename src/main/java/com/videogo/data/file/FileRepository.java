/*
 * Builds one-shot requests that upload either a local File or a byte array to the remote file
 * service and yield the resulting FileInfo. Each static uploadFile returns an anonymous
 * BaseDataRequest, and its synchronous entry points get, localRemote and remoteLocal all end in
 * rawRemote. rawRemote creates a fresh FileRemoteDataSource bound to the lazily created repository
 * singleton and performs the upload. The async variants run that same call on mExecutor and post
 * the result, or a VideoGoNetSDKException, back through runOnUiThread. The singleton also holds
 * listeners that callers register or unregister by class.
 */
package com.videogo.data.file;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.file.impl.FileRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.file.FileInfo;

import java.io.File;

public class FileRepository extends BaseRepository {


    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance once another thread has published it.
     */
    private static volatile FileRepository mInstance;

    private FileRepository() {
    }

    /**
     * The outer null check skips locking after the first creation. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    private static FileRepository getInstance() {
        if(mInstance == null) {
            synchronized (FileRepository.class) {
                if(mInstance == null) {
                    mInstance = new FileRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null listener is ignored rather than passed to addListener, so registering null does
     * nothing. A non-null listener forces the singleton into existence.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if(listener != null) {
            getInstance().addListener(clazz,listener);
        }
    }

    /**
     * Mirrors registerListener: null is ignored, and any other listener is removed from the
     * singleton's listener set for that class.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if(listener != null) {
            getInstance().removeListener(clazz, listener);
        }
    }

    /**
     * The returned request captures file and does no work until one of its get or async methods is
     * called. Every such call invokes uploadFile again, since nothing here keeps an earlier
     * result.
     */
    public static DataRequest<FileInfo, VideoGoNetSDKException> uploadFile(final File file) {
        return new BaseDataRequest<FileInfo, VideoGoNetSDKException>() {
            // Runs the upload on mExecutor instead of the calling thread. A null listener still
            // lets the upload run; only the callback is skipped. Only VideoGoNetSDKException is
            // routed to onError, so anything else thrown inside the task is not caught here.
            @Override
            public final void asyncGet(final AsyncListener<FileInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        final FileInfo data = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(data), From.REMOTE));
                        }
                    } catch (final VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Unlike asyncGet, this calls remote(), which defers to the base class rather than to
            // rawRemote. Its value is handed to the listener unwrapped and tagged From.REMOTE.
            @Override
            public final void asyncRemote(final AsyncListener<FileInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        final FileInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (final VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow-listener form: reports the wrapped upload result once through onRemote, with no
            // local stage before it.
            @Override
            public final void asyncGet(final AsyncFlowListener<FileInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        final FileInfo remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                    } catch (final VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Runs on the calling thread. get, localRemote and remoteLocal all reduce to
            // wrap(rawRemote(null)), so any of them performs a full upload.
            @Override
            public final FileInfo get() throws VideoGoNetSDKException {
                return remoteLocal();
            }

            @Override
            public final FileInfo localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }

            // The remoteData argument is ignored. Each call builds a new FileRemoteDataSource
            // around the singleton and uploads the captured file.
            @Override
            public final FileInfo rawRemote(FileInfo remoteData) throws VideoGoNetSDKException {
                return new FileRemoteDataSource(FileRepository.getInstance()).uploadFile(file);
            }

            @Override
            public final FileInfo remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final FileInfo remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }
        };
    }

    /**
     * Same request shape as the File overload, but the captured byte array goes to the data
     * source's byte-array upload. Calling this with no arguments passes an empty array.
     */
    public static DataRequest<FileInfo, VideoGoNetSDKException> uploadFile(final byte... file) {
        return new BaseDataRequest<FileInfo, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<FileInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        final FileInfo data = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(data), From.REMOTE));
                        }
                    } catch (final VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<FileInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        final FileInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (final VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<FileInfo, VideoGoNetSDKException> listener) {
                mExecutor.execute(() -> {
                    try {
                        final FileInfo remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                    } catch (final VideoGoNetSDKException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final FileInfo get() throws VideoGoNetSDKException {
                return remoteLocal();
            }

            @Override
            public final FileInfo localRemote() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }

            // The array reference captured at creation is read only when the request runs, so the
            // bytes uploaded are whatever the array holds at that moment.
            @Override
            public final FileInfo rawRemote(FileInfo remoteData) throws VideoGoNetSDKException {
                return new FileRemoteDataSource(FileRepository.getInstance()).uploadFile(file);
            }

            @Override
            public final FileInfo remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final FileInfo remoteLocal() throws VideoGoNetSDKException {
                return wrap(rawRemote(null));
            }
        };
    }

}
