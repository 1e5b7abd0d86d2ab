/*
 * Builds one-shot DataRequest objects for ECG data: four go to the network through
 * EcgRemoteDataSource (uploadRecord, getUploadInfo, queryReportList, queryAIReport) and five go to
 * the local store through EcgLocalDataSource (saveInfo, saveInfoList, getInfoByPath and the two
 * not-synced lists). Each static factory returns an anonymous BaseDataRequest. Its rawRemote or
 * rawLocal makes a new data source bound to the lazily created singleton repository. Its async
 * methods make that same call inside a Runnable given to mExecutor and post the result or error
 * through runOnUiThread. Whatever the remoteLocal and localRemote names suggest, every request
 * here reads exactly one source and never combines network and local data. The singleton also
 * holds the listeners added through registerListener.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.health.impl.EcgLocalDataSource;
import com.videogo.data.health.impl.EcgRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.EcgAIResp;
import com.videogo.http.bean.v3.health.EcgAbstractInfo;
import com.videogo.http.bean.v3.health.EcgRecordResp;
import com.videogo.http.bean.v3.health.EcgUploadInfoResp;
import com.videogo.model.v3.health.EcgLocalInfo;

import java.util.List;

/**
 * 心电数据源仓库
 */
public class EcgRepository extends BaseRepository {

    /**
     * The single repository instance. It is shared by every data source these factories create and
     * by the listener registry. It is volatile so the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile EcgRepository mInstance;

    /**
     * Private so getInstance is the only way an instance is made. Code outside this class reaches
     * the repository only through the static factories and the listener methods.
     */
    private EcgRepository() {
    }

    /**
     * Lazily creates the singleton with double-checked locking. It is private, so the first
     * factory call that actually runs (usually on an mExecutor thread) or the first
     * registerListener call triggers construction.
     */
    private static EcgRepository getInstance(){
        // This unsynchronized check lets every call after the first return without taking the
        // class lock.
        if(mInstance == null){
            synchronized (EcgRepository.class){
                // Checked again under the lock because two threads can both pass the outer check.
                // Without this second check each of them would build its own repository, and
                // listeners added to one would be lost to the other.
                if(mInstance == null){
                    mInstance = new EcgRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 上传心电解读
     * @param memberId 成员ID
     * @param ecgLocalInfo 测量信息
     */
    public static DataRequest<EcgRecordResp ,VideoGoNetSDKException> uploadRecord(String memberId, EcgLocalInfo ecgLocalInfo){

        // Nothing is uploaded when this factory returns. The upload happens only when a get, async
        // or local/remote method is called on the returned request. Each such call performs a new
        // upload. memberId and ecgLocalInfo are captured as they are at this moment, and the
        // request reads the ecgLocalInfo object when it runs.
        return new  BaseDataRequest<EcgRecordResp,VideoGoNetSDKException>() {
            // The in argument is ignored, and every caller here passes null. A new
            // EcgRemoteDataSource is built on each call and handed the shared repository. Its
            // uploadRecord result, or its VideoGoNetSDKException, flows straight back to the
            // caller.
            @Override
            public EcgRecordResp rawRemote(EcgRecordResp in) throws VideoGoNetSDKException {
                return new EcgRemoteDataSource(EcgRepository.getInstance()).uploadRecord(memberId, ecgLocalInfo);
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<EcgRecordResp, VideoGoNetSDKException> listener) {
                // The network call and the listener notification both happen inside the Runnable
                // given to mExecutor. asyncGet returns nothing and reports only through the
                // listener.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final EcgRecordResp finalRemoteData = rawRemote(null);
                            // Both branches post the same call, so a null response still reaches
                            // the listener, passed through wrap and tagged From.REMOTE, and is not
                            // treated as an error.
                            if(finalRemoteData == null) {
                                // A null listener does not cancel the work. The upload still runs
                                // and its outcome is simply not reported.
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is caught here. Any unchecked exception
                            // from the data source escapes run, and the listener receives neither
                            // onResult nor onError.
                            if(listener != null) {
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

            /**
             * 远程获取数据
             *
             * @param listener Callback
             */
            @Override
            public void asyncRemote(final AsyncListener<EcgRecordResp, VideoGoNetSDKException> listener) {
                // Unlike asyncGet, this goes through remote(), whose behaviour comes from the base
                // implementation. Its value is handed to onResult as is, without wrap.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final EcgRecordResp data = remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<EcgRecordResp, VideoGoNetSDKException> listener) {
                // The flow-listener form reports only through onRemote or onError and never calls
                // onLocal, because this request has no local step.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final EcgRecordResp finalRemoteData = rawRemote(null);
                            if(finalRemoteData == null){
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public EcgRecordResp get() throws VideoGoNetSDKException {
                // The synchronous path is localRemote, which here is a single upload on the
                // calling thread. Call it off the UI thread, and expect VideoGoNetSDKException on
                // failure.
                return localRemote();
            }

            // Both branches return wrap of the same value, so a null response comes back as
            // wrap(null) rather than as an exception.
            @Override
            public EcgRecordResp remoteLocal() throws VideoGoNetSDKException{
                EcgRecordResp finalRemoteData = rawRemote(null);
                if(finalRemoteData != null) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

            // Delegates to BaseDataRequest. This is the path asyncRemote uses, so its result may
            // differ from what get() returns.
            @Override
            public EcgRecordResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Despite the name, there is no local lookup first. It does exactly what remoteLocal
            // does: one rawRemote call followed by wrap.
            @Override
            public EcgRecordResp localRemote() throws VideoGoNetSDKException {
                EcgRecordResp finalRemoteData = rawRemote(null);
                if(finalRemoteData != null) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

        };
    }


    /**
     * 获取文件上传信息
     * @param bizType 业务类型
     */
    public static DataRequest<EcgUploadInfoResp ,VideoGoNetSDKException > getUploadInfo(String bizType){

        // Builds a request that fetches upload information for bizType. bizType is captured and
        // sent unchanged on every run, and each run makes a fresh network call with no caching in
        // this class.
        return new  BaseDataRequest<EcgUploadInfoResp,VideoGoNetSDKException>() {
            // The in argument is ignored. Each call makes a new EcgRemoteDataSource on the shared
            // repository and returns its getUploadInfo result.
            @Override
            public EcgUploadInfoResp rawRemote(EcgUploadInfoResp in) throws VideoGoNetSDKException {
                return new EcgRemoteDataSource(EcgRepository.getInstance()).getUploadInfo(bizType);
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<EcgUploadInfoResp, VideoGoNetSDKException> listener) {
                // The fetch runs inside the Runnable given to mExecutor, so a slow network call
                // blocks that executor thread and not the caller of asyncGet.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final EcgUploadInfoResp finalRemoteData = rawRemote(null);
                            // A null response is not an error here. It is delivered through wrap
                            // with From.REMOTE, exactly like a real response.
                            if(finalRemoteData == null) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            // Errors are posted through runOnUiThread just like results. Only
                            // VideoGoNetSDKException is caught, so a listener waiting on another
                            // exception type gets no callback.
                            if(listener != null) {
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

            /**
             * 远程获取数据
             *
             * @param listener Callback
             */
            @Override
            public void asyncRemote(final AsyncListener<EcgUploadInfoResp, VideoGoNetSDKException> listener) {
                // Uses remote() rather than rawRemote, and delivers the result unwrapped.
                // Switching between asyncGet and asyncRemote can therefore change what the
                // listener sees.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final EcgUploadInfoResp data = remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<EcgUploadInfoResp, VideoGoNetSDKException> listener) {
                // Same fetch as the other asyncGet, but it reports through onRemote, whether the
                // value is null or not.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final EcgUploadInfoResp finalRemoteData = rawRemote(null);
                            if(finalRemoteData == null){
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public EcgUploadInfoResp get() throws VideoGoNetSDKException {
                // Synchronous and blocking: one getUploadInfo network call on the calling thread,
                // with the result passed through wrap.
                return localRemote();
            }

            // Only the network is read. The null check chooses between two identical returns.
            @Override
            public EcgUploadInfoResp remoteLocal() throws VideoGoNetSDKException{
                EcgUploadInfoResp finalRemoteData = rawRemote(null);
                if(finalRemoteData != null) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

            @Override
            public EcgUploadInfoResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Same single network read as remoteLocal. No local data source is involved in this
            // request.
            @Override
            public EcgUploadInfoResp localRemote() throws VideoGoNetSDKException {
                EcgUploadInfoResp finalRemoteData = rawRemote(null);
                if(finalRemoteData != null) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

        };
    }


    /**
     * 查询报告列表
     * @param memberId 成员ID
     * @param offset 偏移量
     * @param limit 每页条目数
     * @param startTime 开始时间戳
     * @param endTime 结束时间戳
     * @param isAsc 排序方式
     */
    public static DataRequest<List<EcgAbstractInfo>,VideoGoNetSDKException> queryReportList(String memberId, int offset,
                                                                                               int limit, long startTime, long endTime, int isAsc){

        // The paging and range arguments are captured and passed unchanged to queryReportList.
        // This class does no checks on them: a negative offset, a limit of 0, or a startTime after
        // endTime is forwarded as given. For example, offset 20 and limit 10 are sent as 20 and 10
        // on every run of the request.
        return new  BaseDataRequest<List<EcgAbstractInfo>,VideoGoNetSDKException>() {
            // A new EcgRemoteDataSource is built per call. Running the same request twice
            // therefore queries the server twice with the same six arguments.
            @Override
            public List<EcgAbstractInfo> rawRemote(List<EcgAbstractInfo> in) throws VideoGoNetSDKException {
                return new EcgRemoteDataSource(EcgRepository.getInstance()).queryReportList(memberId, offset, limit, startTime, endTime, isAsc);
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<List<EcgAbstractInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The list may be null, empty or filled. In every case the listener
                            // gets wrap(list) with From.REMOTE, so callers must handle null and
                            // empty themselves.
                            final List<EcgAbstractInfo> finalRemoteData = rawRemote(null);
                            if(finalRemoteData == null) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is caught and turned into onError. Other
                            // failures leave the listener without a callback.
                            if(listener != null) {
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

            /**
             * 远程获取数据
             *
             * @param listener Callback
             */
            @Override
            public void asyncRemote(final AsyncListener<List<EcgAbstractInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remote() comes from BaseDataRequest. The list it yields is delivered
                            // without wrap and tagged From.REMOTE.
                            final List<EcgAbstractInfo> data = remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<List<EcgAbstractInfo>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow variant: the list goes to onRemote through wrap, even if it is
                            // null.
                            final List<EcgAbstractInfo> finalRemoteData = rawRemote(null);
                            if(finalRemoteData == null){
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public List<EcgAbstractInfo> get() throws VideoGoNetSDKException {
                // Delegates to localRemote, which for this request is one network query with no
                // local read.
                return localRemote();
            }

            @Override
            public List<EcgAbstractInfo> remoteLocal() throws VideoGoNetSDKException{
                // The size check uses short-circuit && so a null list never calls size(). Either
                // way the same wrap(list) is returned. For example, an empty list takes the else
                // branch and still comes back wrapped, not as null.
                List<EcgAbstractInfo> finalRemoteData = rawRemote(null);
                if(finalRemoteData != null && finalRemoteData.size() > 0) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

            @Override
            public List<EcgAbstractInfo> remote() throws VideoGoNetSDKException {
                // Base-class remote; see asyncRemote for where it is used.
                return super.remote();
            }

            @Override
            public List<EcgAbstractInfo> localRemote() throws VideoGoNetSDKException {
                // Unlike remoteLocal, this checks only for null, but both branches again return
                // wrap(list), so an empty result is returned as is.
                List<EcgAbstractInfo> finalRemoteData = rawRemote(null);
                if(finalRemoteData != null) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

        };
    }

    /**
     * 查询心电AI解读结果
     * @param memberId 成员ID
     * @param reportNo 报告编号
     * @param type 报告类型
     */
    public static DataRequest<EcgAIResp ,VideoGoNetSDKException> queryAIReport(String memberId, String reportNo, int type){

        // Builds a request for the AI interpretation of one report. memberId, reportNo and type
        // are captured and sent unchanged each time the request runs.
        return new  BaseDataRequest<EcgAIResp,VideoGoNetSDKException>() {
            // The in argument is ignored. A fresh EcgRemoteDataSource on the shared repository
            // performs queryAIReport.
            @Override
            public EcgAIResp rawRemote(EcgAIResp in) throws VideoGoNetSDKException {
                return new EcgRemoteDataSource(EcgRepository.getInstance()).queryAIReport(memberId, reportNo, type);
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<EcgAIResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the executor thread. A null EcgAIResp is not turned into an
                            // error and reaches onResult wrapped.
                            final EcgAIResp finalRemoteData = rawRemote(null);
                            if(finalRemoteData == null) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalRemoteData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            // Failure path: the VideoGoNetSDKException from queryAIReport is
                            // posted unchanged to onError.
                            if(listener != null) {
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

            /**
             * 远程获取数据
             *
             * @param listener Callback
             */
            @Override
            public void asyncRemote(final AsyncListener<EcgAIResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Result of the base remote() is posted raw, without wrap, tagged
                            // From.REMOTE.
                            final EcgAIResp data = remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<EcgAIResp, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow form: one network call, reported through onRemote or onError
                            // only.
                            final EcgAIResp finalRemoteData = rawRemote(null);
                            if(finalRemoteData == null){
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onRemote(wrap(finalRemoteData));
                                        }
                                    });
                                }
                            }
                        } catch (VideoGoNetSDKException e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public EcgAIResp get() throws VideoGoNetSDKException {
                // Blocking call on the caller's thread, routed through localRemote.
                return localRemote();
            }

            @Override
            public EcgAIResp remoteLocal() throws VideoGoNetSDKException{
                // A single network read. Both branches return wrap of the same value.
                EcgAIResp finalRemoteData = rawRemote(null);
                if(finalRemoteData != null) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

            @Override
            public EcgAIResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public EcgAIResp localRemote() throws VideoGoNetSDKException {
                // Identical to remoteLocal here. The name does not add a local step.
                EcgAIResp finalRemoteData = rawRemote(null);
                if(finalRemoteData != null) {
                    //此处实现先调用远程方法，即在线接口
                    return wrap(finalRemoteData);
                } else {
                    return wrap(finalRemoteData);
                }
            }

        };
    }

    /**
     * 心电模块保存测量数据到本地
     * @param ecgLocalInfo 心电测量数据
     */
    public static DataRequest<Boolean,Exception> saveInfo(EcgLocalInfo ecgLocalInfo){

        // A request that stores one measurement in the local store. Its error type is Exception,
        // so synchronous callers must handle any checked or unchecked failure. The save happens
        // each time the request is run, so running it twice saves twice.
        return new  BaseDataRequest<Boolean,Exception>() {


            // Always returns TRUE once saveInfo returns. Failure can show only as an exception
            // thrown by EcgLocalDataSource, not as a FALSE result.
            @Override
            public Boolean rawLocal(Boolean in) {
                //调用本地方法
                new EcgLocalDataSource(EcgRepository.getInstance()).saveInfo(ecgLocalInfo);
                return Boolean.TRUE;
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // rawLocal never returns null, so the null check below always passes.
                            // The listener always receives Boolean.TRUE tagged From.LOCAL unless
                            // saveInfo throws.
                            final Boolean finalLocalData = rawLocal(null);
                            if(finalLocalData != null) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(Boolean.TRUE, From.LOCAL);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Catches Exception, so runtime exceptions from the local save also
                            // reach onError, unlike the network requests above, which catch only
                            // VideoGoNetSDKException.
                            if(listener != null) {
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
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                // Calls the base remote() but ignores its value. On success the listener receives
                // null tagged From.REMOTE. No local save happens on this path.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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


            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow form: saves, then reports through onLocal with TRUE. It never
                            // calls onRemote.
                            final Boolean finalLocalData = rawLocal(null);
                            if(finalLocalData != null){
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onLocal(Boolean.TRUE);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public Boolean get() throws Exception {
                // Synchronous save through remoteLocal. It returns TRUE or throws.
                return remoteLocal();
            }

            // No remote step: the save runs and TRUE is returned without checking rawLocal's
            // value.
            @Override
            public Boolean remoteLocal() throws Exception{
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                // Base implementation. This request defines no rawRemote, so what this returns
                // depends entirely on BaseDataRequest.
                return super.remote();
            }

            @Override
            public Boolean localRemote() throws Exception {
                // Same single local save as remoteLocal. The order the name suggests does not
                // apply here.
                rawLocal(null);
                return Boolean.TRUE;
            }

        };
    }


    /**
     * 心电模块保存测量数据到本地
     * @param ecgLocalInfoList 心电测量数据
     */
    public static DataRequest<Boolean,Exception> saveInfoList(List<EcgLocalInfo> ecgLocalInfoList){

        // Like saveInfo, but hands the whole list to saveInfoList in one call. The list object is
        // captured, so changes made to it before the request runs are what get saved.
        return new  BaseDataRequest<Boolean,Exception>() {


            // Returns TRUE whenever saveInfoList returns normally, whatever the list holds. An
            // empty or null list is passed through to the data source unchanged.
            @Override
            public Boolean rawLocal(Boolean in) {
                //调用本地方法
                new EcgLocalDataSource(EcgRepository.getInstance()).saveInfoList(ecgLocalInfoList);
                return Boolean.TRUE;
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The null check always passes because rawLocal returns TRUE. Success
                            // is reported as TRUE from the LOCAL source.
                            final Boolean finalLocalData = rawLocal(null);
                            if(finalLocalData != null) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(Boolean.TRUE, From.LOCAL);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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
            public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Ignores the base remote() result and reports null from REMOTE. The
                            // list is not saved on this path.
                            remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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


            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Saves the list on the executor thread and then signals
                            // onLocal(TRUE).
                            final Boolean finalLocalData = rawLocal(null);
                            if(finalLocalData != null){
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onLocal(Boolean.TRUE);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public Boolean get() throws Exception {
                // Blocking save of the list. It returns TRUE or throws whatever the data source
                // threw.
                return remoteLocal();
            }

            @Override
            public Boolean remoteLocal() throws Exception{
                // Saves and returns TRUE without checking anything.
                rawLocal(null);
                return Boolean.TRUE;
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            @Override
            public Boolean localRemote() throws Exception {
                // Same save as remoteLocal. Both synchronous variants behave identically.
                rawLocal(null);
                return Boolean.TRUE;
            }

        };
    }



    /**
     * 心电模块获取缓存基本信息
     * @param memberId 家庭成员ID
     * @param filePath 文件路径
     */
    public static DataRequest<EcgLocalInfo,Exception> getInfoByPath(String memberId, String filePath){

        // A read-only lookup of one cached measurement by memberId and filePath. It does not touch
        // the network, and a missing entry is not treated as an error.
        return new  BaseDataRequest<EcgLocalInfo,Exception>() {


            // Returns whatever getInfoByPath yields, possibly null, with no wrap at this level.
            @Override
            public EcgLocalInfo rawLocal(EcgLocalInfo in) {
                //调用本地方法
                return new EcgLocalDataSource(EcgRepository.getInstance()).getInfoByPath(memberId, filePath);
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<EcgLocalInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null (not found) result reaches the listener through the else
                            // branch. It is wrapped and tagged From.LOCAL just like a hit.
                            final EcgLocalInfo finalLocalData = rawLocal(null);
                            if(finalLocalData != null) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Runtime exceptions from the lookup are caught as Exception and
                            // posted to onError.
                            if(listener != null) {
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
            public void asyncRemote(final AsyncListener<EcgLocalInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Base remote() result is delivered raw, tagged REMOTE. It is
                            // unrelated to the path lookup.
                            final EcgLocalInfo data = remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<EcgLocalInfo, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // No null check here: onLocal always receives wrap(result), including
                            // for a miss.
                            final EcgLocalInfo finalLocalData = rawLocal(null);
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public EcgLocalInfo get() throws Exception {
                // Synchronous lookup through localRemote. It reads the local store only.
                return localRemote();
            }

            @Override
            public EcgLocalInfo remoteLocal() throws Exception{
                // Both branches return wrap(result), so callers get wrap(null) on a miss rather
                // than an exception.
                EcgLocalInfo finalLocalData = rawLocal(null);
                if(finalLocalData != null) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }

            @Override
            public EcgLocalInfo remote() throws Exception {
                return super.remote();
            }

            @Override
            public EcgLocalInfo localRemote() throws Exception {
                // Same local read as remoteLocal. No network fallback on a miss.
                EcgLocalInfo finalLocalData = rawLocal(null);
                if(finalLocalData != null) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }

        };
    }

    /**
     * 获取未同步的原始数据
     * @param memberId 家庭成员ID
     */
    public static DataRequest<List<EcgLocalInfo>,Exception> getRawDataNotSyncList(String memberId){

        // Lists the raw data for memberId that the local store reports as not yet synced. It reads
        // only the local store.
        return new  BaseDataRequest<List<EcgLocalInfo>,Exception>() {


            // Returns the data source list unchanged. It may be null or empty.
            @Override
            public List<EcgLocalInfo> rawLocal(List<EcgLocalInfo> in) {
                //调用本地方法
                return new EcgLocalDataSource(EcgRepository.getInstance()).getRawDataNotSyncList(memberId);
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<List<EcgLocalInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<EcgLocalInfo> finalLocalData = rawLocal(null);
                            // The size check runs only after the null check, so a null list does
                            // not throw. A list of size 0 and a list of size 3 both end up in
                            // onResult as wrap(list) from LOCAL.
                            if(finalLocalData != null && finalLocalData.size() > 0) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from the local read, checked or not, is posted to
                            // onError.
                            if(listener != null) {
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
            public void asyncRemote(final AsyncListener<List<EcgLocalInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Base remote() value is delivered raw with From.REMOTE. The
                            // not-synced list is not read on this path.
                            final List<EcgLocalInfo> data = remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<List<EcgLocalInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow form: onLocal gets wrap(list) with no null or empty check.
                            final List<EcgLocalInfo> finalLocalData = rawLocal(null);
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public List<EcgLocalInfo> get() throws Exception {
                // Synchronous read through localRemote.
                return localRemote();
            }

            @Override
            public List<EcgLocalInfo> remoteLocal() throws Exception{
                // Empty and null lists take the else branch but are returned the same way,
                // wrapped.
                List<EcgLocalInfo> finalLocalData = rawLocal(null);
                if(finalLocalData != null && finalLocalData.size() > 0) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }

            @Override
            public List<EcgLocalInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<EcgLocalInfo> localRemote() throws Exception {
                // Identical to remoteLocal. There is no remote fallback when the list is empty.
                List<EcgLocalInfo> finalLocalData = rawLocal(null);
                if(finalLocalData != null && finalLocalData.size() > 0) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }

        };
    }



    /**
     * 获取未同步的记录数据
     * @param memberId 家庭成员ID
     */
    public static DataRequest<List<EcgLocalInfo>,Exception> getRecordDataNotSyncList(String memberId){

        // Same shape as getRawDataNotSyncList, but reads the not-yet-synced record entries for
        // memberId through getRecordDataNotSyncList.
        return new  BaseDataRequest<List<EcgLocalInfo>,Exception>() {


            // The local list is returned as is. Null or empty means nothing is pending, as far as
            // this code sees.
            @Override
            public List<EcgLocalInfo> rawLocal(List<EcgLocalInfo> in) {
                //调用本地方法
                return new EcgLocalDataSource(EcgRepository.getInstance()).getRecordDataNotSyncList(memberId);
            }

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncListener<List<EcgLocalInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<EcgLocalInfo> finalLocalData = rawLocal(null);
                            // Whether the list has entries or not, the listener gets wrap(list)
                            // tagged LOCAL. An empty result still produces a callback.
                            if(finalLocalData != null && finalLocalData.size() > 0) {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                            } else {
                                if(listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalLocalData), From.LOCAL);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Errors from the local read reach onError, posted through
                            // runOnUiThread.
                            if(listener != null) {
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
            public void asyncRemote(final AsyncListener<List<EcgLocalInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Delivers the raw base remote() value tagged REMOTE. No record list
                            // is read here.
                            final List<EcgLocalInfo> data = remote();
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 异步获取数据实现类
             */
            @Override
            public void asyncGet(final AsyncFlowListener<List<EcgLocalInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow form: the wrapped list always goes to onLocal when no exception
                            // occurs.
                            final List<EcgLocalInfo> finalLocalData = rawLocal(null);
                            if(listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(finalLocalData));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if(listener != null) {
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

            /**
             * 同步获取数据实现方法
             */
            @Override
            public List<EcgLocalInfo> get() throws Exception {
                // Blocking local read, routed through localRemote.
                return localRemote();
            }

            @Override
            public List<EcgLocalInfo> remoteLocal() throws Exception{
                List<EcgLocalInfo> finalLocalData = rawLocal(null);
                // Both outcomes of the size check return wrap(list).
                if(finalLocalData != null && finalLocalData.size() > 0) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }

            @Override
            public List<EcgLocalInfo> remote() throws Exception {
                return super.remote();
            }

            @Override
            public List<EcgLocalInfo> localRemote() throws Exception {
                // Same local read and wrap as remoteLocal.
                List<EcgLocalInfo> finalLocalData = rawLocal(null);
                if(finalLocalData != null && finalLocalData.size() > 0) {
                    return wrap(finalLocalData);
                } else {
                    return wrap(finalLocalData);
                }
            }

        };
    }
    /**
     * 注册监听
     *
     * @param type 订阅的类型
     * @param listener 监听回调
     */
    public static <T> void registerListener(Class<T> type, T listener){
        // A null listener is silently ignored, so no registry entry is ever made for null.
        if(listener == null){
            return;
        }
        // Registers on the shared singleton, creating it if needed, so listeners outlive any
        // single request. Adding and removing is keyed by type, and the same type must be passed
        // to unregisterListener.
        getInstance().addListener(type, listener);
    }

    /**
     * 解除注册监听
     *
     * @param type 订阅的类型
     * @param listener 监听回调
     */
    public static <T> void unregisterListener(Class<T> type, T listener){
        // Null is ignored here as well, matching registerListener.
        if(listener == null){
            return;
        }
        // Removes from the same singleton registry under the given type. Passing a different type
        // than the one used at registration targets a different key.
        getInstance().removeListener(type, listener);
    }
}
