/*
 * Declares the privacy agreement query and update calls, each taking a URL, backed only by a
 * remote implementation and reporting failures as VideoGoNetSDKException.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.data.device.impl.PrivacyRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.PrivacyResp;

@DataSource(
        remote = PrivacyRemoteDataSource.class
)
public interface PrivacyDataSource {
    @Method
    PrivacyResp getPrivacyResult(String url) throws VideoGoNetSDKException;

    @Method
    boolean setPrivacyResult(String url, int agreeLabel) throws VideoGoNetSDKException;
}
