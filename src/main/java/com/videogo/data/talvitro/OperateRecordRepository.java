/*
 * Exposes operate-record delete, lookup and save as static factories, each returning a DataRequest
 * whose paths all end in OperateRecordLocalDataSource. rawLocal does the database work, and get,
 * localRemote and remoteLocal call it synchronously. The two asyncGet overloads and asyncRemote
 * run their work on mExecutor and post results or errors back through runOnUiThread. The private
 * singleton serves as the BaseRepository handed to each new local data source and holds registered
 * listeners. Callers build a request, then pick a sync or async method on it.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.model.v3.talvitro.OperateRecordInfo;

public class OperateRecordRepository extends BaseRepository {

    /**
     * Shared instance, created lazily by getInstance; volatile so a thread that sees it non-null
     * also sees it fully constructed.
     */
    private static volatile OperateRecordRepository mInstance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private OperateRecordRepository() {
    }

    /**
     * Builds a delete request for the given record; nothing runs until a method of the returned
     * request is called.
     */
    public static DataRequest<Boolean, Exception> deleteRecordInfo(final OperateRecordInfo info) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (final Exception e) {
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
                    } catch (final Exception e) {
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
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final Boolean get() throws Exception {
                return localRemote();
            }

            @Override
            public final Boolean localRemote() throws Exception {
                rawLocal(null);

                return true;
            }

            @Override
            public final Boolean rawLocal(Boolean unused) {
                new OperateRecordLocalDataSource(OperateRecordRepository.getInstance()).deleteRecordInfo(info);

                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);

                return true;
            }
        };
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    private static OperateRecordRepository getInstance() {
        if (mInstance == null) {
            synchronized (OperateRecordRepository.class) {
                if (mInstance == null) {
                    mInstance = new OperateRecordRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a lookup request for the record whose pid equals id.
     */
    public static DataRequest<OperateRecordInfo, Exception> getRecordInfo(final String id) {
        return new BaseDataRequest<OperateRecordInfo, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<OperateRecordInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final OperateRecordInfo localData = rawLocal(null);
                        if (localData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<OperateRecordInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final OperateRecordInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<OperateRecordInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        final OperateRecordInfo localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public final OperateRecordInfo get() throws Exception {
                return localRemote();
            }

            @Override
            public final OperateRecordInfo localRemote() throws Exception {
                OperateRecordInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                } else {
                    return wrap(info);
                }
            }

            @Override
            public final OperateRecordInfo rawLocal(OperateRecordInfo unused) {
                return new OperateRecordLocalDataSource(OperateRecordRepository.getInstance()).getRecordInfo(id);
            }

            @Override
            public final OperateRecordInfo remote() throws Exception {
                return super.remote();
            }

            @Override
            public final OperateRecordInfo remoteLocal() throws Exception {
                OperateRecordInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                } else {
                    return wrap(info);
                }
            }
        };
    }

    /**
     * Null listeners are dropped; others are stored on the singleton under kls, creating the
     * singleton if needed.
     */
    public static <T> void registerListener(Class<T> kls, T listener) {
        if (listener != null) {
            getInstance().addListener(kls, listener);
        }
    }

    /**
     * Builds a save request; as with delete, every local path runs rawLocal and reports TRUE.
     */
    public static DataRequest<Boolean, Exception> saveRecordInfo(final OperateRecordInfo info) {
        return new BaseDataRequest<Boolean, Exception>() {
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (final Exception e) {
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
                    } catch (final Exception e) {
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
                    } catch (final Exception e) {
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

                return true;
            }

            @Override
            public final Boolean rawLocal(Boolean unused) {
                new OperateRecordLocalDataSource(OperateRecordRepository.getInstance()).saveRecordInfo(info);

                return true;
            }

            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public final Boolean remoteLocal() throws Exception {
                rawLocal(null);

                return true;
            }
        };
    }

    /**
     * Mirrors registerListener: null is ignored, and removal goes through the singleton.
     */
    public static <T> void unregisterListener(Class<T> kls, T listener) {
        if (listener != null) {
            getInstance().removeListener(kls, listener);
        }
    }
}
