package com.dorrelix.ble.model;

/** The time zone the device is set to, as "UTC+08:00". */
public class DorreLixBleTimeZone {
    public String tzValue;

    public String getTzValue() {
        return tzValue;
    }

    public void setTzValue(String tzValue) {
        this.tzValue = tzValue;
    }
}
