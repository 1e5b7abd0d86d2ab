package com.videogo.ezvizlog;

/**
 * Device fields are public, so callers may set them directly instead of using the setters.
 */
public class DeviceExtendInfo {
    /**
     * Device serial
     */
    public String deviceSerial;
    /**
     * Device model
     */
    public String deviceModel;
    /**
     * Channel no
     */
    public int channelNo = -1;

    /**
     * Constructor
     * @param deviceSerial deviceSerial
     * @param deviceModel deviceModel
     */
    public DeviceExtendInfo(String deviceSerial, String deviceModel){
        // This constructor leaves channelNo at -1, which stands for no channel given.
        this.deviceSerial = deviceSerial;
        this.deviceModel = deviceModel;
    }

    /**
     * Constructor
     * @param deviceSerial deviceSerial
     * @param deviceModel deviceModel
     * @param channelNo channelNo
     */
    public DeviceExtendInfo(String deviceSerial, String deviceModel, int channelNo){
        this.deviceSerial = deviceSerial;
        this.deviceModel = deviceModel;
        this.channelNo = channelNo;
    }

    /**
     * Get channelNo
     * @return channelNo
     */
    public int getChannelNo() {
        return channelNo;
    }

    /**
     * Get deviceModel
     * @return deviceModel
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Get deviceSerial
     * @return deviceSerial
     */
    public String getDeviceSerial() {
        return deviceSerial;
    }

    /**
     * Set channelNO
     * @param channelNO channelNO
     */
    public void setChannelNo(int channelNO) {
        this.channelNo = channelNO;
    }

    /**
     * Set deviceModel
     * @param deviceModel deviceModel
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Set deviceSerial
     * @param deviceSerial deviceSerial
     */
    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
