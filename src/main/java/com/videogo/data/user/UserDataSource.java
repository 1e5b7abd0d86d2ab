/*
 * Declares the user-account operations of the data layer as one contract: login and session
 * refresh, privacy flags, verification codes, email, phone and password changes, terminal binding
 * and listing, and the cached user and auto-upgrade records. The @DataSource annotation names
 * UserLocalDataSource and UserRemoteDataSource as the implementations behind it, and every method
 * carries @Method, some tagged WRITE. Every method but the four save and delete methods at the end
 * declares VideoGoNetSDKException.
 */
package com.videogo.data.user;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.user.impl.UserLocalDataSource;
import com.videogo.data.user.impl.UserRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.MobileInfoResp;
import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.DeviceTokenInfo;
import com.videogo.model.v3.user.EncryptedUserInfo;
import com.videogo.model.v3.user.Terminal;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfo;

import java.io.InputStream;
import java.util.List;

/**
 * DataSource 注解处理器， 用于生成DataSource代理类
 * 代理实现对应的 Remote 接口调用与 Local 接口调用
 *
 */

@DataSource(local = UserLocalDataSource.class, remote = UserRemoteDataSource.class)
public interface UserDataSource {

    @Method(MethodType.WRITE)
    String phoneLogin(String mobilePhone, String password) throws VideoGoNetSDKException;

    @Method
    int getAuthInitInfo(String authType, Integer authScope, String userName, String password) throws VideoGoNetSDKException;

    /**
     * UserRealmDataSource answers this with null, as it does for phoneLogin and loginByVerify, so
     * the local store supplies no session string.
     */
    @Method(MethodType.WRITE)
    String refreshSessionV3(String sessionId, String appId, String appVersion) throws VideoGoNetSDKException;

    /**
     * UserRealmDataSource returns a fixed 1 here and a fixed true from setPrivacyRead.
     */
    @Method
    int checkPrivacyUpdate() throws VideoGoNetSDKException;

    @Method
    int isAgreePrivacyPolicy() throws VideoGoNetSDKException;

    @Method
    boolean setPrivacyRead() throws VideoGoNetSDKException;

    @Method
    int getUserDeviceSpStatus(String deviceSerial, String sp) throws VideoGoNetSDKException;

    @Method
    int getSpServices(String serialNo) throws VideoGoNetSDKException;

    @Method
    void checkEmailAuthentication(String email) throws VideoGoNetSDKException;

    @Method
    void sendEmailVerifySms(String email) throws VideoGoNetSDKException;

    @Method
    void sendEmailVerifySmsNew(String email, String eventType) throws VideoGoNetSDKException;

    /**
     * Implementations give these parameters other names: UserRealmDataSource calls them
     * mobilePhone, phoneType, ysultype and prefix, so arguments must be matched by position, with
     * areaCode first and mobilePhone last.
     */
    @Method(MethodType.WRITE)
    String getCheckCode(String areaCode, int type, String account, String mobilePhone) throws VideoGoNetSDKException;

    @Method
    void sendCheckCode(String areaCode, Integer type, String account, String mobilePhone) throws VideoGoNetSDKException;

    @Method
    void sendSmsVerifyCode(int type, String phone) throws VideoGoNetSDKException;

    @Method
    DeviceTokenInfo getUserToken() throws VideoGoNetSDKException;

    @Method
    boolean setUserInfoConfirm(List<Integer> switchTypeList) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void updateTerminalStatus(String terminalId, Integer status) throws VideoGoNetSDKException;

    @Method
    TerminalStatus obtainTerminalStatus() throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void changeEmail(String areaCode, String email, String validateCode) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void changePhoneNumber(String areaCode, String mobilePhone, String validateCode, int modifyMobile) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void modPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException;

    /**
     * The order here is mobilePhone, scene, areaCode, while UserRealmDataSource declares areaCode,
     * type, phone; only position carries meaning across the two.
     */
    @Method(MethodType.WRITE)
    void getCheckCodeByEcho(String mobilePhone, int scene, String areaCode) throws VideoGoNetSDKException;

    @Method
    EncryptedUserInfo getEncryptedUserInfo(String areaCode) throws VideoGoNetSDKException;

    @Method
    MobileInfoResp getMobile(String mobilePhone) throws VideoGoNetSDKException;

    /**
     * Overloaded: this form takes only the ids, the next adds a password, and
     * deleteTerminalByEmail takes a verification code instead.
     */
    @Method(MethodType.WRITE)
    void deleteTerminal(List<String> ids) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void deleteTerminal(List<String> ids, String password) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void bindTerminal(String mobileId, String mobileName, String userName) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    String loginByVerify(String account, String ysultype, String busyTime, String prefix, int thumbnailId) throws VideoGoNetSDKException;

    /**
     * UserRealmDataSource names these two Integers pageStart and pageSize and returns null rather
     * than an empty list.
     */
    @Method
    List<Terminal> getTerminals(Integer type, Integer relationship) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void bindTerminalByEmail(String mobileId, String userName, String email) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void deleteTerminalByEmail(List<String> ids, String verificationCode) throws VideoGoNetSDKException;

    /**
     * The only method tagged READ explicitly; it returns a raw InputStream rather than a model
     * object.
     */
    @Method(MethodType.READ)
    InputStream getExportUserInfo() throws VideoGoNetSDKException;

    @Method
    TerminalStatus getTerminalStatus() throws VideoGoNetSDKException;

    /**
     * Resolved for the user id held in LocalInfo, so the answer follows whichever account is
     * currently recorded there.
     */
    @Method
    UserInfo getUserInfo() throws VideoGoNetSDKException;

    @Method
    AutoUpgradeInfo getAutoUpgradeInfo() throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void updateUserInfo(String nickName) throws VideoGoNetSDKException;

    @Method
    boolean getUserFaceVerifyStatus() throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    boolean unregisterPush(String tenantId, String passWord) throws VideoGoNetSDKException;

    /**
     * UserRealmDataSource runs each of these four inside executeTransaction, and
     * UserLocalDataSource follows every save with a delete of the same object from its older
     * store.
     */
    @Method(MethodType.WRITE)
    void saveUserInfo(UserInfo userInfo);

    @Method(MethodType.WRITE)
    void deleteUserInfo(UserInfo userInfo);

    @Method(MethodType.WRITE)
    void saveAutoUpgradeInfo(AutoUpgradeInfo upgradeInfo);

    @Method(MethodType.WRITE)
    void deleteAutoUpgradeInfo(AutoUpgradeInfo upgradeInfo);
}
