package com.videogo.model.v3.user;

import java.util.HashMap;

/**
 * One logged-in account remembered on this phone, for switching accounts.
 */
public class UserInfoCache {

    private String userId;
    private String userName;
    private String password;
    private String realUserName;
    private String globalUserName;
    private String session;
    private String rfSessionId;
    private TerminalStatus terminalStatus;
    private HashMap<String, Boolean> fingerprintsEnable;
    private boolean oStore;
    private UserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public String getGlobalUserName() {
        return globalUserName;
    }

    public void setGlobalUserName(String globalUserName) {
        this.globalUserName = globalUserName;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getRfSessionId() {
        return rfSessionId;
    }

    public void setRfSessionId(String rfSessionId) {
        this.rfSessionId = rfSessionId;
    }

    public TerminalStatus getTerminalStatus() {
        return terminalStatus;
    }

    public void setTerminalStatus(TerminalStatus terminalStatus) {
        this.terminalStatus = terminalStatus;
    }

    /** Whether fingerprint sign-in is on, by account name. */
    public HashMap<String, Boolean> getFingerprintsEnable() {
        return fingerprintsEnable;
    }

    public void setFingerprintsEnable(HashMap<String, Boolean> fingerprintsEnable) {
        this.fingerprintsEnable = fingerprintsEnable;
    }

    public boolean getOStore() {
        return oStore;
    }

    public void setOStore(boolean oStore) {
        this.oStore = oStore;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
