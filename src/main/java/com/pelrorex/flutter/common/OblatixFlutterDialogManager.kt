/*
 * showCommonDialog finds a host activity and turns the call arguments into JSON text, then reads
 * that back as a JSONObject. From it, it builds an EZDialog whose button clicks answer the
 * MethodChannel result with the button key. showCommonSheet parses its arguments and answers null.
 * The private helpers wrap org.json opt lookups, so missing keys yield defaults or null instead of
 * throwing.
 */
package com.pelrorex.flutter.common

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import com.videogo.common.ActivityStack
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

/**
 * 根据 Flutter 下发的参数展示原生 [EZDialog]，点击按钮时把按钮的 key 回传给 Flutter。
 *
 *  - showCommonDialog(args)
 *    args 关键字段：title, content, commonBtns[{color, text, key}, ...]
 */
object OblatixFlutterDialogManager {

    private const val TAG = "OblatixFlutterDialogManager"
    /**
     * Used when a button has no color, an empty one, or one Color.parseColor rejects.
     */
    private const val DIALOG_BTN_COLOR_DEFAULT = "#999999"

    /**
     * result is answered by a button click; no host or no buttons reply null, and a parse failure
     * replies with an error.
     */
    fun showCommonDialog(call: MethodCall, result: MethodChannel.Result) {
        val activityStack = ActivityStack.getInstance()
        val dialogHost = activityStack.getDialogHostActivity()
        // The call is still answered, with null, so the Flutter side does not wait forever.
        if (dialogHost == null) {
            LogUtil.w(TAG, "showCommonDialog: 找不到可用的宿主 Activity，弹窗未展示")
            result.success(null)
            return
        }
        try {
            // The arguments make a round trip through JSON text so the org.json accessors below
            // can read them.
            val argsMap = JsonUtils.toJson(call.arguments)
            val json = JSONObject(argsMap)
            val title = getString(json, "title", "")
            val content = getString(json, "content", "")
            val commonBtns = getJsonArray(json, "commonBtns")
            // 没有按钮时不展示弹窗
            if (commonBtns == null || commonBtns.length() <= 0) {
                result.success(null)
                return
            }
            // Not cancelable, so dismissing through a button is the way this dialog answers the
            // call.
            val builder = EZDialog.Builder(dialogHost)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
            val btnCount = commonBtns.length()
            for (i in 0 until btnCount) {
                // A non-object entry is skipped but still uses up its index, so [obj, "x", obj]
                // gives a negative button and a neutral one, and no positive button.
                val btnJson = commonBtns.optJSONObject(i) ?: continue
                val key = getString(btnJson, "key", "")
                val text = getString(btnJson, "text", "")
                val color = getString(btnJson, "color", DIALOG_BTN_COLOR_DEFAULT)
                // An empty color string falls back to the default, and so does one like "red1",
                // which makes parseColor throw.
                val colorInt: Int = if (!TextUtils.isEmpty(color)) {
                    try {
                        Color.parseColor(color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Color.parseColor(DIALOG_BTN_COLOR_DEFAULT)
                    }
                } else {
                    Color.parseColor(DIALOG_BTN_COLOR_DEFAULT)
                }
                // Index 0 maps to negative and 1 to positive; every later button targets the
                // neutral slot.
                val which = when (i) {
                    0 -> DialogInterface.BUTTON_NEGATIVE
                    1 -> DialogInterface.BUTTON_POSITIVE
                    else -> DialogInterface.BUTTON_NEUTRAL
                }
                builder.setButton(which, text, colorInt, 0,
                    DialogInterface.OnClickListener { _, _ ->
                        result.success(key)
                    }, true)
            }
            val dialog = builder.show()
            // Logs the host and stack-top activity, window state and whether the dialog is
            // showing.
            LogUtil.i(TAG, "showCommonDialog: host=${dialogHost.javaClass.simpleName} " +
                    "stackTop=${activityStack.getCurrentActivity()?.javaClass?.simpleName} " +
                    "finishing=${dialogHost.isFinishing} focus=${dialogHost.hasWindowFocus()} " +
                    "showing=${dialog.isShowing} title=$title")
        } catch (e: Exception) {
            LogUtil.e(TAG, "showCommonDialog failed: ${e.message}")
            e.printStackTrace()
            // The error code sent to Flutter is the TAG string.
            result.error(TAG, e.message, null)
        }
    }

    // 目前只解析参数，不展示底部菜单
    fun showCommonSheet(call: MethodCall, result: MethodChannel.Result) {
        // No sheet is shown, so the call is answered null, with or without a host.
        ActivityStack.getInstance().getDialogHostActivity() ?: return result.success(null)
        // The parsed data is not used to show anything, and a parse failure is only printed, so
        // the call is always answered null.
        try {
            val argsMap = JsonUtils.toJson(call.arguments)
            val json = JSONObject(argsMap)
            val commonBtns = getJsonArray(json, "commonBtns")
            commonBtns?.length()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result.success(null)
    }

    private fun getString(json: JSONObject, key: String, default: String): String {
        return json.optString(key, default)
    }

    private fun getJsonArray(json: JSONObject, key: String): JSONArray? {
        return json.optJSONArray(key)
    }

    private fun getJsonObject(json: JSONObject, key: String): JSONObject? {
        return json.optJSONObject(key)
    }
}
