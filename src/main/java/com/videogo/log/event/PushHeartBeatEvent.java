/*
 * Reports a heartbeat under the event name "app_xmpp_heartbeat". It takes the user name from
 * LocalInfo and the push client id from PushCache when the object is created.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.push.PushCache;
import com.videogo.util.LocalInfo;

/**
 * xmpp 心跳上报
 */
public class PushHeartBeatEvent extends CommonEvent {

	/**
	 * Both values are captured once at construction. Later changes in LocalInfo or PushCache do
	 * not reach an existing event.
	 */
	@SerializedName("userName")
	public String userName = LocalInfo.getInstance().getUserName();

	@SerializedName("pushClientId")
	public String pushClientId = PushCache.getPushClientId();

	public PushHeartBeatEvent() {
		super("app_xmpp_heartbeat");
	}
}
