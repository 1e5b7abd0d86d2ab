/*
 * Declares three remote smart-home authorization calls keyed by user id, device serial and auth
 * code, each able to throw VideoGoNetSDKException.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.data.device.impl.SmartHomeAuthRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.SmartHomeAuthResp;

@DataSource(remote = SmartHomeAuthRemoteDataSource.class)
public interface SmartHomeAuthDataSource {

    @Method
    SmartHomeAuthResp queryAuthList(String userId, String deviceSerial, String authCode) throws VideoGoNetSDKException;

    /**
     * deviceAuth and cancelDeviceAuth take the same four arguments, including a categoryList
     * string, and each returns a boolean.
     */
    @Method
    boolean deviceAuth(String userId, String deviceSerial, String authCode, String categoryList) throws VideoGoNetSDKException;

    @Method
    boolean cancelDeviceAuth(String userId, String deviceSerial, String authCode, String categoryList) throws VideoGoNetSDKException;
}
