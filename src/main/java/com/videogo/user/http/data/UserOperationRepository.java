package com.videogo.user.http.data;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.AreaInfo;
import com.videogo.model.v3.user.RedirectInfo;
import com.videogo.user.http.bean.FirstAuthInfoResp;
import com.videogo.user.http.data.impl.UserOperationRealmDataSource;
import com.videogo.user.http.data.impl.UserOperationRemoteDataSource;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.http.model.RegisterSessionInfo;
import com.videogo.user.http.model.ThirdBindInfo;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;

import java.util.List;

/**
 * Static entry point for the calls of UserOperationDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type. A call
 * that the local source leaves unimplemented goes to the server only.
 */
public class UserOperationRepository extends BaseRepository {

    private static volatile UserOperationRepository mInstance;

    private UserOperationRepository() {
    }

    private static UserOperationRepository getInstance() {
        if (mInstance == null) {
            synchronized (UserOperationRepository.class) {
                if (mInstance == null) {
                    mInstance = new UserOperationRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<String, VideoGoNetSDKException> login(final String userName, final String password, final String userSign, final String clientType) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).login(userName, password, userSign, clientType);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> initWeakUser(final String userType, final String sessionID, final String mobileInfo, final String userAccount, final String password, final String userSign) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).initWeakUser(userType, sessionID, mobileInfo, userAccount, password, userSign);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> checkSmsCode(final String code) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).checkSmsCode(code);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> initWeakest(final String account, final String areaCode, final String mobileInfo, final String clientType) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).initWeakest(account, areaCode, mobileInfo, clientType);
                return true;
            }
        };
    }

    public static DataRequest<String, VideoGoNetSDKException> oauthLogin(final String open_id, final String oauth_token, final String third_type, final String clientType) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).oauthLogin(open_id, oauth_token, third_type, clientType);
            }
        };
    }

    public static DataRequest<String, VideoGoNetSDKException> oneClickLogin(final String oneKeyLoginToken, final String clientType) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).oneClickLogin(oneKeyLoginToken, clientType);
            }
        };
    }

    public static DataRequest<String, VideoGoNetSDKException> oneClickRegister(final String oneKeyLoginToken, final String clientType, final Integer age, final String referrer) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).oneClickRegister(oneKeyLoginToken, clientType, age, referrer);
            }
        };
    }

    public static DataRequest<String, VideoGoNetSDKException> quickLogin(final String oneKeyLoginToken, final String clientType) {
        return new BaseDataRequest<String, VideoGoNetSDKException>() {

            @Override
            public String rawRemote(String data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).quickLogin(oneKeyLoginToken, clientType);
            }
        };
    }

    public static DataRequest<BaseRespV3, VideoGoNetSDKException> reopenAccount(final String activeToken) {
        return new BaseDataRequest<BaseRespV3, VideoGoNetSDKException>() {

            @Override
            public BaseRespV3 rawRemote(BaseRespV3 data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).reopenAccount(activeToken);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> checkOauthBind(final String openType, final String open_id, final String oauth_token, final String userName, final String loginCode) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).checkOauthBind(openType, open_id, oauth_token, userName, loginCode);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> oAuthBind(final String openType, final String open_id, final String oauth_token, final String userName, final String smsCodeToken) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).oAuthBind(openType, open_id, oauth_token, userName, smsCodeToken);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> checkOauthBindThird(final String openType, final String open_id, final String oauth_token) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).checkOauthBindThird(openType, open_id, oauth_token);
                return true;
            }
        };
    }

    public static DataRequest<BaseRespV3, VideoGoNetSDKException> getSecondAuthInfo(final String verifyCode, final String firstOAuthBindCode, final String oauth_token, final String open_id, final String openType, final String userName, final String loginCode, final int bindType, final String pwd) {
        return new BaseDataRequest<BaseRespV3, VideoGoNetSDKException>() {

            @Override
            public BaseRespV3 rawRemote(BaseRespV3 data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).getSecondAuthInfo(verifyCode, firstOAuthBindCode, oauth_token, open_id, openType, userName, loginCode, bindType, pwd);
            }
        };
    }

    public static DataRequest<UnLoginGetVerifySmsCodeData, VideoGoNetSDKException> getSmsCode(final String userName) {
        return new BaseDataRequest<UnLoginGetVerifySmsCodeData, VideoGoNetSDKException>() {

            @Override
            public UnLoginGetVerifySmsCodeData rawRemote(UnLoginGetVerifySmsCodeData data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).getSmsCode(userName);
            }
        };
    }

    public static DataRequest<List<ThirdBindInfo>, VideoGoNetSDKException> getThirdBind() {
        return new BaseDataRequest<List<ThirdBindInfo>, VideoGoNetSDKException>() {

            @Override
            public List<ThirdBindInfo> rawRemote(List<ThirdBindInfo> data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).getThirdBind();
            }
        };
    }

    public static DataRequest<FirstAuthInfoResp, VideoGoNetSDKException> getFirstAuthInfo(final String userName, final String openType, final String oauth_code) {
        return new BaseDataRequest<FirstAuthInfoResp, VideoGoNetSDKException>() {

            @Override
            public FirstAuthInfoResp rawRemote(FirstAuthInfoResp data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).getFirstAuthInfo(userName, openType, oauth_code);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> reset(final int bindType, final String userName, final String password, final String codeToken) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).reset(bindType, userName, password, codeToken);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> resetV2(final String oldPwd, final String newPwd) {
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
                    new UserOperationRealmDataSource(getInstance()).resetV2(oldPwd, newPwd);
                    return true;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).resetV2(oldPwd, newPwd);
                return true;
            }
        };
    }

    public static DataRequest<RedirectInfo, VideoGoNetSDKException> initAreaInfo(final String phone, final String expiration, final String endUserId, final String countryCode, final String token) {
        return new BaseDataRequest<RedirectInfo, VideoGoNetSDKException>() {

            @Override
            public RedirectInfo rawRemote(RedirectInfo data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).initAreaInfo(phone, expiration, endUserId, countryCode, token);
            }
        };
    }

    public static DataRequest<RegisterSessionInfo, VideoGoNetSDKException> register(final String email, final String code, final String username, final String countryCode, final String phone, final Integer agreePrivacy, final Integer voiceNotice, final String smsCodeToken, final String mobileSerial, final String nation, final String authInfo, final String referrer) {
        return new BaseDataRequest<RegisterSessionInfo, VideoGoNetSDKException>() {

            @Override
            public RegisterSessionInfo rawRemote(RegisterSessionInfo data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).register(email, code, username, countryCode, phone, agreePrivacy, voiceNotice, smsCodeToken, mobileSerial, nation, authInfo, referrer);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> logout() {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).logout();
                return true;
            }
        };
    }

    public static DataRequest<List<AreaInfo>, VideoGoNetSDKException> getAreaInfos() {
        return new BaseDataRequest<List<AreaInfo>, VideoGoNetSDKException>() {

            @Override
            public List<AreaInfo> rawRemote(List<AreaInfo> data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).getAreaInfos();
            }
        };
    }

    public static DataRequest<ConfusedInfo, VideoGoNetSDKException> getConfusedInfo(final String str) {
        return new BaseDataRequest<ConfusedInfo, VideoGoNetSDKException>() {

            @Override
            public ConfusedInfo rawRemote(ConfusedInfo data) throws VideoGoNetSDKException {
                return new UserOperationRemoteDataSource(getInstance()).getConfusedInfo(str);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> unbindThirdAccount(final String oauthType, final String oauthId) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new UserOperationRemoteDataSource(getInstance()).unbindThirdAccount(oauthType, oauthId);
                return true;
            }
        };
    }
}
