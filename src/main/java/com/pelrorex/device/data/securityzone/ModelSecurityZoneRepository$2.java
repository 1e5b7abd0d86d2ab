package com.pelrorex.device.data.securityzone;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.pelrorex.device.data.securityzone.impl.ModelSecurityZoneRemoteDataSource;
import com.pelrorex.device.model.SecurityZoneInfo;

import java.util.List;

/**
 * Request for the security zone list of one device serial. Errors are typed as plain Exception, so
 * any failure type reaches listeners.
 */
class ModelSecurityZoneRepository$2 extends BaseDataRequest<List<SecurityZoneInfo>, Exception> {
    public final String val$serial;

    public ModelSecurityZoneRepository$2(String str) {
        this.val$serial = str;
    }

    // Helpers through which the posted runnables reach runOnUiThread and wrap
    public static void postRemoteError(ModelSecurityZoneRepository$2 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static Object wrapGetResult(ModelSecurityZoneRepository$2 request, Object data) {
        return request.wrap(data);
    }

    public static void postGetResult(ModelSecurityZoneRepository$2 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static Object wrapGetEmpty(ModelSecurityZoneRepository$2 request, Object data) {
        return request.wrap(data);
    }

    public static void postGetEmpty(ModelSecurityZoneRepository$2 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postGetError(ModelSecurityZoneRepository$2 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static Object wrapFlowResult(ModelSecurityZoneRepository$2 request, Object data) {
        return request.wrap(data);
    }

    public static void postFlowResult(ModelSecurityZoneRepository$2 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postFlowError(ModelSecurityZoneRepository$2 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    public static void postRemoteResult(ModelSecurityZoneRepository$2 request, Runnable runnable) {
        request.runOnUiThread(runnable);
    }

    /**
     * Each call builds a new remote data source over the repository singleton and ignores
     * localData. With no throws clause, only unchecked exceptions leave here.
     */
    public final List<SecurityZoneInfo> rawRemote(List<SecurityZoneInfo> localData) {
        return new ModelSecurityZoneRemoteDataSource(ModelSecurityZoneRepository.getInstance()).querySecurityZoneList(this.val$serial);
    }

    /**
     * Returns at once. The query runs on mExecutor, and results come back through runOnUiThread.
     */
    public final void asyncRemote(AsyncListener<List<SecurityZoneInfo>, Exception> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$2$1(this, listener));
    }

    public final List<SecurityZoneInfo> remote() throws Exception {
        return (List) super.remote();
    }

    /**
     * Both branches return wrap(list), so a null or empty list is returned rather than turned into
     * an error. This matches localRemote.
     */
    public final List<SecurityZoneInfo> remoteLocal() throws Exception {
        List<SecurityZoneInfo> list = rawRemote(null);
        if (list == null || list.size() <= 0) {
            return (List) wrap(list);
        }
        return (List) wrap(list);
    }

    /**
     * The empty check runs on the executor thread. Empty and non-empty lists both reach onResult,
     * through different posts.
     */
    public final void asyncGet(AsyncListener<List<SecurityZoneInfo>, Exception> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$2$2(this, listener));
    }

    /**
     * Blocks the calling thread for the remote query and returns whatever localRemote yields,
     * including null.
     */
    public final List<SecurityZoneInfo> get() throws Exception {
        return localRemote();
    }

    /**
     * Flow overload. Results go to onRemote, with no empty-list branch.
     */
    public final void asyncGet(AsyncFlowListener<List<SecurityZoneInfo>, Exception> listener) {
        mExecutor.execute(new ModelSecurityZoneRepository$2$3(this, listener));
    }

    /**
     * Performs a single remote fetch. An empty result is wrapped exactly like a full one.
     */
    public final List<SecurityZoneInfo> localRemote() throws Exception {
        List<SecurityZoneInfo> list = rawRemote(null);
        if (list == null || list.size() <= 0) {
            return (List) wrap(list);
        }
        return (List) wrap(list);
    }
}
