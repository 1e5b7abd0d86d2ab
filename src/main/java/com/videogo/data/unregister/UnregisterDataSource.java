package com.videogo.data.unregister;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.UnregisterPassPortResp;

/**
 * 注销
 */
@DataSource(remote = UnregisterRemoteDataSource.class)
public interface UnregisterDataSource {
    /**
     * 获取注销校验码
     */
    @Method
    void getUnregisterCheckCode(String from, int msgType, String bizType)
            throws VideoGoNetSDKException;


    /**
     * 检查是否可以注销
     */
    @Method
    void checkUserStatus()throws VideoGoNetSDKException;


    /**
     * 账号注销
     */
    @Method
    void unregister(String checkCode)throws VideoGoNetSDKException;

    /**
     * 注销账号
     */
    @Method
    UnregisterPassPortResp unregisterPassport(String checkCode) throws VideoGoNetSDKException;

}
