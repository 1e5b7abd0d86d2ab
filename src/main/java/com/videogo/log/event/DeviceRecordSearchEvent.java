/*
 * Describes one device recording search for logging under the event name
 * "app_device_record_search", and Gson writes each field under its short @SerializedName key.
 * Every setter returns this, so callers can build the whole event in one chained expression.
 * toString dumps the same fields for local logs. Three fields have defaults: clt starts at 3, sc
 * at 1, and clv is read at construction from the version name of the context held by LocalInfo.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;

/**
 * 设备录像搜索
 * 
 */
public class DeviceRecordSearchEvent extends CommonEvent {
	@SerializedName("api")
	private String api;

	@SerializedName("clt")
	private int clt = 3;

	/**
	 * Field initializers run on every construction, so LocalInfo must already hold a context
	 * before any instance is created.
	 */
	@SerializedName("clv")
	private String clv = CommonUtils.getVersionName(LocalInfo.getInstance().getContext());

	@SerializedName("cn")
	private int cn;

	@SerializedName("ct")
	private long ct;

	@SerializedName("did")
	private String did;

	@SerializedName("dt")
	private String dtype;

	@SerializedName("dv")
	private String dver;
	/**
	 * The Java name retcode differs from its JSON key br. It is set through setRetCode.
	 */
	@SerializedName("br")
	private int retcode;

	@SerializedName("retc")
	private int retcount;

	@SerializedName("sdid")
	private String subdid;

	@SerializedName("shet")
	private long shet;

	@SerializedName("shst")
	private long shst;

	/**
	 * Because sc defaults to 1, an event built without setSearchCount reports 1, not 0.
	 */
	@SerializedName("sc")
	private int sc = 1;
	
	@SerializedName("ts")
	private long ts;
	
	public DeviceRecordSearchEvent() {
		super("app_device_record_search");
	}

	public DeviceRecordSearchEvent setApi(String api) {
		this.api = api;
		return this;
	}

	public DeviceRecordSearchEvent setChannelNo(int cn) {
		this.cn = cn;
		return this;
	}

	public DeviceRecordSearchEvent setConsumeTime(long ct) {
		this.ct = ct;
		return this;
	}

	public DeviceRecordSearchEvent setDeviceSerial(String did) {
		this.did = did;
		return this;
	}

	public DeviceRecordSearchEvent setDeviceType(String dtype) {
		this.dtype = dtype;
		return this;
	}

	public DeviceRecordSearchEvent setDeviceVersion(String dver) {
		this.dver = dver;
		return this;
	}

	public DeviceRecordSearchEvent setRetCode(int retcode) {
		this.retcode = retcode;
		return this;
	}

	public DeviceRecordSearchEvent setRetCount(int retcount) {
		this.retcount = retcount;
		return this;
	}

	public DeviceRecordSearchEvent setSearchCount(int sc) {
		this.sc = sc;
		return this;
	}

	public DeviceRecordSearchEvent setShEndTime(long shet) {
		this.shet = shet;
		return this;
	}

	public DeviceRecordSearchEvent setShStartTime(long shst) {
		this.shst = shst;
		return this;
	}

	public DeviceRecordSearchEvent setSubDeviceSerial(String subdid) {
		this.subdid = subdid;
		return this;
	}

	public DeviceRecordSearchEvent setTimesTamp(long ts) {
		this.ts = ts;
		return this;
	}
	
	@Override
	public String toString() {
		// Lists every serialized field, but labels them by Java field name, for example dver and
		// dtype, not by their JSON keys dv and dt.
		return "ct: " + ct + ",did:" + did + ",cn:" + cn + ",subdid:" + subdid + ",dver:"
				+ dver + ",dtype:" + dtype + ",api:" + api + ",shst:" + shst
				+ ",shet:" + shet + ",retcount:" + retcount + ",retcode:"
				+ retcode + ",ts:" + ts + ",clt:" + clt + ",clv:" + clv +",sc:" + sc;
	}
}
