package com.dorrelix.control.model;

/** One feature of a device (a property or an action): where it is and its value. */
public class DorreLixDeviceFeatureInfo {
    public String resourceId;
    public String localIndex;
    public String domain;
    public String identifier;
    public Object value;
}
