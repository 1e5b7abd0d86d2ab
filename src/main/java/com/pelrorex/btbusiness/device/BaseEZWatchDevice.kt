/*
 * Builds binary command payloads for a watch and sends each through the inherited sendPayload,
 * paired with a callback object that parses the reply for the caller. Most requests start with a
 * two-byte opcode, then fixed bytes, length-prefixed strings or TLV fields copied in at a running
 * offset. Bind notice, phone type and profile syncs pass a null callback and expect no parsed
 * reply. The unbind flow runs its own retry and timeout on the inherited handler. Profile sync can
 * also fetch the remote profile, throttled by a timestamp kept in the companion object and shared
 * by every instance.
 */
package com.pelrorex.btbusiness.device

import android.content.Context
import android.os.SystemClock
import android.util.SparseArray
import android.util.SparseIntArray
import com.pelrorex.btbusiness.model.BatteryInfo
import com.pelrorex.btbusiness.model.DialDownloadMethod
import com.pelrorex.btbusiness.model.DialDownloadProgress
import com.pelrorex.btbusiness.model.DialDownloadStatus
import com.pelrorex.btbusiness.model.StorageInfo
import com.pelrorex.btbusiness.model.WifiApInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.callback.EZProtocolWriteCallback
import com.pelrorex.btprotocol.device.BaseEZBluetoothDevice
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.data.talvitro.UserProfileLocalDataSource
import com.videogo.data.talvitro.UserProfileRepository
import com.videogo.http.bean.v3.talvitro.UserProfileInfo
import com.videogo.model.v3.health.MediaFileInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.util.LogUtil
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Abstract watch layer over BaseEZBluetoothDevice; subclasses share these commands and the single
 * dial-progress listener slot below.
 */
abstract class BaseEZWatchDevice(context: Context, bleAddress: String) : BaseEZBluetoothDevice(context, bleAddress) {

    internal companion object {
        private const val TAG = "BaseEZWatchDevice"

        /**
         * Delay between unbind write retries, applied only after a write error other than code 18.
         */
        private const val RETRY_INTERVAL_MS = 300L

        /**
         * Overall cap on the unbind flow, counted from the first attempt; retries do not reset it.
         */
        private const val TOTAL_TIMEOUT_MS = 5000L

        /** 解绑指令的最大发送次数 */

        private const val MAX_RETRY_COUNT = 3

        /**
         * 远端资料查询节流：10 分钟内最多查一次远端。
         */
        private const val REMOTE_PROFILE_CHECK_INTERVAL_MS = 10L * 60L * 1000L

        @Volatile
        var lastRemoteProfileCheckMs: Long = 0L

        /** 解绑指令写入成功后，等待设备处理的时间 */

        private const val DEVICE_PROCESS_GRACE_MS = 2000L

        /**
         * Opcode written as the whole unbind payload through integerTo2Bytes.
         */
        private const val OP_CODE_UNBIND = 0x000C
    }

    /** 发送删除单个表盘命令且返回成功 */

    fun deleteSingleDial(
        dialId: String,
        dialVersion: String,
        callback: BluetoothSendDataCallback<Int>
    ) {
        // Layout: opcode 0x0502, a count field of 1, then the LV-encoded id and LV-encoded
        // version. The array size is the sum of the parts, so each arraycopy advances offset by
        // the size of the part it just wrote.
        val bId = BleUtils.short2bytesL(0x0502)
        val icnt = BleUtils.short2bytesL(0x01)
        val lvid = BleUtils.assembleLV(dialId)
        val lvversion = BleUtils.assembleLV(dialVersion)
        val payload = ByteArray(bId.size + icnt.size + lvid.size + lvversion.size)
        var offset = 0
        System.arraycopy(bId, 0, payload, offset, bId.size)
        offset += bId.size
        System.arraycopy(icnt, 0, payload, offset, icnt.size)
        offset += icnt.size
        System.arraycopy(lvid, 0, payload, offset, lvid.size)
        offset += lvid.size
        System.arraycopy(lvversion, 0, payload, offset, lvversion.size)
        LogUtil.d(TAG, "deleteSingleDial request: $dialId")
        // DeleteSingleDialCallback parses the device reply and reports an Int result to the
        // caller.
        sendPayload(payload, DeleteSingleDialCallback(
            callback
        ))
    }

    /** 查询表盘下载方式 */

    fun queryDialDownloadMethod(
        dialId: String,
        callback: BluetoothSendDataCallback<DialDownloadMethod>
    ) {
        // Unlike the delete and set-current commands, the dial id follows the opcode as raw UTF-8
        // bytes with no length prefix, so it runs to the end of the payload.
        val bId = BleUtils.short2bytesL(0x0507)
        val svid = dialId.toByteArray()
        val payload = ByteArray(bId.size + svid.size)
        var offset = 0
        System.arraycopy(bId, 0, payload, offset, bId.size)
        offset += bId.size
        System.arraycopy(svid, 0, payload, offset, svid.size)
        LogUtil.d(TAG, "queryDialDownloadMethod request: dialId=$dialId")
        sendPayload(payload, QueryDialDownloadMethodCallback(
            callback
        ))
    }

    /** 查询表盘下载状态 */

    fun queryDialDownloadStatus(
        dialId: String,
        callback: BluetoothSendDataCallback<DialDownloadStatus>
    ) {
        // Same layout as queryDialDownloadMethod, with opcode 0x0506; only the callback type and
        // parsing differ.
        val bId = BleUtils.short2bytesL(0x0506)
        val svid = dialId.toByteArray()
        val payload = ByteArray(bId.size + svid.size)
        var offset = 0
        System.arraycopy(bId, 0, payload, offset, bId.size)
        offset += bId.size
        System.arraycopy(svid, 0, payload, offset, svid.size)
        LogUtil.d(TAG, "queryDialDownloadStatus request: dialId=$dialId")
        sendPayload(payload, QueryDialDownloadStatusCallback(
            callback
        ))
    }

    /** 同步全部 key-value 并刷新缓存 */

    fun refreshKeyValueCache(devSerial: String) {
        // The parsed key-value reply goes to RefreshKeyValueCacheCallback, keyed by devSerial,
        // rather than back to a caller.
        syncAllKeyValue(RefreshKeyValueCacheCallback(
            devSerial
        ))
    }

    /**
     * Removes any earlier wrapper first, so at most one progress notify listener from this class
     * is registered at a time.
     */
    fun registerDialProgressListener(listener: DialProgressListener) {
        unregisterDialProgressListener()
        val notifyListener = DialProgressNotifyListener(
            listener
        )
        // Kept so that unregisterDialProgressListener can pass the same instance back to
        // unregisterDataNotifyListener.
        mDialProgressNotifyListener = notifyListener
        registerDataNotifyListener(
            notifyListener
        )
        LogUtil.d(TAG, "registerDialProgressListener")
    }

    /**
     * 查询设备电量信息 (0x000B)
     */

    fun requestBatteryInfo(callback: BluetoothSendDataCallback<BatteryInfo>) {
        // Payload is only the two opcode bytes; RequestBatteryInfoCallback turns the reply into
        // BatteryInfo.
        val payload = BytesFormatUtil.integerTo2Bytes(0x000B)
        LogUtil.d(TAG, "requestBatteryInfo send: ")
        sendPayload(payload, RequestBatteryInfoCallback(
            callback
        ))
    }

    /** 查询已安装表盘列表 */

    fun requestInstalledDialList(callback: BluetoothSendDataCallback<List<SparseArray<String>>>) {
        // Opcode-only request; the callback yields one SparseArray<String> per installed dial.
        val payload = BleUtils.short2bytesL(0x0501)
        sendPayload(payload, RequestInstalledDialListCallback(
            callback
        ))
    }

    /** 查询蓝牙设备MAC地址 */

    fun requestMacAddress(callback: BluetoothSendDataCallback<String>) {
        val payload = BytesFormatUtil.integerTo2Bytes(0x0002)
        LogUtil.d(TAG, "requestMacAddress send: ")
        sendPayload(payload, RequestMacAddressCallback(callback))
    }

    /** 查询音乐列表 */

    fun requestMusicFileList(callback: BluetoothSendDataCallback<List<MediaFileInfo>>) {
        // Opcode-only request; the reply is parsed into MediaFileInfo entries.
        val payload = BleUtils.short2bytesL(0x1501)
        LogUtil.d(TAG, "requestMusicFileList payload ↓")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, RequestMusicFileListCallback(
            callback
        ))
    }

    /** 发送指令并解析设备响应的结果状态码 */

    fun requestResult(payload: ByteArray, callback: BluetoothSendDataCallback<Int>) {
        // Expects a payload of at least two bytes. The log label puts byte 1 before byte 0, each
        // printed with Byte.toString(16). The same label is handed to RequestResultCallback along
        // with the caller's callback.
        val h = payload[1].toString(16)
        val l = payload[0].toString(16)
        val opCode = "0x$h$l"
        LogUtil.d(TAG, "requestResult opCode: $opCode")
        sendPayload(payload, RequestResultCallback(
            opCode, callback
        ))
    }

    /** 查询设备存储信息 */

    fun requestStorageInfo(callback: BluetoothSendDataCallback<StorageInfo>) {
        // Opcode-only request, dumped in hex before sending; the reply is parsed into StorageInfo.
        val payload = BleUtils.short2bytesL(0x1500)
        LogUtil.d(TAG, "requestStorageInfo send ↓")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, RequestStorageInfoCallback(
            callback
        ))
    }

    /** 获取设备返回的字符串 */

    fun requestValueList(payload: ByteArray, callback: BluetoothSendDataCallback<List<String>>) {
        // Sends the caller's payload unchanged; the reply is read as a list of strings.
        sendPayload(payload, RequestValueListCallback(
            callback
        ))
    }

    /**
     * 查询设备佩戴状态 (0x0011)
     */

    fun requestWearState(callback: BluetoothSendDataCallback<Int>) {
        val payload = BytesFormatUtil.integerTo2Bytes(0x0011)
        LogUtil.d(TAG, "requestWearState send: ")
        sendPayload(payload, RequestWearStateCallback(
            callback
        ))
    }

    /** 查询WIFI热点信息 */

    fun requestWiFiAPInfo(callback: BluetoothSendDataCallback<WifiApInfo?>) {
        LogUtil.d(TAG, "requestWiFiAPInfo RUN ↓")
        // This sendPayload overload takes the opcode as its own argument. The body is a single TLV
        // with tag 0x01, and the reply may yield a null WifiApInfo.
        sendPayload(0x020C, BytesFormatUtil.assembleTLVBytes(0x01.toByte(), ""), RequestWiFiApInfoCallback(
            callback
        ))
    }

    /** 发送绑定成功通知 **/

    fun sendBoundNotification() {
        // Three bytes: 0x0D, 0x00, then 0x00. With a null callback no reply is parsed.
        val byte1 = BytesFormatUtil.hex2Byte("0D")
        val byte2 = BytesFormatUtil.hex2Byte("00")
        val payload = byteArrayOf(byte1, byte2, 0x00)
        LogUtil.d(TAG, "sendBoundNotification send: ")
        sendPayload(payload, null)
    }

    /** 通知设备下载表盘文件 */

    fun sendDialDownloadCommand(
        dialId: String,
        url: String,
        digest: String,
        fileSize: Long,
        callback: BluetoothSendDataCallback<Int>
    ) {
        // Layout: opcode 0x0508, LV id, LV url, LV digest, one fixed byte 0x04, then fileSize
        // through integerTo4Bytes. The second log prints the full payload size and hex for
        // matching against device traces.
        val svcmd = BleUtils.short2bytesL(0x0508)
        val lvid = BleUtils.assembleLV(dialId)
        val lvurl = BleUtils.assembleLV(url)
        val lvdigest = BleUtils.assembleLV(digest)
        val vres = byteArrayOf(0x04)
        val vdialsize = BytesFormatUtil.integerTo4Bytes(fileSize)
        val payload = ByteArray(svcmd.size + lvid.size + lvurl.size + lvdigest.size + vres.size + vdialsize.size)
        var offset = 0
        System.arraycopy(svcmd, 0, payload, offset, svcmd.size)
        offset += svcmd.size
        System.arraycopy(lvid, 0, payload, offset, lvid.size)
        offset += lvid.size
        System.arraycopy(lvurl, 0, payload, offset, lvurl.size)
        offset += lvurl.size
        System.arraycopy(lvdigest, 0, payload, offset, lvdigest.size)
        offset += lvdigest.size
        System.arraycopy(vres, 0, payload, offset, vres.size)
        offset += vres.size
        System.arraycopy(vdialsize, 0, payload, offset, vdialsize.size)
        LogUtil.d(TAG, "sendDialDownloadCommand request: dialId=$dialId, url=$url, digest=$digest, fileSize=$fileSize")
        LogUtil.d(TAG, "sendDialDownloadCommand raw request: [${payload.size}] ${BytesFormatUtil.convert16Binary(payload)}")
        sendPayload(payload, SendDialDownloadCommandCallback(
            callback
        ))
    }

    /** 通知手机类型 */

    fun sendPhoneType() {
        // Three bytes: 0x12, 0x00, then the value 0x01. Sent without a reply callback.
        val byte1 = BytesFormatUtil.hex2Byte("12")
        val byte2 = BytesFormatUtil.hex2Byte("00")
        val payload = byteArrayOf(byte1, byte2, 0x01)
        LogUtil.d(TAG, "sendPhoneType 1")
        sendPayload(payload, null)
    }

    /**
     * 发送解绑指令并通知结果。
     */
    fun sendUnbindNotificationThenNotify(onFinish: (Boolean) -> Unit) {
        // Flow: one handler-posted timeout of TOTAL_TIMEOUT_MS, then up to MAX_RETRY_COUNT write
        // attempts. A confirmed write cancels the timeout and reports true after
        // DEVICE_PROCESS_GRACE_MS. Error code 18 or a third failure reports false at once. If
        // three failures occur 300 ms apart, false arrives after roughly 600 ms plus write time;
        // if retries run past 5000 ms, the timeout reports false first.
        val payload = BytesFormatUtil.integerTo2Bytes(OP_CODE_UNBIND)
        val handler = this.handler
        // Shared by FinishOnceListener and the checks below, so late write callbacks or queued
        // retries stop once the flag is set.
        val finished = AtomicBoolean(false)
        val finishOnce = FinishOnceListener(finished, onFinish)
        val totalTimeoutRunnable = Runnable {
            LogUtil.w(TAG, "sendUnbindNotification total timeout, disconnect anyway")
            finishOnce(false)
        }
        handler.postDelayed(totalTimeoutRunnable, TOTAL_TIMEOUT_MS)

        // 发送一次解绑指令，写入失败时按间隔重试
        fun sendUnbindAttempt(attempt: Int) {
            // A retry posted before the timeout fired must not write again after the flow has
            // ended.
            if (finished.get()) {
                return
            }
            LogUtil.d(TAG, "sendUnbindNotification send, attempt=$attempt")
            sendPayloadWithWriteConfirm(payload, object : EZProtocolWriteCallback {
                override fun onWriteSuccess() {
                    if (finished.get()) {
                        return
                    }
                    // Success takes over from the timeout; without this removal the timeout could
                    // still report false during the grace period.
                    handler.removeCallbacks(totalTimeoutRunnable)
                    LogUtil.d(TAG, "sendUnbindNotification written, wait ${DEVICE_PROCESS_GRACE_MS}ms for device")
                    handler.postDelayed({ finishOnce(true) }, DEVICE_PROCESS_GRACE_MS)
                }

                override fun onWriteError(errorCode: Int) {
                    LogUtil.e(TAG, "sendUnbindNotification write error=$errorCode, attempt=$attempt")
                    if (finished.get()) {
                        return
                    }
                    // Error code 18 ends the flow with false without retrying.
                    if (errorCode == 18) {
                        handler.removeCallbacks(totalTimeoutRunnable)
                        finishOnce(false)
                        return
                    }
                    // attempt counts from 1, so with MAX_RETRY_COUNT = 3 writes happen at attempts
                    // 1, 2 and 3, and the third error reports false.
                    if (attempt < MAX_RETRY_COUNT) {
                        handler.postDelayed({ sendUnbindAttempt(attempt + 1) }, RETRY_INTERVAL_MS)
                    } else {
                        handler.removeCallbacks(totalTimeoutRunnable)
                        finishOnce(false)
                    }
                }
            })
        }

        sendUnbindAttempt(1)
    }

    /** 设置APP开关 */

    fun setAppSwitch(id: Int, value: Int, callback: BluetoothSendDataCallback<SparseIntArray>) {
        // Layout: opcode 0x1105, the id through short2bytesL(id.toShort()), so only its low 16
        // bits are kept, then the value as one byte.
        val svcmd = BleUtils.short2bytesL(0x1105)
        val wid = BleUtils.short2bytesL(id.toShort())
        val payload = ByteArray(svcmd.size + wid.size + 1)
        var offset = 0
        System.arraycopy(svcmd, 0, payload, offset, svcmd.size)
        offset += svcmd.size
        System.arraycopy(wid, 0, payload, offset, wid.size)
        offset += wid.size
        payload[offset] = BleUtils.int2Byte(value)
        LogUtil.d(TAG, "setAppSwitch request:")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, SetAppSwitchCallback(
            callback
        ))
    }

    /** 设置当前表盘 */

    fun setCurrentDial(
        dialId: String,
        dialVersion: String,
        callback: BluetoothSendDataCallback<Int>
    ) {
        // Layout matches deleteSingleDial without the count field: opcode 0x0503, LV id, LV
        // version.
        val bId = BleUtils.short2bytesL(0x0503)
        val lvid = BleUtils.assembleLV(dialId)
        val lvversion = BleUtils.assembleLV(dialVersion)
        val payload = ByteArray(bId.size + lvid.size + lvversion.size)
        var offset = 0
        System.arraycopy(bId, 0, payload, offset, bId.size)
        offset += bId.size
        System.arraycopy(lvid, 0, payload, offset, lvid.size)
        offset += lvid.size
        System.arraycopy(lvversion, 0, payload, offset, lvversion.size)
        sendPayload(payload, SetCurrentDialCallback(
            callback
        ))
    }

    /** 设置调试开关 **/

    fun setDebugSwitch(id: Int, value: Int, callback: BluetoothSendDataCallback<Int>) {
        // Assumes short2bytesL returns two bytes, since id and value are written at fixed indexes
        // 2 and 3, one byte each through int2Byte.
        val bId = BleUtils.short2bytesL(0x1200)
        val payload = ByteArray(bId.size + 2)
        System.arraycopy(bId, 0, payload, 0, bId.size)
        payload[2] = BleUtils.int2Byte(id)
        payload[3] = BleUtils.int2Byte(value)
        LogUtil.d(TAG, "setDebugSwitch request:")
        sendPayload(payload, SetDebugSwitchCallback(
            callback
        ))
    }

    /** 设置key-value 独立的wid与value值 */

    fun setKeyValue(id: Int, value: Int, callback: BluetoothSendDataCallback<SparseIntArray>) {
        // An Int value is wrapped as a TLV with tag 0 around int2bytesFormat(value). It is sent
        // through the ByteArray overload.
        val v = BleUtils.assembleTLV(0.toByte(), BleUtils.int2bytesFormat(value))
        setKeyValue(id, v, callback)
    }

    /** 设置开关 */

    fun setSwitch(id: Int, value: Int, callback: BluetoothSendDataCallback<SparseIntArray>) {
        // Same fixed four-byte layout as setDebugSwitch, with opcode 0x1100 and a SparseIntArray
        // reply.
        val svcmd = BleUtils.short2bytesL(0x1100)
        val payload = ByteArray(svcmd.size + 2)
        System.arraycopy(svcmd, 0, payload, 0, svcmd.size)
        payload[2] = BleUtils.int2Byte(id)
        payload[3] = BleUtils.int2Byte(value)
        LogUtil.d(TAG, "setSwitch request:")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, SetSwitchCallback(
            callback
        ))
    }

    /**
     * 同步所有 App 开关配置
     */

    fun syncAllAppSwitch(callback: BluetoothSendDataCallback<SparseIntArray>) {
        // Opcode-only request; the reply is parsed into id-to-value pairs.
        val payload = BleUtils.short2bytesL(0x1104)
        LogUtil.d(TAG, "syncAllAppSwitch request:")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, SyncAllAppSwitchCallback(
            callback
        ))
    }

    /**
     * 同步所有 Key-Value 配置
     */

    fun syncAllKeyValue(callback: BluetoothSendDataCallback<SparseArray<Any?>>) {
        // Opcode-only request; values come back as SparseArray<Any?>, so each entry may be of a
        // different type or null.
        val payload = BleUtils.short2bytesL(0x1103)
        LogUtil.d(TAG, "syncAllKeyValue request:")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, SyncAllKeyValueCallback(
            callback
        ))
    }

    /**
     * 同步所有开关配置
     */

    fun syncAllSwitch(callback: BluetoothSendDataCallback<SparseIntArray>) {
        // Opcode-only request, parsed like syncAllAppSwitch but under opcode 0x1102.
        val payload = BleUtils.short2bytesL(0x1102)
        LogUtil.d(TAG, "syncAllSwitch request:")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, SyncAllSwitchCallback(
            callback
        ))
    }

    /**
     * 同步配置信息
     */

    fun syncCapabilityConfig(callback: BluetoothSendDataCallback<Map<String, String>>) {
        // Opcode-only request; the reply becomes a string-to-string map.
        val payload = BleUtils.short2bytesL(0x3200)
        LogUtil.d(TAG, "syncCapabilityConfig request:")
        sendPayload(payload, SyncCapabilityConfigCallback(
            callback
        ))
    }

    /** 同步成员信息 */

    fun syncMemberInfo(memberInfo: MemberInfo) {
        // TLV tags 1 to 4 hold gender, age, height and weight, the same fields as syncUserInfo.
        // Tags 7 and 8 add member id and role. Sent without a reply callback.
        val sync = BytesFormatUtil.integerTo2Bytes(0x0010)
        val gender = BytesFormatUtil.assembleTLVBytes(0x0001.toByte(), byteArrayOf(memberInfo.getGender().toByte()))
        val calendar = Calendar.getInstance()
        val currentYear = calendar[Calendar.YEAR]
        calendar.timeInMillis = memberInfo.getBirthday()
        // Age is the current calendar year minus the birth year from the millisecond birthday,
        // ignoring month and day, sent as one byte.
        val birthday = BytesFormatUtil.assembleTLVBytes(0x0002.toByte(), byteArrayOf((currentYear - calendar[Calendar.YEAR]).toByte()))
        val height = BytesFormatUtil.assembleTLVBytes(0x0003.toByte(), byteArrayOf(memberInfo.getHeight().toInt().toByte()))
        // Weight is doubled and truncated before the two-byte encoding, so 62.5 is sent as 125 and
        // 62.7 also as 125.
        val weight = BytesFormatUtil.assembleTLVBytes(0x0004.toByte(), BytesFormatUtil.integerTo2Bytes((memberInfo.getWeight() * 2).toInt()))
        val memberID = BytesFormatUtil.assembleTLVBytes(0x0007.toByte(), memberInfo.getMemberId())
        val role = BytesFormatUtil.assembleTLVBytes(0x0008.toByte(), byteArrayOf(memberInfo.getRole().toByte()))
        LogUtil.d(TAG, "send member info: $memberInfo")
        val payload = ByteArray(sync.size + gender.size + birthday.size + height.size + weight.size + memberID.size + role.size)
        var offset = 0
        System.arraycopy(sync, 0, payload, offset, sync.size)
        offset += sync.size
        System.arraycopy(gender, 0, payload, offset, gender.size)
        offset += gender.size
        System.arraycopy(birthday, 0, payload, offset, birthday.size)
        offset += birthday.size
        System.arraycopy(height, 0, payload, offset, height.size)
        offset += height.size
        System.arraycopy(weight, 0, payload, offset, weight.size)
        offset += weight.size
        System.arraycopy(memberID, 0, payload, offset, memberID.size)
        offset += memberID.size
        System.arraycopy(role, 0, payload, offset, role.size)
        sendPayload(payload, null)
    }

    /** 同步时间信息 */

    fun syncTime() {
        // Layout: bytes 0x21 0x00, then seconds since the epoch, the raw zone offset in seconds,
        // the current DST saving in seconds (each through integerTo4Bytes), then the zone id as
        // UTF-8 bytes up to the end. A raw offset of 28,800,000 ms is sent as 28800.
        val calendar = Calendar.getInstance()
        val nowTS = calendar.getTimeInMillis()
        val zoneOffset = calendar.getTimeZone().getRawOffset().toLong()
        val equipmentTimeZone = calendar.getTimeZone().getID()
        // DST is checked for the present moment; outside DST the field is 0.
        val daylightOffset = if (calendar.getTimeZone().inDaylightTime(Date())) {
            calendar.getTimeZone().getDSTSavings().toLong()
        } else {
            0L
        }
        val sn = BytesFormatUtil.integerTo4Bytes(nowTS / 1000)
        val iso = BytesFormatUtil.integerTo4Bytes(zoneOffset / 1000)
        val dst = BytesFormatUtil.integerTo4Bytes(daylightOffset / 1000)
        val tz = equipmentTimeZone.toByteArray()
        // 2 opcode bytes plus three 4-byte fields make the fixed 14-byte prefix; the zone id
        // starts at index 14.
        val payload = ByteArray(2+12+tz.size)
        payload[0] = BytesFormatUtil.hex2Byte("21")
        payload[1] = BytesFormatUtil.hex2Byte("00")
        System.arraycopy(sn, 0, payload, 2, sn.size)
        System.arraycopy(iso, 0, payload, 6, iso.size)
        System.arraycopy(dst, 0, payload, 10, dst.size)
        System.arraycopy(tz, 0, payload, 14, tz.size)
        LogUtil.d(TAG, "syncTimeNew. id:$equipmentTimeZone, time:$nowTS")
        LogUtil.d(TAG, "syncTimeNew. zoneOffset:$zoneOffset, daylightOffset:$daylightOffset")
        LogUtil.d(TAG, "syncTimeNew send bytes: ")
        sendPayload(payload, SyncTimeCallback())
    }

    /** 同步用户信息 */

    fun syncUserInfo() {
        val userInfo = UserProfileLocalDataSource.getInstance().getUserProfile()
        LogUtil.d(TAG, "syncUserInfo: $userInfo")
        // No local profile means nothing is sent; syncUserInfoWithRemoteCheck is the path that
        // still fetches from the remote.
        if (userInfo == null) {
            LogUtil.w(TAG, "syncUserInfo skipped: local userProfile is null")
            return
        }
        syncUserInfo(userInfo)
    }

    /**
     * 握手 + 远端 diff。远端查询经过 [lastRemoteProfileCheckMs] 节流。
     */
    fun syncUserInfoWithRemoteCheck(devSerial: String) {
        // The local profile, if any, is sent first, so the device gets data before the remote
        // reply arrives.
        val local = UserProfileLocalDataSource.getInstance().getUserProfile()
        if (local != null) {
            syncUserInfo(local)
        } else {
            LogUtil.w(TAG, "syncUserInfoWithRemoteCheck: local userProfile is null, wait remote")
        }
        val now = SystemClock.elapsedRealtime()
        // Example: last check at 1,000,000 ms and now 1,300,000 ms gives 300,000 < 600,000, so the
        // remote fetch is skipped unless there is no local profile.
        val withinQuiet = lastRemoteProfileCheckMs > 0L &&
            (now - lastRemoteProfileCheckMs) < REMOTE_PROFILE_CHECK_INTERVAL_MS
        // 注意：这里用 local == null 兜底——本地没有资料时不限流，强制拉一次远端兜底
        if (local == null || !withinQuiet) {
            // The stamp is set before the async call, so a failed fetch still counts and blocks
            // further fetches for 10 minutes.
            lastRemoteProfileCheckMs = now
            // The listener gets the local profile (possibly null), this device and devSerial; it
            // compares and re-syncs with the remote result.
            UserProfileRepository.getUserProfile().asyncRemote(
                SyncUserInfoRemoteCheckListener(
                    local, this, devSerial
                )
            )
        }
    }

    /**
     * 注销表盘下载进度监听器。
     */
    fun unregisterDialProgressListener() {
        // No-op when nothing is registered; the field is cleared in every case.
        mDialProgressNotifyListener?.let {
            unregisterDataNotifyListener(it)
            LogUtil.d(TAG, "unregisterDialProgressListener")
        }
        mDialProgressNotifyListener = null
    }

    private var mDialProgressNotifyListener: EZProtocolDataNotifyListener? = null

    /**
     * Compares only the fields syncUserInfo sends, at the same resolution. Height is truncated to
     * Int and weight is doubled and truncated, so weights of 60.2 and 60.4 both give 120 and count
     * as the same profile.
     */
    fun isSameProfile(a: UserProfileInfo, b: UserProfileInfo): Boolean {
        return a.gender == b.gender &&
                a.birth == b.birth &&
                a.height.toInt() == b.height.toInt() &&
                (a.weight * 2).toInt() == (b.weight * 2).toInt()
    }

    /** 设置key-value 独立的wid与字符串value值 */

    fun setKeyValue(id: Int, value: String, callback: BluetoothSendDataCallback<SparseIntArray>) {
        // A String value becomes a TLV with tag 0x01, while the Int overload uses tag 0.
        val v = BleUtils.assembleTLV(0x0001.toByte(), value)
        setKeyValue(id, v, callback)
    }

    /** 设置key-value 独立的wid与value值 */

    fun setKeyValue(id: Int, v: ByteArray, callback: BluetoothSendDataCallback<SparseIntArray>) {
        // Layout: opcode 0x1101, the id as one byte at index 2, then the caller's TLV bytes from
        // index 3. This again assumes a two-byte opcode.
        val svcmd = BleUtils.short2bytesL(0x1101)
        val payload = ByteArray(svcmd.size + 1 + v.size)
        System.arraycopy(svcmd, 0, payload, 0, svcmd.size)
        payload[2] = BleUtils.int2Byte(id)
        System.arraycopy(v, 0, payload, 3, v.size)
        LogUtil.d(TAG, "setKeyValue request:")
        BleUtils.print16Binary(TAG, payload)
        sendPayload(payload, SetKeyValueCallback(
            callback
        ))
    }

    /** 同步用户信息 */

    fun syncUserInfo(userInfo: UserProfileInfo) {
        val sync = BytesFormatUtil.integerTo2Bytes(0x0010)
        val gender = BytesFormatUtil.assembleTLVBytes(0x0001.toByte(), byteArrayOf(userInfo.getGender().toByte()))
        // Age is the current year minus the year text before the first '-' in birth. If that text
        // is not an integer, birthYear falls back so the age sent is 30.
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        val birthStr = userInfo.getBirth()
        var birthYear = 0
        val arr = birthStr.split("-")
        try {
            birthYear = arr[0].toInt()
        } catch (e: Exception) {
            birthYear = currentYear - 30
        }
        // The difference is truncated to one byte, with no check of the range.
        val age = byteArrayOf((currentYear - birthYear).toByte())
        LogUtil.d(TAG, "syncUserInfo -> ageValue=${age[0].toInt()}")
        val ageTlv = BytesFormatUtil.assembleTLVBytes(0x0002.toByte(), age)
        val height = BytesFormatUtil.assembleTLVBytes(0x0003.toByte(), byteArrayOf(userInfo.getHeight().toInt().toByte()))
        // Weight is doubled and truncated exactly as in syncMemberInfo and isSameProfile, so a
        // profile judged the same produces the same bytes.
        val weight = BytesFormatUtil.assembleTLVBytes(0x0004.toByte(), BytesFormatUtil.integerTo2Bytes((userInfo.getWeight() * 2).toInt()))
        LogUtil.d(TAG, "syncUserInfo -> userInfo=$userInfo")
        val payload = ByteArray(sync.size + gender.size + ageTlv.size + height.size + weight.size)
        var offset = 0
        System.arraycopy(sync, 0, payload, offset, sync.size)
        offset += sync.size
        System.arraycopy(gender, 0, payload, offset, gender.size)
        offset += gender.size
        System.arraycopy(ageTlv, 0, payload, offset, ageTlv.size)
        offset += ageTlv.size
        System.arraycopy(height, 0, payload, offset, height.size)
        offset += height.size
        System.arraycopy(weight, 0, payload, offset, weight.size)
        sendPayload(payload, null)
    }

    /**
     * Callback for dial download progress; it receives pushed updates through the wrapper set up
     * in registerDialProgressListener.
     */
    interface DialProgressListener {
        fun onProgressUpdate(progress: DialDownloadProgress)
    }

}
