/*
 * Authenticates a Bluetooth device against the server in a fixed sequence of steps. startAuth
 * builds five interceptors and passes them, together with this request, to BleAuthRealChain. The
 * IBleAuthRequest methods here each perform one exchange: a payload sent to the device through
 * mBtDevice.sendPayload with its TLV reply decoded, or an HTTP call through BleApi. None of them
 * returns a value; each reports through the callback it is given. The step numbers in the logs
 * (1–2 device info, 3 random, 4–5 random to device, 6 cipher check, 7–8 secret to device) follow
 * the same order as the interceptor list.
 */
package com.pelrorex.btbusiness.auth

import cn.hutool.core.util.HexUtil
import com.pelrorex.btbusiness.auth.intercept.BleAuthInterceptor
import com.pelrorex.btbusiness.auth.intercept.CheckSecretFromServerIntercept
import com.pelrorex.btbusiness.auth.intercept.GetDeviceInfoFromDeviceIntercept
import com.pelrorex.btbusiness.auth.intercept.GetRandomFromServerIntercept
import com.pelrorex.btbusiness.auth.intercept.SendRandomToDeviceIntercept
import com.pelrorex.btbusiness.auth.intercept.SendSecretToDeviceIntercept
import com.pelrorex.btbusiness.callback.IRequestCallback
import com.pelrorex.btbusiness.http.api.BleApi
import com.pelrorex.btbusiness.http.bean.CheckCipherResp
import com.pelrorex.btbusiness.http.bean.GetRandomResp
import com.pelrorex.btbusiness.http.bean.SetAuthRandomResp
import com.pelrorex.btbusiness.model.BluetoothDeviceInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.BtAdUnit
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.util.LogUtil

/**
  * Runs the BLE authentication steps between the device and the server.
  */
class BleAuthRequest(private var mBtDevice: IEZBluetoothDevice) :
    IBleAuthRequest{

    companion object{
        private const val TAG = "BleAuthNewRequest"

        /**
         * Each call wraps the given device in a new request; nothing is cached or shared between
         * calls.
         */
        fun createAuthRequest(btDevice:IEZBluetoothDevice):BleAuthRequest{
            return BleAuthRequest(btDevice)
        }
    }

    /**
     * Pads only one-character results: 7 becomes "07", while 12 and 123 stay as they are. A
     * negative such as -5 is already two characters, so it is left unchanged. Used for the three
     * build fields of the version string.
     */
    fun Int.padTwoDigits(): String {
        return if (this.toString().length == 1) "0$this" else this.toString()
    }



    /**
     * The order of this list is the order of the authentication steps. Device info must come first
     * because it supplies the product id and name that the server random request needs. A new list
     * and new interceptor instances are created on every call.
     */
    fun getInterceptors():List<BleAuthInterceptor>{
        val infos = GetDeviceInfoFromDeviceIntercept()
        val getRandom = GetRandomFromServerIntercept()
        val sendRandom = SendRandomToDeviceIntercept()
        val checkSecret = CheckSecretFromServerIntercept()
        val sendSecret = SendSecretToDeviceIntercept()
        val interceptors = mutableListOf<BleAuthInterceptor>()
        interceptors.add(infos)
        interceptors.add(getRandom)
        interceptors.add(sendRandom)
        interceptors.add(checkSecret)
        interceptors.add(sendSecret)
        return interceptors
    }

    /**
     * Chooses between two checkCipher requests. The longer one is used only when both devSerial
     * and devModel are non-null. If either is null, the shorter request is sent and both values
     * are dropped, even if the other one is present.
     */
    override fun checkCipherFromServer(
        devCipher: String,
        productId: String,
        devName: String,
        devSerial: String?,
        devModel: String?,
        devDeviceId: String,
        mac: String,
        devVersion: String,
        iRequestCallback: IRequestCallback<CheckCipherResp>
    ) {
        // A new BleApi proxy is created on every call to this method.
        val apiV3 = RetrofitFactory.createV3().create(BleApi::class.java)
        if(devSerial != null && devModel != null){
            apiV3.checkCipher(devCipher,productId,devName,devSerial,devDeviceId,devVersion,mac,devModel).enqueue(object :
                OblatixCallback<CheckCipherResp> {
                override fun onPrepare(call: OblatixCall<CheckCipherResp>?) {
                }

                // Falls back to code 2 and the throwable's message, which is null if the throwable
                // is null. A VideoGoNetSDKException replaces both with its own code and resultDes.
                override fun onFailure(call: OblatixCall<CheckCipherResp>?, throwable: Throwable?) {
                    var errorCode = 2
                    var res = throwable?.message
                    if(throwable is VideoGoNetSDKException){
                        errorCode = throwable.code
                        res = throwable.resultDes
                    }
                    LogUtil.e(TAG,"step6: check cipher error: errorCode=$errorCode, msg=$res")
                    iRequestCallback.onError(errorCode, res)
                }

                // Any non-null response is passed to onSuccess whatever its httpCode, and even if
                // data or cipher is missing, so the caller has to check those. Only a null result
                // becomes onError(2), with no message.
                override fun onResponse(call: OblatixCall<CheckCipherResp>?, result: CheckCipherResp?) {
                    LogUtil.d(TAG,"step6: check cipher, ${result?.httpCode}, ${result?.data?.cipher}")
                    if(result != null){
                        iRequestCallback.onSuccess(result)
                    }else{
                        iRequestCallback.onError(2)
                    }
                }


            })
        }else{
            // Same handling as the branch above; only the request parameters differ.
            apiV3.checkCipher(devCipher,productId,devName,devDeviceId,devVersion,mac).enqueue(object :
                OblatixCallback<CheckCipherResp> {
                override fun onPrepare(call: OblatixCall<CheckCipherResp>?) {
                }

                override fun onFailure(call: OblatixCall<CheckCipherResp>?, throwable: Throwable?) {
                    var errorCode = 2
                    var res = throwable?.message
                    if(throwable is VideoGoNetSDKException){
                        errorCode = throwable.code
                        res = throwable.resultDes
                    }
                    LogUtil.e(TAG,"step6: check cipher error: errorCode=$errorCode, msg=$res")
                    iRequestCallback.onError(errorCode, res)
                }

                override fun onResponse(call: OblatixCall<CheckCipherResp>?, result: CheckCipherResp?) {
                    LogUtil.d(TAG,"step6: check cipher, ${result?.httpCode}, ${result?.data?.cipher}")
                    if(result != null){
                        iRequestCallback.onSuccess(result)
                    }else{
                        iRequestCallback.onError(2)
                    }
                }


            })
        }
    }

    override fun sendAuthRandomToDevice(
        random: String,
        iRequestCallback: IRequestCallback<SetAuthRandomResp>
    ) {

        LogUtil.d(TAG,"step4: send random to device")
        // The random string's bytes are sent as the payload. On success, the reply payload is read
        // as TLV units starting at offset 0.
        mBtDevice.sendPayload(
            8194,
            random.toByteArray(),object :EZProtocolSendDataCallback{
                override fun onError(errorCode: Int) {
                    iRequestCallback.onError(errorCode)
                }

                override fun onSuccess(ezDataPacket: EZDataPacket) {
                    val tlvUnits = mutableListOf<BtAdUnit>()
                    BytesFormatUtil.parseTLVArrays(tlvUnits,0,ezDataPacket.payloadBytes)

                    // A type that is absent leaves its value as an empty string, and onSuccess is
                    // still called. A type that appears more than once keeps its last value. The
                    // cipher is stored as a hex string, for example bytes 0x0A 0x1B become "0a1b",
                    // and is decoded back to bytes in sendAuthSecretToDevice.
                    var deviceCipher = ""
                    var deviceId = ""
                    // TLV "01" carries the device cipher, "02" the device id
                    for (tlv in tlvUnits) {
                        if (tlv.type == "01") {
                            deviceCipher = HexUtil.encodeHexStr(tlv.values)
                        } else if (tlv.type == "02") {
                            deviceId = String(tlv.values)
                        }
                    }

                    val setAuthRandomResp = SetAuthRandomResp()
                    setAuthRandomResp.devCipher = deviceCipher
                    setAuthRandomResp.devDeviceId = deviceId
                    LogUtil.d(TAG,"step5: get cipher from device, cipherPresent=${deviceCipher.isNotEmpty()}, deviceIdPresent=${deviceId.isNotEmpty()}")
                    iRequestCallback.onSuccess(setAuthRandomResp)
                }

            })
    }

    /**
     * Reverses the step-5 encoding: the hex cipher is decoded back to bytes and sent as TLV type
     * 1, with the device id as type 2. The cipher TLV comes first in the concatenated packet. For
     * example, cipher "0a1b" is sent as the two bytes 0x0A 0x1B.
     */
    override fun sendAuthSecretToDevice(
        cipher: String,
        deviceId: String,
        iResultCallback: IRequestCallback<String>
    ) {

        val cipherTlv = BytesFormatUtil.assembleTLVBytes(1.toByte(),
            HexUtil.decodeHex(cipher))
        val deviceIdTlv = BytesFormatUtil.assembleTLVBytes(2.toByte(),
            deviceId)
        val packetData = BytesFormatUtil.contact(cipherTlv, deviceIdTlv)
        LogUtil.d(TAG,"step7: send server cipher to device, cipherPresent=${cipher.isNotEmpty()}")
        mBtDevice.sendPayload(8195,packetData,object :EZProtocolSendDataCallback{
            override fun onError(errorCode: Int) {
                iResultCallback.onError(errorCode)
            }

            override fun onSuccess(ezDataPacket: EZDataPacket) {
                val payloadBytes = ezDataPacket.payloadBytes
                // a single result byte: 0 = success, 1 = auth failed
                if (payloadBytes.size == 1) {
                    val result = BytesFormatUtil.byteToInteger(payloadBytes[0])
                    LogUtil.d(TAG,"step8: auth result, $result")
                    if (result == 0) {
                        // Success carries no data, so the callback receives an empty string.
                        iResultCallback.onSuccess("")
                    } else if (result == 1) {
                        iResultCallback.onError(3)
                    }
                } else {
                    iResultCallback.onError(3)
                }
            }

        })
    }

    override fun getDeviceModelInternal(sendDataCallback: BluetoothSendDataCallback<List<String>>) {

    }

    override fun getDeviceVersionInternal(sendDataCallback: BluetoothSendDataCallback<String>) {

    }

    override fun reportOtaInform(
        devSerial: String,
        devModel: String,
        devVersion: String,
        iResultCallback: IRequestCallback<String>
    ) {

    }

    /**
     * Sends a request with no payload and maps each TLV in the reply onto a BluetoothDeviceInfo.
     * Units with a null or unknown type are skipped. Fields whose type is absent keep the defaults
     * of a new BluetoothDeviceInfo.
     */
    override fun getDeviceInfoFromDeviceInternal(sendDataCallback: BluetoothSendDataCallback<BluetoothDeviceInfo>) {

        LogUtil.d(TAG,"step1: request deviceInfo")
        mBtDevice.sendPayload(6,null,object :EZProtocolSendDataCallback{
            override fun onError(errorCode: Int) {
                sendDataCallback.onError(errorCode)
            }

            override fun onSuccess(ezDataPacket: EZDataPacket) {
                val tlvUnits = mutableListOf<BtAdUnit>()
                BytesFormatUtil.parseTLVArrays(tlvUnits,0,ezDataPacket.payloadBytes)
                val bluetoothDeviceInfo = BluetoothDeviceInfo()
                for (tlv in tlvUnits) {
                    tlv.type?.let {
                        when(it){
                            "01"->{
                                bluetoothDeviceInfo.deviceSerial = String(tlv.values)
                            }
                            "02"->{
                                bluetoothDeviceInfo.verifyCode = String(tlv.values)
                            }
                            "03"->{
                                bluetoothDeviceInfo.pid = String(tlv.values)
                            }
                            "04"->{
                                bluetoothDeviceInfo.deviceName = String(tlv.values)
                            }
                            "05"->{
                                bluetoothDeviceInfo.license = String(tlv.values)
                            }
                            "06"->{
                                // Needs at least six value bytes, indexes 0 to 5. For example, the
                                // bytes 1, 2, 3, 23, 5, 9 produce "V1.2.3 build 230509". The last
                                // three bytes are padded to two digits each; the first three are
                                // not padded.
                                bluetoothDeviceInfo.deviceVersion = "V${BytesFormatUtil.byteToInteger(tlv.values[0])}" +
                                        ".${BytesFormatUtil.byteToInteger(tlv.values[1])}" +
                                        ".${BytesFormatUtil.byteToInteger(tlv.values[2])}" +
                                        " build ${BytesFormatUtil.byteToInteger(tlv.values[3]).padTwoDigits()}" +
                                        BytesFormatUtil.byteToInteger(tlv.values[4]).padTwoDigits() +
                                        BytesFormatUtil.byteToInteger(tlv.values[5]).padTwoDigits()
                            }
                            "07"->{
                                // True only when the first byte equals 1; any other value gives
                                // false.
                                bluetoothDeviceInfo.isBind = BytesFormatUtil.byteToInteger(tlv.values[0]) == 1
                            }
                            "08"->{
                                // The grade is the first value byte converted to an integer, and
                                // any bytes after it are ignored.
                                bluetoothDeviceInfo.authGrade = BytesFormatUtil.byteToInteger(tlv.values[0])
                            }
                            "09"->{
                                bluetoothDeviceInfo.deviceModel = String(tlv.values)
                            }
                        }
                    }
                }
                LogUtil.d(TAG,"step2: receive deviceInfo serial=${bluetoothDeviceInfo.deviceSerial} model=${bluetoothDeviceInfo.deviceModel} fw=${bluetoothDeviceInfo.deviceVersion} isBind=${bluetoothDeviceInfo.isBind} authGrade=${bluetoothDeviceInfo.authGrade}")
                sendDataCallback.onSuccess(bluetoothDeviceInfo)
            }

        })
    }

    /**
     * Failures are mapped the same way as in checkCipherFromServer: code 2 with the throwable's
     * message by default, or the SDK exception's code and resultDes.
     */
    override fun getRandomFromServer(
        productId: String,
        devName: String,
        iRequestCallback: IRequestCallback<String>
    ) {
        val apiV3 = RetrofitFactory.createV3().create(BleApi::class.java)
        apiV3.getRandom(productId,devName).enqueue(object : OblatixCallback<GetRandomResp> {
            override fun onPrepare(call: OblatixCall<GetRandomResp>?) {
            }

            override fun onFailure(call: OblatixCall<GetRandomResp>?, throwable: Throwable?) {
                var errorCode = 2
                var res = throwable?.message
                if(throwable is VideoGoNetSDKException){
                    errorCode = throwable.code
                    res = throwable.resultDes
                }
                LogUtil.e(TAG,"step3: get random error: errorCode=$errorCode, msg=$res")
                iRequestCallback.onError(errorCode, res)
            }

            override fun onResponse(call: OblatixCall<GetRandomResp>?, result: GetRandomResp?) {
                LogUtil.d(TAG,"step3: get random, httpCode=${result?.httpCode}, randomPresent=${result?.data?.random != null}")
                // onSuccess is called only when result, data and random are all non-null. If any
                // of them is missing, onError(2) is called.
                result?.data?.random?.let { iRequestCallback.onSuccess(it) }?: iRequestCallback.onError(2)
            }
        })
    }


    /**
     * Builds a new interceptor list and a new chain on every call, passing the MAC address, this
     * request and the completion callback. process() starts the sequence.
     */
    fun startAuth(devMac:String,dorreLixInternalBleAuthComplete:DorreLixBleAuthCallback){
        val interceptor = getInterceptors()
        BleAuthRealChain(devMac,interceptor,this,dorreLixInternalBleAuthComplete).process()
    }
}
