/*
 * Declares the profile operations at the data layer, one method for each PersonalApi endpoint.
 * Failures surface as VideoGoNetSDKException, and only getUserTagInfo returns a value, a
 * UserTagInfo bean in place of the raw response.
 */
package com.videogo.personalinfo.http.data;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.http.bean.UserTagInfo;
import com.videogo.personalinfo.http.data.impl.PersonalRealmDataSource;
import com.videogo.personalinfo.http.data.impl.PersonalRemoteDataSource;

@DataSource(
        local = PersonalRealmDataSource.class,
        remote = PersonalRemoteDataSource.class
)
public interface PersonalDataSource {

    /**
     * 修改用户信息
     */
    @Method(MethodType.WRITE)
    void updateUserInfo(String nickname) throws VideoGoNetSDKException;

    /**
     * 用户修改生日
     */
    @Method(MethodType.WRITE)
    void updateUserBirth(String birth) throws VideoGoNetSDKException;

    /**
     * 修改用户性别
     */
    @Method(MethodType.WRITE)
    void updateUserGender(int gender) throws VideoGoNetSDKException;


    /**
     * 修改用户手机号
     */
    @Method(MethodType.WRITE)
    void changePhoneNumber(String newPhone, String oldPhoneCheckcode, String newPhoneCheckcode, int msgType) throws VideoGoNetSDKException;

    /**
     * 安全验证
     */
    @Method(MethodType.READ)
    void checkCode(String account, String checkcode, String bizType) throws VideoGoNetSDKException;

    /**
     * 获取用户标签信息
     */
    @Method
    UserTagInfo getUserTagInfo() throws VideoGoNetSDKException;


    /**
     * 修改密码
     */
    @Method(MethodType.WRITE)
    void modPassword(String oldPass, String newPass) throws VideoGoNetSDKException;

}
