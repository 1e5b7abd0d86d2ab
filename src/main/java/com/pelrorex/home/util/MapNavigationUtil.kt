/*
 * Opens an external map app with directions to a coordinate, naming the destination when a name
 * can be found. navigateToMapApp uses the name from the cached AddressInfo when there is one.
 * Otherwise it asks LocationHelper for the address and races that lookup against an 8-second
 * timeout on the main thread. A shared AtomicBoolean lets only the first of onSuccess, onError or
 * the timeout call onFinish and startMapApp. startMapApp sanitizes the name and builds either a
 * Baidu URI from the raw coordinates or an amapuri URI from coordinates passed through
 * convertBd09ToGcj02. It then fires an ACTION_VIEW intent.
 */
package com.pelrorex.home.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.pelrorex.home.R
import com.videogo.map.LocationHelper
import com.videogo.model.v3.sport.AddressInfo
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object MapNavigationUtil {

    private const val TAG = "MapNavigationUtil"
    /**
     * Any mapIndex other than this value takes the amapuri branch in startMapApp.
     */
    const val MAP_BAIDU = 0          // 百度地图
    /**
     * '&', '?', '#', '=' and '%' would split or escape URI query parameters, and '|' separates
     * latlng from name in the Baidu destination. Line breaks are stripped as well.
     */
    private const val ILLEGAL_NAME_CHARS = "&?#|=%\n\r"

    // Falls back to fallbackName when the address lookup does not answer in time
    private class LocationTimeoutTask(
        private val handled: AtomicBoolean,
        private val onFinish: (() -> Unit)?,
        private val fallbackName: String?,
        private val context: Context,
        private val mapIndex: Int,
        private val latitude: Double,
        private val longitude: Double
    ) : Runnable {
        override fun run() {
            handleLocationTimeout(handled, onFinish, fallbackName, context, mapIndex, latitude, longitude)
        }
    }

    fun getDestinationName(addressInfo: AddressInfo?): String? {
        if (addressInfo == null) {
            return null
        }
        // Picks the first field in this priority order that is neither null nor blank, then trims
        // it. For example, addressPoi "  " with address " Main St " yields "Main St". If every
        // field is blank, the result is null.
        return listOf(
            addressInfo.addressPoi,
            addressInfo.address,
            addressInfo.poiName,
            addressInfo.addressDescription
        )
            .firstOrNull { !it.isNullOrBlank() }
            ?.trim()
    }

    // BD-09 -> GCJ-02, returns [latitude, longitude]
    fun convertBd09ToGcj02(lat: Double, lon: Double): DoubleArray {
        // Removes the fixed BD-09 offset, corrects the polar radius z and the angle theta with
        // small sine and cosine terms, then converts back to Cartesian x/y as longitude/latitude.
        val x = lon - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * 52.35987755982988)
        val theta = atan2(y, x) - 0.000003 * cos(x * 52.35987755982988)
        val gcjLon = z * cos(theta)
        val gcjLat = z * sin(theta)
        return doubleArrayOf(gcjLat, gcjLon)
    }

    // Drops characters that would break the map URI and limits the length
    fun sanitizeDestinationName(name: String): String {
        val trimmed = name.trim()
        val cleaned = trimmed.filterNot { it in ILLEGAL_NAME_CHARS }
        // Truncation happens after filtering. For example, "A&B?C" becomes "ABC", and a
        // 70-character name keeps only its first 60 characters.
        return if (cleaned.length > 60) cleaned.substring(0, 60) else cleaned
    }

    fun startMapApp(
        context: Context,
        mapIndex: Int,
        latitude: Double,
        longitude: Double,
        destinationName: String?
    ) {
        // Skips the launch when the Activity is finishing or destroyed, so no intent is started
        // from a closing screen.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            LogUtil.w(TAG, "startMapApp but activity is finishing")
            return
        }
        // A null name becomes "", which selects the URI variants that have no name parameter.
        val safeName = destinationName?.let { sanitizeDestinationName(it) } ?: ""
        val uri = if (mapIndex == MAP_BAIDU) {
            if (safeName.isEmpty()) {
                // Baidu URIs use the incoming coordinates unchanged, so callers pass BD-09 values.
                Uri.parse("baidumap://map/direction?destination=${latitude},${longitude}")
            } else {
                Uri.parse("baidumap://map/direction?destination=latlng:${latitude},${longitude}|name:${safeName}")
            }
        } else {
            // The amapuri route converts the same BD-09 input to GCJ-02 first. Index 0 holds
            // latitude and index 1 holds longitude.
            val gcj02 = convertBd09ToGcj02(latitude, longitude)
            if (safeName.isEmpty()) {
                Uri.parse("amapuri://route/plan/?dlat=${gcj02[0]}&dlon=${gcj02[1]}&dev=0&t=0")
            } else {
                Uri.parse("amapuri://route/plan/?dlat=${gcj02[0]}&dlon=${gcj02[1]}&dname=${safeName}&dev=0&t=0")
            }
        }
        LogUtil.d(TAG, "startMapApp uri:${uri}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // When no installed app handles the scheme, the exception is caught and the user sees a
        // short toast instead of a crash.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.e(TAG, "map app not installed:${e.message}")
            ToastUtils.showShort(context.getString(R.string.no_install_app))
        }
    }

    private fun handleLocationTimeout(
        handled: AtomicBoolean,
        onFinish: (() -> Unit)?,
        fallbackName: String?,
        context: Context,
        mapIndex: Int,
        latitude: Double,
        longitude: Double
    ) {
        // compareAndSet lets only the first finisher proceed, so the timeout does nothing if a
        // lookup callback already ran.
        if (handled.compareAndSet(false, true)) {
            onFinish?.invoke()
            LogUtil.w(TAG, "getLocationAddress timeout, use fallbackName:${fallbackName}")
            startMapApp(context, mapIndex, latitude, longitude, fallbackName)
        }
    }

    fun navigateToMapApp(
        context: Context,
        mapIndex: Int,
        latitude: Double,
        longitude: Double,
        cachedAddress: AddressInfo? = null,
        fallbackName: String? = null,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        LogUtil.d(TAG, "navigateToMapApp mapIndex:${mapIndex} latitude:${latitude} longitude:${longitude}")
        val destinationName = getDestinationName(cachedAddress)
        // With a cached name the map opens at once, and onStart and onFinish are never invoked.
        if (!destinationName.isNullOrEmpty()) {
            startMapApp(context, mapIndex, latitude, longitude, destinationName)
            return
        }
        // Shared by the timeout task and both listener callbacks, so only one of them ever calls
        // onFinish and starts the map.
        val handled = AtomicBoolean(false)
        val mainHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = LocationTimeoutTask(
            handled,
            onFinish,
            fallbackName,
            context,
            mapIndex,
            latitude,
            longitude
        )
        // onStart is called before the timer is posted and the lookup begins. onFinish is later
        // called once, by whichever path wins.
        onStart?.invoke()
        // After 8000 ms the timeout opens the map with fallbackName, unless a callback has already
        // claimed the flag.
        mainHandler.postDelayed(timeoutRunnable, 8000L)
        LocationHelper.getInstance().getLocationAddress(
            latitude,
            longitude,
            object : LocationHelper.OnGetAddressListener {
                override fun onError() {
                    if (!handled.compareAndSet(false, true)) {
                        return
                    }
                    // The flag already blocks the timeout, and this line also removes the queued
                    // runnable from the handler.
                    mainHandler.removeCallbacks(timeoutRunnable)
                    onFinish?.invoke()
                    LogUtil.e(TAG, "getLocationAddress onError, use fallbackName:${fallbackName}")
                    startMapApp(context, mapIndex, latitude, longitude, fallbackName)
                }

                override fun onSuccess(addressInfo: AddressInfo) {
                    if (!handled.compareAndSet(false, true)) {
                        return
                    }
                    mainHandler.removeCallbacks(timeoutRunnable)
                    onFinish?.invoke()
                    val name = getDestinationName(addressInfo)
                    LogUtil.d(TAG, "getLocationAddress onSuccess destinationName:${name}")
                    startMapApp(
                        context,
                        mapIndex,
                        latitude,
                        longitude,
                        name.takeIf { !it.isNullOrEmpty() } ?: fallbackName
                    )
                }
            }
        )
    }
}
