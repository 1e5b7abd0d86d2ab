/*
 * Builds deferred requests that save, list, delete or clear media-file transfer records, all
 * backed by MusicFileLocalDataSource; no request here does any work of its own on a remote source.
 * Each static factory captures its argument in an anonymous BaseDataRequest, and nothing runs
 * until the caller invokes one of that request's methods. The synchronous methods run the local
 * call on the caller's thread and let exceptions propagate. The async methods run it on mExecutor
 * and hand the result or the caught exception to the listener through runOnUiThread. A single
 * lazily created repository instance holds registered listeners and is passed to every data source
 * built here.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.MusicFileLocalDataSource;
import com.videogo.model.v3.health.MediaFileInfo;

import java.util.List;

/**
 * Subclasses BaseRepository only to provide the one shared instance that listeners attach to and
 * that each MusicFileLocalDataSource is constructed with; the constructor is private, so
 * getInstance is the only way to obtain it.
 */
public class MusicFileRepository extends BaseRepository {

    /**
     * volatile makes the unlocked null check in getInstance see either null or a fully constructed
     * instance, never a partly built one published by another thread.
     */
    private static volatile MusicFileRepository mInstance;

    private MusicFileRepository() {
    }

    /**
     * Double-checked lazy creation: the outer test avoids taking the lock once the instance
     * exists, and the inner test stops two threads that both saw null from each creating a
     * repository. Private, so it is reached only from this class's static methods and request
     * bodies.
     */
    private static MusicFileRepository getInstance() {
        if (mInstance == null) {
            synchronized (MusicFileRepository.class) {
                if (mInstance == null) {
                    mInstance = new MusicFileRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null listener is silently ignored. Otherwise the listener is added to the singleton under
     * tClass, so removal must use the same class key.
     */
    public static <T> void registerListener(Class<T> tClass, T listener) {
        if (listener != null) {
            getInstance().addListener(tClass, listener);
        }
    }

    /**
     * Mirrors registerListener; passing null does nothing.
     */
    public static <T> void unregisterListener(Class<T> tClass, T listener) {
        if (listener != null) {
            getInstance().removeListener(tClass, listener);
        }
    }

    /**
     * Returns a request that removes one transfer record. The captured data object is used each
     * time rawLocal runs, so executing the same request twice issues two deletes.
     */
    public static DataRequest<Boolean, Exception> deleteTransferInfo(final MediaFileInfo data) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                // The delete runs on the shared executor; both the success and the failure
                // callback are wrapped in runOnUiThread rather than called from the executor
                // thread.
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            // The result is always TRUE tagged From.LOCAL, because rawLocal either
                            // returns true or throws; a failure reaches the listener only as an
                            // exception through onError.
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Does no local work: it calls the inherited remote() and, if that returns without
            // throwing, reports a null result tagged From.REMOTE. The value remote() returns is
            // discarded.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow-listener variant of the same local delete, reported once through onLocal with
            // TRUE.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Runs on the calling thread; exceptions from the data source propagate to the caller
            // instead of going to a listener.
            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            // isMemory is ignored. A fresh MusicFileLocalDataSource bound to the singleton is
            // created on every call, so the request keeps no data-source state between runs.
            @Override
            public Boolean rawLocal(Boolean isMemory) {
                new MusicFileLocalDataSource(getInstance()).deleteTransferInfo(data);
                return true;
            }

            // Declared final so the inherited behaviour cannot be changed for this request;
            // asyncRemote is the only caller shown here.
            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // localRemote and remoteLocal both run only the local delete and return TRUE, since no
            // remote step exists to order them against.
            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }
    /**
     * Same structure as deleteTransferInfo, but the local call removes every transfer record for
     * devSerial in one step.
     */
    public static DataRequest<Boolean, Exception> clearAllTransferList(final String devSerial) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean rawLocal(Boolean isMemory) {
                // devSerial is passed through unchecked, so how a null or unknown serial behaves
                // is decided by the data source.
                new MusicFileLocalDataSource(getInstance()).clearAllTransferList(devSerial);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Read request: unlike the write requests it returns the data source's list, and get() reads
     * local first through localRemote.
     */
    public static DataRequest<java.util.List<MediaFileInfo>, Exception> getAllTransferInfo(final String devSerial) {
        return new BaseDataRequest<java.util.List<MediaFileInfo>, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<List<MediaFileInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final List<MediaFileInfo> localData = rawLocal(null);
                        // Both branches send the same wrapped local list tagged From.LOCAL, so a
                        // null or empty result is delivered as-is and no remote fetch follows. For
                        // example, a device with no saved transfers yields wrap of an empty list.
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<List<MediaFileInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The remote result is passed on exactly as the inherited remote() returns
                        // it, without the wrap that every local path applies.
                        final List<MediaFileInfo> remoteData = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(remoteData, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<List<MediaFileInfo>, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        // The local list goes to onLocal even when it is null or empty. This
                        // variant never reports a remote result.
                        final List<MediaFileInfo> localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // get delegates to localRemote, and remoteLocal performs the same local read, so every
            // synchronous path here returns wrap(rawLocal(null)).
            @Override
            public final List<MediaFileInfo> get() throws Exception {
                return localRemote();
            }

            @Override
            public final List<MediaFileInfo> localRemote() throws Exception {
                List<MediaFileInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }

            @Override
            public java.util.List<MediaFileInfo> rawLocal(java.util.List<MediaFileInfo> existedData) {
                // existedData is ignored; each call queries a newly created data source for
                // devSerial.
                return new MusicFileLocalDataSource(getInstance()).getAllTransferInfo(devSerial);
            }

            @Override
            public final List<MediaFileInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public final List<MediaFileInfo> remoteLocal() throws Exception {
                List<MediaFileInfo> localData = rawLocal(null);
                if (localData != null && localData.size() > 0) {
                    return wrap(localData);
                }
                return wrap(localData);
            }
        };
    }

    /**
     * Saves one record. Every path that completes reports TRUE, and asyncRemote does no save at
     * all.
     */
    public static DataRequest<Boolean, Exception> saveTransferInfo(final MediaFileInfo data) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean rawLocal(Boolean isMemory) {
                // Saves exactly the captured data object; repeated runs store it repeatedly, and
                // the shown code does not check whether it is already stored.
                new MusicFileLocalDataSource(getInstance()).saveTransferInfo(data);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * Batch form of saveTransferInfo: the whole list goes to the data source in a single call.
     */
    public static DataRequest<Boolean, Exception> saveTransferInfoList(final java.util.List<MediaFileInfo> dataList) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean rawLocal(Boolean isMemory) {
                // dataList is passed as captured, so changes the caller makes to the list before
                // the request runs are included.
                new MusicFileLocalDataSource(getInstance()).saveTransferInfoList(dataList);
                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Returns TRUE once the single local batch save completes without throwing.
            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);
                return Boolean.TRUE;
            }
        };
    }
}
