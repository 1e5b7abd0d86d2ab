/*
 * Shows a settings screen with battery-optimization, auto-start and background-location rows and,
 * on Android 12 and above, a companion-device association row. Each row opens the matching system
 * page or the association flow. onCreate binds views and click handlers in initViews, draws every
 * row once and sets up the association row. onResume redraws all rows and queues two delayed
 * redraws of the battery and location rows, which onPause cancels. renderStatus maps a StatusStyle
 * to a row's text, color, icon, arrow and tap state. Descriptions end in a how-to link, built by
 * applyHowTo and handled by SpanOnlyLinkMovementMethod, that opens at most one bottom sheet of
 * brand-specific steps.
 */
package com.pelrorex.flutter.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.oblatix.ezdesign.basic.EDToast
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.flutter.R
import com.pelrorex.flutter.dialog.KeepAliveHowToSheetDialog
import com.pelrorex.flutter.util.KeepAliveSettingHelper
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import java.util.Locale

/**
 * 后台保活设置页：电池优化、自启动、后台定位以及手表服务（CDM）授权的状态展示与入口。
 *
 * 所有状态在 onResume 刷新；列表项状态三态：已设置 / 未设置 / 去设置。列表点击直接打开对应系统页。
 */
class KeepAliveSettingActivity : AppCompatActivity() {


    /**
     * These status views are lateinit and assigned in initViews, so initViews must run before any
     * refresh method reads them.
     */
    private lateinit var tvBatteryStatus: TextView
    private lateinit var tvLocationStatus: TextView
    /**
     * Assigned in initCdmSection rather than initViews, and before its API-level check, so it is
     * bound on every version; refreshCdmStatus only writes to it on Android 12 and above.
     */
    private lateinit var tvCdmStatus: TextView
    private lateinit var ivBatteryStatusIcon: ImageView
    private lateinit var ivBatteryArrow: ImageView
    private lateinit var ivLocationStatusIcon: ImageView
    private lateinit var ivLocationArrow: ImageView
    /**
     * Resolved once on first use, then reused by every title, steps and logging call for the life
     * of this activity instance.
     */
    private val brand: String by lazy { KeepAliveSettingHelper.resolveBrand() }
    /**
     * Holds the last sheet shown and keeps it after it closes, so showHowToSheet tests isShowing,
     * not null, to decide whether a new sheet may open.
     */
    private var howToSheet: KeepAliveHowToSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keep_alive_setting)
        StatusBarUtil.setStatusBarMode(this, false, Color.WHITE)
        initViews()

        // Draws the rows before the first onResume, which runs the same refreshes again.
        refreshBatteryStatus()
        refreshLocationStatus()
        // Must run before onResume because it assigns tvCdmStatus, which refreshCdmStatus in
        // onResume reads.
        initCdmSection()
    }

    override fun onResume() {
        super.onResume()
        refreshBatteryStatus()
        refreshLocationStatus()
        refreshCdmStatus()
        // System state may change only after the user returns from a settings page, so two extra
        // redraws are queued; see REFRESH_BACKOFF_MS.
        scheduleRefreshBackoff()
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending redraws so they do not run while the activity is paused.
        cancelRefreshBackoff()
    }

    override fun onDestroy() {
        // Dismissing here keeps an open sheet's window from outliving the activity that owns it;
        // the reference is then cleared.
        howToSheet?.takeIf { it.isShowing }?.dismiss()
        howToSheet = null
        super.onDestroy()
    }

    private fun initViews() {
        tvBatteryStatus = findViewById(R.id.tv_battery_status)
        tvLocationStatus = findViewById(R.id.tv_location_status)
        ivBatteryStatusIcon = findViewById(R.id.iv_battery_status_icon)
        ivBatteryArrow = findViewById(R.id.iv_battery_arrow)
        ivLocationStatusIcon = findViewById(R.id.iv_location_status_icon)
        ivLocationArrow = findViewById(R.id.iv_location_arrow)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // The title resource depends on brand; see batteryTitleRes.
        findViewById<TextView>(R.id.tv_battery_title).setText(batteryTitleRes())
        // The lambda runs only when the trailing how-to text of the description is tapped.
        applyHowTo(findViewById(R.id.tv_battery_desc), R.string.akt_keep_alive_battery_desc) {
            LogUtil.i(TAG, "click battery how-to, brand=$brand")
            showHowToSheet(
                KeepAliveHowToSheetDialog.Kind.BATTERY,
                batteryHowToTitle(),
                R.string.akt_keep_alive_dialog_title_power_manage,
                batteryStepsRes()
            )
        }
        applyHowTo(
            findViewById(R.id.tv_autostart_desc),
            R.string.akt_keep_alive_auto_start_desc
        ) {
            LogUtil.i(TAG, "click auto start how-to, brand=$brand")
            showHowToSheet(
                KeepAliveHowToSheetDialog.Kind.AUTO_START,
                getString(R.string.akt_keep_alive_how_to_title_auto_start),
                R.string.akt_keep_alive_dialog_title_auto_start,
                autoStartStepsRes()
            )
        }

        // This listener runs only while renderStatus leaves the row enabled, that is in the UNSET
        // or GO style. A false return from the helper means the page could not be opened, and a
        // toast is shown.
        findViewById<LinearLayout>(R.id.ll_battery_status_group).setOnClickListener {
            LogUtil.i(TAG, "click battery setting status, brand=$brand")
            if (!KeepAliveSettingHelper.openPowerManageSetting(this, true)) {
                toastOpenFailed()
            }
        }
        // The auto-start row is always drawn in the GO style, so this listener stays reachable on
        // every visit.
        findViewById<LinearLayout>(R.id.ll_autostart_status_group).setOnClickListener {
            LogUtil.i(TAG, "click auto start setting status, brand=$brand")
            if (!KeepAliveSettingHelper.openAutoStartSetting(this, true)) {
                toastOpenFailed()
            }
        }
        findViewById<LinearLayout>(R.id.ll_location_status_group).setOnClickListener {
            LogUtil.i(TAG, "click background location setting status")
            if (!KeepAliveSettingHelper.openLocationPermissionSetting(this)) {
                toastOpenFailed()
            }
        }

        // 自启动状态无法读取，固定显示 GO 态。
        val tvAutoStartStatus = findViewById<TextView>(R.id.tv_autostart_status)
        val ivAutoStartArrow = findViewById<ImageView>(R.id.iv_autostart_arrow)
        val groupAutoStart = findViewById<View>(R.id.ll_autostart_status_group)
        // No icon is passed, so the row's icon view keeps its layout state. GO keeps the row
        // enabled and its arrow visible.
        renderStatus(tvAutoStartStatus, null, ivAutoStartArrow, StatusStyle.GO, groupAutoStart)
    }

    private fun refreshBatteryStatus() {
        // The value is read fresh on each call, so the onResume refresh and the delayed redraws
        // both pick up a change made in the system page.
        val isIgnoring = KeepAliveSettingHelper.isIgnoringBatteryOptimizations(this)
        val style = if (isIgnoring) StatusStyle.SET else StatusStyle.UNSET
        val group = findViewById<View>(R.id.ll_battery_status_group)
        renderStatus(tvBatteryStatus, ivBatteryStatusIcon, ivBatteryArrow, style, group)
        LogUtil.i(TAG, "refreshBatteryStatus isIgnoring=$isIgnoring")
    }

    private fun refreshLocationStatus() {
        val isAllowed = KeepAliveSettingHelper.isBackgroundLocationGranted(this)
        val style = if (isAllowed) StatusStyle.SET else StatusStyle.UNSET
        val group = findViewById<View>(R.id.ll_location_status_group)
        renderStatus(tvLocationStatus, ivLocationStatusIcon, ivLocationArrow, style, group)
        LogUtil.i(TAG, "refreshLocationStatus granted=$isAllowed")
    }

    /** 三态视图：文字 / 状态 icon（null=不改）/ 箭头 / 行可点击性。 */
    private fun renderStatus(
        tv: TextView,
        icon: ImageView?,
        arrow: ImageView?,
        style: StatusStyle,
        groupView: View
    ) {
        // The color is chosen once and applied to both the status text and the arrow tint, so the
        // two always match.
        val color = ContextCompat.getColor(this, when (style) {
            StatusStyle.SET -> R.color.akt_keep_alive_status_set
            StatusStyle.UNSET -> R.color.akt_keep_alive_status_unset
            StatusStyle.GO -> R.color.akt_keep_alive_status_go
        })
        tv.setText(when (style) {
            StatusStyle.SET -> R.string.akt_keep_alive_status_set
            StatusStyle.UNSET -> R.string.akt_keep_alive_status_unset
            StatusStyle.GO -> R.string.akt_keep_alive_status_go
        })
        tv.setTextColor(color)
        // 状态 icon：已设置、未设置各用对应图标；GO 态隐藏。null=本次渲染不动。
        icon?.apply {
            when (style) {
                StatusStyle.SET -> {
                    setImageResource(R.drawable.akt_keep_alive_status_set)
                    visibility = View.VISIBLE
                }
                StatusStyle.UNSET -> {
                    setImageResource(R.drawable.akt_keep_alive_status_unset)
                    visibility = View.VISIBLE
                }
                // GO hides the icon. SET and UNSET set the image and make it visible again, which
                // undoes an earlier GO.
                StatusStyle.GO -> visibility = View.GONE
            }
        }
        // 右侧箭头：仅"已设置"态隐藏。
        arrow?.apply {
            visibility = if (style == StatusStyle.SET) View.GONE else View.VISIBLE
            setColorFilter(color)
        }
        // Only SET rows are disabled. A disabled row does not run its click listener, so a
        // finished setting cannot be reopened from here.
        val clickable = style != StatusStyle.SET
        groupView.isClickable = clickable
        groupView.isEnabled = clickable
    }

    /** 手表服务授权入口：仅 Android 12 及以上显示，点击时未授权则发起关联。 */
    private fun initCdmSection() {
        tvCdmStatus = findViewById(R.id.tv_cdm_status)
        val cdmSection = findViewById<LinearLayout>(R.id.ll_cdm_associate)
        val divider = findViewById<View>(R.id.divider_cdm_associate)
        // Below Android 12 the row and its divider are hidden and no listener is attached, so the
        // row can never start an association.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            cdmSection.visibility = View.GONE
            divider.visibility = View.GONE
            return
        }
        cdmSection.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
        cdmSection.setOnClickListener {
            LogUtil.i(TAG, "click cdm associate")
            // The association is checked again at tap time because it may have changed since the
            // last refresh.
            if (isCdmAssociated()) {
                LogUtil.i(TAG, "cdm already associated, ignore click")
                return@setOnClickListener
            }
            requestCdmAssociation()
        }
        refreshCdmStatus()
    }

    /**
     * Any exception from the device manager is logged and treated as no connected watch, so the
     * method returns null.
     */
    private fun currentWatchBleAddress(): String? = try {
        // The explicit cast makes the null argument resolve to the String? overload.
        EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(null as String?)?.bleAddress
    } catch (e: Exception) {
        LogUtil.w(TAG, "currentWatchBleAddress error: $e")
        null
    }

    private fun isCdmAssociated(): Boolean {
        // Each association method repeats the Android 12 check, so whatever calls it, it returns
        // false or does nothing below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        val addr = currentWatchBleAddress()
        // If no address is known, the check falls back to the helper's general association query;
        // otherwise it checks that one address.
        return if (addr.isNullOrBlank()) {
            KeepAliveSettingHelper.isCdmAssociated(this)
        } else {
            KeepAliveSettingHelper.isCdmAssociatedFor(this, addr)
        }
    }

    private fun refreshCdmStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val associated = isCdmAssociated()
        // Text and colors here are literals, unlike the resources renderStatus uses. An associated
        // row is disabled just below.
        tvCdmStatus.text = if (associated) "已授权" else "去授权"
        tvCdmStatus.setTextColor(if (associated) 0xFF999999.toInt() else 0xFF4A90D9.toInt())
        findViewById<LinearLayout>(R.id.ll_cdm_associate).apply {
            isClickable = !associated
            isEnabled = !associated
        }
        LogUtil.i(TAG, "refreshCdmStatus associated=$associated")
    }

    private fun requestCdmAssociation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val address = currentWatchBleAddress()
        // Without a connected watch there is no address to pass, so a dialog asks the user to
        // connect one and nothing is launched.
        if (address.isNullOrBlank()) {
            LogUtil.w(TAG, "requestCdmAssociation: no connected watch, cannot associate")
            EZDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请先连接手表后再授权")
                .setPositiveButton("确定", null)
                .show()
            return
        }
        LogUtil.i(TAG, "requestCdmAssociation: delegate to associate page, mac=$address")
        Log.i(MVP_TAG, "[setting/delegate] mac=$address, disconnect=true")
        // This in-progress text stays until the next refreshCdmStatus, which onResume runs when
        // the user returns from the launched page.
        tvCdmStatus.text = "授权中..."
        tvCdmStatus.setTextColor(0xFF999999.toInt())
        try {
            // The target is named by a string within this app's package, so a missing class shows
            // up only as an exception here. It receives the address and a disconnect flag set to
            // true.
            startActivity(Intent().apply {
                setClassName(packageName, ASSOCIATE_ACTIVITY)
                putExtra(EXTRA_MAC, address)
                putExtra(EXTRA_DISCONNECT, true)
            })
        } catch (e: Exception) {
            LogUtil.e(TAG, "requestCdmAssociation: launch associate page failed: $e")
            Log.e(MVP_TAG, "[setting/delegate] launch failed: $e")
            // Puts back the real status in place of the in-progress label set above, then shows
            // the error dialog.
            refreshCdmStatus()
            EZDialog.Builder(this)
                .setTitle("提示")
                .setMessage("无法打开授权页面，请稍后重试")
                .setPositiveButton("确定", null)
                .show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun applyHowTo(tv: TextView, @StringRes descRes: Int, onHowToClick: () -> Unit) {
        val desc = getString(descRes)
        val howTo = getString(R.string.akt_keep_alive_how_to)
        // The link text is appended after a space and the span starts at its own length from the
        // end. For example, a 10-char description and a 4-char link give 15 chars, with the span
        // on offsets 11 to 15, so only the trailing link is tappable even if the same words appear
        // in the description.
        val fullText = "$desc $howTo"
        val spannable = SpannableString(fullText)
        val start = fullText.length - howTo.length
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onHowToClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Draws the link in the SET status color, without underline.
                    ds.color = ContextCompat.getColor(this@KeepAliveSettingActivity, R.color.akt_keep_alive_status_set)
                    ds.isUnderlineText = false
                }
            },
            start,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = spannable
        // With the view also made non-clickable, non-long-clickable and non-focusable, touches
        // outside the link are not consumed by this text view and are left for its parents.
        tv.movementMethod = SpanOnlyLinkMovementMethod
        tv.isClickable = false
        tv.isLongClickable = false
        tv.isFocusable = false
        // A transparent highlight avoids a colored flash over the link while it is pressed.
        tv.highlightColor = android.graphics.Color.TRANSPARENT
    }

    /** 将 full 中首次出现的 highlight 加深并加粗。 */
    private fun buildHighlightText(full: String, highlight: String): SpannableString {
        val spannable = SpannableString(full)
        val start = full.indexOf(highlight)
        if (start >= 0) {
            val end = start + highlight.length
            spannable.setSpan(ForegroundColorSpan(0xFF2C2C2C.toInt()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** 按品牌返回电池优化标题。 */
    @StringRes
    private fun batteryTitleRes(): Int = when (brand) {
        "huawei" -> R.string.akt_keep_alive_battery_title_huawei
        "honor" -> R.string.akt_keep_alive_battery_title_honor
        "xiaomi" -> R.string.akt_keep_alive_battery_title_xiaomi
        "samsung" -> R.string.akt_keep_alive_battery_title_samsung
        "oppo" -> R.string.akt_keep_alive_battery_title_oppo
        "vivo" -> R.string.akt_keep_alive_battery_title_vivo
        "meizu" -> R.string.akt_keep_alive_battery_title_meizu
        else -> R.string.akt_keep_alive_battery_title
    }

    @StringRes
    private fun batteryStepsRes(): Int = when (brand) {
        "huawei", "honor" -> R.string.akt_keep_alive_battery_steps_huawei
        "xiaomi" -> R.string.akt_keep_alive_battery_steps_xiaomi
        "samsung" -> R.string.akt_keep_alive_battery_steps_samsung
        "oppo" -> R.string.akt_keep_alive_battery_steps_oppo
        "vivo" -> R.string.akt_keep_alive_battery_steps_vivo
        "meizu" -> R.string.akt_keep_alive_battery_steps_meizu
        else -> R.string.akt_keep_alive_battery_steps_other
    }

    @StringRes
    private fun autoStartStepsRes(): Int = when (brand) {
        "huawei", "honor" -> R.string.akt_keep_alive_auto_start_steps_huawei
        "xiaomi" -> R.string.akt_keep_alive_auto_start_steps_xiaomi
        "samsung" -> R.string.akt_keep_alive_auto_start_steps_samsung
        "oppo" -> R.string.akt_keep_alive_auto_start_steps_oppo
        "vivo" -> R.string.akt_keep_alive_auto_start_steps_vivo
        "meizu" -> R.string.akt_keep_alive_auto_start_steps_meizu
        else -> R.string.akt_keep_alive_auto_start_steps_other
    }

    /** 无品牌专属标题时用通用电池标题，否则用品牌标题拼接。 */
    private fun batteryHowToTitle(): String {
        val titleRes = batteryTitleRes()
        // Compares against the generic title id. A brand that falls to the else branch of
        // batteryTitleRes gets the plain how-to title, and a listed brand gets its own title
        // inserted into the format string.
        return if (titleRes == R.string.akt_keep_alive_battery_title) {
            getString(R.string.akt_keep_alive_how_to_title_battery)
        } else {
            getString(R.string.akt_keep_alive_how_to_title_battery_brand, getString(titleRes))
        }
    }

    private fun showHowToSheet(
        kind: KeepAliveHowToSheetDialog.Kind,
        h5Title: String,
        @StringRes textTitleRes: Int,
        @StringRes stepsRes: Int
    ) {
        // Keeps repeated taps from stacking sheets. Once the last sheet has closed, every tap
        // builds a new one.
        if (howToSheet?.isShowing == true) {
            LogUtil.i(TAG, "how-to sheet already showing, ignore click")
            return
        }
        val dialog = KeepAliveHowToSheetDialog(this, kind, brand, h5Title, textTitleRes, stepsRes)
        dialog.show()
        howToSheet = dialog
    }

    private fun toastOpenFailed() {
        EDToast.show(this, getString(R.string.akt_keep_alive_open_setting_failed))
    }

    /** 按手机厂商返回电源管理设置指引；魅族返回空串。 */
    private fun getPowerManageGuideMessage(): String {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        return when {
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") ->
                "1.打开手机的“手机管家”，选择“省电与电池>设置>应用智能省电”\n" +
                        "2.找到Akiitu后点击进入，在后台配置中选择“无限制”"

            manufacturer.contains("huawei") || manufacturer.contains("honor") ->
                "1.打开手机的“设置”，选择“电池>耗电排行”\n" +
                        "2.找到Akiitu，将“高耗电提醒”关闭"

            manufacturer.contains("samsung") ->
                "1.打开“智能管理器”\n" +
                        "2.选择电池，点击进入相应设置页\n" +
                        "3.点击未监视的应用程序，找到Akiitu并点击进入\n" +
                        "4.点击电池，找到并点击“优化电池使用量”\n" +
                        "5.选择所有应用程序，找到Akiitu，并关闭开关"

            manufacturer.contains("meizu") ->
                ""

            manufacturer.contains("oppo") ->
                "1.打开手机的“设置”，选择“电池>应用耗电管理”\n" +
                        "2.找到Akiitu，打开“允许唤醒前台”和“允许完全后台行为”"

            manufacturer.contains("oneplus") ->
                "1.打开手机的“设置”，选择“电池>应用耗电管理”\n" +
                        "2.找到Akiitu，打开“完全允许后台行为”"

            manufacturer.contains("vivo") ->
                "1.打开手机的“设置”，选择“电池>高后台耗电”\n" +
                        "2.找到Akiitu，打开应用右侧开关"

            else ->
                "1.在最近打开的程序页面中锁定Akiitu应用\n" +
                        "2.在“安全中心”或手机“设置”中找到“自启动管理”，找到Akiitu，打开“自启动开关”\n" +
                        "3.在“安全中心”或手机“设置”中将Akiitu加入白名单\n" +
                        "4.若手机中安装了相关的应用休眠工具，如绿色守护、自启管家等应用，则需要将Akiitu从这些休眠应用列表中删除"
        }
    }

    /** 电源管理指引弹窗；指引文案为空时不弹。 */
    private fun showPowerManageGuideDialog() {
        val content = getPowerManageGuideMessage()
        if (content.isEmpty()) return
        EZDialog.Builder(this)
            .setTitle("开启电源管理权限")
            .setMessage(content)
            .setMessageGravity(Gravity.START)
            .setPositiveButton("确定", null)
            .show()
    }

    /** 列表状态视觉三态（仅影响 renderStatus）。 */
    enum class StatusStyle {
        /** 已设置。 */
        SET,

        /** 未设置。 */
        UNSET,

        /** 去设置：直接打开系统页。 */
        GO
    }

    /** 仅允许 ClickableSpan（"如何开启？"）响应触摸，其余区域不消费事件。 */
    object SpanOnlyLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            // Only DOWN and UP are handled. MOVE, CANCEL and all other actions return false and
            // are not consumed.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
            val layout = widget.layout ?: return false
            // Moves the touch into text-layout coordinates by removing padding and adding scroll.
            // For example, a tap at x 50 with 16 left padding and no scroll maps to 34.
            val x = event.x - widget.totalPaddingLeft + widget.scrollX
            val y = (event.y - widget.totalPaddingTop + widget.scrollY).toInt()
            val line = layout.getLineForVertical(y)
            // getOffsetForHorizontal snaps to the nearest character even past the end of a line,
            // so touches left or right of the line's text are rejected first.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return false
            val offset = layout.getOffsetForHorizontal(line, x)
            val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans.isEmpty()) return false
            // DOWN returns true without clicking, so the view keeps receiving the rest of the
            // gesture. The click fires on UP, on the first span found.
            if (action == MotionEvent.ACTION_UP) spans[0].onClick(widget)
            return true
        }
    }

    /** onResume 后延迟补刷电池与定位状态。 */
    private val refreshBackoffTask = Runnable {
        refreshBatteryStatus()
        refreshLocationStatus()
    }

    private fun scheduleRefreshBackoff() {
        // Cancelling first stops repeated resumes from piling up extra posts of the same task.
        cancelRefreshBackoff()
        // Each delay counts from this call, so with 1000 and 2000 the rows are redrawn about one
        // and two seconds after resume, not at one and three. Posting through the view runs the
        // task on the main thread.
        REFRESH_BACKOFF_MS.forEach { delay -> tvBatteryStatus.postDelayed(refreshBackoffTask, delay) }
    }

    private fun cancelRefreshBackoff() {
        // Removes every queued copy of the task, including both backoff posts.
        tvBatteryStatus.removeCallbacks(refreshBackoffTask)
    }

    companion object {
        private const val TAG = "KeepAliveSettingActivity"
        private const val MVP_TAG = "WatchWakeMvp"
        private const val ASSOCIATE_ACTIVITY = "com.pelrorex.device.service.WatchCompanionAssociateActivity"
        private const val EXTRA_MAC = "mac"
        private const val EXTRA_DISCONNECT = "disconnect"
        /**
         * Delays in milliseconds, each measured from the moment scheduleRefreshBackoff runs.
         */
        private val REFRESH_BACKOFF_MS = longArrayOf(1000, 2000)
    }
}
