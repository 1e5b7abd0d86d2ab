package com.pelrorex.flutter.plugins.sport_camera.event

import com.dorrelix.ble.model.DorreLixUpgradeInfo

/**
 * Pairs one device serial with its DorreLixUpgradeInfo; both fields are mutable.
 */
class DeviceUpgradeInfoEvent(var serial: String, var info: DorreLixUpgradeInfo)
