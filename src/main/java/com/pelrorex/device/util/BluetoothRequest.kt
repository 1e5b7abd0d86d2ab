/*
 * Answers requests from a connected health wearable over Bluetooth and pushes data to it, building
 * each reply as a fixed two-byte prefix followed by encoded data. The handlers read the request
 * payload, then fetch local data: the member's bound devices, the capability config map, contact
 * permission or the daily exercise targets. Most handlers find the target device by its BLE
 * address through EZBluetoothDeviceManager's cache. If no cached device matches, the safe call
 * sends nothing. requestTime sends to the device it is handed, and the object keeps no state
 * besides its log tag.
 */
package com.pelrorex.device.util

import android.content.Context
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.config.CapabilityLevelConfig
import com.pelrorex.device.controller.SyncPhoneBookController
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.DailyTargetRepository
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.permission.PermissionHelper
import com.videogo.util.LogUtil
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

object BluetoothRequest {

    private const val TAG = "BluetoothRequest"

    /**
     * 绑定设备列表查询响应
     *
     * @param deviceInfo 设备
     * @param rawPayload 请求数据
     */
    fun handleBoundDeviceQuery(deviceInfo: HealthDeviceInfo?, rawPayload: ByteArray) {
        // Without a device there is no member to query and no address to answer, so the request is
        // dropped with only a warning.
        if (deviceInfo == null) {
            LogUtil.w(TAG, "[BoundDeviceQuery] exit. deviceInfo == null")
            return
        }
        // request limit: 2Byte 个数 中间有填充Byte
        var limit = BytesFormatUtil.byteToInteger(rawPayload[2])
        // LV数组 0返回全部--长度为0的Array
        val devTypeArray = BytesFormatUtil.parseLVArrays(3, rawPayload)
        // Index 2 is read directly, so a payload shorter than three bytes throws before any reply
        // is built; the type list is parsed from offset 3.
        LogUtil.d(TAG, "[BoundDeviceQuery] request limit:$limit, devType size: ${devTypeArray?.size()}")
        // A zero limit means no cap. Turning it into Int.MAX_VALUE lets both repository calls
        // below take a single numeric limit.
        if (limit <= 0) {
            limit = Int.MAX_VALUE
        }
        LogUtil.d(TAG, "[BoundDeviceQuery] final limit:$limit, memberId:${deviceInfo.memberId}")
        val queryResult: List<HealthDeviceInfo>
        // A non-empty type list filters the member's devices by those types. A null or empty list
        // falls through to the query for every type.
        if (devTypeArray != null && devTypeArray.size() > 0) {
            // Copies the parsed type strings in index order into the array form that
            // getMemberDevices takes.
            val devTypes = arrayOfNulls<String>(devTypeArray.size())
            for (i in 0 until devTypeArray.size()) {
                devTypes[i] = devTypeArray.valueAt(i)
                LogUtil.d(TAG, "[BoundDeviceQuery] request devType: [$i]-[" + devTypes[i] + "]")
            }
            queryResult = HealthDeviceRepository.getMemberDevices(
                deviceInfo.memberId,
                devTypes,
                limit,
                false
            ).local()
        } else {
            LogUtil.d(TAG, "[BoundDeviceQuery] request devType all")
            queryResult =
                HealthDeviceRepository.getMemberDevices(deviceInfo.memberId, null, limit, false)
                    .local()
        }
        // An empty result is still encoded and sent, so a cached device always gets a reply, at
        // minimum the bare prefix.
        val response = encodeDeviceList(queryResult)
        EZBluetoothDeviceManager.INSTANCE().getCacheDevice(deviceInfo.bleAddress)
            ?.sendPayload(response, null)
    }

    /**
     * 系统时间主动请求---时间戳(秒)、时区偏移、夏令时偏移和时区ID
     *
     * @param btDevice 设备
     */
    fun requestTime(btDevice: IEZBluetoothDevice) {
        // Body layout: bytes 0–1 are the fixed header, 2–5 epoch seconds, 6–9 raw zone offset in
        // seconds, 10–13 DST offset in seconds, and 14 onward the zone ID. These offsets assume
        // each long2bytesL result is four bytes long.
        val calendar = Calendar.getInstance()
        val timeStamp = BleUtils.long2bytesL(calendar.timeInMillis / 1000)
        // rawOffset is in milliseconds, so UTC+8 gives 28800000 / 1000 = 28800 seconds.
        val offsetBytes = BleUtils.long2bytesL((calendar.timeZone.rawOffset / 1000).toLong())
        var dstOffset: Long = 0
        // The DST offset is sent only while daylight time is in effect now, for example 3600000 ms
        // of savings giving 3600. Otherwise 0 is sent.
        if (calendar.timeZone.inDaylightTime(Date())) {
            dstOffset = (calendar.timeZone.dstSavings / 1000).toLong()
        }
        val dstOffsetBytes = BleUtils.long2bytesL(dstOffset)
        // Kotlin's toByteArray encodes as UTF-8, so an ID such as "Asia/Shanghai" adds 13 bytes
        // and the body becomes 27 bytes.
        val timeZoneBytes = calendar.timeZone.id.toByteArray()
        val body = ByteArray(14 + timeZoneBytes.size)
        body[0] = BleUtils.hex2Byte("22") // 0x22
        body[1] = BleUtils.hex2Byte("00") // 0x00
        System.arraycopy(timeStamp, 0, body, 2, timeStamp.size)
        System.arraycopy(offsetBytes, 0, body, 6, offsetBytes.size)
        System.arraycopy(dstOffsetBytes, 0, body, 10, dstOffsetBytes.size)
        System.arraycopy(timeZoneBytes, 0, body, 14, timeZoneBytes.size)
        btDevice.sendPayload(body, null)
        LogUtil.d(TAG, "[response] time to device. dstOffset:$dstOffset")
    }

    /**
     * 绑定设备列表查询数据编码
     *
     * @param dataList 查询结果列表
     * @return 编码后的最终数据
     */
    fun encodeDeviceList(dataList: List<HealthDeviceInfo>?): ByteArray {
        // Output layout: prefix, one fixed type byte 0x02, then for each device the LV-encoded
        // device type followed by the LV-encoded serial.
        LogUtil.d(TAG, "[BoundDeviceQuery] encode data size " + (dataList?.size))
        var totalBytes = 0
        val bytesList: MutableList<ByteArray> = ArrayList()
        // 固定前缀
        val opCodeBytes = BytesFormatUtil.integerTo2Bytes(12304)
        // A null or empty list returns only the prefix, with no type byte, so the device sees a
        // two-byte reply.
        if (dataList.isNullOrEmpty()) {
            return opCodeBytes
        }
        // Each device adds its type chunk and then its serial chunk to bytesList, keeping each
        // pair adjacent and in the same order as the query result.
        for (itm in dataList) {
            LogUtil.d(TAG, "[BoundDeviceQuery] data $itm")
            val deviceTypeBytes = BytesFormatUtil.assembleLVBytes(itm.deviceType)
            totalBytes += deviceTypeBytes.size
            val deviceSerialBytes = BytesFormatUtil.assembleLVBytes(itm.deviceSerial)
            totalBytes += deviceSerialBytes.size
            bytesList.add(deviceTypeBytes)
            bytesList.add(deviceSerialBytes)
        }
        // The extra 1 is the type byte. If the device chunks total 40 bytes and the prefix is 2
        // bytes, dest is 43 bytes.
        val dest = ByteArray(totalBytes + opCodeBytes.size + 1)
        System.arraycopy(opCodeBytes, 0, dest, 0, opCodeBytes.size)
        var startPos = opCodeBytes.size
        // 固定类型
        dest[startPos] = 0x02
        startPos += 1
        for (itm in bytesList) {

            // startPos moves forward by each chunk's length, so the chunks are packed with no gaps
            // and end exactly at dest.size.
            System.arraycopy(itm, 0, dest, startPos, itm.size)
            startPos += itm.size
        }
        return dest
    }

    /**
     * 查询健康能力等级
     *
     * @param deviceInfo 设备
     * @param rawPayload 请求数据
     */
    fun handleCapabilityLevelQuery(deviceInfo: HealthDeviceInfo?, rawPayload: ByteArray) {
        if (deviceInfo == null) {
            LogUtil.w(TAG, "[CapabilityLevelQuery] exit. deviceInfo == null")
            return
        }
        // request  string utf8
        val keyBytes = rawPayload.copyOfRange(2, rawPayload.size)
        // response  string utf8
        val keyStr = String(keyBytes)
        // An unknown key gives a null value, and the reply is then only the prefix.
        val value = CapabilityLevelConfig.configMap[keyStr]
        LogUtil.d(TAG, "[CapabilityLevelQuery] Key-Value $keyStr-$value")
        val content = value?.toByteArray()

        // 固定前缀
        var opCodeBytes = BytesFormatUtil.integerTo2Bytes(12321)
        // An empty value also leaves the prefix alone, so the device cannot tell an empty value
        // from a missing key.
        if (content != null && content.isNotEmpty()) {
            val responseBytes = ByteArray(opCodeBytes.size + content.size)
            System.arraycopy(opCodeBytes, 0, responseBytes, 0, opCodeBytes.size)
            System.arraycopy(content, 0, responseBytes, opCodeBytes.size, content.size)
            opCodeBytes = responseBytes
        }


        EZBluetoothDeviceManager.INSTANCE().getCacheDevice(deviceInfo.bleAddress)
            ?.sendPayload(opCodeBytes, null)
    }

    /**
     * 查询设备所有配置
     *
     * @param deviceInfo 设备
     * @param rawPayload 请求数据
     */
    fun handleAllCapabilityLevelQuery(deviceInfo: HealthDeviceInfo?, rawPayload: ByteArray) {
        if (deviceInfo == null) {
            LogUtil.w(TAG, "[AllCapabilityLevelQuery] exit. deviceInfo == null")
            return
        }
        // Each config entry becomes one JSON property. An empty map still yields "{}", so the
        // reply always carries content after the prefix.
        val obj = JSONObject()
        for ((key, value) in CapabilityLevelConfig.configMap) {
            obj.put(key, value)
        }
        val json = obj.toString()
        LogUtil.d(TAG, "[AllCapabilityLevelQuery] json: $json")
        val content = json.toByteArray()

        // 固定前缀
        val opCodeBytes =
            BytesFormatUtil.integerTo2Bytes(12320)
        // The JSON follows the prefix with no length field, so the receiver has to read the
        // content up to the end of the payload.
        val responseBytes = ByteArray(opCodeBytes.size + content.size)
        System.arraycopy(opCodeBytes, 0, responseBytes, 0, opCodeBytes.size)
        System.arraycopy(content, 0, responseBytes, opCodeBytes.size, content.size)

        EZBluetoothDeviceManager.INSTANCE().getCacheDevice(deviceInfo.bleAddress)
            ?.sendPayload(responseBytes, null)
    }

    /**
     * Replies whether contacts may be read, then starts a phone book sync for the device's serial.
     */
    fun handlePhoneBookRequest(context: Context, deviceInfo: HealthDeviceInfo) {
        // If the device is not cached, the method returns here and the sync below is not started
        // either.
        val bluetoothDevice =
            EZBluetoothDeviceManager.INSTANCE().getCacheDevice(deviceInfo.bleAddress)
                ?: return

        val hasPermission = PermissionHelper.isReadContactsGranted(context)

        val response = ByteArray(3)
        val prefixBytes = BytesFormatUtil.integerTo2Bytes(16720)
        // Only the first two prefix bytes are copied, leaving index 2 for the status byte.
        prefixBytes.copyInto(response, destinationOffset = 0, startIndex = 0, endIndex = 2)
        
        // 0x00: Authorized, 0x01: Unauthorized
        response[2] = if (hasPermission) 0x00.toByte() else 0x01.toByte()
        
        com.videogo.util.LogUtil.d(TAG, "[PhoneBookQuery] response ${response[2]}")
        
        bluetoothDevice.sendPayload(response, null)

        // The sync starts whatever the permission result was, after the reply has been handed to
        // sendPayload.
        SyncPhoneBookController.startSync(context, deviceInfo.deviceSerial)
    }

    /**
     * sport app->手环 回复当前app的每日运动目标配置(TLV)
     */
    fun requestAppConfig(deviceInfo: HealthDeviceInfo) {
        // These defaults are sent for any target the repository does not return. The callback
        // changes the captured vars, and the reply is built and sent only inside onResult.
        var stepTarget = 8000  //步数目标
        var durationTarget = 30    //30分钟运动目标
        var consumeTarget = 300    //消耗卡路里目标
        var countTarget = 12    //全天锻炼次数
        DailyTargetRepository.getTargetListByTime(
            deviceInfo.memberId,
            System.currentTimeMillis()
        )
            .asyncLocal(object : AsyncListener<List<ExerciseDailyTarget>?, Exception?>() {
                override fun onResult(result: List<ExerciseDailyTarget>?, from: From?) {

                    if (!result.isNullOrEmpty()) {
                        for (itm in result) {
                            // Entries with a null or empty key are skipped and unknown keys are
                            // ignored. If a key appears twice, the later entry's value wins.
                            if(itm.targetKey.isNullOrEmpty()){
                                continue
                            }
                            when (itm.targetKey) {
                                "SportBasicMgr.DailyExerciseStatistics.stepNumber" -> {
                                    stepTarget = itm.targetValue
                                }

                                "SportBasicMgr.DailyExerciseStatistics.sportDuration" -> {
                                    durationTarget = itm.targetValue
                                }

                                "SportBasicMgr.DailyExerciseStatistics.sportCount" -> {
                                    countTarget = itm.targetValue
                                }

                                "SportBasicMgr.DailyExerciseStatistics.heatConsume" -> {
                                    consumeTarget = itm.targetValue
                                }
                            }
                        }
                    }

                    LogUtil.d(
                        TAG, "replyExerciseTarget mStepTarget = $stepTarget" +
                                " mDurationTarget = $durationTarget" +
                                " mConsumeTarget = $consumeTarget" +
                                " mCountTarget = $countTarget"
                    )

                    // Tags 17–20 each wrap one target in int2bytesL form. With no stored targets
                    // the reply carries 8000, 30, 300 and 12.
                    val stepTLV: ByteArray =
                        BleUtils.assembleTLV(
                            17.toByte(),
                            BleUtils.int2bytesL(stepTarget)
                        )

                    val durationTLV: ByteArray =
                        BleUtils.assembleTLV(
                            18.toByte(),
                            BleUtils.int2bytesL(durationTarget)
                        )

                    val consumeTLV: ByteArray =
                        BleUtils.assembleTLV(
                            19.toByte(),
                            BleUtils.int2bytesL(consumeTarget)
                        )

                    val countTLV: ByteArray =
                        BleUtils.assembleTLV(
                            20.toByte(),
                            BleUtils.int2bytesL(countTarget)
                        )
                    // The header comes from short2bytesL, unlike the integerTo2Bytes prefixes used
                    // by the other replies.
                    val header: ByteArray = BleUtils.short2bytesL(4358.toShort())

                    val bytes =
                        ByteArray(header.size + stepTLV.size + durationTLV.size + consumeTLV.size + countTLV.size)

                    // The order is header, step, duration, consume, then count. Each copy starts
                    // at the running offset, so the TLVs fill the buffer exactly.
                    header.copyInto(bytes, destinationOffset = 0, startIndex = 0, endIndex = header.size)
                    var offset = header.size
                    stepTLV.copyInto(bytes, destinationOffset = offset, startIndex = 0, endIndex = stepTLV.size)
                    offset += stepTLV.size
                    durationTLV.copyInto(bytes, destinationOffset = offset, startIndex = 0, endIndex = durationTLV.size)
                    offset += durationTLV.size
                    consumeTLV.copyInto(bytes, destinationOffset = offset, startIndex = 0, endIndex = consumeTLV.size)
                    offset += consumeTLV.size
                    countTLV.copyInto(bytes, destinationOffset = offset, startIndex = 0, endIndex = countTLV.size)
                    // The device is looked up again when the callback runs. If it has left the
                    // cache by then, nothing is sent.
                    EZBluetoothDeviceManager.INSTANCE().getCacheDevice(deviceInfo.bleAddress)
                        ?.sendPayload(bytes, null)
                }
            })
    }
}
