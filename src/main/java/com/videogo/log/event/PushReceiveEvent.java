/*
 * Logs receipt of a push notification under the event name "app_push_recv". Two constructors fill
 * the same eight fields, and the second also sets pushTime. Neither constructor sets repeat, alert
 * or callType. Callers must assign those public fields after construction, or they serialize as 0.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 推送接收的通知消息
 * 
 */
public class PushReceiveEvent extends CommonEvent {

	@SerializedName("seriesNo")
	public String seriesNo;

	@SerializedName("id")
	public String id;

	@SerializedName("pushClientId")
	public String pushClientId;

	@SerializedName("prototype")
	public int prototype;

	@SerializedName("msgType")
	public int msgType;

	@SerializedName("subType")
	public int subType;

	@SerializedName("pushTime")
	public long pushTime;

	@SerializedName("delayTime")
	public long delayTime;

	@SerializedName("alarmId")
	public String alarmId;

	@SerializedName("repeat")
	public int repeat;

	@SerializedName("alert")
	public int alert;

	@SerializedName("callType")
	public int callType;

	/**
	 * This constructor leaves pushTime at 0, so events built with it report no push time.
	 */
	public PushReceiveEvent( String id, int prototype, String seriesNo, String alarmId,
			int msgType, int subType, String pushClientId, long delayTime) {
		super("app_push_recv");
		this.id = id;
		this.prototype = prototype;
		this.seriesNo = seriesNo;
		this.alarmId = alarmId;
		this.msgType = msgType;
		this.subType = subType;
		this.pushClientId = pushClientId;
		this.delayTime = delayTime;
	}


	/**
	 * Matches the first constructor and also sets pushTime. delayTime and pushTime are stored as
	 * passed, with no check that they agree.
	 */
	public PushReceiveEvent( String id, int prototype, String seriesNo, String alarmId, int msgType,
			int subType, String pushClientId, long delayTime, long pushTime) {
		super("app_push_recv");
		this.id = id;
		this.prototype = prototype;
		this.seriesNo = seriesNo;
		this.alarmId = alarmId;
		this.msgType = msgType;
		this.subType = subType;
		this.pushClientId = pushClientId;
		this.delayTime = delayTime;
		this.pushTime = pushTime;
	}
}
