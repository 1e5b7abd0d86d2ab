/*
 * Logs a tap on an alarm push under the event name "app_push_click". The constructor copies its
 * eight arguments into public fields, and Gson writes them under their annotated keys.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * push alarm 点击
 */
public class PushAlarmClickEvent extends CommonEvent {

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

	@SerializedName("pType")
	public int pType;

	@SerializedName("subType")
	public int subType;

	@SerializedName("alarmId")
	public String alarmId;

	/**
	 * The parameter order differs from the field order, and four parameters (id, seriesNo,
	 * alarmId, pushClientId) are all String. Swapped arguments therefore still compile.
	 */
	public PushAlarmClickEvent( String id, int prototype, String seriesNo, String alarmId,
			int msgType, int subType, String pushClientId,int pType) {
		super("app_push_click");
		this.id = id;
		this.prototype = prototype;
		this.seriesNo = seriesNo;
		this.alarmId = alarmId;
		this.msgType = msgType;
		this.subType = subType;
		this.pushClientId = pushClientId;
		this.pType = pType;
	}
}
