package com.dorrelix.ble.operate.bleota

/** Hears an OTA package's download (BleOtaDownPackageHelper). */
interface BleOtaDownListener
