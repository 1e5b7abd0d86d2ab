package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 推送接收的长链接推送
 * 
 */
public class EzPushReceiveEvent extends CommonEvent {

	@SerializedName("id")
	public String msgId;
	
	@SerializedName("userName")
	public String userName;
	
	@SerializedName("message")
	public String message;

	@SerializedName("time")
	public long pushTime;

	/**
	 * receivedTime is a String sent as "startTime", while pushTime is a long sent as "time".
	 */
	@SerializedName("startTime")
	public String receivedTime;	

	@SerializedName("ext")
	public String ext;

	@SerializedName("type")
	public int type;

	@SerializedName("subType")
	public int subType;
	
	/**
	 * timeDiff is stored as passed. It is not derived here from pushTime and receivedTime.
	 */
	@SerializedName("timeDiff")
	public long timeDiff;

	@SerializedName("phoneNumber")
	public String phoneNumber;

	@SerializedName("dataSource")
	public int dataSource;
	
    /**
     * EzPushReceiveEvent构造函数
     *
     * @param userName 用户名
     * @param msgId 消息id
     * @param message 消息内容
     * @param ext 拓展信息
     * @param pushTime 推送时间
     * @param receivedTime 接收时间
     * @param timeDiff 接收时间和推送时间间隔
     * @param phoneNumber 手机号
     * @param dataSource 数据长连接来源
     * @param type 消息类型
     * @param subType 消息子类型
     */ 	
	public EzPushReceiveEvent( String userName, String msgId, String message, String ext, long pushTime,
			String receivedTime, long timeDiff, String phoneNumber, int dataSource, int type,
			int subType) {
		// The argument order differs from the field order. With several String and long parameters
		// next to each other, swapped arguments still compile.
		super("long_link_arrived_msg");
		this.userName = userName;
		this.msgId = msgId;
		this.message = message;
		this.ext = ext;
		this.pushTime = pushTime;
		this.receivedTime = receivedTime;
		this.timeDiff = timeDiff;
		this.phoneNumber = phoneNumber;
		this.dataSource = dataSource;
		this.type = type;
		this.subType = subType;

	}
}
