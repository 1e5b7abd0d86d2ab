/*
 * Integer reason codes carried by connectFailed and onConnectionStateChange. The connection
 * request uses 5 through 11, each tied to the step that failed, and 133 from the GATT stack maps
 * to 9. The numbering skips 15 and 16.
 */
package com.pelrorex.btprotocol.constant;

/**
 * Plain int constants, compared by value, so callers can switch on them directly.
 */
public class ErrorCode {
    //蓝牙未打开
    public static final int ERROR_BLUETOOTH_DISABLE = 1;
    //GPS未打开
    public static final int ERROR_LOCATION_SERVER_DISABLE = 2;
    //权限不足
    public static final int ERROR_PERMISSION_NOT_ALLOWED = 3;
    //设备地址不合法
    public static final int ERROR_ADDRESS_ILLEGAL = 4;
    //连接超时
    public static final int ERROR_CONNECT_TIMEOUT = 5;
    //连接失败
    public static final int ERROR_CONNECT_FAIL = 6;
    //服务发现失败
    public static final int ERROR_SERVICES_DISCOVER_FAIL = 7;
    //开启通知失败
    public static final int ERROR_NOTIFICATION_FAIL = 8;
    //GATT_FAILURE
    public static final int ERROR_GATT_FAILURE_133 = 9;
    //Descriptor失败
    public static final int ERROR_DESCRIPTOR_WRITE_FAIL = 10;
    //MTU协商失败
    public static final int ERROR_MTU_NEGOTIATION_FAIL = 11;
    //经典蓝牙MAC地址获取失败
    public static final int ERROR_CLASSIC_BT_MAC_FAIL = 12;
    //经典蓝牙SPP连接失败
    public static final int ERROR_SPP_CONNECT_FAIL = 13;
    //认证失败
    public static final int ERROR_AUTH_FAIL = 14;

    //通用失败
    public static final int ERROR_COMMON_FAILED = 17;
    //请先连接设备
    public static final int ERROR_NOT_CONNECTED = 18;
    //蓝牙数据解析失败
    public static final int ERROR_BLE_DATA_PARSE = 19;
    //蓝牙不支持此命令
    public static final int ERROR_BLE_CMD_NOT_SUPPORTED = 20;
    //打开文件失败
    public static final int ERROR_OPEN_FILE = 21;
    //文件校验失败
    public static final int ERROR_BLE_FILE_CHECK = 22;
}
