package com.dorrelix.ble.model;

import java.util.List;

/** The abilities (data types) the device supports. */
public class DorreLixBleDeviceAbility {
    public List<Integer> abilities;
}
