/*
 * Contract that each push-channel client fulfils. It lets the client be found as an ARouter
 * provider, be initialized with options and a message listener, report its token and type, be
 * switched on or off, and parse click intents. Two default helpers read the app's manifest
 * meta-data.
 */
package com.videogo.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.videogo.privacy.PrivacyMethod

interface IPushClient: IProvider {
    fun isSDKSupport(context: Context): Boolean
    /**
     * 不太好判断，建议走isSDKSupport
     */
    @Deprecated(message = "该方案判断有问题 建议走isSDKSupport进行判断")
    fun isSupport(context: Context): Boolean
    fun initialize(context: Context, iPushOption: IPushOptions, ezMsgReceiverListener: EzMsgReceiverListener)
    fun getToken(): String?
    fun parseIntentFromClick(intent: Intent): EzPushReceiverInfo?
    fun turnOnPush()
    fun turnOffPush()
    fun getType(): Int

    /**
     * Reads the manifest meta-data through PrivacyMethod. It returns null only when the package is
     * not found, while Bundle.getInt gives 0 for a key that is absent.
     */
    fun getMateDataInt(context: Context, key: String): Int? {
        try {
            val info = PrivacyMethod.getApplicationInfo(
                context.packageManager,
                context.packageName,
                PackageManager.GET_META_DATA
            )
            return info.metaData.getInt(key)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same lookup as getMateDataInt, but here an absent key gives null from Bundle.getString.
     */
    fun getMateDataString(context: Context, key: String): String? {
        try {
            val info = PrivacyMethod.getApplicationInfo(
                context.packageManager,
                context.packageName,
                PackageManager.GET_META_DATA
            )
            return info.metaData.getString(key)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

}
