/*
 * Shows debug switches and shortcuts for the current user. For each switch, setupViews first reads
 * the stored state and checks the matching radio button, and only then attaches the change
 * listener. Because of that order, the initial check does not write the value back. Each listener
 * maps the checked id to a setter: LocalInfo with OblatixLog for DC log upload, OblatixLog for the
 * log server, GlobalVariable keys "1" and "2" for two debug business switches, and
 * DeviceCapabilityUtil for ECG and blood-pressure-more. Plain buttons open a URL dialog, the
 * system notification-listener settings and two video screens.
 */
package com.videogo.personalinfo.debug

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.veltatix.myvideoapp.activity.VeltaTixVideoMainActivity
import com.veltatix.video.base.bean.MediaData
import com.veltatix.video.myvideo.activity.DraftEditActivity
import com.videogo.common.ActivityStack
import com.videogo.ezvizlog.OblatixLog
import com.videogo.main.RootActivity
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityAppDebugSettingsBinding
import com.videogo.util.DeviceCapabilityUtil
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.WebUtil

/**
 * Debug业务开关设置界面Activity
 * 
 * 功能：
 * 1. 标题栏显示返回按钮
 * 2. 显示当前用户ID
 * 3. DC日志上传、日志服务器、自定义账号、心电、血压更多、忽略升级频次控制等Debug开关
 * 4. 美摄入口和实名认证WebView入口
 */
class AppDebugSettingsActivity : RootActivity() {
    companion object {
        /**
         * Tag used by setDebugEnable when it logs each switch change.
         */
        private const val TAG = "AppDebugSettingsActivity"
    }
    
    /**
     * Assigned in onCreate before setupViews; every listener below reads its radio buttons through
     * this binding.
     */
    lateinit var viewBinding: ActivityAppDebugSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化ViewBinding并加载布局
        viewBinding = ActivityAppDebugSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        
        // 从ViewBinding中获取控件并初始化
        setupViews()
    }
    

    
    /**
     * 设置控件引用和事件监听器
     */
    private fun setupViews() {

        
        // 给返回按钮设置事件监听器
        viewBinding.titleBar.addBackButton { view ->
            handleBackClick(this@AppDebugSettingsActivity, view)
        }
        
        // 显示当前用户ID
        viewBinding.tvUserInfo.text = "userID: " + LocalInfo.getInstance().getUserID()

        // 给通知绑定区域设置点击事件监听器
        viewBinding.btnNotificationListenerSettings.setOnClickListener { view ->
            openNotificationListenerSettings(this@AppDebugSettingsActivity, view)
        }
        
        // 给实名认证WebView区域设置点击事件监听器
        viewBinding.btnTelecomAuthWebview.setOnClickListener { view ->
            openTelecomAuthWebViewDialog(this@AppDebugSettingsActivity, view)
        }

        // 初始化DC日志上传开关
        val enabledDCLog:Boolean = LocalInfo.getInstance().getDCLogEnable();
        // Exactly one button of the pair is checked, so the group always starts with a defined
        // selection. The listener is attached afterwards, so this check does not call
        // setDcLogEnable.
        if (enabledDCLog) {
            viewBinding.rbOpenDcLogUoload.isChecked = true;
        } else {
            viewBinding.rbCloseDcLogUoload.isChecked = true;
        }

        // 给DC日志上传开关设置事件监听器
        viewBinding.rgDcLogUoload.setOnCheckedChangeListener { group, checkedId ->
            onDcLogUploadChanged(this, group, checkedId)
        }

        // 初始化日志服务器地址
        val curLogServer: String? = OblatixLog.getLogServer()
        // Only an exact match with the release address checks the release button. Any other value,
        // including null, checks the test button instead.
        if (curLogServer == "https://log.service.example") {
            viewBinding.rbUploadLogServerRelease.isChecked = true;
        } else {
            viewBinding.rbUploadLogServerTest12.isChecked = true;
        }

        // 给日志上传服务器设置事件监听器
        viewBinding.rgUploadLogServer.setOnCheckedChangeListener { group, checkedId ->
            onUploadLogServerChanged(this, group, checkedId)
        }
        
        // 初始化自定义账号状态
        val currentCustomMemberState = GlobalVariable.isDebugBusinessEnable("1", false)
        // Key "1" is read with a default of false, so a switch that was never set shows as closed.
        // onCustomMemberChanged writes to the same key.
        if (currentCustomMemberState) {
            viewBinding.rbOpenCustomMember.isChecked = true;
        } else {
            viewBinding.rbCloseCustomMember.isChecked = true;
        }
        
        // 给自定义账号开关设置事件监听器
        viewBinding.rgCustomMember.setOnCheckedChangeListener { group, checkedId ->
            onCustomMemberChanged(this, group, checkedId)
        }
        
        // 初始化心电支持状态
        val currentEcgEnableState = DeviceCapabilityUtil.isEcgEnable()
        // The initial state comes from the same DeviceCapabilityUtil value that onEcgDeviceChanged
        // later writes.
        if (currentEcgEnableState) {
            viewBinding.rbOpenEcgDevice.isChecked = true;
        } else {
            viewBinding.rbCloseEcgDevice.isChecked = true;
        }
        
        // 给心电支持开关设置事件监听器
        viewBinding.rgEcgDevice.setOnCheckedChangeListener { group, checkedId ->
            onEcgDeviceChanged(group, checkedId)
        }

        
        // 初始化血压更多开关
        val currentBloodPressureMoreEnableState = DeviceCapabilityUtil.isBloodPressureMoreEnable()
        // The pair is checked before the listener is set, so opening the screen leaves the stored
        // blood-pressure-more value unchanged.
        if (currentBloodPressureMoreEnableState) {
            viewBinding.rbOpenBloodPressureMore.isChecked = true;
        } else {
            viewBinding.rbCloseBloodPressureMore.isChecked = true;
        }
        // 给血压更多开关设置事件监听器
        viewBinding.rgBloodPressureMore.setOnCheckedChangeListener { group, checkedId ->
            onBloodPressureMoreChanged(group, checkedId)
        }

        // 给快速访问美摄设置事件监听器
        viewBinding.btnVeltatix.setOnClickListener { view ->
            openVeltatixVideoMain(this@AppDebugSettingsActivity, view)
        }


        // 初始化忽略升级频次控制状态
        val currentSkipUpdateState = GlobalVariable.isDebugBusinessEnable("2", false)
        // Key "2" is read with a default of false and is written by onSkipUpdateIntervalChanged.
        if (currentSkipUpdateState) {
            viewBinding.rbOpenSkipUpdateInterval.isChecked = true;
        } else {
            viewBinding.rbCloseSkipUpdateInterval.isChecked = true;
        }

        // 给忽略升级频次控制开关设置事件监听器
        viewBinding.rgSkipUpdateInterval.setOnCheckedChangeListener { group, checkedId ->
            onSkipUpdateIntervalChanged(this, group, checkedId)
        }

        // 给网络对象快速访问美摄设置事件监听器
        viewBinding.btnVeltatixNet.setOnClickListener { view ->
            openVeltatixNetDraft(this@AppDebugSettingsActivity, view)
        }
        
    }

    // ==================== 控件操作方法 ====================

    /**
     * 处理返回按钮点击事件
     */
    private fun handleBackClick(activity: AppDebugSettingsActivity, view: View) {
        activity.onBackPressed()
    }
    
    /**
     * 打开实名认证WebView弹窗
     */
    private fun openTelecomAuthWebViewDialog(activity: AppDebugSettingsActivity, view: View) {
        // 创建输入框
        val editText = EditText(activity).apply {
            hint = "请输入URL"
            // With single-line mode off and maxLines set to 3, a long URL wraps and can show up to
            // three lines.
            setSingleLine(false)
            maxLines = 3
        }
        
        // 创建弹窗
        AlertDialog.Builder(activity)
            .setTitle("实名认证WebView")
            .setMessage("请输入要加载的URL地址")
            .setView(editText)
            .setPositiveButton("确认") { dialog, which ->
                onWebViewUrlConfirmed(editText, activity, dialog, which)
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * 处理WebView URL输入确认事件
     */
    private fun onWebViewUrlConfirmed(
        editText: EditText,
        activity: AppDebugSettingsActivity,
        dialog: DialogInterface,
        which: Int
    ) {
        // Trimming means that input made only of spaces counts as empty and leads to the toast
        // below.
        val url = editText.text.toString().trim()
        if (url.isNotEmpty()) {
            // 调用WebUtil.openUrlByCommonWebActivity
            val currentActivity = ActivityStack.getInstance().getCurrentActivity()
            // The page opens from the activity that ActivityStack reports as current, not from the
            // activity passed in.
            WebUtil.openUrlByCommonWebActivity(currentActivity, url)
            
        } else {
            // The AlertDialog button still dismisses the dialog, so the user must reopen it to
            // enter a URL again.
            activity.showToast("URL不能为空")
        }
    }
    
    /**
     * 处理DC日志上传开关变化事件
     */
    private fun onDcLogUploadChanged(activity: AppDebugSettingsActivity, group: RadioGroup, checkedId: Int) {
        // Any checkedId that is not listed, such as -1 after the group is cleared, falls through
        // and changes nothing.
        when (checkedId) {
            R.id.rb_open_dc_log_uoload -> {
                activity.setDcLogEnable(true)
            }
            R.id.rb_close_dc_log_uoload -> {
                activity.setDcLogEnable(false)
            }
        }
    }
    
    /**
     * 处理日志上传服务器切换事件
     */
    private fun onUploadLogServerChanged(activity: AppDebugSettingsActivity, group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_upload_log_server_release -> {
                // The release button is checked again on the next visit only if the stored server
                // equals this exact string.
                OblatixLog.setLogServer("https://log.service.example")
                activity.showToast("success: " + "https://log.service.example")
            }
            R.id.rb_upload_log_server_test12 -> {
                // Any stored value other than the release address, including this one, is shown as
                // the test button when the screen opens again.
                OblatixLog.setLogServer("https://testlog.service.example")
                activity.showToast("success: " + "https://testlog.service.example")
            }
        }
    }

    /**
     * 处理自定义账号开关变化事件
     */
    private fun onCustomMemberChanged(activity: AppDebugSettingsActivity, group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_open_custom_member -> {
                // The write goes through setDebugEnable, so the change is logged under TAG before
                // it is stored.
                activity.setDebugEnable("1", true)
            }
            R.id.rb_close_custom_member -> {
                activity.setDebugEnable("1", false)
            }
        }
    }

    /**
     * 处理心电支持开关变化事件
     */
    private fun onEcgDeviceChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_open_ecg_device -> {
                // Writes the value straight through, and isEcgEnable reads it back the next time
                // setupViews runs.
                DeviceCapabilityUtil.setEcgEnable(true)
            }
            R.id.rb_close_ecg_device -> {
                DeviceCapabilityUtil.setEcgEnable(false)
            }
        }
    }

    /**
     * 处理血压更多开关变化事件
     */
    private fun onBloodPressureMoreChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_open_blood_pressure_more -> {
                // Has no activity parameter because it needs neither a toast nor an activity
                // method.
                DeviceCapabilityUtil.setBloodPressureMoreEnable(true)
            }
            R.id.rb_close_blood_pressure_more -> {
                DeviceCapabilityUtil.setBloodPressureMoreEnable(false)
            }
        }
    }

    /**
     * 处理忽略升级频次控制开关变化事件
     */
    private fun onSkipUpdateIntervalChanged(activity: AppDebugSettingsActivity, group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_open_skip_update_interval -> {
                // Uses the same setDebugEnable path as the custom account switch, but with key
                // "2".
                activity.setDebugEnable("2", true)
            }
            R.id.rb_close_skip_update_interval -> {
                activity.setDebugEnable("2", false)
            }
        }
    }

    /**
     * 打开系统设置，通知绑定配置页面
     */
    private fun openNotificationListenerSettings(activity: AppDebugSettingsActivity, view: View) {
        // Inside apply the intent is this, so the system settings screen for notification-listener
        // access is started from the given activity.
        Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).apply {
            activity.startActivity(this)
        }
    }

    /**
     * 启动美摄主入口。
     */
    private fun openVeltatixVideoMain(activity: AppDebugSettingsActivity, view: View) {
        // Starts the video main screen with no extras.
        activity.startActivity(Intent(activity, VeltaTixVideoMainActivity::class.java))
    }

    /**
     * 快速访问美摄草稿编辑页面（使用网络对象）。
     */
    private fun openVeltatixNetDraft(activity: AppDebugSettingsActivity, view: View) {
        // Builds a one-item list that describes a video at a network path. The id masks the clock
        // to its low 31 bits so that toInt is never negative; for example, 0x1_8000_0001 becomes
        // 1.
        val list = arrayListOf(
            MediaData()
                .setId((System.currentTimeMillis() and 0x7FFF_FFFFL).toInt())
                .setType(1)
                .setPath("http://192.168.232.1:80/MISC/100MEDIA/LRF/clip_20260423105915_0.mp4")
                .setThumbPath("http://192.168.232.1:80/MISC/100MEDIA/LRF/clip_20260423105915_0.mp4")
                .setMimeType("video/mp4")
                .setDisplayName("net_video.mp4")
                .setDuration(0L)
        )
        val intent = Intent(activity, DraftEditActivity::class.java)
        intent.putExtra("from_page", 1)
        // putParcelableArrayListExtra accepts only lists of Parcelable items, so MediaData must
        // implement Parcelable for this line to compile. The list is sent under the key
        // "bundle.data".
        intent.putParcelableArrayListExtra("bundle.data", list)
        activity.startActivity(intent)
    }

    /**
     * 设置debug业务开关
     * @param debugId debug业务标识符
     * @param enable true表示打开，false表示关闭
     */
    public fun setDebugEnable(debugId: String, enable: Boolean) {
        // Logs the key and the new value before each write, so every switch change can be traced
        // under TAG.
        LogUtil.d(TAG, "setDebugEnable. key:$debugId, enable:$enable")

        // Public so that the radio handlers can call it through their activity parameter; this
        // screen only ever passes the keys "1" and "2".
        GlobalVariable.setDebugBusinessEnable(debugId, enable)
    }

    /**
     * 设置DC日志上传开关
     */
    fun setDcLogEnable(enable: Boolean) {
        // Both steps are needed. The stored flag is what setupViews reads to check the radio
        // button, and OblatixLog.enableSH passes the same value to the logger.
        LocalInfo.getInstance().setDCLogEnable(enable)
        OblatixLog.enableSH(enable)
    }

}
