/*
 * Declares the health device operations, grouped into server calls and a device cache, for a data
 * source that the @DataSource annotation pairs with a local and a remote implementation class.
 * Every operation carries @Method, and those given MethodType.WRITE are marked as writes rather
 * than plain reads.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.google.gson.JsonObject;
import com.videogo.data.device.impl.HealthDeviceLocalDataSource;
import com.videogo.data.device.impl.HealthDeviceRemoteDataSource;
import com.videogo.http.bean.v3.health.HealthDeviceListResp;
import com.videogo.model.v3.device.HealthDeviceInfo;

import java.util.List;

@DataSource(
        local = HealthDeviceLocalDataSource.class,
        remote = HealthDeviceRemoteDataSource.class
)
public interface HealthDeviceDataSource {
    @Method
    HealthDeviceInfo getDeviceInfo(String deviceSerial) throws Exception;

    // region server

    @Method
    List<HealthDeviceInfo> getMemberDevices(String cloudSession, boolean fromCache) throws Exception;

    /**
     * Overload that also takes an array of category labels and a page size, alongside the same
     * fromCache flag.
     */
    @Method
    List<HealthDeviceInfo> getMemberDevices(
            String cloudSession,
            String[] devCategoryLabels,
            int pageSize,
            boolean fromCache
    ) throws Exception;

    @Method
    List<HealthDeviceInfo> getUserDevices(String cloudSession) throws Exception;

    @Method(MethodType.WRITE)
    boolean removeDevice(HealthDeviceInfo device) throws Exception;

    // endregion

    // region device cache

    @Method
    HealthDeviceInfo getLatestConnectedDevice(String userId);

    /**
     * Overload of the cache lookup that takes a labels array in addition to the user ID.
     */
    @Method
    HealthDeviceInfo getLatestConnectedDevice(
            String userId,
            String[] labels
    );

    /**
     * Marked as a write and returns a String, unlike the list saves below, which return a boolean.
     */
    @Method(MethodType.WRITE)
    String saveDevice(HealthDeviceInfo device) throws Exception;

    @Method(MethodType.WRITE)
    boolean updateDeviceConnectTime(String deviceSerial, long time);

    @Method(MethodType.WRITE)
    boolean removeDeviceList(List<HealthDeviceInfo> deviceList);

    @Method(MethodType.WRITE)
    boolean saveDeviceList(List<HealthDeviceInfo> deviceList);

    @Method
    List<HealthDeviceInfo> getDevicesByDevCategory(String sessionId, boolean fromCache) throws Exception;

    // endregion

    @Method(MethodType.WRITE)
    HealthDeviceListResp getMemberDevicesPhysicalModelPropertyAndResources() throws Exception;

    /**
     * Returns raw JSON rather than a typed response, and is marked WRITE like the call above it.
     */
    @Method(MethodType.WRITE)
    JsonObject getMemberDevicesPhysicalModelProperty()throws Exception;
}
