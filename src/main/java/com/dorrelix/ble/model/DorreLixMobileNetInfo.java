package com.dorrelix.ble.model;

/** The device's cellular link: the ICCID of its SIM, empty without one. */
public class DorreLixMobileNetInfo {
    public String iccId;
}
