/*
 * Reads and writes a device's emergency-call settings (the contact list, the heart-rate-abnormal
 * call switch and the fall-down call switch) through one lazily created repository instance. Each
 * public static method returns a new anonymous BaseDataRequest that captures its arguments. Inside
 * it, get, localRemote, remoteLocal and both asyncGet variants call rawRemote directly, while
 * remote and asyncRemote go through the base class's remote. rawRemote builds a fresh
 * ModelEmergencyCallRemoteDataSource around the singleton and calls the matching method on it.
 * Asynchronous paths run on mExecutor and hand results or errors to the listener through
 * runOnUiThread.
 */
package com.pelrorex.device.data;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.google.gson.JsonObject;
import com.pelrorex.device.data.impl.ModelEmergencyCallRemoteDataSource;
import com.pelrorex.device.model.EmergencyCallContactInfo;
import com.videogo.exception.VideoGoNetSDKException;

import java.util.List;

/**
 * 型号变体功能--紧急呼救配置数据仓库类
 *
 */
public class ModelEmergencyCallRepository extends BaseRepository {
    /**
     * Holds the single shared instance. It is volatile so that a thread reading it outside the
     * lock in getInstance sees a fully constructed object once another thread has published it.
     */
    public static volatile ModelEmergencyCallRepository instance = null;

    /**
     * Double-checked locking: the outer null test skips the lock on every call after the first.
     * The lock plus the inner test make sure racing first callers create only one instance between
     * them.
     */
    public static ModelEmergencyCallRepository getInstance() {
        if (instance == null) {
            synchronized (ModelEmergencyCallRepository.class) {
                // This check is repeated inside the lock because a second thread may have waited
                // on the monitor while the first one created the instance. Without it, that second
                // thread would overwrite the instance with a new one.
                if (instance == null) {
                    instance = new ModelEmergencyCallRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Alias for getInstance. The static helpers and every rawRemote in this class reach the
     * singleton through it.
     */
    public static ModelEmergencyCallRepository obtain() {
        return ModelEmergencyCallRepository.getInstance();
    }

    /**
     * 注册广播监听事件
     *
     * @param type     类名Class
     * @param listener 监听实现
     * @param <T>      监听者类型
     */
    public static <T> void registerListener(Class<T> type, T listener) {
        // A null listener is dropped here, so addListener is never called with null.
        if (listener != null) {
            obtain().addListener(type, listener);
        }
    }

    /**
     * 取消注册广播监听事件
     *
     * @param type     类名Class
     * @param listener 监听实现
     * @param <T>      监听者类型
     */
    public static <T> void unregisterListener(Class<T> type, T listener) {
        // Mirrors registerListener: null is ignored and removeListener is never asked to remove
        // it.
        if (listener != null) {
            obtain().removeListener(type, listener);
        }
    }

    /**
     * 查询紧急呼救联系人列表<br/>
     * 异步请求在后台线程执行, 结果回调到UI线程
     *
     * @param deviceSerial 设备序列号
     */
    public static DataRequest<List<EmergencyCallContactInfo>, Exception> queryEmergencyCallContacts(String deviceSerial) {
        // Each call creates an independent request bound to this deviceSerial. Nothing is fetched
        // until one of the request's access methods is invoked.
        return new BaseDataRequest<List<EmergencyCallContactInfo>, Exception>() {
            // Ignores the db argument; every caller in this request passes null. A new remote data
            // source is built on each call, so separate invocations share no data-source state.
            @Override
            public final List<EmergencyCallContactInfo> rawRemote(List<EmergencyCallContactInfo> db) {
                return new ModelEmergencyCallRemoteDataSource(ModelEmergencyCallRepository.obtain())
                    .queryEmergencyCallContacts(deviceSerial);
            }

            // The non-empty check does not change the outcome. A list of two contacts, an empty
            // list and null all reach the same wrap(db) call, and the null test is evaluated
            // before size(), so a null result is never dereferenced.
            @Override
            public final List<EmergencyCallContactInfo> localRemote() throws Exception {
                List<EmergencyCallContactInfo> db = rawRemote(null);
                if (db != null && db.size() > 0) {
                    return wrap(db);
                }
                return wrap(db);
            }

            // Delegates to localRemote, so a synchronous get costs exactly one remote query.
            @Override
            public final List<EmergencyCallContactInfo> get() throws Exception {
                return localRemote();
            }

            // Same steps as localRemote: one rawRemote call whose result is passed to wrap whether
            // it is null, empty or populated.
            @Override
            public final List<EmergencyCallContactInfo> remoteLocal() throws Exception {
                List<EmergencyCallContactInfo> db = rawRemote(null);
                if (db != null && db.size() > 0) {
                    return wrap(db);
                }
                return wrap(db);
            }

            // Left to the base class. asyncRemote depends on this method, unlike the asyncGet
            // variants, which call rawRemote directly.
            @Override
            public final List<EmergencyCallContactInfo> remote() throws Exception {
                return super.remote();
            }

            // The query runs on mExecutor. With a null listener the query still runs, and its
            // result or error is discarded without posting anything to the UI thread.
            @Override
            public final void asyncRemote(final AsyncListener<List<EmergencyCallContactInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Held in a final local so the posted Runnable can read it after this
                            // background run has finished. Unlike asyncGet, this path does not
                            // pass the result through wrap.
                            final List<EmergencyCallContactInfo> result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // The catch covers every Exception, runtime ones included, so a
                            // failure in remote() is delivered to onError on the UI thread instead
                            // of ending the executor task silently.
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

            // Calls rawRemote directly rather than remote(). The result is tagged From.REMOTE even
            // though the method is a get, because no local source is consulted here.
            @Override
            public final void asyncGet(final AsyncListener<List<EmergencyCallContactInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<EmergencyCallContactInfo> db = rawRemote(null);
                            // Example: a list of three contacts takes this branch and returns
                            // early; an empty list or null skips it and reaches the second post,
                            // which makes the same onResult call. The listener gets exactly one
                            // callback either way.
                            if (db != null && db.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Here wrap runs inside the Runnable, on the UI
                                            // thread, rather than on the executor thread.
                                            listener.onResult(wrap(db), From.REMOTE);
                                        }
                                    });
                                }
                                // This return stops execution from reaching the second post below.
                                // Without it, a non-empty list would be delivered twice.
                                return;
                            }
                            // Reached for an empty or null list. The listener still gets onResult,
                            // not onError, so an empty contact list counts as a successful answer.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(db), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Any exception from rawRemote, including one raised while building
                            // the data source, ends up here and is posted to onError.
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

            // Flow-style variant: only onRemote is ever called on success, with no local stage
            // before it. An empty or null list is forwarded through wrap unchanged.
            @Override
            public final void asyncGet(final AsyncFlowListener<List<EmergencyCallContactInfo>, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<EmergencyCallContactInfo> db = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(db));
                                    }
                                });
                            }
                        } catch (final Exception e) {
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
        };
    }

    /**
     * 设置紧急呼救联系人列表<br/>
     * 异步请求在后台线程执行, 结果回调到UI线程
     *
     * @param deviceSerial 设备序列号
     * @param contacts     紧急呼救人信息列表
     */
    public static DataRequest<Boolean, Exception> setEmergencyCallContactData(String deviceSerial, List<EmergencyCallContactInfo> contacts) {
        // Builds a request that writes the given contacts list for deviceSerial. The list is
        // captured as passed, so any change the caller makes before the request runs is what gets
        // sent.
        return new BaseDataRequest<Boolean, Exception>() {
            // Forwards deviceSerial and contacts to the data source on each invocation. Calling
            // get twice therefore submits the same contacts twice.
            @Override
            public final Boolean rawRemote(Boolean db) {
                return new ModelEmergencyCallRemoteDataSource(ModelEmergencyCallRepository.obtain())
                    .setEmergencyCallContactData(deviceSerial, contacts);
            }

            // db.booleanValue() requires a non-null result. A null from the data source raises
            // NullPointerException here, which escapes from localRemote and get to the caller.
            @Override
            public final Boolean localRemote() throws Exception {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // One synchronous remote write, through localRemote.
            @Override
            public final Boolean get() throws Exception {
                return localRemote();
            }

            // Identical to localRemote: one write, then the unboxed flag is passed to wrap.
            @Override
            public final Boolean remoteLocal() throws Exception {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // Left to the base class. Only asyncRemote below depends on it.
            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Runs remote() on mExecutor and reports the boolean outcome on the UI thread. A null
            // listener still lets the write happen.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Assigning to a primitive boolean unboxes the result. A null would
                            // throw NullPointerException here, and since it is an Exception the
                            // catch below forwards it to onError.
                            final boolean result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Failures from the write or from unboxing are forwarded to the
                            // listener on the UI thread.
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

            // Skips remote() and calls rawRemote directly. The answer is still reported as
            // From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The Boolean is unboxed here and boxed again when passed to wrap on
                            // the UI thread. A true result goes out as onResult(wrap(true),
                            // From.REMOTE).
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Catches every Exception, so an unboxing NullPointerException also
                            // ends in onError rather than on the executor thread.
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

            // Flow variant of asyncGet: a successful write produces a single onRemote call and no
            // local callback.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unboxed into a primitive so the final local can be captured by the
                            // posted Runnable.
                            final boolean db = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(db));
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Errors follow the same route as in the other async methods: posted
                            // to onError, and only when a listener was given.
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
        };
    }

    /**
     * 查询心率异常求助开关状态<br/>
     * 异步请求在后台线程执行, 结果回调到UI线程
     *
     * @param deviceSerial 设备序列号
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> queryHeartRateAbnormalCallSwitch(String deviceSerial) {
        // Unlike the Exception-typed requests in this class, this one declares
        // VideoGoNetSDKException as its failure type, and rawRemote passes that exception straight
        // through from the data source.
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            // Each invocation queries the heart-rate-abnormal switch for the captured deviceSerial
            // through a new data source.
            @Override
            public final Boolean rawRemote(Boolean db) throws VideoGoNetSDKException {
                return new ModelEmergencyCallRemoteDataSource(ModelEmergencyCallRepository.obtain())
                    .queryHeartRateAbnormalCallSwitch(deviceSerial);
            }

            // Unboxes the queried flag before calling wrap, so a non-null Boolean from the data
            // source is required.
            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // A synchronous get performs one remote query by way of localRemote.
            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Same single query and unboxing as localRemote.
            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // Left to the base class. Its declared failure type is narrowed to
            // VideoGoNetSDKException.
            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // The catch below names only VideoGoNetSDKException. Other exceptions raised in run
            // are not passed to the listener and propagate out of the executor task.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unboxed into a primitive so it can be captured by the UI-thread
                            // Runnable. The value is passed to onResult without wrap.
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
                            // Only a VideoGoNetSDKException reaches this point, and it is posted
                            // to onError on the UI thread.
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

            // Reads the switch through rawRemote directly and reports it tagged From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The unboxed switch state is captured here and boxed again when
                            // passed to wrap on the UI thread.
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
                            // Only VideoGoNetSDKException is routed to onError. The listener
                            // receives nothing for any other failure.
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

            // Flow-style variant: a successful read produces one onRemote call carrying the
            // wrapped switch state.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean db = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(db));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Follows the same catch rule as the other methods of this request:
                            // only the SDK exception type is delivered to onError.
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
        };
    }

    /**
     * 设置心率异常求助开关状态<br/>
     * 异步请求在后台线程执行, 结果回调到UI线程
     *
     * @param deviceSerial 设备序列号
     * @param switchData   开关状态
     */
    public static DataRequest<Boolean, Exception> setHeartRateAbnormalCallSwitch(String deviceSerial, JsonObject switchData) {
        // Writes the heart-rate-abnormal switch. The switchData JsonObject is captured as given
        // and forwarded unchanged on every invocation.
        return new BaseDataRequest<Boolean, Exception>() {
            // Declares no checked exception, unlike the query counterpart. Any failure therefore
            // reaches callers as an unchecked exception.
            @Override
            public final Boolean rawRemote(Boolean db) {
                return new ModelEmergencyCallRemoteDataSource(ModelEmergencyCallRepository.obtain())
                    .setHeartRateAbnormalCallSwitch(deviceSerial, switchData);
            }

            // Requires a non-null Boolean from the data source, because booleanValue is called on
            // it before wrap.
            @Override
            public final Boolean localRemote() throws Exception {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // One synchronous write through localRemote.
            @Override
            public final Boolean get() throws Exception {
                return localRemote();
            }

            // Same single write and unboxing as localRemote.
            @Override
            public final Boolean remoteLocal() throws Exception {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // Left to the base class. asyncRemote below is its caller within this request.
            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Runs the write through remote() on mExecutor. With a null listener the write still
            // runs and no callback is posted.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Primitive capture for the posted Runnable. The flag goes to onResult
                            // without passing through wrap.
                            final boolean result = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // The Exception catch forwards any failure, runtime ones included, to
                            // onError on the UI thread.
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

            // Performs the write through rawRemote directly and tags the outcome From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // wrap runs on the UI thread here, inside the posted
                                        // Runnable.
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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

            // Flow variant: a successful write produces one onRemote call.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean db = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(db));
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Failures are delivered through onError only when a listener was
                            // supplied.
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
        };
    }

    /**
     * 查询跌倒求助开关状态<br/>
     * 异步请求在后台线程执行, 结果回调到UI线程
     *
     * @param deviceSerial 设备序列号
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> queryFallDownCallSwitch(String deviceSerial) {
        // Reads the fall-down call switch, with VideoGoNetSDKException as the request's failure
        // type, matching the heart-rate query request above.
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            // A new data source is built per invocation and asked for the captured deviceSerial's
            // fall-down switch.
            @Override
            public final Boolean rawRemote(Boolean db) throws VideoGoNetSDKException {
                return new ModelEmergencyCallRemoteDataSource(ModelEmergencyCallRepository.obtain())
                    .queryFallDownCallSwitch(deviceSerial);
            }

            // Unboxes the result before wrap, so the data source must return a non-null Boolean.
            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // One synchronous remote query through localRemote.
            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                return localRemote();
            }

            // Same single query and unboxing as localRemote.
            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // Left to the base class, with its failure type narrowed to VideoGoNetSDKException.
            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Only VideoGoNetSDKException is caught below. Any other exception escapes the
            // executor task without a callback.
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
                            // The SDK exception is posted to onError on the UI thread.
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

            // Calls rawRemote directly and reports the switch tagged From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Captured as a primitive so the UI-thread Runnable can read it, then
                            // boxed again when passed to wrap.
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

            // Flow variant: a successful read produces a single onRemote call with the wrapped
            // value.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean db = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(db));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Routes only the SDK exception type to onError, as in the other
                            // methods of this request.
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
        };
    }

    /**
     * 设置跌倒求助开关状态<br/>
     * 异步请求在后台线程执行, 结果回调到UI线程
     *
     * @param deviceSerial 设备序列号
     * @param switchData   开关状态
     */
    public static DataRequest<Boolean, Exception> setFallDownCallSwitch(String deviceSerial, JsonObject switchData) {
        // Writes the fall-down call switch from the captured JsonObject. Each invocation sends the
        // same object again.
        return new BaseDataRequest<Boolean, Exception>() {
            // Declares no checked exception, so failures surface as unchecked exceptions, which
            // the async methods below catch as Exception.
            @Override
            public final Boolean rawRemote(Boolean db) {
                return new ModelEmergencyCallRemoteDataSource(ModelEmergencyCallRepository.obtain())
                    .setFallDownCallSwitch(deviceSerial, switchData);
            }

            // booleanValue is called on the write result, so a null from the data source throws
            // NullPointerException before wrap runs.
            @Override
            public final Boolean localRemote() throws Exception {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // One synchronous write through localRemote.
            @Override
            public final Boolean get() throws Exception {
                return localRemote();
            }

            // Same single write and unboxing as localRemote.
            @Override
            public final Boolean remoteLocal() throws Exception {
                Boolean db = rawRemote(null);
                return wrap(db.booleanValue());
            }

            // Left to the base class. asyncRemote below uses it.
            @Override
            public final Boolean remote() throws Exception {
                return super.remote();
            }

            // Runs remote() on mExecutor. Both the result and any error are delivered on the UI
            // thread, and only when a listener exists.
            @Override
            public final void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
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
                        } catch (final Exception e) {
                            // Every Exception, including unboxing failures, is forwarded to
                            // onError.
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

            // Writes through rawRemote directly and reports the result tagged From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean result = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The primitive result is passed to wrap on the UI thread
                                        // before onResult receives it.
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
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

            // Flow variant: a successful write ends in one onRemote call.
            @Override
            public final void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final boolean db = rawRemote(null);
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(db));
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Failures go to onError on the UI thread when a listener was
                            // supplied. Otherwise they are dropped.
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
        };
    }
}
