/*
 * Records a long-link connection status under the event name "long_link_status". The constructor
 * fills all four public fields, and Gson writes each one under a key equal to its name.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 长链接连接状态
 * 
 */
public class EzPushEvent extends CommonEvent {

	@SerializedName("userName")
	public String userName;

	@SerializedName("status")
	public int status;

	@SerializedName("sessionId")
	public String sessionId;

	@SerializedName("phoneNumber")
	public String phoneNumber;

    /**
     * EzPushEvent构造函数
     *
     * @param userName 用户名
     * @param status 连接状态
     * @param sessionId 连接会话ID
     * @param phoneNumber 手机号
     */
	public EzPushEvent( String userName, int status, String sessionId, String phoneNumber) {
		// The event name is fixed. The fields stay public and can still be changed after
		// construction.
		super("long_link_status");
		this.userName = userName;
		this.status = status;
		this.sessionId = sessionId;
		this.phoneNumber = phoneNumber;
	}
}
