/*
 * Holds the fixed service and characteristic UUIDs: an EZ service with read, write, indicate,
 * no-response write and notify entries, an LX service with battery, feature, notify and write
 * entries, and one common service. Each is parsed once, when the companion object is initialized.
 */
package com.pelrorex.btnative.constant

import java.util.UUID

/**
 * 蓝牙数据常量类
 */
class Constants {

    companion object {

        /**
         * Every UUID here has the form 0000xxxx-0000-1000-8000-00805f9b34fb and differs only in
         * those four hex digits.
         */
        val EZ_SERVER_UUID: UUID = UUID.fromString("0000fccc-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_READ: UUID = UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_WRITE: UUID = UUID.fromString("0000fed5-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_INDICATE: UUID = UUID.fromString("0000fed6-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_WRITE_WITH_NORESP: UUID =  UUID.fromString("0000fed7-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_NOTIFY: UUID = UUID.fromString("0000fed8-0000-1000-8000-00805f9b34fb")

        val LX_SERVER_UUID: UUID = UUID.fromString("00007550-0000-1000-8000-00805f9b34fb")

        val LX_CHARACTERISTICS_READ_BATTERY: UUID = UUID.fromString("00007570-0000-1000-8000-00805f9b34fb")

        val LX_CHARACTERISTICS_READ_FEATURE: UUID = UUID.fromString("00007571-0000-1000-8000-00805f9b34fb")

        val LX_CHARACTERISTICS_NOTIFY: UUID = UUID.fromString("00007561-0000-1000-8000-00805f9b34fb")

        val LX_CHARACTERISTICS_WRITE: UUID = UUID.fromString("00007563-0000-1000-8000-00805f9b34fb")

        /**
         * The uppercase hex parses to the same value as lowercase, because UUID.fromString accepts
         * either case.
         */
        val COMMON_DEV_SERVER_UUID: UUID = UUID.fromString(("0000180A-0000-1000-8000-00805f9b34fb"))
    }

}
