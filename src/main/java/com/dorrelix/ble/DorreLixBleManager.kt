package com.dorrelix.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.dorrelix.ble.callback.DorreLixBleScanCallback
import com.dorrelix.ble.device.IEZIoTBleDevice
import com.dorrelix.ble.device.impl.DorreLixBleDevice
import com.dorrelix.ble.model.DorreLixExtendInfoType
import com.dorrelix.ble.model.DorreLixPeripheral
import com.dorrelix.ble.utils.LogUtil

/**
 * The entry of the BLE library: one BLE scan at a time, and the devices by serial (a serial is known
 * once a scan has seen its advertisement).
 */
@SuppressLint("MissingPermission")
object DorreLixBleManager {
    private const val TAG = "DorreLix_BLE_Manager"
    /** Scan failure: Bluetooth is off or the phone has no BLE scanner. */
    const val SCAN_FAIL_NO_SCANNER = 1

    private var scanCallback: ScanCallback? = null
    private val addresses = HashMap<String, String>()
    private val devices = HashMap<String, DorreLixBleDevice>()

    /** The device of this serial, or null while no scan has seen it. */
    @Synchronized
    fun getBleDevice(context: Context, deviceSerial: String?): IEZIoTBleDevice? {
        deviceSerial ?: return null
        devices[deviceSerial]?.let { return it }
        val address = addresses[deviceSerial] ?: return null
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        val device = DorreLixBleDevice(context.applicationContext, deviceSerial, adapter.getRemoteDevice(address))
        devices[deviceSerial] = device
        return device
    }

    /** A device that getBleDevice made already. */
    @Synchronized
    fun getCreatedBleDevice(deviceSerial: String?): DorreLixBleDevice? = devices[deviceSerial]

    @Synchronized
    private fun remember(deviceSerial: String?, address: String) {
        deviceSerial ?: return
        if (addresses.put(deviceSerial, address) != address) devices.remove(deviceSerial)
    }

    fun isScaning(): Boolean = scanCallback != null

    fun scanPeripherals(context: Context, callback: DorreLixBleScanCallback) = scanPeripherals(false, context, callback)

    /** Starts a scan (stopping one that runs); lowLatency scans fastest, at the highest power. */
    fun scanPeripherals(lowLatency: Boolean, context: Context, callback: DorreLixBleScanCallback) {
        stopScan()
        val scanner = BluetoothAdapter.getDefaultAdapter()?.takeIf { it.isEnabled }?.bluetoothLeScanner
        if (scanner == null) {
            callback.onScanFail(SCAN_FAIL_NO_SCANNER)
            return
        }
        val settings = ScanSettings.Builder()
            .setScanMode(if (lowLatency) ScanSettings.SCAN_MODE_LOW_LATENCY else ScanSettings.SCAN_MODE_BALANCED)
            .build()
        val scan = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val peripheral = DorreLixPeripheral(
                    result.scanRecord?.deviceName ?: result.device.name,
                    result.device.address,
                    result.rssi,
                    deviceSerialOf(result.scanRecord?.deviceName, result.scanRecord?.bytes)
                )
                remember(peripheral.deviceSerial, peripheral.address)
                callback.onScanResult(peripheral, callbackType, result)
            }

            override fun onScanFailed(errorCode: Int) {
                LogUtil.e(TAG, "scan failed: $errorCode")
                scanCallback = null
                callback.onScanFail(errorCode)
            }
        }
        scanCallback = scan
        LogUtil.i(TAG, "start scan, lowLatency=$lowLatency")
        scanner.startScan(null, settings, scan)
    }

    fun stopScan() {
        val scan = scanCallback ?: return
        scanCallback = null
        LogUtil.i(TAG, "stop scan")
        BluetoothAdapter.getDefaultAdapter()?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(scan)
    }

    /**
     * The serial in the manufacturer data (AD type 0xFF) of companies 0x2B18 and 0x455A: after the
     * 2-byte company id and 7 more bytes comes a header byte (high 5 bits: length, low 3 bits: what
     * follows, see DorreLixExtendInfoType) and its content.
     */
    fun deviceSerialOf(name: String?, record: ByteArray?): String? {
        record ?: return null
        var index = 0
        while (index + 1 < record.size) {
            val length = record[index].toInt() and 0xFF
            if (length == 0 || index + 1 + length > record.size) return null
            val values = record.copyOfRange(index + 2, index + 1 + length)
            // another company's manufacturer data (or a short one) is passed over
            if (record[index + 1].toInt() and 0xFF == 0xFF && values.size >= 10
                && String.format("%02X%02X", values[1], values[0]) in setOf("2B18", "455A")) {
                val header = values[9].toInt() and 0xFF
                val content = values.copyOfRange(10, minOf(values.size, 10 + (header shr 3)))
                return when (Integer.toBinaryString(header and 7 or 8).substring(1)) {
                    DorreLixExtendInfoType.PID.type -> content.joinToString("") { String.format("%02X", it) } + ":" + name
                    DorreLixExtendInfoType.DEVICE_SERIAL.type -> String(content, Charsets.UTF_8)
                    DorreLixExtendInfoType.DEVICE_SERIAL_EZ.type -> "CS" + String(content, Charsets.UTF_8) + ":" + name
                    DorreLixExtendInfoType.DEVICE_SERIAL_IPC.type -> name
                    else -> null
                }
            }
            index += 1 + length
        }
        return null
    }
}
