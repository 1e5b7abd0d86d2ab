/*
 * Records a wish-list entry under a fixed event name. The constructor stores the given content and
 * push client id in public fields, and Gson writes them under keys of the same names.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 
 * 愿望单 app_wish_report
 *
 */
public class WishEvent extends CommonEvent {

	@SerializedName("content")
	public String content;

	@SerializedName("pushClientId")
	public String pushClientId;

	/**
	 * 构造函数
	 *
	 * @param content 内容
	 * @param pushClientId 推送clientId
	 */
	public WishEvent(String content, String pushClientId) {
		super("app_wish_report");
		this.content = content;
		this.pushClientId = pushClientId;
	}
}
