/*
 * Shows a dialog with the shortened latest version and a numbered change log, which a touch
 * outside does not close. The update button closes it, sends a local broadcast, then starts the
 * update. The update either installs an existing package, asking for install permission when
 * needed, starts a download through UpdateUtils and toasts the returned status, or opens the
 * update screen through XRouter. The activity passed in serves as context for all of these.
 */
package com.videogo.update

import android.app.Activity
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.oblatix.xrouter.XRouter
import com.videogo.model.v3.configuration.IClientVersionInfo
import com.videogo.permission.PermissionHelper
import com.videogo.ui.BaseContract
import com.videogo.ui.BaseDialog
import com.videogo.update.databinding.UpdateDialogBinding
import com.videogo.widget.ezviz.EZToast
import com.videogo.xrouter.navigator.UpdateNavigator

class UpdateDialog(var activity: Activity, var version: IClientVersionInfo, apkExist: Boolean) :
    BaseDialog<BaseContract.Presenter>(activity) {

    var isApkExist: Boolean = false
    private val mViewBinding: UpdateDialogBinding = UpdateDialogBinding.inflate(layoutInflater,null,false)

    init {
        setContentView(mViewBinding.root)
        this.version = version
        this.isApkExist = apkExist
        // Runs after setContentView and after isApkExist is set, so the listeners it installs see
        // the constructor values.
        setupContent()
    }

    fun setupContent() {
        setCanceledOnTouchOutside(false)
        mViewBinding.titleIv.text = "V ${getVersionPrefix()}"
        val contentList_string = version.changeLog
        // only trailing empty lines are dropped
        val contentList = contentList_string.split("\\n".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // Numbers each line from 1 and joins with newlines, so a log "a\nb\n" becomes 1.a then
        // 2.b; empty lines in the middle are kept and numbered.
        val buffer = StringBuffer()
        for (i in contentList.indices) {
            if (i > 0) {
                buffer.append("\n")
            }
            buffer.append(i + 1).append(".").append(contentList[i])
        }
        mViewBinding.contextTv.text = buffer.toString()
        mViewBinding.contextTv.movementMethod = ScrollingMovementMethod.getInstance()
        mViewBinding.closeIv.setOnClickListener { closePage() }
        mViewBinding.updateBtn.setOnClickListener {
            // The dialog is closed first, then the version update broadcast goes out, and only
            // then does the update begin.
            closePage()
            val intent = Intent()
            intent.action = "com.videogo.action.VERSION_UPDATE_BROADCAST_ACTION"
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            startUpdate()
        }
    }

    fun getVersionPrefix(): String? {
        return if (version.latestVersion != null) {
            val index = version.latestVersion.lastIndexOf('.')
            if (index > 0) {
                version.latestVersion.substring(0, index)
            } else {
                version.latestVersion
            }
        } else {
            version.latestVersion
        }
    }

    fun startUpdate() {
        if (isApkExist) {
            installApk()
        } else {
            // A download is started only when the version is neither a patch nor a channel patch
            // and slienceUpdate is 2 or 3; every other case opens the update activity.
            if (!version.isUpdatePatch && !version.isUpdateChannelPatch && (version.slienceUpdate == 2 || version.slienceUpdate == 3)) {
                val status = UpdateUtils.download(
                    activity, activity.resources.getString(R.string.app_name),
                    version
                )
                // Each known download status picks its own toast text; any other value shows the
                // download error text.
                when (status) {
                    1 -> EZToast.make(
                        activity,
                        R.string.system_download_component_disable
                    ).show()

                    0 -> EZToast.make(
                        activity,
                        R.string.download_start
                    ).show()

                    2 -> EZToast.make(
                        activity,
                        R.string.download_already
                    ).show()

                    3 -> EZToast.make(
                        activity,
                        R.string.download_completed
                    ).show()

                    4 -> EZToast.make(
                        activity, R.string.download_pause
                    ).show()

                    else -> EZToast.make(activity, R.string.download_error).show()
                }
            } else {
                XRouter.getRouter().create(UpdateNavigator::class.java).toUpdateActivity()
            }
        }
    }

    fun installApk() {
        // 判断是否具有安装包安装权限
        if (!PermissionHelper.canRequestPackageInstalls(activity)) {
            PermissionHelper.requestInstall(activity, object : PermissionHelper.PermissionListener {
                override fun permissionGranted(requestCode: Int) {
                    UpdateUtils.startInstall(activity)
                }

                override fun permissionRationale(requestCode: Int) {}

                override fun permissionDenied(requestCode: Int) {}

                override fun permissionSetting(requestCode: Int) {}

                override fun permissionCancel(requestCode: Int) {}
            })
        } else {
            UpdateUtils.startInstall(activity)
        }
    }
}
