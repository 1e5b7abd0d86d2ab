/*
 * Screen for picking one of three React Native hot-update server entries. onCreate makes the three
 * text views click targets and highlights the index stored in RNDataCache.DEBUG_RN_BUNDLE_SERVER.
 * A click stores the new index, repaints the highlight and shows a toast saying the switch takes
 * effect after restart. If the checkbox is ticked, it also deletes the bundle_android folder under
 * filesDir. One second later it relaunches the app and kills the current process, so the new
 * setting is read on the next start.
 */
package com.videogo.reactnative.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.videogo.ezhybridnativesdk.nativemodules.utils.FileUtil
import com.videogo.main.RootActivity
import com.videogo.reactnative.R
import com.videogo.reactnative.util.RNDataCache
import com.videogo.util.ToastUtils
import com.videogo.widget.TitleBar
import java.io.File

class RnBundleServerActivity : RootActivity(), View.OnClickListener {

    private var server1: TextView? = null
    private var server2: TextView? = null
    private var server3: TextView? = null

    /**
     * Starts the package's launch activity with CLEAR_TOP, then kills this process so the app
     * comes back up in a fresh process.
     */
    private fun restartApp(activity: RnBundleServerActivity) {
        val intent = activity.packageManager
            .getLaunchIntentForPackage(activity.application.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private fun finishActivity(activity: RnBundleServerActivity, view: View?) {
        activity.finish()
    }

    override fun onClick(v: View?) {
        // Each server view maps to index 0, 1 or 2, and that index is both passed to updateView
        // and stored. A click from any other view changes neither, but the code below still shows
        // the toast and restarts the app.
        if (v?.id == R.id.server1) {
            updateView(0)
            RNDataCache.DEBUG_RN_BUNDLE_SERVER.set(0)
        } else if (v?.id == R.id.server2) {
            updateView(1)
            RNDataCache.DEBUG_RN_BUNDLE_SERVER.set(1)
        } else if (v?.id == R.id.server3) {
            updateView(2)
            RNDataCache.DEBUG_RN_BUNDLE_SERVER.set(2)
        }
        ToastUtils.show(this, "RN 热更新服务地址切换成功，重启APP后生效", Toast.LENGTH_LONG)
        val checkbox = findViewById<CheckBox>(R.id.checkbox)
        // Only when the box is ticked is the bundle_android folder under filesDir deleted, and
        // only if it exists, so it is gone before the restart.
        if (checkbox.isChecked) {
            val offlineRnFile = File(this.filesDir.absolutePath + "/bundle_android")
            if (offlineRnFile.exists()) {
                FileUtil.delFolder(this.filesDir.absolutePath + "/bundle_android")
            }
        }
        // 重启应用
        val activity = this
        // The one-second delay runs on the main looper and lets the toast show before restartApp
        // kills the process.
        Handler(Looper.getMainLooper()).postDelayed({
            restartApp(activity)
        }, 1000)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rn_bundle_server)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitle("RN热更新服务地址配置")
        val activity = this
        // The back button only closes this screen and leaves the stored index as it is.
        titleBar.addBackButton { view -> this@RnBundleServerActivity.finishActivity(activity, view)}

        server1 = findViewById<TextView>(R.id.server1)
        server2 = findViewById<TextView>(R.id.server2)
        server3 = findViewById<TextView>(R.id.server3)
        server1?.setOnClickListener(this)
        server2?.setOnClickListener(this)
        server3?.setOnClickListener(this)
        // The cast throws if the stored value is not an Int, and updateView changes no colours for
        // values outside 0..2.
        updateView(RNDataCache.DEBUG_RN_BUNDLE_SERVER.get() as Int)
    }


    /**
     * Paints the chosen entry red and the other two black. For example, type 1 makes server2 red
     * and makes server1 and server3 black.
     */
    fun updateView(type: Int) {
        when (type) {
            0 -> {
                server1?.setTextColor(Color.RED)
                server2?.setTextColor(Color.BLACK)
                server3?.setTextColor(Color.BLACK)
            }
            1 -> {
                server2?.setTextColor(Color.RED)
                server1?.setTextColor(Color.BLACK)
                server3?.setTextColor(Color.BLACK)
            }
            2 -> {
                server3?.setTextColor(Color.RED)
                server2?.setTextColor(Color.BLACK)
                server1?.setTextColor(Color.BLACK)
            }
        }
    }
}
