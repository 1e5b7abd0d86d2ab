/*
 * Collects the outcome of an XMPP connection attempt under the event name "app_xmpp_connect_info".
 * Callers use the no-argument constructor, then assign the public fields directly.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 
 * xmpp 连接上报
 *
 */
public class PushXmppConnectEvent extends CommonEvent {

	/**
	 * The explicit 0 initializers equal Java's defaults. The host, client id and error strings
	 * stay null until set.
	 */
	@SerializedName("cost")
	public long cost = 0;

	@SerializedName("xmppHost")
	public String xmppHost;

	@SerializedName("connect")
	public int connect = 0;

	@SerializedName("login")
	public int login = 0;

	@SerializedName("regist")
	public int regist = 0;

	@SerializedName("pushClientId")
	public String pushClientId;

	@SerializedName("errorConnect")
	public String errorConnect;

	@SerializedName("errorLogin")
	public String errorLogin;

	@SerializedName("errorRegist")
	public String errorRegist;

	/**
	 * 构造函数
	 */
	public PushXmppConnectEvent() {
		super("app_xmpp_connect_info");
	}
}
