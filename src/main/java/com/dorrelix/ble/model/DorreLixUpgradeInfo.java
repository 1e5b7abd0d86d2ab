package com.dorrelix.ble.model;

/** The state of one of the device's firmware upgrades, with its progress in percent. */
public class DorreLixUpgradeInfo {
    public int id;
    public int state;
    public int progress;
}
