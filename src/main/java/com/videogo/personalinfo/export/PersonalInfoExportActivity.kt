/*
 * Offers a single button that exports the user's personal info as an image into the photo album.
 * onCreate inflates the binding, sets up the back button and routes clicks to the companion
 * handler. Below Android Q, the handler asks for external storage permission and calls
 * exportUserInfoImage only once it is granted; from Q on, it exports at once. The export fetches
 * an image stream remotely, decodes it and saves it under a timestamped name. A wait dialog covers
 * the request, and the outcome is reported by toast.
 */
package com.videogo.personalinfo.export

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.videogo.data.user.UserRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.main.RootActivity
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityPersonalInfoExportBinding
import com.videogo.util.ImageUtil
import java.io.InputStream

class PersonalInfoExportActivity : RootActivity() {

    private lateinit var viewBinding: ActivityPersonalInfoExportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPersonalInfoExportBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleBar.addBackButtonFinish()
        // The companion handler has no instance of its own, so this activity is passed in for
        // strings, the permission request and the export call.
        viewBinding.btnExport.setOnClickListener { view -> onExportButtonClick(this, view) }
    }

    /**
     * The wait dialog shown here is dismissed on both the result path and the error path.
     */
    private fun exportUserInfoImage() {
        showWaitDialog()
        UserRepository.getExportUserInfo().asyncRemote(object : AsyncListener<InputStream, VideoGoNetSDKException>() {
            override fun onResult(result: InputStream?, from: From) {
                if (result != null) {
                    // A save return of 0 counts as success. Any other value is appended to the
                    // error text, so the code is visible to the user.
                    val ret = ImageUtil.saveImageToAlbum(result.use { BitmapFactory.decodeStream(it) }, "personal_info_${System.currentTimeMillis()}")
                    if (ret == 0) {
                        showToast(R.string.save_success)
                    } else {
                        showToast(getString(R.string.warning_handle_error) + ret)
                    }
                }
                // Also runs for a null stream, which ends the request quietly with no toast.
                dismissWaitDialog()
            }

            override fun onError(error: VideoGoNetSDKException?) {
                dismissWaitDialog()
                showToast(R.string.common_error_server_with_try)
            }
        })
    }

    companion object {
        /**
         * Because the companion sits inside the class, it can call the private exportUserInfoImage
         * on the passed activity.
         */
        private fun onExportButtonClick(activity: PersonalInfoExportActivity, view: View) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PermissionWrapper.requestExternalStoragePermission(
                    activity,
                    activity.getString(R.string.request_storage_for_save_personal_info),
                    object : PermissionHelper.PermissionListener {
                        override fun permissionGranted(requestCode: Int) {
                            activity.exportUserInfoImage()
                        }

                        // The cancel, denial, rationale and settings callbacks do nothing, so
                        // export happens only through permissionGranted.
                        override fun permissionCancel(requestCode: Int) {}
                        override fun permissionDenied(requestCode: Int) {}
                        override fun permissionRationale(requestCode: Int) {}
                        override fun permissionSetting(requestCode: Int) {}
                    },
                    true
                )
            } else {
                activity.exportUserInfoImage()
            }
        }
    }

}
