package com.pelrorex.flutter.plugins.edui

import android.content.Context
import android.widget.Toast
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import io.flutter.plugin.common.MethodChannel

/** The app's ED design widgets for Dart ("talvitro/ed_ui"): its toast. */
class FlutterEdPlugin : BaseFlutterPlugin() {
    companion object {
        const val CHANNEL_NAME = "talvitro/ed_ui"
    }

    override fun getPluginChannelName(): String = CHANNEL_NAME

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler =
        MethodChannel.MethodCallHandler { call, result ->
            when (call.method) {
                "showToast" -> {
                    val text = call.argument<String>("text")
                    if (text.isNullOrEmpty()) {
                        result.success(false)
                    } else {
                        Toast.makeText(pluginCurrentActivity ?: context, text, Toast.LENGTH_SHORT).show()
                        result.success(true)
                    }
                }
                else -> result.notImplemented()
            }
        }
}
