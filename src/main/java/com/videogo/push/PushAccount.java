/*
 * Registers and unregisters this device's push account at a push leader server whose host comes
 * from PushCache, then records the outcome back in PushCache. Every method first requires a
 * non-empty cached session id and leader host, and sends the real user name when one is set, else
 * the login user name. When Config.IS_INTL is true, the main register and logout requests are
 * plain HTTPS query strings with comma-separated replies. Otherwise they, like the vendor and
 * Getui variants, go through PushApi on a Retrofit client built for the leader host. The three
 * unregister methods clear the stored registered flag before any check, so it reads false even
 * when the request then fails.
 */
package com.videogo.push;

import android.text.TextUtils;

import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.PushApi;
import com.videogo.http.bean.push.RegisterPushResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.util.GlobalVariable;
import com.videogo.util.HttpUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.IOException;

public class PushAccount {

    /** log tag. */
    public static String TAG = "PushAccount";

    /**
     * registerPushAccount (注册或则登录推送服务账号).
     * 
     * @param protoType push protocol type to store as registered
     * @return boolean
     * @throws VideoGoNetSDKException 
     */
    public static boolean registerPushAccount(int protoType) throws Exception {
        LocalInfo localInfo = LocalInfo.getInstance();
        // Both values are read before any request; with either one empty the method throws at once
        // and the cached push settings stay as they were.
        String leaderHost = PushCache.getLeaderHost();
        String sessionID = GlobalVariable.CACHE_SESSION_ID.get();
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(leaderHost)) {
            LogUtil.errorLog(TAG, "sessionID is null or leader address is null");
            throw new VideoGoNetSDKException("本地参数错误", 99994);
        }
        String userName;
        String realName = localInfo.getRealUserName();
        if (TextUtils.isEmpty(realName)) {
            userName = localInfo.getUserName();
        } else {
            userName = realName;
        }
        // host and port keep these defaults unless a reply parses as host:port. registered is the
        // only gate for the cache writes below, and responseError holds the last failure text for
        // the IOException.
        int port = 0;
        String host = null;
        String responseError = "";
        boolean registered = false;
        // Starts as the cached client id, which is sent to the server; on success it is replaced
        // by the id the server returns, and that id is what gets saved.
        String deviceID = PushCache.getPushClientId();
        // Makes two requests in sequence: register to obtain a device id, then getAddress for the
        // push host. The second runs only when the first succeeds.
        if (Config.IS_INTL) {
            //query xmpp address
            boolean getDeviceIDSuccess = false;
            LogUtil.debugLog(TAG, "getDeviceID()...");
            StringBuilder params = new StringBuilder();
            params.append("https://").append(leaderHost)
                    .append("/inter.do?action=register");
            params.append("&username=").append(userName);
            params.append("&type=").append(1);
            params.append("&sim=").append(localInfo.getHardwareCode());
            params.append("&token=''");
            params.append("&clientId=").append(deviceID);
            params.append("&ver=").append(localInfo.getVersionName());
            params.append("&sessionid=").append(sessionID);
            // the session id is not written to the log
            LogUtil.debugLog(TAG, "parameter=" + params.toString().replace(sessionID, "***"));
            String resp = HttpUtils.httpsSend(params.toString());
            if (TextUtils.isEmpty(resp)) {
                LogUtil.errorLog(TAG, "resp is null");
                responseError = "resp is null";
            } else {
                // A reply is status,payload. Any status other than the two error codes counts as
                // success, so "x,abc" sets deviceID to "abc", "100,abc" is an error, and a reply
                // without a comma is "not OK".
                String[] datas = resp.split(",");
                if (datas.length > 1) {
                    if (PushConsts.ANDROID_PARAMETER_ERROR.equals(datas[0])
                            || PushConsts.ANDROID_INTERNAL_ERROR.equals(datas[0])) {
                        responseError = "response error:" + datas[0];
                        LogUtil.errorLog(TAG, responseError);
                    } else {
                        deviceID = datas[1];
                        getDeviceIDSuccess = true;
                        LogUtil.debugLog(TAG, "deviceID=" + deviceID);
                    }
                } else {
                    LogUtil.errorLog(TAG, "resp is not OK");
                    responseError = "resp is not OK";
                }
            }

            if (getDeviceIDSuccess) {
                LogUtil.debugLog(TAG, "getAddress()...");
                StringBuilder link = new StringBuilder();
                link.append("https://").append(leaderHost)
                        .append("/inter.do?action=getAddress");
                link.append("&username=").append(userName);
                link.append("&sessionid=").append(sessionID);
                resp = HttpUtils.httpsSend(link.toString());
                // Only null is tested here; an empty reply splits into a single field and ends in
                // the "resp is not OK" branch.
                if (resp != null) {
                    String[] datas = resp.split(",");
                    if (datas.length > 1) {
                        if (PushConsts.ANDROID_PARAMETER_ERROR.equals(datas[0])
                                || PushConsts.ANDROID_INTERNAL_ERROR.equals(datas[0])) {
                            responseError = "response error:" + datas[0];
                            LogUtil.errorLog(TAG, responseError);
                        } else {
                            String xmppHost = datas[1];
                            LogUtil.debugLog(TAG, "xmppHost=" + xmppHost);
                            // The payload is host:port, so "a:5222" gives host "a" and port 5222.
                            // With no colon, or a port that does not parse, registered stays false
                            // and the host set on the next line is never stored.
                            String[] pushaddr = xmppHost.split(":");
                            if (pushaddr.length > 1) {
                                host = pushaddr[0];
                                try {
                                    port = Integer.parseInt(pushaddr[1]);
                                    registered = true;
                                } catch (NumberFormatException e) {
                                    responseError = "port is not OK";
                                    LogUtil.errorLog(TAG, responseError);
                                }
                            } else {
                                responseError = "hostAndPort is not OK";
                                LogUtil.errorLog(TAG, responseError);
                            }
                        }
                    } else {
                        LogUtil.errorLog(TAG, "resp is not OK");
                        responseError = "resp is not OK";
                    }
                } else {
                    LogUtil.errorLog(TAG, "resp is null");
                    responseError = "resp is null";
                }
            }
        } else {
            LogUtil.debugLog(TAG, "getDeviceID()...");
            try {
                LogUtil.errorLog(TAG, "leaderHost = " + leaderHost);
                // The reply's token becomes the device id and its addr field must be host:port.
                // Any exception from building or running the call is caught here and turned into
                // responseError, so it surfaces as the IOException below.
                RegisterPushResp pushRegistInfo = RetrofitFactory.create("https://" + leaderHost)
                        .create(PushApi.class).registerPushAndroid(1, deviceID, userName, PushConsts.PUSH_APP_TYPE, localInfo.getHardwareCode(), localInfo.getHardwareCode(), localInfo.getLongitude(), localInfo.getLatitude(), "1", deviceID).execute();
                if (pushRegistInfo == null) {
                    LogUtil.errorLog(TAG, "pushRegistInfo is null");
                    responseError = "pushRegistInfo is null";
                } else {
                    deviceID = pushRegistInfo.token;
                    String xmppHost = pushRegistInfo.addr;
                    LogUtil.debugLog(TAG, "xmppHost=" + xmppHost);
                    String[] pushaddr = null;
                    // An empty addr leaves pushaddr null and falls through to the "hostAndPort is
                    // not OK" branch.
                    if (!TextUtils.isEmpty(xmppHost)) {
                        pushaddr = xmppHost.split(":");
                    }
                    if (pushaddr != null && pushaddr.length > 1) {
                        try {
                            host = pushaddr[0];
                            port = Integer.parseInt(pushaddr[1]);
                            registered = true;
                        } catch (NumberFormatException e) {
                            LogUtil.errorLog(TAG, "port is not OK");
                            responseError = "port is not OK";
                        }
                    } else {
                        LogUtil.errorLog(TAG, "hostAndPort is not OK");
                        responseError = "hostAndPort is not OK";
                    }
                }
            } catch (Exception e) {
                LogUtil.errorLog(TAG, "get leader address failed", e);
                responseError = "response error:" + e.getMessage() ;
            }
        }
        // Every failed path ends here, and nothing has been written to PushCache yet.
        if (!registered) {
            throw new IOException(responseError);
        }
        // Passing a null token to setRegistered keeps any device token already stored, because
        // setRegistered writes the token only when it is non-null.
        PushCache.setXmppHost(host);
        PushCache.setXmppPort(port);
        PushCache.savePushClientId(deviceID);
        PushCache.setRegistered(protoType, true, null);
        LogUtil.infoLog(TAG, "push Account registered success");
        return true;
    }                                                            

    /**
     * Logs the push account out at the push server.
     * 
     * @param sessionID session id sent with the logout request
     */
    public static void logoutPushAccount(String sessionID) throws Exception {
        // Runs before the checks, so the stored flag is false and the protocol type is -1 even if
        // the method throws below.
        PushCache.setRegistered(false);
        LocalInfo localInfo = LocalInfo.getInstance();
        String leaderHost = PushCache.getLeaderHost();
        String deviceID = PushCache.getPushClientId();
        // The check and the international query use this cached session id; the sessionID
        // parameter is sent only in the PushApi request.
        String sessionId = GlobalVariable.CACHE_SESSION_ID.get();

        // Unlike registration, logout also needs the stored device id, because the server request
        // carries it.
        if (TextUtils.isEmpty(leaderHost)|| TextUtils.isEmpty(deviceID)
                || TextUtils.isEmpty(sessionId)) {
            LogUtil.debugLog(
                    TAG,
                    "push leaderHost or deviceID 为空 没有向服务器发起注销 推送请求 ");
            throw new VideoGoNetSDKException("本地参数错误", 99994);
        }
        if(Config.IS_INTL){
            StringBuilder params = new StringBuilder();
            params.append("https://").append(leaderHost).append("/inter.do?action=logout");
            params.append("&username=");
            if (localInfo.getRealUserName() != null && !"".equals(localInfo.getRealUserName())) {
                params.append(localInfo.getRealUserName());
            } else {
                params.append(localInfo.getUserName());
            }
            params.append("&sessionid=").append(sessionId);
            params.append("&type=1");
            params.append("&deviceid=").append(deviceID);
            // the session id is not written to the log
            LogUtil.debugLog(TAG, "push parameter  = " + params.toString().replace(sessionId, "***"));

            String resp = HttpUtils.httpsSend(params.toString());
            // Success requires the whole reply to be exactly "1". Anything else, including null,
            // throws an IOException that carries the reply text.
            if (!"1".equals(resp)) {
                LogUtil.debugLog(TAG, "Push 通知服务器注销推送失败。。。");
                throw new IOException("Post failed with error code " + resp);
            } else {
                LogUtil.debugLog(TAG, "Push 通知服务器注销推送成功。。。");
            }
        }else{
            try {
                // The response body is not examined, so only an exception counts as failure; it is
                // logged and rethrown unchanged.
                RetrofitFactory.create("https://" + leaderHost).create(PushApi.class).logoutPush(1, sessionID, TextUtils.isEmpty(localInfo.getRealUserName()) ? localInfo.getUserName() : localInfo.getRealUserName(),PushConsts.PUSH_APP_TYPE,deviceID).execute();
                LogUtil.debugLog(TAG, "Push 通知服务器注销推送成功。。。");
            } catch (Exception e) {
                LogUtil.debugLog(TAG, "Push 通知服务器注销推送失败。。。");
                throw e;
            }

        }
    }


    /**
     * Registers a vendor push token at the push server.
     *
     * @param sessionID token sent to the server and stored as device token
     * @param protoType push protocol type
     * @throws Exception
     */
    @SuppressWarnings("unused")
    public static void registerThridPush(String sessionID, int protoType) throws Exception {
        LocalInfo localInfo = LocalInfo.getInstance();
        String leaderHost = PushCache.getLeaderHost();
        String sessionId = GlobalVariable.CACHE_SESSION_ID.get();
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(leaderHost)) {
            LogUtil.errorLog(TAG, "sessionID is null or leader address is null");
            throw new VideoGoNetSDKException("本地参数错误", 99994);
        }
        String userName;
        String realName = localInfo.getRealUserName();
        String pushClientID = PushCache.getPushClientId();
        if (TextUtils.isEmpty(realName)) {
            userName = localInfo.getUserName();
        } else {
            userName = realName;
        }
        // Sends the sessionID parameter together with protoType and the cached client id. An
        // exception from execute() propagates and skips setRegistered.
        RegisterPushResp pushRegistInfo = RetrofitFactory.create("https://" + leaderHost)
                .create(PushApi.class).registerFirmPush(1, userName,
                        localInfo.getHardwareCode(), sessionID, PushConsts.PUSH_APP_TYPE,
                        protoType, pushClientID).execute();
        // A null reply keeps the cached client id, yet the account is still marked as registered
        // on the next line.
        if (pushRegistInfo != null) {
            PushCache.savePushClientId(pushRegistInfo.clientId);
        }
        // Storing the token lets a later isRegistered(protoType, token) match this same token.
        PushCache.setRegistered(protoType, true, sessionID);
    }

    /**
     * Unregisters a vendor push token at the push server.
     *
     * @param protoType token sent to the server
     * @throws Exception
     */
    @SuppressWarnings("unused")
    public static void unregisterThridPush(String protoType) throws Exception {
        PushCache.setRegistered(false);
        LocalInfo localInfo = LocalInfo.getInstance();
        String leaderHost = PushCache.getLeaderHost();
        String sessionId = GlobalVariable.CACHE_SESSION_ID.get();
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(leaderHost)) {
            LogUtil.errorLog(TAG, "sessionID is null or leader address is null");
            throw new VideoGoNetSDKException("本地参数错误", 99994);
        }
        String userName;
        String realName = localInfo.getRealUserName();
        String pushClientID = PushCache.getPushClientId();
        if (TextUtils.isEmpty(realName)) {
            userName = localInfo.getUserName();
        } else {
            userName = realName;
        }
        // The string argument is passed through as given. The reply is ignored, and any exception
        // propagates after the flag has already been cleared.
        RetrofitFactory.create("https://" + leaderHost)
                .create(PushApi.class).unregisterFirmPush(1, userName,
                        localInfo.getHardwareCode(), protoType, PushConsts.PUSH_APP_TYPE,pushClientID).execute();
    }
    /**
     * Registers a Getui push token at the push server.
     *
     * @param sessionID token sent to the server and stored as device token
     * @throws Exception
     */
    @SuppressWarnings("unused")
    public static void registerGetuiPush(String sessionID) throws Exception {
        LocalInfo localInfo = LocalInfo.getInstance();
        String leaderHost = PushCache.getLeaderHost();
        String sessionId = GlobalVariable.CACHE_SESSION_ID.get();
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(leaderHost)) {
            LogUtil.errorLog(TAG, "sessionID is null or leader address is null");
            throw new VideoGoNetSDKException("本地参数错误", 99994);
        }
        String userName;
        String realName = localInfo.getRealUserName();
        if (TextUtils.isEmpty(realName)) {
            userName = localInfo.getUserName();
        } else {
            userName = realName;
        }
        // Same flow as registerThridPush, but the hardware code is sent twice along with the
        // stored longitude and latitude, and the stored type is fixed to PROTO_TYPE_GETUI.
        RegisterPushResp pushRegistInfo = RetrofitFactory.create("https://" + leaderHost)
                .create(PushApi.class).registerGetuiPush(1,
                        userName, localInfo.getHardwareCode(), sessionID, PushConsts.PUSH_APP_TYPE,
                        localInfo.getHardwareCode(), localInfo.getLongitude(), localInfo.getLatitude(), "1", PushCache.getPushClientId()).execute();
        // As with vendor push, a null reply still leads to the registered flag being set below.
        if (pushRegistInfo != null) {
            PushCache.savePushClientId(pushRegistInfo.clientId);
        }
        PushCache.setRegistered(PushConsts.PROTO_TYPE_GETUI, true, sessionID);
    }
    /**
     * Unregisters a Getui push token at the push server.
     *
     * @param sessionID token sent to the server
     * @throws Exception
     */
    @SuppressWarnings("unused")
    public static void unregisterGetuiPush(String sessionID) throws Exception {
        PushCache.setRegistered(false);
        LocalInfo localInfo = LocalInfo.getInstance();
        String leaderHost = PushCache.getLeaderHost();
        String sessionId = GlobalVariable.CACHE_SESSION_ID.get();
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(leaderHost)) {
            LogUtil.errorLog(TAG, "sessionID is null or leader address is null");
            throw new VideoGoNetSDKException("本地参数错误", 99994);
        }
        String userName;
        String realName = localInfo.getRealUserName();
        if (TextUtils.isEmpty(realName)) {
            userName = localInfo.getUserName();
        } else {
            userName = realName;
        }
        // The reply is not checked; only an exception from execute() reports failure.
        RetrofitFactory.create("https://" + leaderHost)
                .create(PushApi.class).unregisterGetuiPush(1, 
                        userName, localInfo.getHardwareCode(), sessionID, PushConsts.PUSH_APP_TYPE,PushCache.getPushClientId()).execute(); 
    }
}
