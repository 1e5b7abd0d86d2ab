package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.pelrorex.device.data.securityzone.impl.ModelSecurityZoneRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;

/**
 * Request for the location-share switch of one device serial. Every path ends in one remote call;
 * there is no local source.
 */
class ModelSecurityZoneRepository$1 extends BaseDataRequest<Boolean, VideoGoNetSDKException> {
    public final String val$serial;

    public ModelSecurityZoneRepository$1(String str) {
        this.val$serial = str;
    }

    // Helpers through which the posted runnables reach runOnUiThread and wrap
    public static void postRemoteResult(ModelSecurityZoneRepository$1 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postRemoteError(ModelSecurityZoneRepository$1 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static Object wrapGetResult(ModelSecurityZoneRepository$1 request, Object data) {
        return request.wrap(data);
    }

    public static void postGetResult(ModelSecurityZoneRepository$1 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postGetError(ModelSecurityZoneRepository$1 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static Object wrapFlowResult(ModelSecurityZoneRepository$1 request, Object data) {
        return request.wrap(data);
    }

    public static void postFlowResult(ModelSecurityZoneRepository$1 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postFlowError(ModelSecurityZoneRepository$1 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    /**
     * The only place the network is hit. It builds a new remote data source over the repository
     * singleton each time and ignores localData.
     */
    public final Boolean rawRemote(Boolean localData) throws VideoGoNetSDKException {
        return new ModelSecurityZoneRemoteDataSource(ModelSecurityZoneRepository.getInstance()).queryLocationShareSwitch(this.val$serial);
    }

    /**
     * Returns at once. The remote call runs on mExecutor, and callbacks arrive through
     * runOnUiThread.
     */
    public final void asyncRemote(AsyncListener<Boolean, VideoGoNetSDKException> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$1$1(this, listener));
    }

    /**
     * Delegates to the base class. The asyncRemote task relies on this blocking call.
     */
    public final Boolean remote() throws VideoGoNetSDKException {
        return (Boolean) super.remote();
    }

    /**
     * Same as localRemote: one remote fetch passed through wrap. Unboxing then reboxing means a
     * null from the data source throws NullPointerException.
     */
    public final Boolean remoteLocal() throws VideoGoNetSDKException {
        return (Boolean) wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
    }

    public final void asyncGet(AsyncListener<Boolean, VideoGoNetSDKException> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$1$2(this, listener));
    }

    /**
     * Blocks the calling thread for the whole remote call.
     */
    public final Boolean get() throws VideoGoNetSDKException {
        return localRemote();
    }

    /**
     * Overload chosen by listener type. Flow listeners get onRemote instead of onResult.
     */
    public final void asyncGet(AsyncFlowListener<Boolean, VideoGoNetSDKException> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$1$3(this, listener));
    }

    public final Boolean localRemote() throws VideoGoNetSDKException {
        return (Boolean) wrap(Boolean.valueOf(rawRemote(null).booleanValue()));
    }
}
