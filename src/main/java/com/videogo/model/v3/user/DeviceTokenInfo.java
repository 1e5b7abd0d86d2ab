package com.videogo.model.v3.user;

/**
 * The user's token for devices.
 */
public class DeviceTokenInfo {
}
