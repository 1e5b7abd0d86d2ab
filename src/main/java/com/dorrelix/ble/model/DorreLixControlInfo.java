package com.dorrelix.ble.model;

/** One data item of a device query or control: its type and raw value. */
public class DorreLixControlInfo {
    public byte type;
    public byte[] value;
}
