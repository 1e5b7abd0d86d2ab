/*
 * Exposes three device requests, each keyed by a serial string: the location share switch query,
 * the security zone list query and the security zone list update. The static factories on a lazily
 * created singleton repository return each request as a DataRequest object. Each request class
 * fetches in rawRemote through a new ModelSecurityZoneRemoteDataSource built around that
 * singleton, and offers synchronous paths (get, remote, remoteLocal, localRemote) and asynchronous
 * ones (asyncRemote and two asyncGet overloads). An asynchronous path hands a task Runnable to the
 * base class's mExecutor. The task runs the fetch, stores the result or exception in a small
 * delivery Runnable, and passes it through a static helper to runOnUiThread, where it calls the
 * listener: onResult tagged From.REMOTE, onRemote for flow listeners, or onError. The get-style
 * paths read no local data, since they pass null to rawRemote, which ignores it.
 */
package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.pelrorex.device.data.securityzone.impl.ModelSecurityZoneRemoteDataSource;
import com.pelrorex.device.model.SecurityZoneInfo;
import com.videogo.exception.VideoGoNetSDKException;

import java.util.List;

/**
 * Shared by all three request kinds: every data source is built with this instance, and listeners
 * added through the static helpers are attached to it.
 */
public class ModelSecurityZoneRepository extends BaseRepository {

    /**
     * Set by ensureInstance on first use; it is public and non-final, so any assignment elsewhere
     * changes which repository later fetches hand to their data sources.
     */
    public static ModelSecurityZoneRepository instance;

    /**
     * Same as ensureInstance; every rawRemote in this file goes through here, so the first fetch
     * may be the call that creates the repository.
     */
    public static ModelSecurityZoneRepository getInstance() {
        return ensureInstance();
    }

    /**
     * Checks for null once without the lock and again inside the lock on the class object, so
     * callers that both see null at first still construct only one repository; once it exists the
     * lock is no longer taken.
     */
    public static ModelSecurityZoneRepository ensureInstance() {
        if (null == instance) {
            synchronized (ModelSecurityZoneRepository.class) {
                if (null == instance) {
                    instance = new ModelSecurityZoneRepository();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener is dropped before ensureInstance is reached, so passing null neither
     * registers anything nor creates the repository; the clazz token goes to addListener with the
     * listener.
     */
    public static <T> void registerListener(Class<T> clazz, T listener) {
        if (null != listener) {
            ensureInstance().addListener(clazz, listener);
        }
    }

    /**
     * Mirrors registerListener: null is ignored, otherwise removal runs against the singleton,
     * which is created first if no earlier call did so.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if (null != listener) {
            ensureInstance().removeListener(clazz, listener);
        }
    }

    /**
     * 位置共享开关
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> queryLocationShareSwitch(final String serial) {
        // Each call returns a new request holding only the serial; nothing is fetched until one of
        // its get, remote or async methods runs.
        return new LocationShareSwitchRequest(serial);
    }

    /**
     * 获取安全区列表
     */
    public static DataRequest<List<SecurityZoneInfo>, Exception> querySecurityZoneList(final String serial) {
        // As with the switch query, nothing is fetched here; this request declares the broad
        // Exception as its failure type rather than VideoGoNetSDKException.
        return new SecurityZoneListRequest(serial);
    }

    /**
     * 设置安全区
     */
    public static DataRequest<Boolean, Exception> setSecurityZoneList(final String serial, final List<SecurityZoneInfo> securityZones) {
        // The list reference is stored as given, not copied, so changes a caller makes to it
        // before the request runs are seen by the update.
        return new SetSecurityZoneListRequest(serial, securityZones);
    }

    /**
     * Request for the location share switch of one device; the Boolean reply of the data source is
     * its result, and VideoGoNetSDKException is the only failure type its tasks catch.
     */
    static class LocationShareSwitchRequest extends BaseDataRequest<Boolean, VideoGoNetSDKException> {
        /**
         * Passed unchanged to the data source on every fetch; it is not checked for null or empty
         * here.
         */
        public final String serial;

        public LocationShareSwitchRequest(String serial) {
            this.serial = serial;
        }

        // Helpers through which the posted runnables reach runOnUiThread and wrap
        public static void postRemoteResult(LocationShareSwitchRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postRemoteError(LocationShareSwitchRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        /**
         * Used by GetTask.ResultDelivery, so for asyncGet the wrap step is applied in the posted
         * delivery runnable, after the fetch, not by the task itself.
         */
        public static Object wrapGetResult(LocationShareSwitchRequest request, Object data) {
            return request.wrap(data);
        }

        public static void postGetResult(LocationShareSwitchRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postGetError(LocationShareSwitchRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        /**
         * Same wrap step, used by FlowGetTask.ResultDelivery just before onRemote.
         */
        public static Object wrapFlowResult(LocationShareSwitchRequest request, Object data) {
            return request.wrap(data);
        }

        public static void postFlowResult(LocationShareSwitchRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postFlowError(LocationShareSwitchRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        /**
         * Builds a new data source around the singleton on each call and queries by serial;
         * localData is ignored, so callers pass null. A VideoGoNetSDKException from the query
         * propagates unchanged.
         */
        public final Boolean rawRemote(Boolean localData) throws VideoGoNetSDKException {
            return new ModelSecurityZoneRemoteDataSource(ModelSecurityZoneRepository.getInstance()).queryLocationShareSwitch(this.serial);
        }

        public final void asyncRemote(AsyncListener<Boolean, VideoGoNetSDKException> listener) {
            // Returns at once; the fetch and the callback both happen in RemoteTask once mExecutor
            // runs it.
            mExecutor.execute(new RemoteTask(this, listener));
        }

        public final Boolean remote() throws VideoGoNetSDKException {
            // Delegates to the base implementation; RemoteTask reads its result through here, and
            // its delivery passes the value on without calling wrap.
            return super.remote();
        }

        public final Boolean remoteLocal() throws VideoGoNetSDKException {
            // Unboxes the reply and boxes it again before wrap, so a null reply throws
            // NullPointerException here instead of reaching wrap.
            return wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
        }

        public final void asyncGet(AsyncListener<Boolean, VideoGoNetSDKException> listener) {
            // Queues GetTask; unlike asyncRemote, that task calls rawRemote directly and applies
            // wrap only when the result is delivered.
            mExecutor.execute(new GetTask(this, listener));
        }

        public final Boolean get() throws VideoGoNetSDKException {
            // Synchronous read with no local step: it goes straight to localRemote, which fetches
            // remotely.
            return localRemote();
        }

        public final void asyncGet(AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
            // Overload for flow listeners: a result arrives through onRemote instead of onResult
            // and carries no From tag.
            mExecutor.execute(new FlowGetTask(this, listener));
        }

        public final Boolean localRemote() throws VideoGoNetSDKException {
            // Same body as remoteLocal; get reaches the data source through here.
            return wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
        }

        /**
         * Background task for asyncRemote; it keeps the request and the listener so the nested
         * delivery runnables can reach both.
         */
        static class RemoteTask implements Runnable {
            public final LocationShareSwitchRequest outer;
            public final AsyncListener listener;

            public RemoteTask(LocationShareSwitchRequest outer, AsyncListener asyncListener) {
                this.outer = outer;
                this.listener = asyncListener;
            }

            public void run() {
                try {
                    // Unboxed at once so the delivery can hold a primitive; only
                    // VideoGoNetSDKException is caught below, so any other exception ends run with
                    // no listener callback.
                    boolean result = this.outer.remote().booleanValue();
                    // A null listener does not stop the fetch; only the posting of the result is
                    // skipped.
                    if (this.listener != null) {
                        LocationShareSwitchRequest.postRemoteResult(this.outer, new ResultDelivery(this, result));
                    }
                } catch (VideoGoNetSDKException e) {
                    if (this.listener != null) {
                        LocationShareSwitchRequest.postRemoteError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            /**
             * Carries the primitive result to the listener, boxed again with Boolean.valueOf and
             * reported as From.REMOTE.
             */
            static class ResultDelivery implements Runnable {
                public final RemoteTask outer;
                public final boolean result;

                public ResultDelivery(RemoteTask outer, boolean result) {
                    this.outer = outer;
                    this.result = result;
                }

                public void run() {
                    this.outer.listener.onResult(Boolean.valueOf(this.result), From.REMOTE);
                }
            }

            /**
             * Hands the caught exception unchanged to onError.
             */
            static class ErrorDelivery implements Runnable {
                public final RemoteTask outer;
                public final VideoGoNetSDKException error;

                public ErrorDelivery(RemoteTask outer, VideoGoNetSDKException videoGoNetSDKException) {
                    this.outer = outer;
                    this.error = videoGoNetSDKException;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }

        /**
         * Task for asyncGet with a plain listener; it bypasses remote() and calls rawRemote with
         * null local data.
         */
        static class GetTask implements Runnable {
            public final LocationShareSwitchRequest outer;
            public final AsyncListener listener;

            public GetTask(LocationShareSwitchRequest outer, AsyncListener asyncListener) {
                this.outer = outer;
                this.listener = asyncListener;
            }

            public void run() {
                try {
                    boolean result = this.outer.rawRemote(null).booleanValue();
                    if (this.listener != null) {
                        LocationShareSwitchRequest.postGetResult(this.outer, new ResultDelivery(this, result));
                    }
                } catch (VideoGoNetSDKException e) {
                    if (this.listener != null) {
                        LocationShareSwitchRequest.postGetError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            /**
             * Applies wrap through wrapGetResult before onResult, so asyncGet listeners receive
             * the value wrapped the same way get returns it.
             */
            static class ResultDelivery implements Runnable {
                public final GetTask outer;
                public final boolean result;

                public ResultDelivery(GetTask outer, boolean result) {
                    this.outer = outer;
                    this.result = result;
                }

                public void run() {
                    this.outer.listener.onResult((Boolean) LocationShareSwitchRequest.wrapGetResult(this.outer.outer, Boolean.valueOf(this.result)), From.REMOTE);
                }
            }

            static class ErrorDelivery implements Runnable {
                public final GetTask outer;
                public final VideoGoNetSDKException error;

                public ErrorDelivery(GetTask outer, VideoGoNetSDKException videoGoNetSDKException) {
                    this.outer = outer;
                    this.error = videoGoNetSDKException;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }

        /**
         * Task for the flow overload of asyncGet; it makes the same fetch as GetTask, but success
         * goes to onRemote.
         */
        static class FlowGetTask implements Runnable {
            public final LocationShareSwitchRequest outer;
            public final AsyncFlowListener listener;

            public FlowGetTask(LocationShareSwitchRequest outer, AsyncFlowListener asyncFlowListener) {
                this.outer = outer;
                this.listener = asyncFlowListener;
            }

            public void run() {
                try {
                    boolean result = this.outer.rawRemote(null).booleanValue();
                    if (this.listener != null) {
                        LocationShareSwitchRequest.postFlowResult(this.outer, new ResultDelivery(this, result));
                    }
                } catch (VideoGoNetSDKException e) {
                    if (this.listener != null) {
                        LocationShareSwitchRequest.postFlowError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            /**
             * Wraps through wrapFlowResult, then casts back to Boolean for onRemote.
             */
            static class ResultDelivery implements Runnable {
                public final FlowGetTask outer;
                public final boolean result;

                public ResultDelivery(FlowGetTask outer, boolean result) {
                    this.outer = outer;
                    this.result = result;
                }

                public void run() {
                    this.outer.listener.onRemote((Boolean) LocationShareSwitchRequest.wrapFlowResult(this.outer.outer, Boolean.valueOf(this.result)));
                }
            }

            /**
             * Failures on the flow path reach the same onError callback name as on the plain path.
             */
            static class ErrorDelivery implements Runnable {
                public final FlowGetTask outer;
                public final VideoGoNetSDKException error;

                public ErrorDelivery(FlowGetTask outer, VideoGoNetSDKException videoGoNetSDKException) {
                    this.outer = outer;
                    this.error = videoGoNetSDKException;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }
    }

    /**
     * Request for the security zone list of one device, failing with any Exception; its
     * plain-listener asyncGet routes null or empty replies apart from filled ones.
     */
    static class SecurityZoneListRequest extends BaseDataRequest<List<SecurityZoneInfo>, Exception> {
        public final String serial;

        public SecurityZoneListRequest(String serial) {
            this.serial = serial;
        }

        // Helpers through which the posted runnables reach runOnUiThread and wrap
        public static void postRemoteError(SecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static Object wrapGetResult(SecurityZoneListRequest request, Object data) {
            return request.wrap(data);
        }

        public static void postGetResult(SecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static Object wrapGetEmpty(SecurityZoneListRequest request, Object data) {
            return request.wrap(data);
        }

        public static void postGetEmpty(SecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postGetError(SecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static Object wrapFlowResult(SecurityZoneListRequest request, Object data) {
            return request.wrap(data);
        }

        public static void postFlowResult(SecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postFlowError(SecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postRemoteResult(SecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public final List<SecurityZoneInfo> rawRemote(List<SecurityZoneInfo> localData) {
            // Ignores localData; declares no checked exception, and the callers below test the
            // returned list for null before calling size().
            return new ModelSecurityZoneRemoteDataSource(ModelSecurityZoneRepository.getInstance()).querySecurityZoneList(this.serial);
        }

        public final void asyncRemote(AsyncListener<List<SecurityZoneInfo>, Exception> listener) {
            mExecutor.execute(new RemoteTask(this, listener));
        }

        public final List<SecurityZoneInfo> remote() throws Exception {
            // The cast only adapts the base return type; element types are not checked.
            return (List) super.remote();
        }

        public final List<SecurityZoneInfo> remoteLocal() throws Exception {
            // Takes the reply straight from the data source; no local list is consulted first.
            List<SecurityZoneInfo> list = rawRemote(null);
            // list == null is tested first, so a null reply short-circuits before size() and
            // cannot throw here; for example 0 zones take this branch and 3 zones the next, and
            // both return wrap(list).
            if (list == null || list.size() <= 0) {
                return (List) wrap(list);
            }
            return (List) wrap(list);
        }

        public final void asyncGet(AsyncListener<List<SecurityZoneInfo>, Exception> listener) {
            mExecutor.execute(new GetTask(this, listener));
        }

        public final List<SecurityZoneInfo> get() throws Exception {
            return localRemote();
        }

        public final void asyncGet(AsyncFlowListener<List<SecurityZoneInfo>, Exception> listener) {
            mExecutor.execute(new FlowGetTask(this, listener));
        }

        public final List<SecurityZoneInfo> localRemote() throws Exception {
            // Same steps as remoteLocal; get returns through here.
            List<SecurityZoneInfo> list = rawRemote(null);
            if (list == null || list.size() <= 0) {
                return (List) wrap(list);
            }
            return (List) wrap(list);
        }

        /**
         * Task for asyncRemote; the list from remote() is delivered as it is, without wrap, tagged
         * From.REMOTE.
         */
        static class RemoteTask implements Runnable {
            public final SecurityZoneListRequest outer;
            public final AsyncListener listener;

            public RemoteTask(SecurityZoneListRequest outer, AsyncListener asyncListener) {
                this.outer = outer;
                this.listener = asyncListener;
            }

            public void run() {
                try {
                    List<SecurityZoneInfo> list = this.outer.remote();
                    if (this.listener != null) {
                        SecurityZoneListRequest.postRemoteResult(this.outer, new ResultDelivery(this, list));
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        SecurityZoneListRequest.postRemoteError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            static class ResultDelivery implements Runnable {
                public final RemoteTask outer;
                public final List list;

                public ResultDelivery(RemoteTask outer, List list) {
                    this.outer = outer;
                    this.list = list;
                }

                public void run() {
                    this.outer.listener.onResult(this.list, From.REMOTE);
                }
            }

            static class ErrorDelivery implements Runnable {
                public final RemoteTask outer;
                public final Exception error;

                public ErrorDelivery(RemoteTask outer, Exception exception) {
                    this.outer = outer;
                    this.error = exception;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }

        /**
         * Task for asyncGet that splits the outcome three ways: a null or empty list goes to
         * EmptyResultDelivery, a list with at least one zone to ResultDelivery, and a thrown
         * exception to ErrorDelivery.
         */
        static class GetTask implements Runnable {
            public final SecurityZoneListRequest outer;
            public final AsyncListener listener;

            public GetTask(SecurityZoneListRequest outer, AsyncListener asyncListener) {
                this.outer = outer;
                this.listener = asyncListener;
            }

            public void run() {
                try {
                    List<SecurityZoneInfo> list = this.outer.rawRemote(null);
                    // Example: a null reply or one with 0 zones goes through postGetEmpty, while a
                    // reply with 2 zones goes through postGetResult; both end in onResult with
                    // From.REMOTE, so the listener gets no separate empty callback.
                    if (list == null || list.size() <= 0) {
                        if (this.listener != null) {
                            SecurityZoneListRequest.postGetEmpty(this.outer, new EmptyResultDelivery(this, list));
                        }
                    } else if (this.listener != null) {
                        SecurityZoneListRequest.postGetResult(this.outer, new ResultDelivery(this, list));
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        SecurityZoneListRequest.postGetError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            static class ResultDelivery implements Runnable {
                public final GetTask outer;
                public final List list;

                public ResultDelivery(GetTask outer, List list) {
                    this.outer = outer;
                    this.list = list;
                }

                public void run() {
                    this.outer.listener.onResult((List) SecurityZoneListRequest.wrapGetResult(this.outer.outer, this.list), From.REMOTE);
                }
            }

            /**
             * Holds the null or empty list and still reports it as a normal result after
             * wrapGetEmpty, so the listener of asyncGet has to handle a null list.
             */
            static class EmptyResultDelivery implements Runnable {
                public final GetTask outer;
                public final List list;

                public EmptyResultDelivery(GetTask outer, List list) {
                    this.outer = outer;
                    this.list = list;
                }

                public void run() {
                    this.outer.listener.onResult((List) SecurityZoneListRequest.wrapGetEmpty(this.outer.outer, this.list), From.REMOTE);
                }
            }

            static class ErrorDelivery implements Runnable {
                public final GetTask outer;
                public final Exception error;

                public ErrorDelivery(GetTask outer, Exception exception) {
                    this.outer = outer;
                    this.error = exception;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }

        /**
         * Flow task for the zone list; unlike GetTask it makes no empty check, so null or empty
         * lists reach onRemote like any other reply.
         */
        static class FlowGetTask implements Runnable {
            public final SecurityZoneListRequest outer;
            public final AsyncFlowListener listener;

            public FlowGetTask(SecurityZoneListRequest outer, AsyncFlowListener asyncFlowListener) {
                this.outer = outer;
                this.listener = asyncFlowListener;
            }

            public void run() {
                try {
                    List<SecurityZoneInfo> list = this.outer.rawRemote(null);
                    if (this.listener != null) {
                        SecurityZoneListRequest.postFlowResult(this.outer, new ResultDelivery(this, list));
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        SecurityZoneListRequest.postFlowError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            static class ResultDelivery implements Runnable {
                public final FlowGetTask outer;
                public final List list;

                public ResultDelivery(FlowGetTask outer, List list) {
                    this.outer = outer;
                    this.list = list;
                }

                public void run() {
                    // The wrapped list is cast back to List for onRemote; no element check is
                    // made.
                    this.outer.listener.onRemote((List) SecurityZoneListRequest.wrapFlowResult(this.outer.outer, this.list));
                }
            }

            static class ErrorDelivery implements Runnable {
                public final FlowGetTask outer;
                public final Exception error;

                public ErrorDelivery(FlowGetTask outer, Exception exception) {
                    this.outer = outer;
                    this.error = exception;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }
    }

    /**
     * Update request: sends the given zones for the serial and yields the Boolean the data source
     * returns, failing with any Exception.
     */
    static class SetSecurityZoneListRequest extends BaseDataRequest<Boolean, Exception> {
        public final String serial;
        /**
         * Raw List as stored; it reaches the data source without any check for null or empty.
         */
        public final List securityZones;

        public SetSecurityZoneListRequest(String serial, List securityZones) {
            this.serial = serial;
            this.securityZones = securityZones;
        }

        // Helpers through which the posted runnables reach runOnUiThread and wrap
        public static void postRemoteResult(SetSecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postRemoteError(SetSecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static Object wrapGetResult(SetSecurityZoneListRequest request, Object data) {
            return request.wrap(data);
        }

        public static void postGetResult(SetSecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postGetError(SetSecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static Object wrapFlowResult(SetSecurityZoneListRequest request, Object data) {
            return request.wrap(data);
        }

        public static void postFlowResult(SetSecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public static void postFlowError(SetSecurityZoneListRequest request, Runnable runnable) {
            request.runOnUiThread(runnable);
        }

        public final Boolean rawRemote(Boolean localData) {
            // Each call sends the update again; get and each asyncGet task call this once, so
            // every such call on one request object issues its own update.
            return new ModelSecurityZoneRemoteDataSource(ModelSecurityZoneRepository.getInstance()).setSecurityZoneList(this.serial, this.securityZones);
        }

        public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
            mExecutor.execute(new RemoteTask(this, listener));
        }

        public final Boolean remote() throws Exception {
            return super.remote();
        }

        public final Boolean remoteLocal() throws Exception {
            // A null Boolean from the data source fails at booleanValue with NullPointerException
            // before wrap is reached.
            return wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
        }

        public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
            mExecutor.execute(new GetTask(this, listener));
        }

        public final Boolean get() throws Exception {
            return localRemote();
        }

        public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
            mExecutor.execute(new FlowGetTask(this, listener));
        }

        public final Boolean localRemote() throws Exception {
            // Same body as remoteLocal; get reaches the data source through here.
            return wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
        }

        /**
         * Task for asyncRemote on the update; the Boolean from remote() is delivered without wrap,
         * tagged From.REMOTE.
         */
        static class RemoteTask implements Runnable {
            public final SetSecurityZoneListRequest outer;
            public final AsyncListener listener;

            public RemoteTask(SetSecurityZoneListRequest outer, AsyncListener asyncListener) {
                this.outer = outer;
                this.listener = asyncListener;
            }

            public void run() {
                try {
                    // Failures, including a NullPointerException from unboxing a null result, are
                    // caught as Exception and sent to onError when a listener is set.
                    boolean result = this.outer.remote().booleanValue();
                    if (this.listener != null) {
                        SetSecurityZoneListRequest.postRemoteResult(this.outer, new ResultDelivery(this, result));
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        SetSecurityZoneListRequest.postRemoteError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            static class ResultDelivery implements Runnable {
                public final RemoteTask outer;
                public final boolean result;

                public ResultDelivery(RemoteTask outer, boolean result) {
                    this.outer = outer;
                    this.result = result;
                }

                public void run() {
                    this.outer.listener.onResult(Boolean.valueOf(this.result), From.REMOTE);
                }
            }

            static class ErrorDelivery implements Runnable {
                public final RemoteTask outer;
                public final Exception error;

                public ErrorDelivery(RemoteTask outer, Exception exception) {
                    this.outer = outer;
                    this.error = exception;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }

        /**
         * Task for asyncGet on the update; it calls rawRemote directly, so the update is sent from
         * the executor thread.
         */
        static class GetTask implements Runnable {
            public final SetSecurityZoneListRequest outer;
            public final AsyncListener listener;

            public GetTask(SetSecurityZoneListRequest outer, AsyncListener asyncListener) {
                this.outer = outer;
                this.listener = asyncListener;
            }

            public void run() {
                try {
                    // Because the catch takes Exception, a null reply here turns into an onError
                    // call rather than escaping run.
                    boolean result = this.outer.rawRemote(null).booleanValue();
                    if (this.listener != null) {
                        SetSecurityZoneListRequest.postGetResult(this.outer, new ResultDelivery(this, result));
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        SetSecurityZoneListRequest.postGetError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            static class ResultDelivery implements Runnable {
                public final GetTask outer;
                public final boolean result;

                public ResultDelivery(GetTask outer, boolean result) {
                    this.outer = outer;
                    this.result = result;
                }

                public void run() {
                    // Wraps at delivery through wrapGetResult, matching what get returns for the
                    // same reply.
                    this.outer.listener.onResult((Boolean) SetSecurityZoneListRequest.wrapGetResult(this.outer.outer, Boolean.valueOf(this.result)), From.REMOTE);
                }
            }

            static class ErrorDelivery implements Runnable {
                public final GetTask outer;
                public final Exception error;

                public ErrorDelivery(GetTask outer, Exception exception) {
                    this.outer = outer;
                    this.error = exception;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }

        /**
         * Flow task for the update; same fetch and error handling as GetTask, with success going
         * to onRemote.
         */
        static class FlowGetTask implements Runnable {
            public final SetSecurityZoneListRequest outer;
            public final AsyncFlowListener listener;

            public FlowGetTask(SetSecurityZoneListRequest outer, AsyncFlowListener asyncFlowListener) {
                this.outer = outer;
                this.listener = asyncFlowListener;
            }

            public void run() {
                try {
                    boolean result = this.outer.rawRemote(null).booleanValue();
                    if (this.listener != null) {
                        SetSecurityZoneListRequest.postFlowResult(this.outer, new ResultDelivery(this, result));
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        SetSecurityZoneListRequest.postFlowError(this.outer, new ErrorDelivery(this, e));
                    }
                }
            }

            static class ResultDelivery implements Runnable {
                public final FlowGetTask outer;
                public final boolean result;

                public ResultDelivery(FlowGetTask outer, boolean result) {
                    this.outer = outer;
                    this.result = result;
                }

                public void run() {
                    // Boxes the primitive result again, wraps it and casts back to Boolean before
                    // onRemote.
                    this.outer.listener.onRemote((Boolean) SetSecurityZoneListRequest.wrapFlowResult(this.outer.outer, Boolean.valueOf(this.result)));
                }
            }

            static class ErrorDelivery implements Runnable {
                public final FlowGetTask outer;
                public final Exception error;

                public ErrorDelivery(FlowGetTask outer, Exception exception) {
                    this.outer = outer;
                    this.error = exception;
                }

                public void run() {
                    this.outer.listener.onError(this.error);
                }
            }
        }
    }

}
