package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.pelrorex.device.data.securityzone.impl.ModelSecurityZoneRemoteDataSource;

import java.util.List;

/**
 * Request that writes a zone list for one device serial. The list reference is stored as given, so
 * changes made before rawRemote runs are what gets sent.
 */
class ModelSecurityZoneRepository$3 extends BaseDataRequest<Boolean, Exception> {
    public final String val$serial;
    public final List val$securityZones;

    public ModelSecurityZoneRepository$3(String str, List list) {
        this.val$serial = str;
        this.val$securityZones = list;
    }

    // Helpers through which the posted runnables reach runOnUiThread and wrap
    public static void postRemoteResult(ModelSecurityZoneRepository$3 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postRemoteError(ModelSecurityZoneRepository$3 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static Object wrapGetResult(ModelSecurityZoneRepository$3 request, Object data) {
        return request.wrap(data);
    }

    public static void postGetResult(ModelSecurityZoneRepository$3 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postGetError(ModelSecurityZoneRepository$3 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static Object wrapFlowResult(ModelSecurityZoneRepository$3 request, Object data) {
        return request.wrap(data);
    }

    public static void postFlowResult(ModelSecurityZoneRepository$3 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postFlowError(ModelSecurityZoneRepository$3 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    /**
     * Performs the write. Each call creates a new remote data source over the repository
     * singleton, and localData is ignored.
     */
    public final Boolean rawRemote(Boolean localData) {
        return new ModelSecurityZoneRemoteDataSource(ModelSecurityZoneRepository.getInstance()).setSecurityZoneList(this.val$serial, this.val$securityZones);
    }

    /**
     * Returns at once. The write runs on mExecutor, and the outcome is posted through
     * runOnUiThread.
     */
    public final void asyncRemote(AsyncListener<Boolean, Exception> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$3$1(this, listener));
    }

    public final Boolean remote() throws Exception {
        return (Boolean) super.remote();
    }

    /**
     * Same as localRemote: one save, with the outcome wrapped. A null Boolean throws
     * NullPointerException on unboxing.
     */
    public final Boolean remoteLocal() throws Exception {
        return (Boolean) wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
    }

    public final void asyncGet(AsyncListener<Boolean, Exception> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$3$2(this, listener));
    }

    /**
     * Blocks the calling thread while the zones are sent.
     */
    public final Boolean get() throws Exception {
        return localRemote();
    }

    /**
     * Flow overload. The outcome goes to onRemote instead of onResult.
     */
    public final void asyncGet(AsyncFlowListener<Boolean, Exception> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$3$3(this, listener));
    }

    public final Boolean localRemote() throws Exception {
        return (Boolean) wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
    }
}
