/*
 * Shows the user's account details and body profile, opens the terminal and bound-device screens,
 * and exports the personal info as an image saved to the album. initView first fills avatar,
 * nickname, masked phone and email synchronously from the locally stored user info. It then starts
 * an async remote profile fetch whose result fills birth, height, weight and sex. Export checks
 * storage permission only below Android Q, then downloads an image stream, decodes it and saves
 * it. Both remote calls show the wait dialog and dismiss it on result or error.
 */
package com.videogo.personalinfo.export

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.oblatix.xrouter.XRouter
import com.videogo.data.talvitro.UserProfileRepository
import com.videogo.data.user.UserRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.talvitro.UserProfileInfo
import com.videogo.main.RootActivity
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityPersonalInfoDetailsBinding
import com.videogo.util.ImageUtil
import com.videogo.util.Utils
import com.videogo.xrouter.navigator.TerminalMagNavigator
import java.io.InputStream

class PersonalInfoDetailsActivity : RootActivity() {

    private lateinit var viewBinding: ActivityPersonalInfoDetailsBinding

    fun initView() {
        viewBinding.titleBar.addBackButtonFinish()
        // The click handlers live in the companion object. For that reason the device handler is
        // handed this activity explicitly so it can start the next screen.
        viewBinding.layoutTerminalInfo.setOnClickListener(::onTerminalInfoClick)
        viewBinding.layoutDeviceInfo.setOnClickListener { view -> onDeviceInfoClick(this, view) }
        viewBinding.btnExport.setOnClickListener {
            onExportClick()
        }
        bindUserInfo()
        loadUserProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPersonalInfoDetailsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    /**
     * Below Android Q (API 29), the storage permission is requested first and export runs only
     * from permissionGranted. The other callbacks are empty, so cancelling or denying simply ends
     * the flow. From Q on, export starts directly.
     */
    fun onExportClick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionWrapper.requestExternalStoragePermission(
                this,
                getString(R.string.request_storage_for_save_personal_info),
                object : PermissionHelper.PermissionListener {
                    override fun permissionGranted(requestCode: Int) {
                        exportUserInfoImage()
                    }

                    override fun permissionCancel(requestCode: Int) {}
                    override fun permissionDenied(requestCode: Int) {}
                    override fun permissionRationale(requestCode: Int) {}
                    override fun permissionSetting(requestCode: Int) {}
                },
                true
            )
        } else {
            exportUserInfoImage()
        }
    }

    private fun exportUserInfoImage() {
        showWaitDialog()
        UserRepository.getExportUserInfo().asyncRemote(object : AsyncListener<InputStream, VideoGoNetSDKException>() {
            override fun onResult(result: InputStream?, from: From) {
                if (result != null) {
                    // use closes the stream once the bitmap is decoded, and the timestamp suffix
                    // gives each export its own file name. A return of 0 counts as saved. Any
                    // other code is appended to the error text, so a return of 3 shows the error
                    // message followed by 3.
                    val ret = ImageUtil.saveImageToAlbum(result.use { BitmapFactory.decodeStream(it) }, "personal_info_${System.currentTimeMillis()}")
                    if (ret == 0) {
                        showToast(R.string.save_success)
                    } else {
                        showToast(getString(R.string.warning_handle_error) + ret)
                    }
                }
                // Runs whether or not a stream arrived, so a null result closes the dialog without
                // any toast.
                dismissWaitDialog()
            }

            override fun onError(error: VideoGoNetSDKException?) {
                dismissWaitDialog()
                showToast(R.string.common_error_server_with_try)
            }
        })
    }

    /**
     * Fills only the profile fields. Because it runs after bindUserInfo, the local account info is
     * already visible while this request is in flight.
     */
    private fun loadUserProfile() {
        showWaitDialog()
        UserProfileRepository.getUserProfile().asyncRemote(object : AsyncListener<UserProfileInfo, VideoGoNetSDKException>() {
            override fun onResult(result: UserProfileInfo?, from: From) {
                if (result != null) {
                    bindUserProfile(result)
                }
                // A null profile leaves the birth, height, weight and sex views as the layout set
                // them.
                dismissWaitDialog()
            }

            override fun onError(e: VideoGoNetSDKException?) {
                // Errors here are only logged. No toast is shown, unlike the export path.
                e?.printStackTrace()
                dismissWaitDialog()
            }
        })
    }

    private fun bindUserInfo() {
        // Returns early when no user info is stored locally, leaving every account field as laid
        // out.
        val userInfo = UserRepository.getUserInfo().local() ?: return
        // An empty avatar path becomes null, so Glide is skipped and the view keeps the layout's
        // image. A path that fails to load falls back to the default avatar.
        val avatar = if (!TextUtils.isEmpty(userInfo.avatarPath)) userInfo.avatarPath else null
        if (avatar != null) {
            Glide.with(viewBinding.ivAvatarImage)
                .load(avatar)
                .placeholder(R.drawable.default_user_avatar)
                .error(R.drawable.default_user_avatar)
                .into(viewBinding.ivAvatarImage)
        }
        if (!TextUtils.isEmpty(userInfo.homeTitle)) {
            viewBinding.tvUserNickname.text = userInfo.homeTitle
        }
        if (!TextUtils.isEmpty(userInfo.phone)) {
            val sb = StringBuilder(userInfo.phone)
            // Characters at indexes 3 to 6 are replaced with four asterisks, so 12345678901
            // becomes 123****8901.
            viewBinding.tvAccountPhone.text = sb.replace(3, 7, "****").toString()
        }
        userInfo.email.let {
            if (!TextUtils.isEmpty(it)) {
                viewBinding.tvAccountEmail.text = Utils.getFormatEmail(it)
            }
        }
    }

    /**
     * Every field gets text on either branch. A missing or non-positive value shows the
     * info_is_empty string.
     */
    private fun bindUserProfile(profile: UserProfileInfo) {
        if (!TextUtils.isEmpty(profile.birth)) {
            viewBinding.tvUserBirth.text = profile.birth
        }else{
            viewBinding.tvUserBirth.text = getString(R.string.info_is_empty)
        }
        if (!TextUtils.isEmpty(profile.height.toString()) && profile.height > 0) {
            // Height is written through toInt() with a cm suffix, while weight below keeps its own
            // formatting with a kg suffix.
            viewBinding.tvUserHeight.text = "${profile.height.toInt()}cm"
        }else{
            viewBinding.tvUserHeight.text = getString(R.string.info_is_empty)
        }
        if (!TextUtils.isEmpty(profile.weight.toString()) && profile.weight > 0) {
            viewBinding.tvUserWeight.text = "${profile.weight}kg"
        }else{
            viewBinding.tvUserWeight.text = getString(R.string.info_is_empty)
        }
        if (!TextUtils.isEmpty(profile.gender.toString())) {
            // Gender code 1 shows as male and 2 as female. Any other code shows the empty-info
            // text.
            when (profile.gender) {
                1 -> viewBinding.tvUserSex.text = getString(R.string.account_user_male)
                2 -> viewBinding.tvUserSex.text = getString(R.string.account_user_female)
                else -> viewBinding.tvUserSex.text = getString(R.string.info_is_empty)
            }
        }else{
            viewBinding.tvUserSex.text = getString(R.string.info_is_empty)
        }
    }

    companion object {

        /**
         * Opens the terminal info screen through XRouter's TerminalMagNavigator rather than
         * through an Intent.
         */
        private fun onTerminalInfoClick(view: View) {
            // 打开终端信息页面
            XRouter.getRouter()
                .create(TerminalMagNavigator::class.java)
                .toUserTerminalNoEditActivity()
        }

        /**
         * Starts BoundDeviceListActivity with an explicit Intent built from the given activity.
         */
        private fun onDeviceInfoClick(activity: PersonalInfoDetailsActivity, view: View) {
            activity.startActivity(Intent(activity, BoundDeviceListActivity::class.java))
        }
    }

}
