/*
 * Converts device coordinates to a BD-09 LatLng and picks which device's location to show for a
 * member. Coordinates tagged BD09 pass through unchanged. Any other tag is treated as GPS and
 * converted with the Baidu CoordinateConverter. The two selectors return the device whose serial
 * matches the one stored in HealthVariable, or else the first list entry.
 */
package com.pelrorex.home.util

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil

object RemoteLocationDeviceUtil {
    const val TAG = "RemoteLocationDeviceUtil"
    /**
     * 获取设备的经纬度
     * coorType: BD09 or WGS84
     */
    fun transferLatLngByCoordType(coorType: String, originalLatitude: String, originalLongitude: String): LatLng {
        LogUtil.d(TAG, "coorType:$coorType originalLatitude:$originalLatitude originalLongitude:$originalLongitude")
        val latitude: Double
        val longitude: Double
        val originLatitude = originalLatitude.toDoubleOrNull()
        val originLongitude = originalLongitude.toDoubleOrNull()
        if (originLatitude == null || originLongitude == null) {
            LogUtil.e(TAG, "originLatitude or originLongitude is null")
            // Unparseable input yields (0.0, 0.0), which PositionUtil.checkDoublePositionData
            // rejects.
            return LatLng(0.0,0.0)
        }
        // Only the exact string "BD09" skips conversion. "WGS84" and every other value are
        // converted as GPS.
        if (coorType == "BD09") {
            latitude = originLatitude
            longitude = originLongitude
        } else {
            val result = getCoordinateAfterTransfer(originLatitude, originLongitude)
            latitude = result.latitude
            longitude = result.longitude
        }
        LogUtil.d(TAG, "after trans latitude:$latitude longitude:$longitude")
        return LatLng(latitude, longitude)
    }

    fun getCoordinateAfterTransfer(originLatitude: Double, originLongitude: Double): LatLng {
        LogUtil.d(TAG, "getCoordinateAfterTransfer:$originLatitude originLongitude:$originLongitude")
        val converter = CoordinateConverter()
        // The converter needs its source type and coordinate set before convert() is called.
        converter.from(CoordinateConverter.CoordType.GPS)
        converter.coord(LatLng(originLatitude, originLongitude))
        return converter.convert()
    }

    fun getDeviceLocationInfo(memberId: String, list: List<DeviceRemoteLocationInfo>): DeviceRemoteLocationInfo {
        val lastDeviceSerial = HealthVariable.getRemoteLocationDeviceSerial(memberId,"")
        LogUtil.d(TAG, "memberId:${memberId} lastDeviceSerial:${lastDeviceSerial}")
        //选中的下标上一次选的deviceSerial是不是在设备列表里，如果在取列表下标，否则默认为第1个
        var deviceLocationInfo = list[0]
        list.forEach {
            if (it.deviceSerial == lastDeviceSerial) {
                deviceLocationInfo = it
            }
        }
        LogUtil.d(TAG, "getDeviceLocationInfo:${deviceLocationInfo}")
        return deviceLocationInfo
    }

    fun getSharesDeviceLocationInfo(userIdAndMemberId: String, list: List<DeviceRemoteLocationInfo>): DeviceRemoteLocationInfo {
        val lastDeviceSerial = HealthVariable.getSharesRemoteLocationDeviceSerial(userIdAndMemberId, "")
        LogUtil.d(TAG, "userIdAndMemberId:$userIdAndMemberId lastDeviceSerial:$lastDeviceSerial")
        //选中的下标上一次选的deviceSerial是不是在设备列表里，如果在取列表下标，否则默认为第1个
        var deviceLocationInfo = list[0]
        list.forEach {
            if (it.deviceSerial == lastDeviceSerial) {
                deviceLocationInfo = it
            }
        }
        LogUtil.d(TAG, "getSharesDeviceLocationInfo:${deviceLocationInfo}")
        return deviceLocationInfo
    }

}
