/*
 * Implements the user contract against a Realm database, with real work only for the cached user
 * record and the auto-upgrade record. Saves and deletes each wrap one DAO call in
 * executeTransaction, while the two reads use execute and pick the row whose userId matches the id
 * currently held by LocalInfo. Every other operation is a stub that does nothing or returns a
 * fixed value such as null, 0, 1, true or false, most of them marked @Unimplemented.
 * UserLocalDataSource extends this class and also holds a plain instance of it as its older store.
 */
package com.videogo.data.user.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.UserRealmModule;
import com.videogo.data.db.RealmManager;
import com.videogo.data.user.UserDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.MobileInfoResp;
import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.AutoUpgradeInfoDao;
import com.videogo.model.v3.user.DeviceTokenInfo;
import com.videogo.model.v3.user.EncryptedUserInfo;
import com.videogo.model.v3.user.Terminal;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.model.v3.user.UserInfoDao;
import com.videogo.util.LocalInfo;

import java.io.InputStream;
import java.util.List;

public class UserRealmDataSource extends DbDataSource implements UserDataSource {

    public UserRealmDataSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * Opens the realm named from "user_data" with no app UUID; UserLocalDataSource overrides this
     * to open its own realm, while its plain instance of this class keeps this one.
     */
    @Override
    public DbSession newSession() {
        return new RealmSession(
                RealmManager.getRealmName(false, "user_data"),
                new UserRealmModule()
        );
    }

    @Override
    public void saveAutoUpgradeInfo(final AutoUpgradeInfo autoUpgradeInfo) {
        // The DbProcess is typed Void, so process can only return null; the single DAO call is the
        // whole transaction.
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                new AutoUpgradeInfoDao(session).insertOrUpdate(autoUpgradeInfo);
                return null;
            }
        });
    }

    @Override
    public void saveUserInfo(final UserInfo userInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                new UserInfoDao(session).insertOrUpdate(userInfo);
                return null;
            }
        });
    }

    @Override
    public void deleteAutoUpgradeInfo(final AutoUpgradeInfo autoUpgradeInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Runs in its own transaction; UserLocalDataSource calls this on its older store
                // right after saving to the newer one.
                new AutoUpgradeInfoDao(session).delete(autoUpgradeInfo);
                return null;
            }
        });
    }

    @Override
    public void deleteUserInfo(final UserInfo userInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                new UserInfoDao(session).delete(userInfo);
                return null;
            }
        });
    }

    @Override
    public AutoUpgradeInfo getAutoUpgradeInfo() {
        return execute(new DbProcess<AutoUpgradeInfo>() {
            @Override
            public AutoUpgradeInfo process(DbSession session) {
                // The user id is read inside the callback on each call, so the lookup follows the
                // account currently recorded in LocalInfo rather than one fixed at construction.
                String userId = LocalInfo.getInstance().getUserID();
                // UserLocalDataSource checks this result for null to decide whether to try its
                // older store.
                return new AutoUpgradeInfoDao(session).selectOne(new Query().equalTo("userId", userId));
            }
        });
    }

    @Override
    public UserInfo getUserInfo() {
        return execute(new DbProcess<UserInfo>() {
            @Override
            public UserInfo process(DbSession session) {
                String userId = LocalInfo.getInstance().getUserID();
                return new UserInfoDao(session).selectOne(new Query().equalTo("userId", userId));
            }
        });
    }

    @Override
    @Unimplemented
    public void checkEmailAuthentication(String areaCode) {

    }

    @Override
    @Unimplemented
    public int getAuthInitInfo(String authType, Integer authScope, String userName, String password) throws VideoGoNetSDKException{
        return 0;
    }

    @Override
    @Unimplemented
    public void sendEmailVerifySms(String email) throws VideoGoNetSDKException{

    }

    @Override
    @Unimplemented
    public void sendEmailVerifySmsNew(String email, String type) throws VideoGoNetSDKException{

    }

    /**
     * Arguments arrive in the contract's order areaCode, type, account, mobilePhone, so the
     * parameter named mobilePhone here receives the area code.
     */
    @Override
    @Unimplemented
    public String getCheckCode(String mobilePhone, int phoneType,String ysultype,String prefix) {
        return null;
    }

    @Override
    @Unimplemented
    public void sendCheckCode(String mobilePhone, Integer phoneType,String ysultype,String prefix) throws VideoGoNetSDKException{

    }

    @Override
    @Unimplemented
    public void sendSmsVerifyCode(int type, String phone) {

    }

    @Override
    public int checkPrivacyUpdate() throws VideoGoNetSDKException{
        return 1;
    }

    @Override
    @Unimplemented
    public int isAgreePrivacyPolicy() throws VideoGoNetSDKException{
        return 0;
    }

    @Override
    public boolean setPrivacyRead() throws VideoGoNetSDKException{
        return true;
    }

    @Override
    @Unimplemented
    public int getUserDeviceSpStatus(String deviceSerial, String sp) throws VideoGoNetSDKException{
        return 0;
    }

    @Override
    @Unimplemented
    public int getSpServices(String sp) throws VideoGoNetSDKException{
        return 0;
    }

    @Override
    public boolean getUserFaceVerifyStatus() throws VideoGoNetSDKException{
        return false;
    }

    @Override
    public DeviceTokenInfo getUserToken() throws VideoGoNetSDKException {
        return null;
    }

    @Override
    public String refreshSessionV3(String sessionId, String additionalInfo, String systemInfo) throws VideoGoNetSDKException {
        return null;
    }

    @Override
    public String phoneLogin(String userName, String password) throws VideoGoNetSDKException {
        return null;
    }

    @Override
    @Unimplemented
    public void changeEmail(String userName, String email,String password) throws VideoGoNetSDKException {
    }

    @Override
    @Unimplemented
    public void changePhoneNumber(String userName, String phone,String areaCode, int phoneType) throws VideoGoNetSDKException{

    }

    @Override
    @Unimplemented
    public boolean setUserInfoConfirm(List<Integer> switchTypeList) throws VideoGoNetSDKException{
        return false;
    }

    @Override
    public String loginByVerify(String account, String ysultype, String busyTime, String prefix, int thumbnailId) throws VideoGoNetSDKException {
        return null;
    }

    /**
     * Whatever the names, the arguments are the contract's terminalId then status.
     */
    @Override
    @Unimplemented
    public void updateTerminalStatus(String ceo, Integer bank) throws VideoGoNetSDKException{

    }

    @Override
    @Unimplemented
    public List<Terminal> getTerminals(Integer pageStart, Integer pageSize) throws VideoGoNetSDKException{
        return null;
    }

    @Override
    @Unimplemented
    public void deleteTerminal(List<String> terminalIds) {

    }

    @Override
    @Unimplemented
    public TerminalStatus getTerminalStatus() {
        return null;
    }

    @Override
    @Unimplemented
    public void modPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException{

    }

    @Override
    @Unimplemented
    public TerminalStatus obtainTerminalStatus() throws VideoGoNetSDKException{
        return null;
    }

    @Override
    @Unimplemented
    public void bindTerminal(String terminalSerial, String ceoUserName, String type) throws VideoGoNetSDKException{

    }

    @Override
    public boolean unregisterPush(String ceo, String phone) throws VideoGoNetSDKException{
        return false;
    }

    @Override
    @Unimplemented
    public void updateUserInfo(String ceoPwd) throws VideoGoNetSDKException{

    }

    /**
     * No stream is produced here; the method returns null.
     */
    @Override
    public InputStream getExportUserInfo() throws VideoGoNetSDKException{
        return null;
    }

    @Override
    public void bindTerminalByEmail(String terminalSerial, String ceoTotpCode, String ceoTotpPin) throws VideoGoNetSDKException{

    }

    @Override
    @Unimplemented
    public void deleteTerminalByEmail(List<String> terminalIds, String verifyCode) {

    }

    /**
     * Overload taking a password; like its one-argument sibling, an empty no-op.
     */
    @Override
    @Unimplemented
    public void deleteTerminal(List<String> terminalIds, String psw) {

    }

    /**
     * Declared areaCode, type, phone, but callers following UserDataSource pass mobilePhone, scene
     * and areaCode in that order.
     */
    @Override
    @Unimplemented
    public void getCheckCodeByEcho(String areaCode, int type, String phone) {

    }

    @Override
    @Unimplemented
    public EncryptedUserInfo getEncryptedUserInfo(String userId) {
        return null;
    }

    @Override
    @Unimplemented
    public MobileInfoResp getMobile(String dialCode) throws VideoGoNetSDKException{
        return null;
    }
}
