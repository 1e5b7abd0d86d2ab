package com.pelrorex.flutter.plugins.file_picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.File

/**
 * Picks files for Dart ("talvitro/file_picker"): "pickFiles" opens the system's document picker
 * (the MIME "type", "allowMultiple") and answers the picked files' paths, copied into the app's
 * cache, or null when the user cancels.
 */
class FilePickerPlugin : BaseFlutterPlugin(), ActivityAware, PluginRegistry.ActivityResultListener {
    companion object {
        const val CHANNEL_NAME = "talvitro/file_picker"
        const val TAG = "FilePickerPlugin"
        const val REQUEST_PICK_FILES = 0x4650
    }

    private var binding: ActivityPluginBinding? = null
    private var pending: MethodChannel.Result? = null

    override fun getPluginChannelName(): String = CHANNEL_NAME

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler =
        MethodChannel.MethodCallHandler { call, result ->
            when (call.method) {
                "pickFiles" -> {
                    val activity = binding?.activity
                    if (activity == null || pending != null) {
                        result.error(if (activity == null) "no_activity" else "already_active", "cannot pick now", null)
                        return@MethodCallHandler
                    }
                    pending = result
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType(call.argument<String>("type") ?: "*/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, call.argument<Boolean>("allowMultiple") ?: false)
                    activity.startActivityForResult(intent, REQUEST_PICK_FILES)
                }
                else -> result.notImplemented()
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICK_FILES) return false
        val result = pending ?: return true
        pending = null
        val activity = binding?.activity
        if (resultCode != Activity.RESULT_OK || data == null || activity == null) {
            result.success(null)
            return true
        }
        val uris = ArrayList<Uri>()
        data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) data.data?.let { uris.add(it) }
        val context = activity.applicationContext
        ThreadManager.getShortPool().execute {
            val paths = uris.mapNotNull { copyToCache(context, it) }
            activity.runOnUiThread { result.success(paths) }
        }
        return true
    }

    private fun copyToCache(context: Context, uri: Uri): String? = try {
        var name = "picked_" + System.currentTimeMillis()
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
        }
        val dir = File(File(context.cacheDir, "file_picker"), System.nanoTime().toString()).apply { mkdirs() }
        val target = File(dir, File(name).name)
        context.contentResolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } }
        target.absolutePath
    } catch (e: Exception) {
        LogUtil.e(TAG, "copy $uri failed: $e")
        null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.binding = binding
        binding.addActivityResultListener(this)
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        binding?.removeActivityResultListener(this)
        binding = null
    }
}
