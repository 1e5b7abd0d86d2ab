/*
 * Holds the results of one device-add attempt as flat fields, which Gson writes under the JSON
 * keys given in each @SerializedName, and tags them with the event name "app_device_add" through
 * the CommonEvent constructor. Callers create it with the no-argument constructor, fill it through
 * the setters and read values back through the matching getters. No setter checks or converts its
 * input. Integer fields that are never set stay 0 and string fields stay null, so an unset int and
 * a reported 0 produce the same output.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 设备添加
 * 
 */
public class DeviceAddEvent extends CommonEvent {

	/**
	 * Every JSON key here equals its Java field name. Renaming a field leaves the output
	 * unchanged, but editing an annotation value changes the key that is sent.
	 */
	@SerializedName("addResult")
	private int addResult;
	@SerializedName("apLoginStatus")
	private int apLoginStatus;
	@SerializedName("apSendWifiInfo")
	private int apSendWifiInfo;
	@SerializedName("bid")
	private String bid;
	@SerializedName("bonjour")
	private int bonjour;
	@SerializedName("carrier")
	private String carrier;
	@SerializedName("configMode")
	private int configMode;
	@SerializedName("devModel")
	private String devModel;
	@SerializedName("devSeries")
	private String devSeries;
	@SerializedName("devVersion")
	private String devVersion;
	@SerializedName("hasVerifyCode")
	private int hasVerifyCode;
	@SerializedName("isAutoLink")
	private int isAutoLink;
	@SerializedName("mac")
	private String mac;
	@SerializedName("offlineConfig")
	private int offlineConfig;
	@SerializedName("speed")
	private String speed;
	@SerializedName("ssid")
	private String ssid;
	/**
	 * startTime is the only long field. It is stored exactly as passed, with no unit conversion in
	 * this class.
	 */
	@SerializedName("startTime")
	private long startTime;
	@SerializedName("strength")
	private String strength;
	@SerializedName("wifiResult")
	private int wifiResult;
	/**
	 * wifimd5 is stored as given. Nothing in this class derives it from ssid or from any other
	 * field.
	 */
	@SerializedName("wifimd5")
	private String wifimd5;
	

	/**
	 * The event name passed to super is fixed for every instance, so this type always reports
	 * under "app_device_add".
	 */
	public DeviceAddEvent() {
		super("app_device_add");
	}
	
	public int getAddResult() {
		return addResult;
	}

	public int getApLoginStatus() {
		return apLoginStatus;
	}

	public int getApSendWifiInfo() {
		return apSendWifiInfo;
	}

	public String getBid() {
		return bid;
	}

	public int getBonjour() {
		return bonjour;
	}

	public String getCarrier() {
		return carrier;
	}

	public int getConfigMode() {
		return configMode;
	}

	public String getDevModel() {
		return devModel;
	}

	public String getDevSeries() {
		return devSeries;
	}

	public String getDevVersion() {
		return devVersion;
	}

	public int getHasVerifyCode() {
		return hasVerifyCode;
	}

	public int getIsAutoLink() {
		return isAutoLink;
	}

	public String getMac() {
		return mac;
	}

	public int getOfflineConfig() {
		return offlineConfig;
	}

	public String getSpeed() {
		return speed;
	}

	public String getSsid() {
		return ssid;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getStrength() {
		return strength;
	}

	public int getWifiResult() {
		return wifiResult;
	}

	public String getWifimd5() {
		return wifimd5;
	}

	/**
	 * These setters return void, unlike the chained setters of DeviceRecordSearchEvent, so calls
	 * cannot be chained. Passing null to a String setter stores null.
	 */
	public void setAddResult(int addResult) {
		this.addResult = addResult;
	}

	public void setApLoginStatus(int apLoginStatus) {
		this.apLoginStatus = apLoginStatus;
	}

	public void setApSendWifiInfo(int apSendWifiInfo) {
		this.apSendWifiInfo = apSendWifiInfo;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}
	
	public void setBonjour(int bonjour) {
		this.bonjour = bonjour;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setConfigMode(int configMode) {
		this.configMode = configMode;
	}

	public void setDevModel(String devModel) {
		this.devModel = devModel;
	}

	public void setDevSeries(String devSeries) {
		this.devSeries = devSeries;
	}

	public void setDevVersion(String devVersion) {
		this.devVersion = devVersion;
	}

	public void setHasVerifyCode(int hasVerifyCode) {
		this.hasVerifyCode = hasVerifyCode;
	}

	public void setIsAutoLink(int isAutoLink) {
		this.isAutoLink = isAutoLink;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setOfflineConfig(int offlineConfig) {
		this.offlineConfig = offlineConfig;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public void setWifiResult(int wifiResult) {
		this.wifiResult = wifiResult;
	}

	public void setWifimd5(String wifimd5) {
		this.wifimd5 = wifimd5;
	}
	
	
}
