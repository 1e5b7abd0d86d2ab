/*
 * Connects the app to WeChat through the OpenSDK to handle login, payment, sharing and messages
 * that WeChat sends back to the app. init must run first: it creates and registers the IWXAPI,
 * records whether timeline sharing is supported and builds the event handler. Most other methods
 * use wxApi without a null check. The flow for login is: authorize sends a SendAuth request
 * carrying a random state, and WXAPIEventHandler.onResp checks that state before it calls
 * authorizeResp. authorizeResp then starts GetAccessTokenTask, which trades the code for a token
 * and the user's profile and passes the result to the one-shot authListener. Payment keeps its
 * listener in a static field on WXPayEntryActivity, and share results go to shareManager.
 */
package com.videogo.open.wechat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.ezdesign.modal.EDLoading;
import com.oblatix.xrouter.XRouter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videogo.common.HikAsyncTask;
import com.videogo.open.OAuthType;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.R;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.HttpUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.wxapi.WXPayEntryActivity;
import com.videogo.xrouter.navigator.AppMonitorNavigator;
import com.videogo.xrouter.service.OpenService;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;

@Route(extras = 9, name = "WXService", path = "/open/WXService")
public class WXService implements OpenService {

    public static final String OFFICIAL_ACCOUNT_OBLATIX = "gh_000000000000";
    public static final String logTag = "WXService";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Holds the caller's login callback. The access-token task clears it when it finishes, and
     * authorizeResp ignores any code that arrives while it is null.
     */
    public OnAuthListener authListener;
    /**
     * One-shot listener: authorizeResp hands it the raw auth code and then sets it to null, so
     * later logins do not reach it unless setListener is called again.
     */
    public OnWxInfoListener wxInfoListener;
    /**
     * Set to 2 when the target is the timeline and to 3 for every other target. The share methods
     * and setToTimeline overwrite it.
     */
    public int shareType;

    public Context context;

    public String nickName;
    public String headImgUrl;

    public IWXAPI wxApi;
    public boolean timelineSupported;
    public boolean toTimeline;

    public WXAPIEventHandler wxApiEventHandler;
    public final WechatShareManager shareManager = new WechatShareManager();

    private final SecureRandom stateRandom = new SecureRandom();
    /**
     * Holds the state value of the login request that is still pending. onResp reads it and sets
     * it to null, so each state can be matched only once.
     */
    private String authState;

    @Override
    public void authorize(OnAuthListener listener) {
        boolean isIn4WechatApp = wxApi.isWXAppInstalled();
        if (!isIn4WechatApp || wxApi.getWXAppSupportAPI() < 0x22000001) {
            CommonUtils.showToast(context, R.string.wechatsdk_not_support_api_hint);
            return;
        }
        LogUtil.infoLog(logTag, "authorize");
        authListener = listener;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Builds the state from 130 random bits written in base 32, which gives up to 26
        // characters. onResp compares the state WeChat echoes back against this value.
        authState = new BigInteger(130, stateRandom).toString(32);
        req.state = authState;
        wxApi.sendReq(req);
    }

    /**
     * Does nothing when no login is pending (authListener is null). In that case the one-shot
     * wxInfoListener is not called and its code is not consumed.
     */
    public void authorizeResp(String authCode) {
        LogUtil.infoLog(logTag, "authorizeResp:" + authCode);
        if (authListener == null) {
            return;
        }
        if (wxInfoListener != null) {
            wxInfoListener.onWxInfoListener(authCode);
            wxInfoListener = null;
        }
        new GetAccessTokenTask(authCode).execute();
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public OAuthType getOAuthType() {
        return OAuthType.WECHAT;
    }

    @Override
    public int getShareType() {
        return shareType;
    }

    public WXAPIEventHandler getWXAPIEventHandler() {
        return wxApiEventHandler;
    }

    @Override
    public boolean handleWechatIntent(Intent intent) {
        if (wxApi != null && intent != null) {
            if (wxApiEventHandler == null) {
                setWXAPIEventHandler();
            }
            return wxApi.handleIntent(intent, wxApiEventHandler);
        }
        return false;
    }

    @Override
    public void init(Context context) {
        // Keeps the application context so this object does not hold an Activity. setContext can
        // later replace it, and that context is used for toasts and the loading dialog.
        this.context = context.getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(this.context, APP_ID, false);
        wxApi.registerApp(APP_ID);
        // minimum WeChat API level that supports sharing to timeline
        timelineSupported = wxApi.getWXAppSupportAPI() >= 0x21020001;
        setWXAPIEventHandler();
    }

    public boolean isSupportTimeline() {
        return timelineSupported;
    }

    public boolean isWxAppSupportApi() {
        // Works like the check in authorize, but returns the result so the caller can branch. It
        // also shows the same toast when it returns false.
        boolean isIn4WechatApp = wxApi.isWXAppInstalled();
        if (!isIn4WechatApp || wxApi.getWXAppSupportAPI() < 0x22000001) {
            CommonUtils.showToast(context, R.string.wechatsdk_not_support_api_hint);
            return false;
        }
        return true;
    }

    public void jumpToBizProf(String userName, String extMsg) {
        boolean isIn4WechatApp = wxApi.isWXAppInstalled();
        if (!isIn4WechatApp || wxApi.getWXAppSupportAPI() < 0x22000001) {
            CommonUtils.showToast(context, R.string.wechatsdk_not_support_api_hint);
            return;
        }
    }

    @Override
    public void loadOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 解析微信签名
     */
    public final PayReq parsePayReq(String signInfo) {
        try {
            // JSONObject.getString throws when any of the seven keys is missing. The catch below
            // turns that into a null return, which pay treats as a failed sign.
            JSONObject json  = new JSONObject(signInfo);

            PayReq request = new PayReq();
            request.appId          = json.getString("appid");
            request.nonceStr       = json.getString("noncestr");
            request.packageValue   = json.getString("package");
            request.partnerId      = json.getString("partnerid");
            request.prepayId       = json.getString("prepayid");
            request.timeStamp      = json.getString("timestamp");
            request.sign           = json.getString("sign");
            LogUtil.debugLog(logTag, "appId = " + request.appId
                            + "\npartnerId = " + request.partnerId
                            + "\nnonceStr = " + request.nonceStr
                            + "\nprepayId = " + request.prepayId
                            + "\ntimeStamp = " + request.timeStamp
                            + "\npackageValue = " + request.packageValue
                            + "\nsign = " + request.sign);
            return request;
        }
        catch(Exception e) {
            LogUtil.errorLog(logTag, signInfo, e);
            return null;
        }
    }

    /**
     * 微信登录失败数据上报
     */
    public final void submitLoginFailEvent(int errCode) {
        try {
            XRouter.getRouter().create(AppMonitorNavigator.class).getService()
                    .submitFailEvent("app_common_monitor", "app_wechat_login_monitor", errCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录成功数据上报
     */
    public final void submitLoginSucceedEvent() {
        try {
            XRouter.getRouter().create(AppMonitorNavigator.class).getService()
                    .submitSucceedEvent("app_common_monitor", "app_wechat_login_monitor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(String sign, OnPayListener listener) {
        // Stores the listener in a static field on WXPayEntryActivity. That activity receives the
        // payment result from WeChat, so this field is the only link between the request and its
        // callback.
        WXPayEntryActivity.onPayListener = listener;

        boolean isIn4WechatApp = wxApi.isWXAppInstalled();
        // When WeChat is missing or too old, the listener is completed with failure code "1112"
        // and cleared. The method then returns before any pay log is uploaded.
        if (!isIn4WechatApp || wxApi.getWXAppSupportAPI() < 0x22000001) {
            CommonUtils.showToast(context, R.string.wechatsdk_not_support_api_hint);
            if (WXPayEntryActivity.onPayListener != null) {
                // WeChat is not installed or too old
                WXPayEntryActivity.onPayListener.onComplete(false, "1112", -1);
                WXPayEntryActivity.onPayListener = null;
            }
            return;
        }

        boolean bRet = false;
        PayReq request = parsePayReq(sign);
        if (request != null) {
            // bRet stays false when the sign could not be parsed. In that case the listener is
            // completed with an empty code, and the APPCALL log below still records the failed
            // call.
            bRet = wxApi.sendReq(request);
        } else if (WXPayEntryActivity.onPayListener != null) {
            WXPayEntryActivity.onPayListener.onComplete(false, "", -1);
            WXPayEntryActivity.onPayListener = null;
        }
        //上传支付日志
        WXPayEntryActivity.uploadPayLog(WXPayEntryActivity.StatusPay.APPCALL, bRet);
        WXPayEntryActivity.uploadPayLogToDclog(1, WXPayEntryActivity.StatusPay.APPCALL, "", true);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(OnWxInfoListener listener) {
        this.wxInfoListener = listener;
    }

    @Override
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Maps the flag onto shareType the same way the share methods map the "timeline" scene: true
     * gives 2 and false gives 3.
     */
    public void setToTimeline(boolean toTimeline) {
        this.toTimeline = toTimeline;
        if (toTimeline) {
            shareType = 2;
        }
        else {
            shareType = 3;
        }
    }

    public void setWXAPIEventHandler() {
        wxApiEventHandler = new WXAPIEventHandler();
    }

    @Override
    public boolean shareImage(String imageUrl, String sence, OnShareListener shareListener) {
        // Any scene other than "timeline", including null, counts as type 3. For example, a scene
        // of "session" gives 3.
        if ("timeline".equals(sence)) {
            shareType = 2;
        }
        else {
            shareType = 3;
        }
        return shareManager.shareImage(context, wxApi, imageUrl, sence, shareListener);
    }

    @Override
    public boolean shareVideo(String videoUrl, OnShareListener shareListener) {
        // Video sharing has no scene argument, so it is always recorded as type 3.
        shareType = 3;
        return shareManager.shareVideo(context, wxApi, videoUrl, shareListener);
    }

    @Override
    public boolean shareWebpage(String webpageUrl, String title, String description, String iconUrl, String sence, OnShareListener shareListener) {
        if ("timeline".equals(sence)) {
            shareType = 2;
        }
        else {
            shareType = 3;
        }
        return shareManager.shareWebpage(context, wxApi, webpageUrl, title, description, iconUrl, sence, shareListener);
    }

    @Override
    public void unauthorize() {
    }

    /**
     * Receives the callbacks that WeChat sends back through handleWechatIntent. Requests from
     * WeChat go to onReq, and results for login and sharing go to onResp.
     */
    public class WXAPIEventHandler implements IWXAPIEventHandler {

        @Override
        public void onReq(BaseReq baseReq) {
            LogUtil.infoLog(logTag, "type:" + baseReq.getType() + ";transaction:" + baseReq.toString());
            // Only the show-message command is acted on. Every other request type is logged and
            // ignored.
            switch (baseReq.getType()) {
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                    ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                    handleShowMessage(req);
                    break;
            }
        }

        public final void handleShowMessage(ShowMessageFromWX.Req req) {
            WXMediaMessage message = req.message;
            // Casts the media object to WXAppExtendObject without checking. Its extInfo is
            // expected to be JSON, or empty.
            String extInfo = ((WXAppExtendObject) message.mediaObject).extInfo;
            LogUtil.d(logTag, "wxMsg extInfo: " + extInfo);

            try {
                JSONObject info;
                // An empty extInfo becomes an empty object. Then type is 0, extMsg is "" and tab
                // is -1, and the page link still opens with those defaults.
                if (TextUtils.isEmpty(extInfo)) {
                    info = new JSONObject();
                } else {
                    info = new JSONObject(extInfo);
                }
                int type = info.optInt("id", 0);
                String extMsg = info.optString("extParam");
                int tab = info.optInt("tab", -1);

                ActivityUtil.startPageLink(context, type, extMsg, tab);

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(logTag, "parse extInfo failed, msg: " + e.getMessage());
                // Text that is not valid JSON falls back to the main tab instead of a page link.
                ActivityUtil.goToMainTab(context);
            }

        }

        @Override
        public void onResp(BaseResp baseResp) {
            if (baseResp == null) {
                return;
            }
            LogUtil.infoLog(logTag, "errCode:" + baseResp.errCode + ", errStr:" + baseResp.errStr);
            LogUtil.infoLog(logTag, "transaction:" + baseResp.transaction + ", getType:" + baseResp.getType());
            if (baseResp instanceof SendAuth.Resp) {
                // Starts with the generic failure message. The switch narrows it, and the toast
                // after the switch shows it for every error code other than ERR_OK.
                int msg = R.string.weibosdk_auth_failed;

                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        msg = R.string.weibosdk_auth_deny;
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        msg = R.string.weibosdk_auth_canceled;
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        // Reads the stored state and clears it before comparing. A second
                        // response, or one with a state that does not match, is then treated as
                        // failed: it shows the generic failure toast and does not start the token
                        // exchange.
                        String expectedState = authState;
                        authState = null;
                        if (expectedState != null && expectedState.equals(resp.state)) {
                            msg = R.string.weibosdk_auth_success;
                            authorizeResp(resp.code);
                        } else {
                            LogUtil.infoLog(logTag, "auth state mismatch");
                            CommonUtils.showToast(LocalInfo.getInstance().getContext(), msg);
                        }
                        break;
                    default:
                        //微信登录失败数据上报
                        submitLoginFailEvent(baseResp.errCode);
                        break;
                }
                if(baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                    CommonUtils.showToast(LocalInfo.getInstance().getContext(), msg);
                }
            }else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                // Share results are passed to shareManager, which owns the share listener.
                shareManager.onShareResponse(baseResp);
            }
        }
    }

    /**
     * Runs after a successful login. It shows a blocking loading dialog, makes two requests to the
     * WeChat API in the background, and then on the main thread reports the result to
     * authListener.
     */
    public class GetAccessTokenTask extends HikAsyncTask<Void, Void, OpenAccessInfo> {

        public EDLoading loadingDialog = null;
        public String authCode = null;

        public GetAccessTokenTask(String authCode) {
            this.authCode = authCode;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new EDLoading(context, null, EDLoading.Style.ED);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public OpenAccessInfo doInBackground(Void... arg0) {
            // Exchanges the one-time auth code for an access token, a refresh token and an openid.
            // An empty reply ends the task with null, and no failure event is reported.
            String result = HttpUtils.httpsSend("https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid=" + APP_ID + "&secret=" + context.getString(R.string.wx_app_secret) + "&code=" + authCode + "&grant_type=authorization_code");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(result);
                // optInt returns 0 when errcode is absent. A reply without that key is therefore
                // treated as success and parsed.
                int errCode = json.optInt("errcode");
                String errMsg = json.optString("errmsg");
                if (errCode != 0) {
                    //微信登录失败数据上报
                    submitLoginFailEvent(errCode);
                    CommonUtils.showToast(context, errCode, errMsg);
                    return null;
                }
                String accessToken = json.getString("access_token");
                String refreshToken = json.getString("refresh_token");
                long expiresIn = json.getLong("expires_in");
                // Turns the lifetime in seconds into an absolute time in milliseconds. For
                // example, expires_in of 7200 gives the current time plus 7,200,000 ms.
                long expireTime = System.currentTimeMillis() + expiresIn * 1000;
                String openId = json.getString("openid");

                LogUtil.infoLog(logTag, "expireTime:" + expireTime);
                LogUtil.infoLog(logTag, "openId:" + openId);

                // Uses the new token and the openid to fetch the profile. The nickname and avatar
                // are stored on the service fields as well as in the result.
                result = HttpUtils.httpsSend("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId);
                if (TextUtils.isEmpty(result)) {
                    return null;
                }
                LogUtil.debugLog(logTag, "resp=" + result);
                json = new JSONObject(result);
                errCode = json.optInt("errcode");
                errMsg = json.optString("errmsg");
                if (errCode != 0) {
                    //微信登录失败数据上报
                    submitLoginFailEvent(errCode);
                    CommonUtils.showToast(context, errCode, errMsg);
                    return null;
                }
                // getString throws when unionid, nickname or headimgurl is missing. The catch then
                // reports failure event -1 and returns null.
                String userId = json.getString("unionid");
                LogUtil.infoLog(logTag, "unionId:" + userId);
                nickName = json.getString("nickname");
                LogUtil.infoLog(logTag, "nickname:" + nickName);
                headImgUrl = json.getString("headimgurl");
                LogUtil.infoLog(logTag, "headimgurl:" + headImgUrl);
                OpenAccessInfo authInfo = new OpenAccessInfo(getOAuthType().getKey());
                authInfo.setAccessToken(accessToken);
                authInfo.setUserId(userId);
                authInfo.setExpireTime(expireTime);
                authInfo.setUsername(nickName);
                authInfo.setAvatar(headImgUrl);
                authInfo.setOpenId(openId);
                return authInfo;
            } catch (JSONException e) {
                //微信登录失败数据上报
                submitLoginFailEvent(-1); // JSONException
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(OpenAccessInfo authInfo) {
            super.onPostExecute(authInfo);
            // Dismisses the dialog before any callback runs. A null result only shows the failure
            // toast, and authListener is not told.
            loadingDialog.dismiss();

            if (authInfo != null) {
                //微信登录数据上报
                submitLoginSucceedEvent();
                if (authListener != null) {
                    authListener.onComplete(authInfo);
                }
            } else {
                CommonUtils.showToast(context, R.string.weibosdk_auth_failed);
            }
            // Cleared on success and on failure, so a later auth code is ignored until authorize
            // runs again.
            authListener = null;
        }

    }

}
