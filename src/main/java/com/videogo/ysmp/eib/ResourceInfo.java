package com.videogo.ysmp.eib;

/**
 * The resource of a device that an EIB card shows: the device, its type and version (which select
 * the EIB config, or its md5 when known), the resource's local index and identifier, and whether
 * the device is online.
 */
public interface ResourceInfo {

    String getDeviceSerial();

    String getDeviceType();

    String getVersion();

    String getLocalIndex();

    String getEibMd5();

    String getResourceIdentifier();

    boolean isOnline();

    /** Whether the device is reachable over Bluetooth; a resource that does not say is not. */
    default boolean isBleOnline() {
        return false;
    }
}
