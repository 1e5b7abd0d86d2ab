/*
 * Logs a push token request under the event name "app_tokens_set". Callers set cost, result and
 * count directly.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 获取push token
 * 
 */
public class TokenGetEvent extends CommonEvent {
	@SerializedName("t1")
	public long cost;

	@SerializedName("r")
	public int result;

	@SerializedName("c")
	public int count;


	/**
	 * clientType is private and has no setter, so every instance sends 3 under the key ct.
	 */
	@SerializedName("ct")
	private int clientType = 3;
	
	public TokenGetEvent() {
		super("app_tokens_set");
	}
}
