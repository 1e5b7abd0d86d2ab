/*
 * Declares location lookups for one device, keyed by serial number, with only a remote
 * implementation named in @DataSource; each lookup can throw VideoGoNetSDKException.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.data.health.impl.RemoteLocationRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.health.DeviceRemoteLocationInfo;

@DataSource(remote = RemoteLocationRemoteDataSource.class)
public interface RemoteLocationDataSource {
    @Method
    DeviceRemoteLocationInfo getRemoteLocationInfo(String deviceSerial) throws VideoGoNetSDKException;

    @Method
    DeviceRemoteLocationInfo getRemoteLocationInfoFromDevice(String deviceSerial) throws VideoGoNetSDKException;

    @Method
    DeviceRemoteLocationInfo getRealTimeRemoteLocationFromDevice(String deviceSerial) throws VideoGoNetSDKException;
}
