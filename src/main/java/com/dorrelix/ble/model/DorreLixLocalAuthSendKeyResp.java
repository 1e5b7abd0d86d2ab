package com.dorrelix.ble.model;

/**
 * The device's answer to the app's public key in the local authentication: value 0 on success, the
 * device's public key (64 bytes, X and Y), its random encrypted under the shared key, and, when the
 * device knows this phone, the phone's UUID encrypted under the stored session key.
 */
public class DorreLixLocalAuthSendKeyResp {
    public int value;
    public byte[] devicePubKey;
    public byte[] randomSecret;
    public boolean isNeedUserId;
    public boolean isDeviceAuth;
    public byte[] deviceUUIDSecret;
    public byte[] s2;
    public byte[] deviceUuid;
}
