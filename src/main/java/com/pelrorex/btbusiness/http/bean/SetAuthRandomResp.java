/*
 * Plain holder for a device cipher and device id, with no serialization annotations.
 */
package com.pelrorex.btbusiness.http.bean;

public class SetAuthRandomResp {

    // 设备密文
    public String devCipher;

    // 设备ID
    public String devDeviceId;
}
