/*
 * Process-wide registry that records which device serial, model and channel number each Activity
 * shows. setPageDeviceInfo fills a stable map and updatePageDeviceInfo fills a separate updated
 * map. The getters read only the stable map when isStable is true; otherwise they try the updated
 * entry first and fall back to the stable one. The no-argument getters take the Activity from the
 * weak reference stored by setCurrentActivity. Both maps hold their Activity keys weakly, so
 * entries disappear once an Activity is garbage collected.
 */
package com.videogo.ezvizlog;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class PageDeviceInfoManager {
	
	public static final PageDeviceInfoManager INSTANCE;
	/**
	 * Held weakly so a finished Activity is not kept alive; after it is collected, the no-argument
	 * getters see null and return their empty defaults.
	 */
	public WeakReference<Activity> currentActivity = null;

    static {
        INSTANCE = new PageDeviceInfoManager();
    }

    public static PageDeviceInfoManager getInstance(){
        return INSTANCE;
    }

    public Map<Activity, DeviceExtendInfo> pageDeviceInfos = new WeakHashMap<Activity, DeviceExtendInfo>();
    public Map<Activity, DeviceExtendInfo> updatedPageDeviceInfos = new WeakHashMap<Activity, DeviceExtendInfo>();

    /**
     * 获取当前activity设备序列号
     */
    public String getPageDeviceSerial(Activity activity, boolean isStable){
        // A null Activity, including a current one that was collected, returns an empty string; a
        // missing entry or an entry with a null serial also returns an empty string, so this
        // getter never returns null.
        if(activity == null){
            return "";
        }

        try {
			DeviceExtendInfo deviceExtendInfo;

			if (isStable) {
				deviceExtendInfo = pageDeviceInfos.get(activity);
			} else {
				 deviceExtendInfo = updatedPageDeviceInfos.get(activity);
				if(null == deviceExtendInfo){
					deviceExtendInfo = pageDeviceInfos.get(activity);
				}
			}

	        String deviceSerial = (deviceExtendInfo != null ? deviceExtendInfo.getDeviceSerial() : "");

	        if(null == deviceSerial){
	            deviceSerial = "";
	        }

	        return deviceSerial;
		} catch (Throwable e) {
			e.printStackTrace();
			return "";
        }

    }

    /**
     * A null argument is ignored, so the Activity recorded before stays current.
     */
    public void setCurrentActivity(Activity activity) {
        if (activity != null) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    public String getPageDeviceSerial() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        return getPageDeviceSerial(activity, false);
    }

    public String getPageDeviceModel() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        return getPageDeviceModel(activity, false);
    }

    public int getPageDeviceChannelNo() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        return getPageDeviceChannelNo(activity, false);
    }

    /**
     * 获取当前activity设备序列型号
     */
    public String getPageDeviceModel(Activity activity, boolean isStable){
        if(activity == null){
            return "";
        }
        try {
			DeviceExtendInfo deviceExtendInfo;
			if (isStable) {
				deviceExtendInfo = pageDeviceInfos.get(activity);
			} else {
				deviceExtendInfo = updatedPageDeviceInfos.get(activity);
				if (null == deviceExtendInfo) {
					deviceExtendInfo = pageDeviceInfos.get(activity);
				}
			}

			String deviceModel = (deviceExtendInfo != null ? deviceExtendInfo.getDeviceModel() : "");
			if (null == deviceModel) {
				deviceModel = "";
			}

			return deviceModel;
		} catch (Throwable e) {
			e.printStackTrace();
			// Unlike the serial getter, an exception here returns null rather than an empty
			// string.
			return null;
        }
    }

    /**
     * 获取当前通道号
     */
    public int getPageDeviceChannelNo(Activity activity, boolean isStable){
        // -1 means no channel: a null Activity, no entry in either map, or an exception all return
        // it.
        if(activity == null){
            return -1;
        }
        try {
			DeviceExtendInfo deviceExtendInfo;
			if (isStable) {
				deviceExtendInfo = pageDeviceInfos.get(activity);
			} else {
				deviceExtendInfo = updatedPageDeviceInfos.get(activity);
				if (null == deviceExtendInfo) {
					deviceExtendInfo = pageDeviceInfos.get(activity);
				}
			}

			int channleNo = (deviceExtendInfo != null ? deviceExtendInfo
					.getChannelNo() : -1);

			return channleNo;
		} catch (Throwable e) {
			e.printStackTrace();
			return -1;
        }
    }

    /**
     * 设置当前设备的信息
     */
    public void setPageDeviceInfo(Activity activity, String deviceSerial, String deviceModel){
        DeviceExtendInfo deviceExtendInfo = new DeviceExtendInfo(deviceSerial, deviceModel);
        pageDeviceInfos.put(activity, deviceExtendInfo);
    }

    /**
     * 设置当前设备的信息
     */
    public void updatePageDeviceInfo(Activity activity, String deviceSerial, String deviceModel){
        // No method here removes updated entries, so once one is set for an Activity it takes
        // precedence over that Activity's stable entry in every non-stable lookup.
        DeviceExtendInfo deviceExtendInfo = new DeviceExtendInfo(deviceSerial, deviceModel);
        updatedPageDeviceInfos.put(activity, deviceExtendInfo);
    }

    /**
     * 设置当前设备的信息
     */
    public void setPageDeviceInfo(Activity activity, String deviceSerial, String deviceModel, int channelNo){
        DeviceExtendInfo deviceExtendInfo = new DeviceExtendInfo(deviceSerial,deviceModel,channelNo);
        pageDeviceInfos.put(activity, deviceExtendInfo);
    }

    /**
     * 设置当前设备的信息
     */
    public void updatePageDeviceInfo(Activity activity, String deviceSerial, String deviceModel, int channelNo){
        DeviceExtendInfo deviceExtendInfo = new DeviceExtendInfo(deviceSerial,deviceModel,channelNo);
        updatedPageDeviceInfos.put(activity, deviceExtendInfo);
    }
}
