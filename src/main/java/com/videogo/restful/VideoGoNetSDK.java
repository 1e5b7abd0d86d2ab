package com.videogo.restful;

import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CheckSmsCode;
import com.videogo.restful.bean.req.GetPhoneSmsRegister;
import com.videogo.restful.bean.req.GetSmsBind;
import com.videogo.restful.bean.req.ModifyPwdInfo;
import com.videogo.restful.bean.req.UpdateAvatar;
import com.videogo.restful.bean.req.vod.OpenTerminalReq;
import com.videogo.restful.bean.req.vod.TerminalBindReq;
import com.videogo.restful.bean.resp.LoginInfoItem;
import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.model.BaseResponse;
import com.videogo.restful.model.accountmgr.LogoutReq;
import com.videogo.restful.model.accountmgr.LogoutResp;
import com.videogo.restful.model.accountmgr.ModifyPwdReq;
import com.videogo.restful.model.accountmgr.ModifyPwdResp;
import com.videogo.restful.model.accountmgr.UpdateAvatarReq;
import com.videogo.restful.model.accountmgr.UpdateAvatarResp;
import com.videogo.restful.model.accountmgr.VerifyPhoneCodeReq;
import com.videogo.restful.model.accountmgr.VerifySmsCodeResp;
import com.videogo.restful.model.other.GetSmsCodeForBindReq;
import com.videogo.restful.model.other.GetSmsCodeForBindResp;
import com.videogo.restful.model.other.GetSmsCodeForPhoneReq;
import com.videogo.restful.model.other.GetSmsCodeForPhoneResp;
import com.videogo.restful.model.vod.OpenTerminalResp;
import com.videogo.restful.model.vod.RecentLoginInfoResp;
import com.videogo.restful.model.vod.TerminalBindResp;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;

import java.util.List;

public class VideoGoNetSDK {
	/**
	 * Instance to access configuration data storage.
	 */
	public LocalInfo localInfo = null;
	/**
	 * Instance for remote access.
	 */
	public RestfulUtils restfulUtils = null;

    public String serverTime = null;
	
	public static VideoGoNetSDK instance = null;
	public VideoGoNetSDK() {
		localInfo = LocalInfo.getInstance();
		restfulUtils = RestfulUtils.getInstance();
	}

    /**
     * Get an instance of VideoGoNetSDK.
     * <p>
     * This instance is a singleton and the only one that can be accessed.
     *
     * @return An instance of {@link com.videogo.restful.VideoGoNetSDK }.
     */
	public static synchronized VideoGoNetSDK getInstance() {
		if (instance == null) {
			instance = new VideoGoNetSDK();
		} 
		return instance;
	}

    public String getServerTime() {
        return serverTime;
    }

    public String getSessionID() {
        return this.localInfo.getSessionID();
    }

    public void setSessionID(String sessionID) {
        this.localInfo.setSessionID(sessionID);
    }

    /**
     * Request an sms code for initialising a phone number.
     *
     * @param phoneNumber Phone number.
     * @return Always true.
     * @throws VideoGoNetSDKException
     */
    public boolean getPhoneVerifyCodeExt(String phoneNumber)
            throws VideoGoNetSDKException {
        GetSmsCodeForPhoneReq req = new GetSmsCodeForPhoneReq();
        GetPhoneSmsRegister val = new GetPhoneSmsRegister();
        val.setPhoneNumber(phoneNumber);
        BaseResponse resp = new GetSmsCodeForPhoneResp();
        restfulUtils.postData(req.buidParams(val), "/api/other/smsCode/initPhone", resp);

        return true;
    }

    /**
     * @param userName
     * @param password
     * @param type sms type
     * @return
     * @throws VideoGoNetSDKException
     */
	public boolean getVerifyCodeForFeatureCode(final String userName,
                                               final String password,final int type)
			throws VideoGoNetSDKException {
		return getVerifyCodeForFeatureCode(userName, password, type, null);
	}

	/**
	 * get sms verify code for binding
	 * 
	 * @param userName
	 * @param password
	 * @param type sms type
	 * @param smsRespInfo receives the contact and type from the response, may be null
	 * @return always true
	 * @throws VideoGoNetSDKException
	 */
	public boolean getVerifyCodeForFeatureCode(final String userName,
			final String password, final int type, final SmsRespInfo smsRespInfo)
			throws VideoGoNetSDKException {
        GetSmsBind val = new GetSmsBind();
        val.setAccount(userName);
        val.setPassword(MD5Util.md5Crypto(password));
        val.setSmsType(type);
        GetSmsCodeForBindReq req = new GetSmsCodeForBindReq();
        BaseResponse resp = new GetSmsCodeForBindResp();
        SmsRespInfo smsResp = (SmsRespInfo) restfulUtils.postData(req.buidParams(val), "/api/other/smsCode/bind", resp);
        if (smsResp != null && smsRespInfo != null) {
            smsRespInfo.setFuzzyContact(smsResp.getFuzzyContact());
            smsRespInfo.setType(smsResp.getType());
        }

		return true;
    }

	/**
	 * <p>Bind a terminal to the account.</p>
	 *
     * @param terminalBindReq
	 * @return True for success.
     * @throws com.videogo.exception.VideoGoNetSDKException
	 */
	public boolean bindTerminal(TerminalBindReq terminalBindReq)
			throws VideoGoNetSDKException {
		BaseResponse resp = new TerminalBindResp();
		Boolean bool = (Boolean)restfulUtils.post(terminalBindReq, "/api/user/terminal/bind",
				resp);
		return bool != null?bool:false;
	}

    /**
     * 开启或关闭终端
     *
     * @param deviceSerial Feature code of the terminal.
     * @param status Turn on or turn off.
     * @return True for success.
     * @throws com.videogo.exception.VideoGoNetSDKException
     */
    public boolean openTerminal(String deviceSerial, int status)
            throws VideoGoNetSDKException {
        OpenTerminalReq req = new OpenTerminalReq();
        req.setStatus(status + "");
        req.setFeatureCode(deviceSerial);
        Boolean bool = (Boolean)restfulUtils.post(req, "/api/user/terminal/enable",
                new OpenTerminalResp());
        return bool != null?bool:false;
    }

    /**
     * Modify password of the current account.
     *
     * @param oldPassword Origin password.
     * @param newPassword New password.
     * @return Always true.
     * @throws com.videogo.exception.VideoGoNetSDKException
     */
    public boolean modifyPassword(String oldPassword, String newPassword)
            throws VideoGoNetSDKException {
        if(Config.MONKEY){
            throw new VideoGoNetSDKException("monkey test return",
                    99991);
        }
        ModifyPwdInfo val = new ModifyPwdInfo();
        val.setOldPassword(MD5Util.md5Crypto(oldPassword));
        val.setNewPassword(MD5Util.md5Crypto(newPassword));
        ModifyPwdReq req = new ModifyPwdReq();
        BaseResponse resp = new ModifyPwdResp();
        restfulUtils.postData(req.buidParams(val), "/api/user/password/modify", resp);

        return true;
    }

    /**
     * Get a list of logined account information.
     *
     * @return A list of logined account information.
     * @throws com.videogo.exception.VideoGoNetSDKException
     */
    public List<LoginInfoItem> getLoginInfo()
            throws VideoGoNetSDKException {
        BaseInfo val = new BaseInfo();
        BaseResponse resp = new RecentLoginInfoResp();
        List<LoginInfoItem> loginInfos = (List<LoginInfoItem>)restfulUtils.post(val,
                "/api/user/get/logininfo", resp);
        return loginInfos;
    }

    /**
     * <p>Upload a user's avatar to remote server.</p>
     *
     * @param fileName The saved image file name.
     * @param imgStr Image data as a string.
     * @return The result returned by the server.
     * @throws com.videogo.exception.VideoGoNetSDKException
     */
    public String updateAvatar(String fileName, String imgStr)
            throws VideoGoNetSDKException{
        UpdateAvatar val = new UpdateAvatar();
        val.setFileName(fileName);
        val.setData(imgStr);

        UpdateAvatarReq req = new UpdateAvatarReq();
        BaseResponse resp = new UpdateAvatarResp();
        return (String)restfulUtils.postData(req.buidParams(val), "/api/user/avatar/upload", resp);
    }

    /**
     * Verify the sms code.
     *
     * @param phoneNumber Phone number.
     * @param verifyCode Verify code.
     * @return Always true.
     * @throws com.videogo.exception.VideoGoNetSDKException
     */
    public boolean verifyPhoneCode(String phoneNumber, String verifyCode)
            throws VideoGoNetSDKException {
        CheckSmsCode val = new CheckSmsCode();
        val.setAccount(phoneNumber);
        val.setSmsCode(verifyCode);
        VerifyPhoneCodeReq req = new VerifyPhoneCodeReq();
        BaseResponse resp = new VerifySmsCodeResp();
        restfulUtils.postData(req.buidParams(val), "/api/user/initPhone", resp);

        return true;
    }

    /**
     * <p>Logout the current account.</p>
     *
     * @throws com.videogo.exception.VideoGoNetSDKException
     */
    public void logout() throws VideoGoNetSDKException{
        LogoutReq req = new LogoutReq();
        BaseInfo val = new BaseInfo();
        BaseResponse resp = new LogoutResp();
        restfulUtils.postData(req.buidParams(val), "/api/user/logout", resp);
    }
}
