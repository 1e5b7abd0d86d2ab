package com.videogo.data.user;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.user.impl.UserLocalDataSource;
import com.videogo.data.user.impl.UserRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.MobileInfoResp;
import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.Terminal;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfo;
import java.io.InputStream;
import java.util.List;

/**
 * Static entry point for the calls of UserDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class UserRepository extends BaseRepository {

    private static volatile UserRepository mInstance;

    private UserRepository() {
    }

    private static UserRepository getInstance() {
        if (mInstance == null) {
            synchronized (UserRepository.class) {
                if (mInstance == null) {
                    mInstance = new UserRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<String, VideoGoNetSDKException> phoneLogin(final String mobilePhone, final String password) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String get() throws VideoGoNetSDKException {
                return remoteLocal();
            }

            @Override
            public String remoteLocal() throws VideoGoNetSDKException {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public String rawLocal(String data) {
                try {
                    return new UserLocalDataSource(getInstance()).phoneLogin(mobilePhone, password);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).phoneLogin(mobilePhone, password);
            }
        };
    }

    public static DataRequest<Integer, VideoGoNetSDKException> getAuthInitInfo(final String authType, final Integer authScope, final String userName, final String password) {
        return new BaseDataRequest<Integer, VideoGoNetSDKException>() {

            @Override
            public Integer rawRemote(Integer data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getAuthInitInfo(authType, authScope, userName, password);
            }
        };
    }

    public static DataRequest<Integer, VideoGoNetSDKException> checkPrivacyUpdate() {
        return new BaseDataRequest<Integer, VideoGoNetSDKException>() {

            @Override
            public Integer rawLocal(Integer data) {
                try {
                    return new UserLocalDataSource(getInstance()).checkPrivacyUpdate();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Integer rawRemote(Integer data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).checkPrivacyUpdate();
            }
        };
    }

    public static DataRequest<Integer, VideoGoNetSDKException> isAgreePrivacyPolicy() {
        return new BaseDataRequest<Integer, VideoGoNetSDKException>() {

            @Override
            public Integer rawRemote(Integer data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).isAgreePrivacyPolicy();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> setPrivacyRead() {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                try {
                    return new UserLocalDataSource(getInstance()).setPrivacyRead();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).setPrivacyRead();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> checkEmailAuthentication(final String email) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).checkEmailAuthentication(email);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> sendEmailVerifySms(final String email) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).sendEmailVerifySms(email);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> sendEmailVerifySmsNew(final String email, final String eventType) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).sendEmailVerifySmsNew(email, eventType);
                return true;
            }
        };
    }

    public static DataRequest<String, VideoGoNetSDKException> getCheckCode(final String areaCode, final int type, final String account, final String mobilePhone) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getCheckCode(areaCode, type, account, mobilePhone);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> sendCheckCode(final String areaCode, final Integer type, final String account, final String mobilePhone) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).sendCheckCode(areaCode, type, account, mobilePhone);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> sendSmsVerifyCode(final int type, final String phone) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).sendSmsVerifyCode(type, phone);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> setUserInfoConfirm(final List<Integer> switchTypeList) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).setUserInfoConfirm(switchTypeList);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateTerminalStatus(final String terminalId, final Integer status) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).updateTerminalStatus(terminalId, status);
                return true;
            }
        };
    }

    public static DataRequest<TerminalStatus, VideoGoNetSDKException> obtainTerminalStatus() {
        return new BaseDataRequest<TerminalStatus, VideoGoNetSDKException>() {

            @Override
            public TerminalStatus rawRemote(TerminalStatus data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).obtainTerminalStatus();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> changeEmail(final String areaCode, final String email, final String validateCode) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).changeEmail(areaCode, email, validateCode);
                return true;
            }
        };
    }

    public static DataRequest<MobileInfoResp, VideoGoNetSDKException> getMobile(final String mobilePhone) {
        return new BaseDataRequest<MobileInfoResp, VideoGoNetSDKException>() {

            @Override
            public MobileInfoResp rawRemote(MobileInfoResp data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getMobile(mobilePhone);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> deleteTerminal(final List<String> ids) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).deleteTerminal(ids);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> deleteTerminal(final List<String> ids, final String password) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).deleteTerminal(ids, password);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> bindTerminal(final String mobileId, final String mobileName, final String userName) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).bindTerminal(mobileId, mobileName, userName);
                return true;
            }
        };
    }

    public static DataRequest<String, VideoGoNetSDKException> loginByVerify(final String account, final String ysultype, final String busyTime, final String prefix, final int thumbnailId) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String get() throws VideoGoNetSDKException {
                return remoteLocal();
            }

            @Override
            public String remoteLocal() throws VideoGoNetSDKException {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public String rawLocal(String data) {
                try {
                    return new UserLocalDataSource(getInstance()).loginByVerify(account, ysultype, busyTime, prefix, thumbnailId);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).loginByVerify(account, ysultype, busyTime, prefix, thumbnailId);
            }
        };
    }

    public static DataRequest<List<Terminal>, VideoGoNetSDKException> getTerminals(final Integer type, final Integer relationship) {
        return new BaseDataRequest<List<Terminal>, VideoGoNetSDKException>() {

            @Override
            public List<Terminal> rawRemote(List<Terminal> data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getTerminals(type, relationship);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> bindTerminalByEmail(final String mobileId, final String userName, final String email) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean get() throws VideoGoNetSDKException {
                return remoteLocal();
            }

            @Override
            public Boolean remoteLocal() throws VideoGoNetSDKException {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public Boolean rawLocal(Boolean data) {
                try {
                    new UserLocalDataSource(getInstance()).bindTerminalByEmail(mobileId, userName, email);
                    return true;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).bindTerminalByEmail(mobileId, userName, email);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> deleteTerminalByEmail(final List<String> ids, final String verificationCode) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserRemoteDataSource(getInstance()).deleteTerminalByEmail(ids, verificationCode);
                return true;
            }
        };
    }

    public static DataRequest<InputStream, VideoGoNetSDKException> getExportUserInfo() {
        return new BaseDataRequest<InputStream, VideoGoNetSDKException>() {

            @Override
            public InputStream rawLocal(InputStream data) {
                try {
                    return new UserLocalDataSource(getInstance()).getExportUserInfo();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public InputStream rawRemote(InputStream data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getExportUserInfo();
            }
        };
    }

    public static DataRequest<UserInfo, VideoGoNetSDKException> getUserInfo() {
        return new BaseDataRequest<UserInfo, VideoGoNetSDKException>() {

            @Override
            public UserInfo rawLocal(UserInfo data) {
                return new UserLocalDataSource(getInstance()).getUserInfo();
            }

            @Override
            public UserInfo rawRemote(UserInfo data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getUserInfo();
            }
        };
    }

    public static DataRequest<AutoUpgradeInfo, VideoGoNetSDKException> getAutoUpgradeInfo() {
        return new BaseDataRequest<AutoUpgradeInfo, VideoGoNetSDKException>() {

            @Override
            public AutoUpgradeInfo rawLocal(AutoUpgradeInfo data) {
                return new UserLocalDataSource(getInstance()).getAutoUpgradeInfo();
            }

            @Override
            public AutoUpgradeInfo rawRemote(AutoUpgradeInfo data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getAutoUpgradeInfo();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> getUserFaceVerifyStatus() {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                try {
                    return new UserLocalDataSource(getInstance()).getUserFaceVerifyStatus();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserRemoteDataSource(getInstance()).getUserFaceVerifyStatus();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveUserInfo(final UserInfo userInfo) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new UserLocalDataSource(getInstance()).saveUserInfo(userInfo);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveAutoUpgradeInfo(final AutoUpgradeInfo upgradeInfo) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new UserLocalDataSource(getInstance()).saveAutoUpgradeInfo(upgradeInfo);
                return true;
            }
        };
    }

}
