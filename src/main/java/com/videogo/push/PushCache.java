/*
 * Keeps push state in the app's shared preferences through GlobalVariable, alongside a few flags
 * with fixed defaults. It holds the registered flag with its protocol type and device token, the
 * leader host, the XMPP host and port, and the client id. PushAccount reads the leader host and
 * client id before each server call and writes the results afterwards. setRegistered also starts
 * or ends the logging session. The client id is mirrored to an external-storage config file when
 * storage permission is granted and recovered from that file when the preferences lack it.
 */
package com.videogo.push;

import android.text.TextUtils;

import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.model.v3.configuration.SystemConfigInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.util.FileUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.IPAddressUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

public class PushCache {
    
	/** log tag. */
    public static String TAG = "PushCache";
    
    /**
     * isRegisted.
     * @return boolean
     */
    public static boolean isRegistered() {
    	return GlobalVariable.getSharedPreferences().getBoolean(PushConsts.REGISTERED, false);
    }
    
    /**
     * isRegistered .
     * @param protoType
     * @return boolean
     */
    public static boolean isRegistered(int protoType) {
    	// A null token skips the token comparison, so any stored token matches.
    	return isRegistered(protoType, null);
    }
    /**
     * isRegistered .
     * @param protoType
     * @param deviceToken
     * @return boolean
     */
    public static boolean isRegistered(int protoType , String deviceToken) {
    	// All three must hold: the flag is true, the stored type is equal, and the given token is
    	// empty or equals the stored one ignoring case. With type 12 and token "abc" stored, (12,
    	// "ABC") is true and (10, null) is false.
    	return GlobalVariable.getSharedPreferences().getBoolean(PushConsts.REGISTERED, false) 
    			&& getProtoType() == protoType && (TextUtils.isEmpty(deviceToken) || deviceToken.equalsIgnoreCase(getDeviceToken()));
    }

    /**
     * setIsRegisted.
     * @param registered
     */
    public static void setRegistered(boolean registered) {
    	// Stores -1 as the type, so isRegistered(int) is false for every real protocol code
    	// afterwards; the stored token is left in place.
    	setRegistered(-1, registered, null);
    }
    /**
     * setIsRegisted.
     * @param protoType
     * @param registered
     * @param deviceToken
     */
    public static void setRegistered(int protoType, boolean registered, String deviceToken) {
        // The flag and the type are overwritten on every call, while the token is written only
        // when registering with a non-null token.
        GlobalVariable.getSharedPreferences().putBoolean(PushConsts.REGISTERED, registered);
        GlobalVariable.getSharedPreferences().putInt(PushConsts.PROTOTYPE, protoType);
        if (registered) {
        	if(deviceToken != null){
        		LogUtil.d(TAG, "DEVICE_TOKEN:" + deviceToken);
        		GlobalVariable.getSharedPreferences().putString(PushConsts.DEVICE_TOKEN, deviceToken);
        	}
            // The OblatixLog session follows the flag. Every call with false triggers
            // OblatixLog.logout(), even if the device was already unregistered.
            OblatixLog.login(LocalInfo.getInstance().getUserID(), LocalInfo.getInstance().getSessionID());
        } else {
            OblatixLog.logout();
        }
    }

    /**
     * setLeadHost.
     * 
     * @param leadHost
     *            leader host
     */
    public static void setLeaderHost(String leadHost) {
    	GlobalVariable.getSharedPreferences().putString(
                "LEADER_HOST", leadHost);
    }
    
    /**
     * getLeaderHost.
     * @return String
     */
    public static String getLeaderHost() {
        // Inside the process named here, a locally cached system config wins: the host is built
        // from its push address and HTTPS port. Otherwise, or when no config is cached, the stored
        // value is returned, or "" if none.
        if (TextUtils.equals(LocalInfo.getInstance().getRunningProcessName(), "com.oblatix.talvitro")) {
            SystemConfigInfo info = SystemConfigRepository.getSystemConfig().local();
            if (info != null) {
                return IPAddressUtil.getUrlAddress(info.getPushAddr(), info.getPushHttpsPort());
            }
        }
        return GlobalVariable.getSharedPreferences().getString("LEADER_HOST", "");
    }
    
    /**
     * getMqtts.
     * @return String
     */
    public static String getMqtts() {
    	return GlobalVariable.getSharedPreferences().getString(PushConsts.MQTTS, "");
    }
    
    /**
     * setMqtts.
     * @param mqtts
     */
    public static void setMqtts(String mqtts) {
    	GlobalVariable.getSharedPreferences().putString(PushConsts.MQTTS, mqtts);
    }

    /**
	 * @return the xmppHost
	 */
	public static String getXmppHost() {
		return GlobalVariable.getSharedPreferences().getString(PushConsts.XMPP_HOST, "");
	}

	/**
	 * @param xmppHost the xmppHost to set
	 */
	public static void setXmppHost(String xmppHost) {
		GlobalVariable.getSharedPreferences().putString(PushConsts.XMPP_HOST, xmppHost);
	}

	/**
	 * @param xmppPort the xmppPort to set
	 */
	public static void setXmppPort(int xmppPort) {
		GlobalVariable.getSharedPreferences().putInt(PushConsts.XMPP_PORT, xmppPort);
	}
  
	/**
	 * @return the xmppPort
	 */
	public static int getXmppPort() {
		// Falls back to PushConsts.XMPPPORT (5222) when no port has been saved.
		return GlobalVariable.getSharedPreferences().getInt(PushConsts.XMPP_PORT, PushConsts.XMPPPORT);
	}

	/**
	 * @return the isClearSeeion
	 */
	public static boolean isClearSession() {
		// Defaults to false until setClearSeeion writes it.
		return GlobalVariable.getSharedPreferences().getBoolean("PUSH_CLEAR_SESSION", false);
	}

	/**
	 * @param isClearSeeion the isClearSeeion to set
	 */
	public static void setClearSeeion(boolean isClearSeeion) {
		GlobalVariable.getSharedPreferences().putBoolean("PUSH_CLEAR_SESSION", isClearSeeion);
	}

	/**
	 * @return the enablePushAck
	 */
	public static boolean getPushAck() {
		// Defaults to true when never written; the two vendor flags below default to true as well.
		return GlobalVariable.getSharedPreferences().getBoolean("PUSH_ACK", true);
	}

	/**
	 * @param enablePushAck the enablePushAck to set
	 */
	public static void setPushAck(boolean enablePushAck) {
		GlobalVariable.getSharedPreferences().putBoolean("PUSH_ACK", enablePushAck);
	}

	public static String getDeviceToken() {
		// Returns "" when no token has been stored.
		return GlobalVariable.getSharedPreferences().getString(PushConsts.DEVICE_TOKEN, "");
	}
	
	/**
	 * @return whether Getui push is enabled
	 */
	public static boolean getGetuiPushEnable() {
		return GlobalVariable.getSharedPreferences().getBoolean("GETUI_PUSH_ENABLE", true);
	}

	/**
	 * @param enable whether Getui push is enabled
	 */
	public static void setGetuiPushEnable(boolean enable) {
		GlobalVariable.getSharedPreferences().putBoolean("GETUI_PUSH_ENABLE", enable);
	}
	
	/**
	 * @return whether ROM push is enabled
	 */
	public static boolean getRomPushEnable() {
		return GlobalVariable.getSharedPreferences().getBoolean("ROM_PUSH_ENABLE", true);
	}

	/**
	 * @param enable whether ROM push is enabled
	 */
	public static void setRomPushEnable(boolean enable) {
		GlobalVariable.getSharedPreferences().putBoolean("ROM_PUSH_ENABLE", enable);
	}

    public static String getPushClientId() {
        // Looks in the preferences first, then in the external config file if storage permission
        // is granted. A value found in the file is copied back into the preferences so the next
        // call skips the file.
        String pushClientId = GlobalVariable.getSharedPreferences().getString(
                "PUSH_CLIENTID", "");
        if (TextUtils.isEmpty(pushClientId)) {
            if (PermissionHelper.isExternalStorageGranted(LocalInfo.getInstance().getContext())) {
                pushClientId = FileUtil.getYSSystemConfig("pushclientid");
            }
            if (!TextUtils.isEmpty(pushClientId)) {
                GlobalVariable.getSharedPreferences().putString(
                        "PUSH_CLIENTID", pushClientId);
            }
        }
        // The result is never null; a missing id comes back as "".
        return !TextUtils.isEmpty(pushClientId) ? pushClientId : "";
    }
    
	public static int getProtoType() {
		// -1 means unset, the same value setRegistered(false) writes.
		return GlobalVariable.getSharedPreferences().getInt(PushConsts.PROTOTYPE, -1);
	}

    public static void savePushClientId(String pushClientId) {
        // The preferences are always updated, and the file copy only with storage permission, so
        // without it the file can keep an older id.
        GlobalVariable.getSharedPreferences().putString(
                "PUSH_CLIENTID", pushClientId);
        if (PermissionHelper.isExternalStorageGranted(LocalInfo.getInstance().getContext())) {
            FileUtil.saveYSSystemConfig("pushclientid",
                    pushClientId);
        }
    }
}
