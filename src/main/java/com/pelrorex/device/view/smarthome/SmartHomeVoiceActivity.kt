/*
 * Shows a screen where a voice-control authorization switch for one device gates a list of related
 * smart-home devices, grouped by family, each with its own relate toggle. The device and its
 * current authorizations arrive in the launching Intent; when "remote" is among them, the switch
 * starts selected and the list is fetched at once. User actions go through confirmation dialogs to
 * SmartHomePresenter, whose results come back through the ControlAuthView and RelateView callbacks
 * on this activity. The switch's selected flag is the shared state that every callback checks, and
 * mItemList with mFamilyMap holds the rows shown under one header view in a single RecyclerView.
 */
package com.pelrorex.device.view.smarthome

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySmartHomeVoiceBinding
import com.pelrorex.device.databinding.SmartHomeVoiceHeaderBinding
import com.pelrorex.device.model.SmartHomeDeviceListInfo
import com.pelrorex.device.presenter.SmartHomeContract
import com.pelrorex.device.presenter.SmartHomePresenter
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

class SmartHomeVoiceActivity : BaseActivity<SmartHomeContract.Presenter>(),
    SmartHomeContract.ControlAuthView, SmartHomeContract.RelateView {

    companion object {
        private const val TAG = "SmartHomeVoiceActivity"
    }

    /**
     * Root layout; the header below is inflated separately and handed to the adapter as its header
     * view rather than placed in this layout.
     */
    private lateinit var viewBinding: ActivitySmartHomeVoiceBinding
    private lateinit var headerBinding: SmartHomeVoiceHeaderBinding
    private lateinit var deviceInfo: HealthDeviceInfo
    private lateinit var smartHomePresenter: SmartHomePresenter
    private lateinit var adapter: BaseBinderAdapter
    /**
     * Authorization names read from the Intent; only the presence of "remote" is checked, to set
     * the switch's initial state.
     */
    private lateinit var authList: ArrayList<String>

    /**
     * Backing rows for the adapter, in display order: a SmartHomeFamilyInfo, then its devices,
     * repeated per family, then one String tip at the end when any device is present.
     */
    private val mItemList = mutableListOf<Any>()
    /**
     * Groups rows by familyId during one grouping pass; it must be cleared before each regrouping,
     * or families from the previous result would be added again.
     */
    private var mFamilyMap = HashMap<Int, MutableList<Any>>()
    private var mOpenDialog: EZDialog? = null
    private var mCloseDialog: EZDialog? = null
    /**
     * mItemList index of the device whose relate or unrelate request is in flight; one slot only,
     * so the success callbacks update whichever row was tapped last.
     */
    private var pendingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bindings are inflated before initView, which reads and writes header views, so this
        // order must hold.
        viewBinding = ActivitySmartHomeVoiceBinding.inflate(layoutInflater)
        headerBinding = SmartHomeVoiceHeaderBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initView runs before initData because initData decides whether to query from the switch
        // state that initView sets.
        initView()
        initData()
    }

    private fun initView() {
        viewBinding.titleBar.addBackButtonFinish()
        // Both extras are force-unwrapped, so a launch without them throws here.
        deviceInfo = intent.getParcelableExtra("intent_device")!!
        authList = intent.getStringArrayListExtra("intent_data")!!
        if (authList.contains("remote")) {
            headerBinding.switchIv.isSelected = true
            // When "remote" is absent the header stays collapsed and no query is made until the
            // user turns the switch on.
            headerBinding.deviceOfflineNotice.visibility = View.VISIBLE
        } else {
            hideAllStates()
            headerBinding.deviceOfflineNotice.visibility = View.GONE
        }
        headerBinding.errorTry.setOnClickListener { onErrorRetryClick(it) }
        setupNoticeText()
        setupAdapter()
    }

    private fun setupNoticeText() {
        // LinkMovementMethod is what lets the ClickableSpan below receive taps; without it the
        // span draws but does nothing.
        headerBinding.deviceOfflineNotice.movementMethod = LinkMovementMethod.getInstance()
        headerBinding.deviceOfflineNotice.text = SpannableStringUtils.getBuilder(getString(R.string.smart_home_voice_device_notice_start))
            .append("\n")
            .append(getString(R.string.smart_home_voice_device_notice_end))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@SmartHomeVoiceActivity, SmartHomeAlarmSolutionActivity::class.java)
                    // Opens the alarm-solution screen with type 1 under this extra key.
                    intent.putExtra("com.oblatix.talvitro.EXTRA_TYPE", 1)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Colors and underlines the clickable span so it reads as a link.
                    ds.color = getColor(R.color.incorrect_color)
                    ds.isUnderlineText = true
                }
            })
            .create()
    }

    private fun setupAdapter() {
        adapter = BaseBinderAdapter()
        // The header sits above all item rows, which is why row updates later add
        // headerLayoutCount to an mItemList index.
        adapter.setHeaderView(headerBinding.root)
        headerBinding.switchIv.setOnClickListener { onSwitchClick(it) }
        adapter.addItemBinder(
            SmartHomeDeviceListInfo::class.java,
            RelateDeviceItemBinder().apply { addChildClickViewIds(R.id.iv_switch) }
        )
        adapter.addItemBinder(SmartHomeFamilyInfo::class.java, FamilyItemBinder())
        // The single String row, the bottom tip, is routed to BottomItemBinder by its class.
        adapter.addItemBinder(String::class.java, BottomItemBinder())
        viewBinding.deviceRv.layoutManager = LinearLayoutManager(this)
        adapter.setList(mItemList)
        viewBinding.deviceRv.adapter = adapter
    }

    private fun initData() {
        // The presenter is created here, after the views exist, and receives this activity as both
        // view interfaces.
        smartHomePresenter = SmartHomePresenter(null, this@SmartHomeVoiceActivity, this@SmartHomeVoiceActivity)
        if (headerBinding.switchIv.isSelected) {
            queryDevices()
        }
    }

    fun onSwitchClick(view: View) {
        showSwitchDialog()
    }

    fun onErrorRetryClick(view: View) {
        queryDevices()
    }

    private fun showSwitchDialog() {
        // The switch's selected state picks the dialog: selected offers to close authorization,
        // unselected offers to open it.
        if (headerBinding.switchIv.isSelected) {
            // Each dialog is built on first use and reused on later taps.
            if (mCloseDialog == null) {
                mCloseDialog = EZDialog.Builder(this)
                    .setTitle(R.string.smart_home_voice_close_title)
                    .setMessage(R.string.smart_home_voice_close_message)
                    .setMessageGravity(Gravity.START)
                    .setPositiveButton(R.string.common_btn_close) { dialog: DialogInterface?, which: Int ->
                        onCloseConfirm(dialog, which)
                    }
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create()
            }
            mCloseDialog?.show()
        } else {
            if (mOpenDialog == null) {
                mOpenDialog = EZDialog.Builder(this)
                    .setTitle(R.string.smart_home_voice_open_title)
                    .setMessage(R.string.smart_home_voice_open_message)
                    .setMessageGravity(Gravity.START)
                    .setPositiveButton(R.string.smart_home_agree) { dialog: DialogInterface?, which: Int ->
                        onOpenConfirm(dialog, which)
                    }
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create()
            }
            mOpenDialog?.show()
        }
    }

    fun onCloseConfirm(dialog: DialogInterface?, which: Int) {
        closeVoiceSwitch()
    }

    fun onOpenConfirm(dialog: DialogInterface?, which: Int) {
        openVoiceSwitch()
    }

    /**
     * The five show/hide methods each set all five header parts, so whichever was called last
     * fully decides the header; at most one of loading, empty and error is visible.
     */
    private fun showListState() {
        headerBinding.lineView.visibility = View.VISIBLE
        headerBinding.listTitle.visibility = View.VISIBLE
        headerBinding.loadingLayout.visibility = View.GONE
        headerBinding.emptyLayout.visibility = View.GONE
        headerBinding.errorLayout.visibility = View.GONE
    }

    private fun showErrorState() {
        headerBinding.lineView.visibility = View.VISIBLE
        headerBinding.listTitle.visibility = View.VISIBLE
        headerBinding.loadingLayout.visibility = View.GONE
        headerBinding.emptyLayout.visibility = View.GONE
        headerBinding.errorLayout.visibility = View.VISIBLE
    }

    private fun showLoadingState() {
        headerBinding.lineView.visibility = View.VISIBLE
        headerBinding.listTitle.visibility = View.VISIBLE
        headerBinding.loadingLayout.visibility = View.VISIBLE
        headerBinding.emptyLayout.visibility = View.GONE
        headerBinding.errorLayout.visibility = View.GONE
    }

    private fun showEmptyState() {
        headerBinding.lineView.visibility = View.VISIBLE
        headerBinding.listTitle.visibility = View.VISIBLE
        headerBinding.loadingLayout.visibility = View.GONE
        headerBinding.emptyLayout.visibility = View.VISIBLE
        headerBinding.errorLayout.visibility = View.GONE
    }

    /**
     * Used when authorization is off: the list title and every status layout are gone.
     */
    private fun hideAllStates() {
        headerBinding.lineView.visibility = View.GONE
        headerBinding.listTitle.visibility = View.GONE
        headerBinding.loadingLayout.visibility = View.GONE
        headerBinding.emptyLayout.visibility = View.GONE
        headerBinding.errorLayout.visibility = View.GONE
    }

    private fun closeVoiceSwitch() {
        LogUtil.infoLog(TAG, "voice close switch")
        // The wait dialog stays up until an auth success or fail callback dismisses it.
        showWaitDialog()
        smartHomePresenter.cancelDeviceAuth(deviceInfo.deviceSerial, "remote")
    }

    private fun openVoiceSwitch() {
        LogUtil.infoLog(TAG, "voice open switch")
        showWaitDialog()
        smartHomePresenter.deviceAuth(deviceInfo.deviceSerial, "remote")
    }

    // Keeps only talk-capable devices and groups them after a header item for their family
    private fun groupDevicesByFamily(response: List<SmartHomeDeviceListInfo>, dataList: MutableList<Any>) {
        // Example: devices A (family 5), B (family 7), C (family 5) that pass the filter yield 5 →
        // [F5, A, C] and 7 → [F7, B]; devices with other supportTalk values are dropped.
        for (info in response) {
            if (info.supportTalk == 1 || info.supportTalk == 4) {
                if (!mFamilyMap.containsKey(info.familyId)) {
                    val familyInfo = SmartHomeFamilyInfo().apply {
                        familyId = info.familyId
                        familyName = info.familyName
                    }
                    val list = mutableListOf<Any>(familyInfo, info)
                    mFamilyMap[info.familyId] = list
                } else {
                    mFamilyMap[info.familyId]?.add(info)
                }
            }
        }

        // Families are appended in HashMap iteration order, which need not match the order in the
        // response.
        for (entry in mFamilyMap.entries) {
            dataList.addAll(entry.value)
        }
    }

    private fun queryDevices() {
        // Loading is shown first; queryDeviceListSuccess or queryDeviceListFail replaces it. The
        // retry button in the error layout also comes here.
        showLoadingState()
        smartHomePresenter.queryDeviceList(
            "IPC,DoorLock,CatEye,BDoorBell,Detector,Socket,AlarmBox,SecurityLamp,BatteryCamera,Wireless Doorbell,SweepingRobot,VideoLock,V2Chime,SCREEN,WiFiLock,Watch",
            deviceInfo.deviceSerial,
            "remote"
        )
    }

    /**
     * position is an mItemList index and must point at a device row, or the cast fails; with one
     * header, index 2 is adapter row 3.
     */
    private fun updateItemEnabled(position: Int, enable: Boolean) {
        val alarmInfo = mItemList[position] as SmartHomeDeviceListInfo
        alarmInfo.isEnabled = enable
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
    }

    private fun setDeviceRelated(position: Int, info: SmartHomeDeviceListInfo, isRelate: Boolean) {
        // Stored before the request so the later success callback knows which row to change;
        // failures leave the row as it was.
        pendingPosition = position
        showWaitDialog()
        if (isRelate) {
            smartHomePresenter.relateDevice(deviceInfo.deviceSerial, info, "remote")
        } else {
            smartHomePresenter.cancelRelateDevice(deviceInfo.deviceSerial, info, "remote")
        }
    }

    override fun onDeviceRemoteStatus(code: Int) {
        LogUtil.i(TAG, "onDeviceRemoteStatus code = $code")
    }

    /**
     * On success the switch is selected, the notice shown and the list fetched; on failure the
     * switch is left unchanged.
     */
    override fun deviceAuthSuccess() {
        dismissWaitDialog()
        headerBinding.switchIv.isSelected = true
        headerBinding.deviceOfflineNotice.visibility = View.VISIBLE
        showToast(R.string.smart_home_auth_success)
        queryDevices()
    }

    override fun deviceAuthFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        // This one exception code gets an explanatory dialog; every other failure gets a toast.
        if (exception.code == 10043) {
            EZDialog.Builder(this@SmartHomeVoiceActivity)
                .setMessage(R.string.smart_home_no_account_tips)
                .setPositiveButton(R.string.positive_btn_confirm, null)
                .create().show()
        } else {
            showToast(R.string.smart_home_auth_fail)
        }
    }

    override fun cancelDeviceAuthSuccess() {
        dismissWaitDialog()
        headerBinding.switchIv.isSelected = false
        headerBinding.deviceOfflineNotice.visibility = View.GONE
        // Turning authorization off empties the list and map and collapses the header, returning
        // the screen to its state when "remote" was absent.
        hideAllStates()
        mFamilyMap.clear()
        mItemList.clear()
        adapter.setList(mItemList)
        showToast(R.string.smart_home_cancel_auth_success)
    }

    override fun cancelDeviceAuthFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        showToast(R.string.smart_home_cancel_auth_fail)
    }

    override fun queryDeviceListSuccess(list: List<SmartHomeDeviceListInfo>) {
        // Results that arrive after the switch has been turned off are ignored, so a cleared list
        // is not filled again.
        if (headerBinding.switchIv.isSelected) {
            mFamilyMap.clear()
            mItemList.clear()
            groupDevicesByFamily(list, mItemList)
            // An empty result, including one where no device passed the talk filter, shows the
            // empty state and gets no bottom tip row.
            if (mItemList.isEmpty()) {
                showEmptyState()
            } else {
                // The tip is added only after grouping, so it is always the last row.
                mItemList.add(getString(R.string.smart_home_voice_bottom_tips))
                showListState()
            }
            adapter.setList(mItemList)
        }
    }

    override fun queryDeviceListFail(exception: VideoGoNetSDKException) {
        // An error is shown only while the switch is on, matching the success path.
        if (headerBinding.switchIv.isSelected) {
            showErrorState()
        }
    }

    override fun relateDeviceFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        showToast(R.string.warning_handle_error)
    }

    override fun relateDeviceSuccess() {
        dismissWaitDialog()
        // The row's flag is changed only once the server confirms, then rebound so the switch
        // image follows it.
        updateItemEnabled(pendingPosition, true)
    }

    override fun cancelRelateDeviceFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        showToast(R.string.warning_handle_error)
    }

    override fun cancelRelateDeviceSuccess() {
        dismissWaitDialog()
        updateItemEnabled(pendingPosition, false)
    }

    inner class FamilyItemBinder : BaseItemBinder<SmartHomeFamilyInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_smart_home_family, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: SmartHomeFamilyInfo) {
            val familyName = data.familyName
            // An empty or null family name falls back to a default label.
            val displayName = if (TextUtils.isEmpty(familyName)) {
                getString(R.string.smart_home_default_family_name)
            } else {
                familyName
            }
            holder.setText(R.id.tv_family, displayName ?: "")
        }
    }

    inner class RelateDeviceItemBinder : BaseItemBinder<SmartHomeDeviceListInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_smart_home_device, parent, false)
            return BaseViewHolder(view)
        }

        override fun onChildClick(holder: BaseViewHolder, view: View, data: SmartHomeDeviceListInfo, position: Int) {
            super.onChildClick(holder, view, data, position)
            // The switch image's selected state mirrors info.isEnabled from convert, so tapping a
            // selected switch requests unrelate and tapping an unselected one requests relate.
            setDeviceRelated(position, data, !(view as ImageView).isSelected)
        }

        override fun convert(holder: BaseViewHolder, info: SmartHomeDeviceListInfo) {
            // The placeholder shows while the icon loads and the error drawable replaces it if
            // loading fails.
            Glide.with(context)
                .load("https://statics.example/device/image/${info.deviceType}/1.png")
                .apply(
                    RequestOptions()
                        .error(R.drawable.smart_home_default_device)
                        .placeholder(R.drawable.smart_home_default_device)
                )
                .into(holder.getView(R.id.iv_icon) as ImageView)
            holder.setText(R.id.tv_name, info.name ?: "")
            holder.setText(R.id.tv_type, info.deviceType ?: "")
            (holder.getView(R.id.iv_switch) as ImageView).isSelected = info.isEnabled
            LogUtil.i(TAG, " serial  = ${info.deviceSerial} isShared = ${info.isShared} permission = ${info.permission}")
            // A known permission without bit 8 means the device lacks the needed permission
            if (info.permission == -1L || info.permission.and(8L) == 8L) {
                holder.setGone(R.id.iv_notice, true)
                holder.setGone(R.id.tv_notice, true)
            } else {
                holder.setGone(R.id.iv_notice, false)
                holder.setGone(R.id.tv_notice, false)
                holder.setText(R.id.tv_notice, R.string.smart_home_voice_permission_notice)
            }
        }
    }

    inner class BottomItemBinder : BaseItemBinder<String, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_smart_home_bottom, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, tips: String) {
            // Shows the tip text stored as the last String row of mItemList.
            holder.setText(R.id.tv_tips, tips)
        }
    }
}
