/*
 * Shows the signed-in user's profile and lets them edit it: avatar, nickname, sex with its public
 * flag, birth date, height and weight. Profile fields come from the presenter through
 * getUserProfileInfoResult into mUserProfileInfo. That object is the one in-memory copy that every
 * successful update result changes in place, redraws, and then sends to a connected watch through
 * pushProfileToDevice. Avatar, nickname and audit status come from UserRepository's local cache on
 * each resume, with a guarded remote fetch when the cache is empty. Each edit opens a wait dialog
 * before calling the presenter, and the matching View callback below closes it.
 */
package com.videogo.personalinfo.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.oblatix.design.sheet.EDInputDialog
import com.oblatix.design.wheel.EDSelectDateDialog
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.oblatix.ezdesign.modal.EDSheet
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.videogo.data.user.UserRepository
import com.videogo.eventbus.health.UserInfoChangeEvent
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.talvitro.UserProfileInfo
import com.videogo.model.v3.user.UserInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityTalvitroPersonalInfoBinding
import com.videogo.ui.BaseActivity
import com.videogo.util.ActivityUtil
import com.videogo.util.FormatUtil
import com.videogo.util.ImageUtil
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.SDCardUtil
import com.videogo.util.SpannableStringUtils
import com.videogo.widget.oblatix.dialog.EZDialog
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Calendar

/**
 * Registers this screen under this path for ARouter navigation.
 */
@Route(path = "/personalInfo/TalvitroPersonalInfoActivity", extras = 4)
class TalvitroPersonalInfoActivity : BaseActivity<TalvitroPersonalInfoContract.Presenter>(), TalvitroPersonalInfoContract.View {
    companion object {
        val TAG: String = TalvitroPersonalInfoActivity::class.java.simpleName

        /**
         * Camera capture writes to this file name and the camera branch crops it. The gallery
         * branch uses ImageUtil's "headPath" name instead.
         */
        private val PIC_PATH = "avater.jpg"
    }
    /**
     * Assigned in onCreate before initData and initView run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityTalvitroPersonalInfoBinding

    /**
     * Created in initData; every View callback in this class is answered on behalf of requests
     * made through it.
     */
    lateinit var mPresenter: TalvitroPersonalInfoPresenter
    /**
     * Lets only one remote user-info fetch run at a time; both onError and onResult reset it.
     */
    var isFetchingUserInfo = false

    /**
     * The avatar, birthday and confirm dialogs are built once and reused. The height and weight
     * dialogs are rebuilt on every click and set to null after a successful save.
     */
    private var mAvatarSelectDialog: EDSheet? = null
    private var mBirthdaySelectDialog: EDSelectDateDialog? = null
    private var mConfirmDialog: EZDialog? = null
    private var mHeightInputDialog: EDInputDialog? = null
    private var mWeightInputDialog: EDInputDialog? = null

    /**
     * Filled in initView; the sheet is built lazily, so the items are present by the first avatar
     * tap.
     */
    private val mAvatarItems = ArrayList<EDSheet.Item>()

    /**
     * Prefilled values for the input dialogs when the profile has no positive value; a click
     * overwrites them with the stored value.
     */
    var defaultHeight = 170
    var defaultWeight = 60f

    /**
     * Holds an empty profile until getUserProfileInfoResult replaces it. The birth, height, weight
     * and sex results then change its fields directly.
     */
    private var mUserProfileInfo = UserProfileInfo()


    /**
     * Builds the sheet on first use only, passing mAvatarItems and the two strings, then shows it
     * again on later taps.
     */
    fun showAvatarSelectDialog() {
        if (mAvatarSelectDialog == null) {
            mAvatarSelectDialog = EDSheet(
                this,
                getString(R.string.user_avatar_check_title),
                getString(R.string.user_avatar_check_max),
                mAvatarItems,
                -1,
                ArrayList(),
                object : EDSheet.SheetItemClickListener {
                    override fun onItemClick(sheet: EDSheet, item: EDSheet.Item) {
                        // Keys match the items added in initView: "0" starts camera capture, "1"
                        // opens the file picker with request 1002, and any other key only
                        // dismisses.
                        when (item.key) {
                            "0" -> takePhotoForAvatar()
                            "1" -> ActivityUtil.gotoPhoneFile(this@TalvitroPersonalInfoActivity, 1002)
                        }
                        sheet.dismiss()
                    }
                }
            )
        }
        mAvatarSelectDialog?.show()
    }

    /**
     * Returns quietly when no "SmartWatch" device info is connected. The nullable cast means a
     * serial with no device object also skips the sync. When a device is found, the whole current
     * profile is sent, then that serial's key-value cache is refreshed.
     */
    fun pushProfileToDevice(){
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo("SmartWatch") ?: return
        val baseDevice =
            EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial) as BaseEZWatchDevice?
        baseDevice?.let {
            it.syncUserInfo(this.mUserProfileInfo)
            baseDevice.refreshKeyValueCache(deviceInfo.deviceSerial)
        }
    }
    /**
     * An empty birth leaves the label as it was.
     */
    fun showBirth(userProfileInfo:UserProfileInfo){
        if (!TextUtils.isEmpty(userProfileInfo.birth)){
            viewBinding.birthText.text=userProfileInfo.birth
        }
    }
    fun showHeight(userProfileInfo:UserProfileInfo){
        // Height is shown truncated to whole centimetres, so 172.6 becomes "172cm". A zero or
        // negative height leaves the label unchanged.
        if (!TextUtils.isEmpty(userProfileInfo.height.toString())&& userProfileInfo.height>0){
            viewBinding.heightText.text="${userProfileInfo.height.toInt()}cm"
        }
    }
    fun showSex(userProfileInfo: UserProfileInfo){
        // publicInfo 0 shows the "public off" text whatever the gender. publicInfo 1 shows gender:
        // 0 clears the label, 1 is male, 2 is female. Any other publicInfo or gender value leaves
        // the label untouched.
        if (!TextUtils.isEmpty(userProfileInfo.publicInfo.toString())
            &&userProfileInfo.publicInfo==0){
            viewBinding.sexText.text= getString(R.string.talvitro_sex_public_status_off)
        }else if (!TextUtils.isEmpty(userProfileInfo.publicInfo.toString())
            &&userProfileInfo.publicInfo==1&&!TextUtils.isEmpty(userProfileInfo.gender.toString())){
            when(userProfileInfo.gender){
                0->{
                    viewBinding.sexText.text=""
                }
                1->{
                    viewBinding.sexText.text= getString(R.string.account_user_male)
                }
                2->{
                    viewBinding.sexText.text= getString(R.string.account_user_female)
                }
            }
        }
    }
    fun showProfile(userProfileInfo: UserProfileInfo) {
        showSex(userProfileInfo)
        showBirth(userProfileInfo)
        showWeight(userProfileInfo)
        showHeight(userProfileInfo)
    }
    /**
     * Does nothing when logged out. A cached user shows the avatar, nickname and audit notices. A
     * cache miss starts a remote fetch, whose result shows the avatar and nickname but not the
     * audit notices.
     */
    fun refreshUserInfo() {
        if (LocalInfo.getInstance().isLogin) {
            val localUserInfo = UserRepository.getUserInfo().local()
            when {
                localUserInfo != null -> {
                    showUserInfo(localUserInfo)
                    showAuditNotices(localUserInfo)
                }

                else -> {
                    LogUtil.w(TAG, "userInfo is null in local, fetch remote")
                    fetchRemoteUserInfo()
                }
            }
        }
    }
    fun showWeight(userProfileInfo: UserProfileInfo){
        if (!TextUtils.isEmpty(userProfileInfo.weight.toString())&& userProfileInfo.weight>0){
            // Float.toString plus trimWeightText drops a trailing zero: 60.0 shows as "60kg" and
            // 62.5 as "62.5kg". Non-positive weights leave the label unchanged.
            viewBinding.weightText.text="${trimWeightText(userProfileInfo.weight.toString())}kg"
        }
    }
    /**
     * Falls back to the generic server error when the description is null or empty.
     */
    override fun getUserProfileInfoError(description: String?, code: Int) {
        dismissWaitDialog()
        showToast(
            if (description == null || TextUtils.isEmpty(description)) getString(R.string.common_error_server_with_try) else description
        )
    }

    /**
     * A null result only closes the wait dialog and keeps the previous profile and labels.
     */
    override fun getUserProfileInfoResult(userProfileInfo: UserProfileInfo?) {
        dismissWaitDialog()
        if (userProfileInfo != null) {
            // Keeps the presenter's object as the shared copy that later update results change in
            // place.
            mUserProfileInfo=userProfileInfo
            showProfile(userProfileInfo)
            pushProfileToDevice()
        }
    }

    /**
     * The three conditions exclude each other, so at most one dialog opens per call. The state
     * argument (2, 0 or 1) is handed on unchanged to setUserInfoConfirm. Because showConfirmDialog
     * builds its dialog only on the first call, later calls show that first dialog again, with its
     * original title, message and list.
     */
    fun showAuditNotices(userInfo: UserInfo) {
        val confirmType = mutableListOf<Int>()
        // Local codes put into the list the presenter receives when the user acknowledges.
        val CONFIRM_AVATAR = 1
        val CONFIRM_NICKNAME = 2
        // status 2: the avatar or nickname was rejected by the audit
        if (userInfo.avatarStatus == 2 && userInfo.nickNameStatus == 2) {
            confirmType.add(CONFIRM_AVATAR)
            confirmType.add(CONFIRM_NICKNAME)
            showConfirmDialog(
                R.string.user_avatar_nickname_illegal,
                getString(R.string.user_avatar_nickname_illegal_notice),
                confirmType, 2
            )
        }
        if (userInfo.avatarStatus == 2 && userInfo.nickNameStatus != 2) {
            confirmType.add(CONFIRM_AVATAR)
            showConfirmDialog(
                R.string.user_avatar_illegal,
                getString(R.string.user_avatar_illegal_notice), confirmType, 0
            )
        }
        if (userInfo.avatarStatus != 2 && userInfo.nickNameStatus == 2) {
            confirmType.add(CONFIRM_NICKNAME)
            showConfirmDialog(
                R.string.user_nickname_illegal,
                getString(R.string.user_nickname_illegal_notice), confirmType, 1
            )
        }
    }
    /**
     * The presenter must exist before requestProfile, which calls it. The wait dialog opened there
     * is closed by getUserProfileInfoResult or getUserProfileInfoError.
     */
    fun initData() {
        this.mPresenter = TalvitroPersonalInfoPresenter(this)
        setPresenter(mPresenter)
        requestProfile()
    }
    /**
     * Loads the cached avatar first, then wires each row to its editor and adds the two avatar
     * sheet items.
     */
    fun initView() {
        loadAvatar()
        viewBinding.titleBar.addBackButtonFinish()
        viewBinding.avatarImage.setOnClickListener { onAvatarImageClick() }
        viewBinding.nickLayout.setOnClickListener { onNickLayoutClick() }
        viewBinding.sexLayout.setOnClickListener { onSexClick() }
        viewBinding.birthLayout.setOnClickListener { onBirthdayClick() }
        viewBinding.heightLayout.setOnClickListener { onHeightClick() }
        viewBinding.weightLayout.setOnClickListener { onWeightClick() }

        // The "0" and "1" keys must stay in step with the when in showAvatarSelectDialog.
        mAvatarItems.add(
            EDSheet.Item(
                "0",
                getString(R.string.user_avatar_photo),
                null
            )
        )
        mAvatarItems.add(
            EDSheet.Item(
                "1",
                getString(R.string.user_avatar_album),
                null
            )
        )
    }

    /**
     * Does nothing if the SD card is not usable. Only a granted permission leads on, starting
     * capture with request 1001 into PIC_PATH. Cancel, deny, rationale and settings callbacks do
     * nothing.
     */
    fun takePhotoForAvatar(){
        if (SDCardUtil.isSDCardUseable()) {
            val message = getString(R.string.request_camera_permission_for_avatar)
            PermissionWrapper.requestCameraPermission(this, message, object : PermissionHelper.PermissionListener {
                override fun permissionCancel(i: Int) {

                }

                override fun permissionGranted(i: Int) {
                    ActivityUtil.gotoPhotograph(this@TalvitroPersonalInfoActivity, 1001, TalvitroPersonalInfoActivity.PIC_PATH)
                }

                override fun permissionDenied(i: Int) {
                }

                override fun permissionRationale(i: Int) {

                }

                override fun permissionSetting(i: Int) {

                }

            }, true, true)
        }
    }

    /**
     * Returns at once while a fetch is already running. Errors are only logged, so the screen
     * keeps its current avatar and nickname.
     */
    fun fetchRemoteUserInfo(){
        if (this.isFetchingUserInfo) {
            return
        }
        this.isFetchingUserInfo = true
        UserRepository.getUserInfo().asyncRemote(object :
            AsyncListener<UserInfo, VideoGoNetSDKException>() {
            override fun onError(exception: VideoGoNetSDKException?) {
                super.onError(exception)
                isFetchingUserInfo = false
                LogUtil.w(TAG, "fetch userInfo failed, errCode=${exception?.errorCode}")
            }

            override fun onResult(result: UserInfo?, from: From?) {
                isFetchingUserInfo = false
                // Skips view updates once the activity is finishing, and when the result is null.
                if (!isFinishing && result != null) {
                    LogUtil.i(TAG, "userInfo fetched, nicknameEmpty=${TextUtils.isEmpty(result.homeTitle)}")
                    showUserInfo(result)
                }

            }
        })
    }
    /**
     * Example traces: "60.0" splits to "60" and "0"; the decimal trims to empty, so the result is
     * "60". "62.50" becomes "62.5". "75" has no dot and comes back unchanged. Only the part after
     * the first dot is kept.
     */
    fun trimWeightText(text: String): String {
        if (text.isEmpty() || !text.contains('.')) {
            return text  // 无小数点直接返回
        }

        val parts = text.split('.')
        val integerPart = parts[0]  // 整数部分（保留原样）
        val decimalPart = parts[1].trimEnd('0')  // 去掉小数部分末尾的0

        return if (decimalPart.isNotEmpty()) {
            "$integerPart.$decimalPart"  // 保留非零小数
        } else {
            integerPart  // 无小数则只显示整数
        }
    }
    /**
     * The default drawable is both the placeholder and the error image. With no cached user it is
     * set directly.
     */
    fun loadAvatar() {
        val userInfo = UserRepository.getUserInfo().local()
        if (userInfo != null) {
            Glide.with(viewBinding.avatarImage).load(userInfo.avatarPath).error(R.drawable.default_user_avatar)
                .placeholder(R.drawable.default_user_avatar).into(viewBinding.avatarImage)
        } else {
            viewBinding.avatarImage.setImageResource(R.drawable.default_user_avatar)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.i(TAG, "onActivityResult requestCode:$requestCode, resultCode:$resultCode")
        // Request codes chain together: 1001 (camera) and 1002 (gallery) both lead to 1003 (crop),
        // and only 1003 uploads. 1004 is the result from TalvitroSexModifyActivity. A resultCode of
        // -1 is Activity.RESULT_OK.
        when (requestCode) {

            1001 -> if (resultCode == RESULT_OK) {
                // The SD card is checked again after capture; if it is unusable the crop is not
                // started.
                if (!SDCardUtil.isSDCardUseable()) {
                    return
                }
                ActivityUtil.startphotoZoom(this, 1003, PIC_PATH, 1, 1, 180, 180)
            }

            1002 -> if (resultCode == RESULT_OK && data != null) {
                LogUtil.infoLog(TAG, "uri:" + data.data)
                // On API 30 (R) and up, the picked uri is turned into a file and copied to the
                // "headPath" picture path, then that name is cropped. If the file is missing or
                // the copy fails, nothing happens. Below R, the uri itself goes to the crop.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    val tempFile = ImageUtil.uriToFileApiQ(data.data, this)
                    if (tempFile.exists() && ImageUtil.fileCopy(
                            tempFile.path,
                            ImageUtil.newPicturePath("headPath")
                        )
                    ) {
                        ActivityUtil.startphotoZoom(
                            this,
                            1003,
                            ImageUtil.newPictureName("headPath"),
                            1,
                            1,
                            180,
                            180
                        )
                    }
                } else {
                    ActivityUtil.startphotoZoom(this, 1003, data.data, 1, 1, 180, 180)
                }
            }

            // Upload starts only if the file at the "headPath" picture path exists.
            // updateAvatarResult closes the wait dialog opened here.
            1003 -> if (resultCode == RESULT_OK && File(ImageUtil.newPicturePath("headPath")).exists()) {
                this.showWaitDialog(getString(R.string.info_health_upload_pic))
                mPresenter.updateAvatar()
            }
            1004->if (resultCode == RESULT_OK && data != null) {
                // Missing extras fall back to 0. The keys match the ones onSexClick sends.
                val gender = data.getIntExtra("default_sex", 0)
                val publicInfo = data.getIntExtra("default_public_state", 0)
                LogUtil.i(TAG, "onActivityResult gender:$gender, publicInfo:$publicInfo")
                // No presenter request is made here. The local copy, the label and the watch are
                // updated from the returned extras.
                mUserProfileInfo.gender=gender
                mUserProfileInfo.publicInfo=publicInfo
                showSex(mUserProfileInfo)
                pushProfileToDevice()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onAvatarImageClick() {
         showAvatarSelectDialog()
    }

    fun onBirthdayClick() {

        // Prefills the wheel from the label split by birth_separator. With fewer than three parts,
        // it uses the date thirty years before today; Calendar.MONTH is zero-based, so 1 is added
        // before FormatUtil.fillingZeroBefore.
        val birth= arrayOf("", "", "")
        val birthdayText=viewBinding.birthText.text.toString().trim()
        val tempBirthday=birthdayText.split(this.getString(R.string.birth_separator))
        if (tempBirthday.size >= 3) {
            birth[0] = tempBirthday[0]
            birth[1] = tempBirthday[1]
            birth[2] = tempBirthday[2]
        }else{
            val currentDate = Calendar.getInstance()
            currentDate.add(Calendar.YEAR, -30)

            birth[0] = currentDate.get(Calendar.YEAR).toString()
            birth[1] = FormatUtil.fillingZeroBefore(currentDate.get(Calendar.MONTH) + 1)
            birth[2] = FormatUtil.fillingZeroBefore(currentDate.get(Calendar.DAY_OF_MONTH))

        }
        // Built once. Later clicks only move its selection to the date parsed above.
        if (mBirthdaySelectDialog==null){
            mBirthdaySelectDialog = EDSelectDateDialog(
                this,
                getString(R.string.talvitro_setting_birth),
                null,
                birth,
                object : EDSelectDateDialog.OnDateSelectListener {
                    override fun onCanceled() {
                    }

                    override fun onSelect(selectDateDialog: EDSelectDateDialog, selected: Array<String>) {
                        // Joins year, month and day with birth_separator, the same separator the
                        // split above uses, so a saved label can be parsed back next time.
                        val birthday = SpannableStringUtils.getBuilder(selected[0]).append(this@TalvitroPersonalInfoActivity.getString(
                                R.string.birth_separator)).append(selected[1]).append(this@TalvitroPersonalInfoActivity.getString(
                            R.string.birth_separator)).append(selected[2]).create().toString()
                        // The wheel closes at once whatever the result. updateProfileBirthResult
                        // closes the wait dialog and updates the label only on success.
                        showWaitDialog()
                        mPresenter.updateProfileBirth(birthday)
                        selectDateDialog.dismiss()
                    }


                }
            )
        }else{
            mBirthdaySelectDialog!!.setSelected(birth)
        }
        mBirthdaySelectDialog!!.show()
    }

    /**
     * The binding must be inflated and set as content before initData and initView, since both
     * touch viewBinding.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewBinding=ActivityTalvitroPersonalInfoBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)
        initData()
        initView()
    }

    /**
     * Prefills the stored height truncated to an int when it is positive. The input callback
     * checks 50 to 250 again; an empty or out-of-range value gets a toast and the dialog stays
     * open. The dialog is closed only by a successful updateProfileHeightResult.
     */
    fun onHeightClick() {
        if (!TextUtils.isEmpty(mUserProfileInfo.weight.toString())&& mUserProfileInfo.height>0){
            defaultHeight= mUserProfileInfo.height.toInt()
        }
        mHeightInputDialog = EDInputDialog(
            this,
            getString(R.string.talvitro_setting_height),
            defaultHeight.toString(),
            true,
            50.0,
            250.0,
            1
        ) { value: String ->
            LogUtil.d(TAG,"mHeightInputDialog input: $value")
            if (value.isNotEmpty() && value.toFloat()in 50f..250f){
                val tempHeight=value.toFloat()
                showWaitDialog()
                mPresenter.updateProfileHeight(tempHeight)
            }else{
                this@TalvitroPersonalInfoActivity.showToast(getString(R.string.talvitro_input_range_tips,50,250))
            }
        }
        mHeightInputDialog!!.show()

    }

    /**
     * Opens the nickname editor with flag 21 and no result request; the new nickname appears when
     * onResume calls refreshUserInfo.
     */
    fun onNickLayoutClick() {
        val intent = Intent(this, PersonalModifyActivity::class.java)
        val data = Bundle()
        data.putInt("flag", 21)
        intent.putExtras(data)
        this.startActivity(intent)
    }

    /**
     * Rereads cached user info on every resume, so changes made in other screens show up here.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    /**
     * Sends the current gender and public state, or 0 for each, and expects the result on request
     * 1004, which onActivityResult reads with the same keys.
     */
    fun onSexClick() {
        val intent = Intent(this, TalvitroSexModifyActivity::class.java)
        val data = Bundle()
        if (!TextUtils.isEmpty(mUserProfileInfo.gender.toString())){
            data.putInt("default_sex", mUserProfileInfo.gender)
        }else{
            data.putInt("default_sex",0)
        }
        if (!TextUtils.isEmpty(mUserProfileInfo.publicInfo.toString())){
            data.putInt("default_public_state", mUserProfileInfo.publicInfo)
        }else{
            data.putInt("default_public_state",0)
        }

        intent.putExtras(data)
        this.startActivityForResult(intent,1004)
    }

    /**
     * Same flow as height, with a 30 to 150 range; the stored weight is kept as a float, not
     * truncated.
     */
    fun onWeightClick() {
        if (!TextUtils.isEmpty(mUserProfileInfo.weight.toString())&& mUserProfileInfo.weight>0){
            defaultWeight= mUserProfileInfo.weight
        }
        mWeightInputDialog= EDInputDialog(
            this,
            getString(R.string.talvitro_setting_weight),
            defaultWeight.toString(),
            false,
            30.0,
            150.0,
            1
        ) { value: String ->
            LogUtil.d(TAG,"mWeightInputDialog input: $value")
            if (value.isNotEmpty()&&value.toFloat()in 30f..150f){
                val tempWeight=value.toFloat()
                showWaitDialog()
                mPresenter.updateProfileWeight(tempWeight)
            }else{
                this@TalvitroPersonalInfoActivity.showToast(getString(R.string.talvitro_input_range_tips,30,150))
            }
        }
        mWeightInputDialog!!.show()
    }

    /**
     * Null or "" shows the "not set" string; any other text, blank spaces included, is shown as
     * is.
     */
    fun textOrUnsetPlaceholder(text: String?): String {
        return if (text == null || text == "") getString(R.string.personal_info_unsettings) else text
    }

    /**
     * Shows the wait dialog, then asks the presenter for the profile; both profile callbacks close
     * it.
     */
    fun requestProfile(){
        showWaitDialog()
        mPresenter.getUserProfileInfo()
    }

    /**
     * An empty avatarUrl means failure. The message starts as the description, or the retry text
     * if there is none, and the listed codes replace it with their own strings. On success,
     * UserInfoChangeEvent is posted for EventBus subscribers and the new URL is loaded straight
     * into the image.
     */
    override fun updateAvatarResult(avatarUrl: String?, description: String?, code: Int) {
        dismissWaitDialog()
        if (TextUtils.isEmpty(avatarUrl)) {
            var error =
                if (TextUtils.isEmpty(description)) getString(R.string.fail_and_retry) else description
            // Codes not listed keep the description or the retry text chosen above.
            when (code) {
                101376 -> error =
                    getString(R.string.user_avatar_check_max)

                101374 -> error =
                    getString(R.string.user_check_error)

                101373 -> error =
                    getString(R.string.user_avatar_check_error)

                99991 -> error =
                    getString(com.videogo.common.R.string.common_error_server_with_try)
            }
            showToast(error)
            return
        }
        EventBus.getDefault().post(UserInfoChangeEvent())
        showToast(R.string.talvitro_upload_avatar_success)
        Glide.with(viewBinding.avatarImage).load(avatarUrl).into(viewBinding.avatarImage)
    }

    /**
     * The new birth is stored and pushed only on success; a failure keeps the old label and
     * profile value.
     */
    override fun updateProfileBirthResult(result: Boolean,birth:String) {
        dismissWaitDialog()
        if (result){
            mUserProfileInfo.birth=birth
            showBirth(mUserProfileInfo)
            pushProfileToDevice()

        }else{
            showToast(getString(R.string.fail_and_retry))
        }

    }

    /**
     * Success closes the dialog and sets it to null so the next click builds a fresh one. On
     * failure the dialog stays open for another try.
     */
    override fun updateProfileHeightResult(result: Boolean, height: Float) {
        dismissWaitDialog()
        if (result){
            mHeightInputDialog?.dismiss()
            mHeightInputDialog=null
            mUserProfileInfo.height=height
            showHeight(mUserProfileInfo)
            pushProfileToDevice()
        }else{
            showToast(getString(R.string.fail_and_retry))
        }

    }

    /**
     * Same as the height result: the dialog stays open on failure and is dropped on success.
     */
    override fun updateProfileWeightResult(result: Boolean, weight: Float) {
        dismissWaitDialog()
        if (result){
            mWeightInputDialog?.dismiss()
            mWeightInputDialog=null
            mUserProfileInfo.weight=weight
            showWeight(mUserProfileInfo)
            pushProfileToDevice()
        }else{
            showToast(getString(R.string.fail_and_retry))
        }

    }

    /**
     * Generic profile error: closes the wait dialog and shows the description or the retry text.
     */
    override fun userProfileError(description: String?, code: Int) {
        dismissWaitDialog()
        val error = if (TextUtils.isEmpty(description)) getString(R.string.fail_and_retry) else description
        showToast(error)
    }

    /**
     * The nickname comes from homeTitle, with the placeholder when it is unset.
     */
    fun showUserInfo(userInfo: UserInfo) {
       Glide.with(viewBinding.avatarImage).load(userInfo.avatarPath)
            .placeholder(R.drawable.default_user_avatar).error(R.drawable.default_user_avatar).into(viewBinding.avatarImage)
        viewBinding.nickText.text=textOrUnsetPlaceholder(userInfo.homeTitle)
    }

    /**
     * Built only when mConfirmDialog is null. It cannot be cancelled, so only the button closes
     * it, and that button reports the captured confirmType and state to the presenter.
     */
    fun showConfirmDialog(titleResId : Int, message  : String, confirmType: MutableList<Int>, state:Int) {
        if (mConfirmDialog == null) {
            mConfirmDialog = EZDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(message)
                .setPositiveButton(R.string.common_btn_know) { _, _ ->
                    mPresenter.setUserInfoConfirm(confirmType, state)
                }
                .setCancelable(false)
                .create()
        }
        mConfirmDialog?.show()
    }

    override fun confirmError(exception: VideoGoNetSDKException?) {

    }

    override fun confirmSuccess(confirmType: Int) {

    }

}
