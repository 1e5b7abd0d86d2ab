package com.dorrelix.ble.operate.bleinit

/** The steps of a device's init (BleInitRequest), in their order. */
enum class BleInitType {
    BLE_INIT_CONNECT,
    BLE_INIT_AUTH,
    BLE_INIT_GET_ABILITY,
    BLE_INIT_PROFILE,
    BLE_INIT_VERSION,
    BLE_INIT_SCHOOL_TIME,
    BLE_INIT_BIND_STATUS,
    BLE_INIT_SET_TIME_ZONE
}
