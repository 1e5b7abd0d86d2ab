package com.pelrorex.btbusiness.auth

import com.pelrorex.btbusiness.callback.IRequestCallback
import com.pelrorex.btbusiness.http.bean.CheckCipherResp
import com.pelrorex.btbusiness.http.bean.SetAuthRandomResp
import com.pelrorex.btbusiness.model.BluetoothDeviceInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback

/** The device and cloud requests that the authentication steps (BleAuthInterceptor) make. */
interface IBleAuthRequest {
    fun checkCipherFromServer(
        devCipher: String,
        productId: String,
        devName: String,
        devSerial: String?,
        devModel: String?,
        devDeviceId: String,
        mac: String,
        devVersion: String,
        iRequestCallback: IRequestCallback<CheckCipherResp>
    )

    fun sendAuthRandomToDevice(random: String, iRequestCallback: IRequestCallback<SetAuthRandomResp>)

    fun sendAuthSecretToDevice(cipher: String, deviceId: String, iResultCallback: IRequestCallback<String>)

    fun getDeviceModelInternal(sendDataCallback: BluetoothSendDataCallback<List<String>>)

    fun getDeviceVersionInternal(sendDataCallback: BluetoothSendDataCallback<String>)

    fun reportOtaInform(devSerial: String, devModel: String, devVersion: String, iResultCallback: IRequestCallback<String>)

    fun getDeviceInfoFromDeviceInternal(sendDataCallback: BluetoothSendDataCallback<BluetoothDeviceInfo>)

    fun getRandomFromServer(productId: String, devName: String, iRequestCallback: IRequestCallback<String>)
}
