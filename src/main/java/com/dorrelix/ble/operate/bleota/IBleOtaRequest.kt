package com.dorrelix.ble.operate.bleota

/** The device whose firmware an OTA chain sends. */
interface IBleOtaRequest
