/*
 * Handles the upgrade status query, logged as 0x28, for one device. A failure is sent to Dart as
 * an error with the numeric code and the description, or an empty message when the description is
 * null. A non-empty list copies id, state and progress of its first entry into the shared
 * resultMap, and an empty list leaves the map unchanged.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixUpgradeInfo
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class UpgradeStatusInfoCallback
    (
    private val serial: String,
    private val result: MethodChannel.Result,
    private val resultMap: HashMap<String, Any>
) : IEZIoTResultCallback<List<DorreLixUpgradeInfo>> {
    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e("cameraupgrade", "[deviceFlash] 查询升级状态(0x28)失败 serial=$serial errorCode=$errorCode desc=$errorDesc")
        result.error(errorCode.toString(), errorDesc ?: "", null)
    }

    override fun onSuccess(t: List<DorreLixUpgradeInfo>) {
        if (t.size > 0) {
            // Only the first entry is read; later entries are ignored.
            val upgradeInfo = t[0]
            LogUtil.i("cameraupgrade", "[deviceFlash] 查询升级状态(0x28)成功 serial=$serial id=${upgradeInfo.id} state=${upgradeInfo.state} progress=${upgradeInfo.progress}")
            resultMap["id"] = upgradeInfo.id
            resultMap["state"] = upgradeInfo.state
            resultMap["progress"] = upgradeInfo.progress
        }
    }
}
