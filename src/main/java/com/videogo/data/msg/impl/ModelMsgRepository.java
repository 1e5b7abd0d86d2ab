/*
 * Holds a singleton repository and builds DataRequest objects for two message calls: querying a
 * message list and setting a message's read state. Nothing is cached. Every path ends in
 * rawRemote, which creates a new ModelMsgRemoteDataSource bound to the singleton and forwards the
 * captured arguments. The async methods do their work on mExecutor and deliver results or
 * VideoGoNetSDKException errors on the UI thread through runOnUiThread, and every result is tagged
 * From.REMOTE. Listener registration is passed to BaseRepository, and a null listener is ignored.
 */
package com.videogo.data.msg.impl;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.msg.ModelMsgRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.common.MsgTypeResp;

/**
 * 消息 Repository 类
 * 只从远端获取数据，不做缓存
 */
public class ModelMsgRepository extends BaseRepository {

    /**
     * 基础单例Repository 防止多次创建
     */
    private static volatile ModelMsgRepository mInstance = null;

    /**
     * Private, so instances only come from getInstance.
     */
    private ModelMsgRepository() {

    }

    /**
     * Uses double-checked locking on the volatile field. Only the first caller that finds it null
     * builds the instance. Registration and both rawRemote implementations use this method.
     */
    private static ModelMsgRepository getInstance() {
        if (mInstance == null) {
            synchronized (ModelMsgRepository.class) {
                if (mInstance == null) {
                    mInstance = new ModelMsgRepository();
                }
            }
        }
        return mInstance;
    }


    /**
     * 绑定listener
     *
     * @param clazz
     * @param l
     * @param <T>
     */
    public static <T> void registerListener(Class<T> clazz, T l) {
        // A null listener is ignored rather than passed to addListener.
        if (l != null) {
            getInstance().addListener(clazz, l);
        }
    }

    /**
     * 移除listener
     *
     * @param clazz
     * @param l
     * @param <T>
     */
    public static <T> void unregisterListener(Class<T> clazz, T l) {
        if (l != null) {
            // A null listener is ignored, the same way as in registerListener.
            getInstance().removeListener(clazz, l);
        }
    }


    /**
     * 查询消息列表，结果在UI线程回调
     *
     * @param deviceSerial
     * @param sType
     * @param limit
     * @param endTime
     * @param tags
     * @return
     */
    public static DataRequest<MsgTypeResp, VideoGoNetSDKException> queryMsgList(final String deviceSerial, final int sType, final int limit, final long endTime, final String tags) {
        // Each call returns a new request that captures the arguments. No network work starts
        // until one of its get or async methods is called.
        return new BaseDataRequest<MsgTypeResp, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<MsgTypeResp, VideoGoNetSDKException> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Passes null because there is no local value to combine with the
                            // remote one.
                            final MsgTypeResp finalRemoteData = rawRemote(null);
                            // If the response is null, the second branch runs and also posts
                            // onResult with wrap of that null value. The listener therefore sees a
                            // result, not an error, when the source returns null.
                            if (finalRemoteData != null) {
                                if (l != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                                // Stops here so a non-null result is delivered only once.
                                return;
                            }
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is reported through onError. Any other
                            // exception escapes the runnable on the executor thread, and the
                            // listener is never called.
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<MsgTypeResp, VideoGoNetSDKException> l) {
                // Calls remote(), which goes to the superclass implementation. Its value reaches
                // onResult without being passed through wrap.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final MsgTypeResp data = remote();
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<MsgTypeResp, VideoGoNetSDKException> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow variant only calls onRemote, with no local step. A null
                            // response is wrapped and delivered just like any other value.
                            final MsgTypeResp finalRemoteData = rawRemote(null);
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final MsgTypeResp get() throws VideoGoNetSDKException {
                // A blocking get goes straight to localRemote, so it runs on the caller's thread.
                return localRemote();
            }

            @Override
            public final MsgTypeResp localRemote() throws VideoGoNetSDKException {
                // There is no local data, so this is rawRemote(null) followed by wrap. Both
                // branches return wrap(resp), null or not.
                MsgTypeResp resp = rawRemote(null);
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }

            @Override
            public final MsgTypeResp rawRemote(MsgTypeResp rawLocal) throws VideoGoNetSDKException {
                // Builds a new remote data source on each call and ignores rawLocal. The five
                // captured arguments are passed through in the same order.
                return new ModelMsgRemoteDataSource(ModelMsgRepository.getInstance()).queryMsgList(deviceSerial, sType, limit, endTime, tags);
            }

            @Override
            public final MsgTypeResp remote() throws VideoGoNetSDKException {
                // Adds nothing to the superclass behaviour.
                return super.remote();
            }

            @Override
            public final MsgTypeResp remoteLocal() throws VideoGoNetSDKException {
                // Behaves exactly like localRemote: one remote call whose result is wrapped.
                MsgTypeResp resp = rawRemote(null);
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }
        };
    }


    /**
     * 设置消息已读状态
     *
     * @param subType
     * @param msgId
     * @return
     */
    public static DataRequest<BaseRespV3, VideoGoNetSDKException> setMsgReadState(final int subType, final String msgId) {
        // Same structure as queryMsgList, with BaseRespV3 as the result and subType and msgId
        // captured for rawRemote.
        return new BaseDataRequest<BaseRespV3, VideoGoNetSDKException>() {
            @Override
            public final void asyncGet(final AsyncListener<BaseRespV3, VideoGoNetSDKException> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final BaseRespV3 finalRemoteData = rawRemote(null);
                            // As in queryMsgList, a null response still reaches onResult as
                            // wrap(null) instead of onError.
                            if (finalRemoteData != null) {
                                if (l != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            l.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                                // Returns early so a non-null result is delivered only once.
                                return;
                            }
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(wrap(finalRemoteData), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException reaches onError. Other exceptions stay
                            // on the executor thread.
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncRemote(final AsyncListener<BaseRespV3, VideoGoNetSDKException> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Goes through the superclass remote(), and the value is not wrapped
                            // before onResult.
                            final BaseRespV3 data = remote();
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<BaseRespV3, VideoGoNetSDKException> l) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow variant delivers only through onRemote.
                            final BaseRespV3 finalRemoteData = rawRemote(null);
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onRemote(wrap(finalRemoteData));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (l != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final BaseRespV3 get() throws VideoGoNetSDKException {
                // Blocking call on the caller's thread, passed on to localRemote.
                return localRemote();
            }

            @Override
            public final BaseRespV3 localRemote() throws VideoGoNetSDKException {
                // One remote call with no local lookup. Both branches return wrap(resp).
                BaseRespV3 resp = rawRemote(null);
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }

            @Override
            public final BaseRespV3 rawRemote(BaseRespV3 rawLocal) throws VideoGoNetSDKException {
                // Creates a new remote data source bound to the singleton and passes subType and
                // msgId through. rawLocal is ignored.
                return new ModelMsgRemoteDataSource(ModelMsgRepository.getInstance()).setMsgReadState(subType, msgId);
            }

            @Override
            public final BaseRespV3 remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final BaseRespV3 remoteLocal() throws VideoGoNetSDKException {
                // Same steps as localRemote: one remote call whose result is wrapped.
                BaseRespV3 resp = rawRemote(null);
                if (resp != null) {
                    return wrap(resp);
                }
                return wrap(resp);
            }
        };
    }

}
