/*
 * Mutable record of a Bluetooth device's serial, verify code, pid, license, version, model, name
 * and bind state.
 */
package com.pelrorex.btbusiness.model;

public class BluetoothDeviceInfo {
    public String deviceSerial;
    public String verifyCode;
    public String pid;
    public String license;
    public String deviceVersion;
    public String deviceModel;
    public String deviceName;
    public boolean isBind;
    /**
     * Each new instance starts at grade 1 rather than the int default of 0.
     */
    public int authGrade = 1;

    /**
     * isBind and authGrade print as raw values, and null string fields print as null.
     */
    @Override
    public String toString() {
        // The tag reads DorreLixBleDeviceInfo. deviceModel is printed without quotes, unlike the
        // other strings.
        return "DorreLixBleDeviceInfo{" +
                "deviceSerial='" + deviceSerial + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", pid='" + pid + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", license='" + license + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", isBind=" + isBind +
                ", authGrade=" + authGrade +
                ", deviceModel=" + deviceModel +
                '}';
    }
}
