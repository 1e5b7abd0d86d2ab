/*
 * Declares three remote-only calls keyed by an int key type: a public key query that takes a
 * client version, and decrypt and sign calls that take a sub-device serial and return a String.
 * Failures surface as VideoGoNetSDKException.
 */
package com.videogo.data.device;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.data.device.impl.RsaRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.RsaPublicKeyResp;

@DataSource(remote = RsaRemoteDataSource.class)
public interface RsaDataSource {
    @Method
    RsaPublicKeyResp queryPublicKey(int keyType, int clientVersion) throws VideoGoNetSDKException;

    @Method
    String decrypt(int keyType, String subDevSerial) throws VideoGoNetSDKException;

    @Method
    String sign(int keyType, String subDevSerial) throws VideoGoNetSDKException;
}
