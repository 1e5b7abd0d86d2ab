/*
 * Declares four smart-home device relation operations: relating a batch of devices, paging through
 * related devices, paging through a separate device list, and cancelling one relation. Each
 * operation throws VideoGoNetSDKException on failure. The DataSource annotation names
 * SmartHomeRelateRemoteDataSource as the remote implementation, and every operation carries the
 * Method annotation.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.data.device.impl.SmartHomeRelateRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.OblatixDeviceListResp;
import com.videogo.http.bean.v3.health.SmartHomeRelateDeviceListResp;
import com.videogo.model.v3.device.SmartHomeRelateRequestInfo;

import java.util.ArrayList;

@DataSource(remote = SmartHomeRelateRemoteDataSource.class)
public interface SmartHomeRelateDataSource {

    /**
     * The whole list is sent in one call, and a single boolean comes back for the batch.
     */
    @Method
    boolean relateDevices(ArrayList<SmartHomeRelateRequestInfo> relateRequestInfoList) throws VideoGoNetSDKException;

    /**
     * startIndex and pageSize choose the page of results to return; queryOblatixDeviceList takes the
     * same pair.
     */
    @Method
    SmartHomeRelateDeviceListResp queryRelateDeviceList(String vtmId, int startIndex, int pageSize,
                                                        String bizType, String deviceType, String typeName) throws VideoGoNetSDKException;

    @Method
    OblatixDeviceListResp queryOblatixDeviceList(String typeName, int startIndex, int pageSize, String searchKey) throws VideoGoNetSDKException;

    @Method
    boolean cancelRelateDevices(String vtmId, String bizType, String relateBizType, String relateBizTypeName, String relateDeviceSerial) throws VideoGoNetSDKException;
}
