/*
 * Decides whether the device should be treated as foldable or large-screen, trying four checks in
 * turn and stopping at the first hit, then logs which check matched. The answer is stored in a
 * nullable Boolean guarded by double-checked locking, so later calls return it without running the
 * checks again.
 */
package com.pelrorex.flutter.plugins.native_capture

import android.content.Context
import android.os.Build
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.FoldPhoneUtil
import com.videogo.util.LogUtil

/**
 * 折叠屏 / 大屏设备检测：命中时走系统相机，否则走 HikCaptureActivity。
 *
 * 检测手段按顺序：
 *   1. `android.hardware.sensor.hinge_angle` 系统特性（Android 11+）。
 *   2. `com.videogo.util.FoldPhoneUtil.isFoldPhone(context)`，调用异常时回退到下一条规则。
 *   3. 三星折叠机型号前缀列表。
 *   4. smallestScreenWidthDp >= 600。
 *
 * 结果缓存到 [cached]，只检测一次。
 */
object WideFoldDeviceDetector {
  /**
   * 折叠屏铰链角传感器的系统特性名。
   */
  private const val FEATURE_HINGE_ANGLE = "android.hardware.sensor.hinge_angle"

  /**
   * smallestScreenWidthDp 阈值，≥600dp 视为"宽屏设备"。
   */
  private const val LARGE_SCREEN_MIN_SW_DP = 600

  private const val TAG = "WideFoldDeviceDetector"

  /**
   * Null means not yet detected; volatile makes a value written inside the lock visible to the
   * unsynchronized fast-path read.
   */
  @Volatile
  private var cached: Boolean? = null

  /**
   * Matched case-insensitively as model prefixes, and only when the manufacturer is samsung; for
   * example "SM-F946B" hits "SM-F9".
   */
  private val SAMSUNG_FOLD_MODEL_PREFIXES = arrayOf(
    "SM-F9",
    "SM-W9",
    "SM-F7"
  )

  /**
   * Only the first call's context is used for detection; later contexts are ignored because the
   * stored result is returned.
   */
  fun isFoldDevice(context: Context): Boolean {
    cached?.let { return it }
    synchronized(this) {
      // Checked again under the lock so two threads that both pass the first check still run
      // detect only once.
      cached?.let { return it }
      val result = detect(context)
      cached = result
      return result
    }
  }

  /**
   * The first check that returns true wins, and the later checks are skipped.
   */
  private fun detect(context: Context): Boolean {
    if (hasHingeAngleSensor(context)) {
      log(context, "hinge_angle feature")
      return true
    }
    if (isRomFoldPhone(context)) {
      log(context, "FoldPhoneUtil.isFoldPhone")
      return true
    }
    if (isSamsungFoldModel()) {
      log(context, "samsung model whitelist")
      return true
    }
    if (isLargeScreen(context)) {
      log(context, "smallestScreenWidthDp >= $LARGE_SCREEN_MIN_SW_DP")
      return true
    }
    LogUtil.i(
      TAG,
      "[detect] regular phone -> HikCaptureActivity (manufacturer=${Build.MANUFACTURER} model=${PrivacyMethod.model()} swDp=${smallestScreenWidthDp(context)})"
    )
    return false
  }

  private fun hasHingeAngleSensor(context: Context): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
    return try {
      // A null packageManager yields false through the == true comparison.
      context.packageManager?.hasSystemFeature(FEATURE_HINGE_ANGLE) == true
    } catch (t: Throwable) {
      LogUtil.w(TAG, "[hasHingeAngleSensor] failed: $t")
      false
    }
  }

  private fun isLargeScreen(context: Context): Boolean {
    return smallestScreenWidthDp(context) >= LARGE_SCREEN_MIN_SW_DP
  }

  private fun isRomFoldPhone(context: Context): Boolean {
    return try {
      FoldPhoneUtil.isFoldPhone(context)
    } catch (t: Throwable) {
      // 调用失败时降级到下一条规则。
      LogUtil.w(TAG, "[isRomFoldPhone] failed: $t")
      false
    }
  }

  private fun isSamsungFoldModel(): Boolean {
    if (!"samsung".equals(Build.MANUFACTURER, ignoreCase = true)) return false
    // A null model counts as no match.
    val model = PrivacyMethod.model() ?: return false
    for (prefix in SAMSUNG_FOLD_MODEL_PREFIXES) {
      if (model.startsWith(prefix, ignoreCase = true)) return true
    }
    return false
  }

  private fun log(context: Context, hitBy: String) {
    LogUtil.i(
      TAG,
      "[detect] fold/large screen -> system camera, hit by $hitBy (manufacturer=${Build.MANUFACTURER} model=${PrivacyMethod.model()} swDp=${smallestScreenWidthDp(context)})"
    )
  }

  /**
   * Returns 0 on failure, which is below 600, so a failed lookup never counts as a large screen.
   */
  private fun smallestScreenWidthDp(context: Context): Int {
    return try {
      context.resources.configuration.smallestScreenWidthDp
    } catch (t: Throwable) {
      LogUtil.w(TAG, "[smallestScreenWidthDp] failed: $t")
      0
    }
  }
}
