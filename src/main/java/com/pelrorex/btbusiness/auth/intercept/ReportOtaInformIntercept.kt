/*
 * Reports the device's serial, model and version to the server through the auth client. The chain
 * continues only after the report succeeds, and the response body is ignored.
 */
package com.pelrorex.btbusiness.auth.intercept

import com.pelrorex.btbusiness.callback.IRequestCallback

internal class ReportOtaInformIntercept :BleAuthInterceptor{
    override fun onIntercept(chain: BleAuthInterceptor.Chain) {
        val bleAuthClient = chain.bleAuthClient
        val bleAuthInfo = chain.bleAuthInfo
        val devSerial = bleAuthInfo.devSerial
        val devModel = bleAuthInfo.devModel
        val devVersion = bleAuthInfo.devVersion
        // All three values must already be in the shared auth info. devVersion is written by
        // GetDeviceVersionFromDeviceIntercept on success.
        if (devSerial == null || devModel == null || devVersion == null) {
            chain.interruptException(7, 700006, null)
            return
        }
        bleAuthClient.reportOtaInform(devSerial, devModel, devVersion, object : IRequestCallback<String> {
            override fun onError(errorCode: Int, errorDesc: String?) {
                chain.interruptException(7, errorCode, errorDesc)
            }

            override fun onSuccess(result: String) {
                chain.process()
            }
        })
    }
}
