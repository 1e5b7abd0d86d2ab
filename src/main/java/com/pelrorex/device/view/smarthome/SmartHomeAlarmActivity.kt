/*
 * Shows one device's alarm switch and, while the switch is on, lists the user's other devices
 * grouped by family so each can be linked or unlinked. The header layout is inflated separately
 * and attached as the adapter header, so it scrolls with the device rows and holds the switch,
 * notices and the loading, empty and error panels. Taps go to a presenter, and its callbacks
 * update the switch, header panels and rows. List results are applied only while the switch is
 * selected, so a reply that arrives after the alarm is closed changes nothing.
 */
package com.pelrorex.device.view.smarthome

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
import com.pelrorex.device.databinding.ActivitySmartHomeAlarmBinding
import com.pelrorex.device.databinding.SmartHomeAlarmHeaderBinding
import com.pelrorex.device.model.SmartHomeDeviceListInfo
import com.pelrorex.device.presenter.SmartHomeContract
import com.pelrorex.device.presenter.SmartHomePresenter
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

class SmartHomeAlarmActivity : BaseActivity<SmartHomeContract.Presenter>(),
    SmartHomeContract.ControlAuthView, SmartHomeContract.RelateView {
    private lateinit var mViewBinding: ActivitySmartHomeAlarmBinding
    private lateinit var mHeaderViewBinding: SmartHomeAlarmHeaderBinding
    /**
     * Read once from the launching intent; only its "alarm" entry is checked, to decide the
     * starting switch state.
     */
    private lateinit var mAuthList: ArrayList<String>
    private lateinit var mDeviceInfo: HealthDeviceInfo
    private lateinit var mPresenter: SmartHomePresenter
    private lateinit var mAdapter: BaseBinderAdapter
    /**
     * Family id to that family's rows, a family header first and then its devices; it must be
     * cleared before each regrouping or rows are added twice.
     */
    private var mFamilyMap = HashMap<Int, MutableList<Any>>()
    /**
     * Flat row list given to the adapter, mixing SmartHomeFamilyInfo and SmartHomeDeviceListInfo;
     * its indexes leave out the header row.
     */
    private val mItemList = mutableListOf<Any>()

    /**
     * Both confirm dialogs are built on first use and reused afterwards.
     */
    private var mCloseDialog: EZDialog? = null
    private var mOpenDialog: EZDialog? = null
    /**
     * Row whose link request is pending, read back by the link success callbacks; it stays -1
     * until the first tap on a row switch.
     */
    private var selectedPosition = -1

    /**
     * initView must run before initData because initData reads the switch state that initView sets
     * from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySmartHomeAlarmBinding.inflate(layoutInflater)
        mHeaderViewBinding = SmartHomeAlarmHeaderBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        initData()
    }

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()

        // Both extras are required: a missing device or auth list throws here and the screen never
        // opens.
        mDeviceInfo = intent.getParcelableExtra("intent_device")!!
        mAuthList = intent.getStringArrayListExtra("intent_data") as ArrayList<String>
        // With "alarm" granted, the header panels keep their layout defaults until initData starts
        // loading; without it, everything below the switch is hidden.
        if (mAuthList.contains("alarm")) {
            mHeaderViewBinding.switchIv.isSelected = true
        } else {
            resetHeaderViews()
        }

        mHeaderViewBinding.errorTry.setOnClickListener {
            refreshDeviceData()
        }

        setupSwitchNotice()
        setupOfflineNotice()
        setupAdapter()
    }

    private fun setupOfflineNotice() {
        mHeaderViewBinding.deviceOfflineNotice.movementMethod = LinkMovementMethod.getInstance()
        val deviceNetworkNoticeEnd = getString(R.string.smart_home_device_network_notice_end)
        // The start and end strings are joined into one notice, and the click span opens the
        // solution screen with type 2, where the switch notice uses type 0.
        val builder = SpannableStringUtils.getBuilder(getString(R.string.smart_home_device_network_notice_start)).append(deviceNetworkNoticeEnd)
        builder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SmartHomeAlarmActivity, SmartHomeAlarmSolutionActivity::class.java)
                intent.putExtra("com.oblatix.talvitro.EXTRA_TYPE", 2)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.incorrect_color)
                ds.isUnderlineText = true
            }
        })
        mHeaderViewBinding.deviceOfflineNotice.text = builder.create()
    }

    /**
     * Builds a two-line notice: the first line links to the solution screen, the second has the
     * "other start" text in bold.
     */
    private fun setupSwitchNotice() {
        mHeaderViewBinding.switchNotice.movementMethod = LinkMovementMethod.getInstance()
        val command = getString(R.string.smart_home_alarm_switch_notice_other_start)
        val builder = SpannableStringUtils.getBuilder(getString(R.string.smart_home_alarm_switch_notice_start)).append(getString(R.string.smart_home_alarm_switch_notice_end))
        builder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SmartHomeAlarmActivity, SmartHomeAlarmSolutionActivity::class.java)
                intent.putExtra("com.oblatix.talvitro.EXTRA_TYPE", 0)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.brand_text_normal)
                ds.isUnderlineText = true
            }
        })
        builder.append("。").append("\n").append(command).append(getString(R.string.smart_home_alarm_switch_notice_other_end))
        builder.setBoldIndex()
        // Bold range covers the "other start" part inside the whole notice text
        val text = builder.builder.toString()
        // indexOf finds the first match, so if the same words also appear earlier in the notice,
        // the bold lands there instead.
        val startIndex = text.indexOf(command)
        builder.setStartIndex(startIndex)
        builder.setEndIndex(startIndex + command.length)
        mHeaderViewBinding.switchNotice.text = builder.create()
    }

    /**
     * The switch listener is attached here, not in initView, but both run before the screen is
     * shown.
     */
    private fun setupAdapter() {
        mAdapter = BaseBinderAdapter()
        mAdapter.setHeaderView(mHeaderViewBinding.root)
        mHeaderViewBinding.switchIv.setOnClickListener {
            showToggleDialog()
        }
        // Only the row's switch icon reports child clicks; tapping elsewhere on a device row does
        // nothing.
        mAdapter.addItemBinder(SmartHomeDeviceListInfo::class.java, RelateDeviceItemBinder().apply {
            addChildClickViewIds(R.id.iv_switch)
        })
        mAdapter.addItemBinder(SmartHomeFamilyInfo::class.java, FamilyItemBinder())
        mViewBinding.deviceRv.layoutManager = LinearLayoutManager(this)
        mAdapter.setList(mItemList)
        mViewBinding.deviceRv.adapter = mAdapter
    }

    /**
     * The presenter is created here, so refreshDeviceData and the dialog actions must not run
     * before this.
     */
    fun initData() {
        mPresenter = SmartHomePresenter(null, this, this)
        if (mHeaderViewBinding.switchIv.isSelected) {
            refreshDeviceData()
        }
    }

    /**
     * Sends two independent requests: the online status sets the offline notice, and the device
     * list sets the loading, empty, error or list state.
     */
    private fun refreshDeviceData() {
        showLoadingState()
        mPresenter.queryDeviceOnlineStatus(mDeviceInfo)
        // Only the device serial and "alarm" vary per call; the type filter is fixed.
        mPresenter.queryDeviceList(
            "IPC,DoorLock,CatEye,BDoorBell,Detector,Socket,AlarmBox,SecurityLamp,BatteryCamera,Wireless Doorbell,SweepingRobot,VideoLock,V2Chime,SCREEN,WiFiLock,Watch",
            mDeviceInfo.deviceSerial,
            "alarm"
        )
    }

    /**
     * The switch changes only when the server confirms: the dialog starts the request, and
     * deviceAuthSuccess or cancelDeviceAuthSuccess updates it.
     */
    private fun showToggleDialog() {
        if (mHeaderViewBinding.switchIv.isSelected) {
            if (mCloseDialog == null) {
                mCloseDialog = EZDialog.Builder(this).setTitle(R.string.smart_home_alarm_close_title).setMessage(R.string.smart_home_alarm_close_message)
                    .setMessageGravity(Gravity.START).setPositiveButton(
                        R.string.common_btn_close
                    ) { _, _ ->
                        closeAlarm()
                    }.setNegativeButton(R.string.negative_btn_cancel, null).create()
            }
            mCloseDialog?.show()
        } else {
            if (mOpenDialog == null) {
                mOpenDialog = EZDialog.Builder(this).setTitle(R.string.smart_home_alarm_open_title).setMessage(R.string.smart_home_alarm_open_message)
                    .setMessageGravity(Gravity.START).setPositiveButton(
                        R.string.smart_home_agree
                    ) { _, _ ->
                        openAlarm()
                    }.setNegativeButton(R.string.negative_btn_cancel, null).create()
            }
            mOpenDialog?.show()
        }
    }

    /**
     * The position must be a device row index in mItemList; a family row fails the cast. The
     * header offset turns it into the adapter position.
     */
    private fun refreshItemEnabled(position: Int, enable: Boolean) {
        val itemData = mItemList[position] as SmartHomeDeviceListInfo
        itemData.isEnabled = enable
        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
    }

    /**
     * Stores the position before the request so the success callback knows which row to redraw; a
     * second tap before the reply replaces it.
     */
    private fun setDeviceRelated(position: Int, deviceInfo: SmartHomeDeviceListInfo, enable: Boolean) {
        selectedPosition = position
        showWaitDialog()
        if (enable) {
            mPresenter.relateDevice(mDeviceInfo.deviceSerial, deviceInfo, "alarm")
        } else {
            mPresenter.cancelRelateDevice(mDeviceInfo.deviceSerial, deviceInfo, "alarm")
        }
    }

    private fun openAlarm() {
        LogUtil.infoLog(TAG, "alarm open switch")
        showWaitDialog()
        mPresenter.deviceAuth(mDeviceInfo.deviceSerial, "alarm")
    }

    private fun closeAlarm() {
        LogUtil.infoLog(TAG, "alarm close switch")
        showWaitDialog()
        mPresenter.cancelDeviceAuth(mDeviceInfo.deviceSerial, "alarm")
    }

    /**
     * Appends each device to its family's list, creating the family header on first sight. For
     * devices A (family 1), B (family 2) and C (family 1), family 1 becomes [header, A, C] and
     * family 2 [header, B]. The family order then follows HashMap iteration, not server order.
     */
    private fun groupDevicesByFamily(response: List<SmartHomeDeviceListInfo>, groupedData: MutableList<Any>) {
        response.forEach { info ->
            if (mFamilyMap.containsKey(info.familyId)) {
                val list = mFamilyMap[info.familyId]
                list?.add(info)
            } else {
                val familyInfo = SmartHomeFamilyInfo()
                familyInfo.familyId = info.familyId
                familyInfo.familyName = info.familyName
                val list = mutableListOf<Any>().apply {
                    add(familyInfo)
                    add(info)
                }
                mFamilyMap[info.familyId] = list
            }
        }
        for ((_, value) in mFamilyMap) {
            groupedData.addAll(value)
        }
    }

    /**
     * The four show*State methods make loading, empty, error and list mutually exclusive, and only
     * the list state shows listNotice.
     */
    private fun showLoadingState() {
        mHeaderViewBinding.lineView.visibility = View.VISIBLE
        mHeaderViewBinding.listTitle.visibility = View.VISIBLE
        mHeaderViewBinding.listNotice.visibility = View.GONE
        mHeaderViewBinding.loadingLayout.visibility = View.VISIBLE
        mHeaderViewBinding.emptyLayout.visibility = View.GONE
        mHeaderViewBinding.errorLayout.visibility = View.GONE
    }

    private fun showEmptyState() {
        mHeaderViewBinding.lineView.visibility = View.VISIBLE
        mHeaderViewBinding.listTitle.visibility = View.VISIBLE
        mHeaderViewBinding.listNotice.visibility = View.GONE
        mHeaderViewBinding.loadingLayout.visibility = View.GONE
        mHeaderViewBinding.emptyLayout.visibility = View.VISIBLE
        mHeaderViewBinding.errorLayout.visibility = View.GONE
    }

    private fun showErrorState() {
        mHeaderViewBinding.lineView.visibility = View.VISIBLE
        mHeaderViewBinding.listTitle.visibility = View.VISIBLE
        mHeaderViewBinding.listNotice.visibility = View.GONE
        mHeaderViewBinding.loadingLayout.visibility = View.GONE
        mHeaderViewBinding.emptyLayout.visibility = View.GONE
        mHeaderViewBinding.errorLayout.visibility = View.VISIBLE
    }

    private fun showListState() {
        mHeaderViewBinding.lineView.visibility = View.VISIBLE
        mHeaderViewBinding.listTitle.visibility = View.VISIBLE
        mHeaderViewBinding.listNotice.visibility = View.VISIBLE
        mHeaderViewBinding.loadingLayout.visibility = View.GONE
        mHeaderViewBinding.emptyLayout.visibility = View.GONE
        mHeaderViewBinding.errorLayout.visibility = View.GONE
    }

    /**
     * Used when the alarm is off: it also hides the offline notice, which the state methods leave
     * alone.
     */
    private fun resetHeaderViews() {
        mHeaderViewBinding.deviceOfflineNotice.visibility = View.GONE
        mHeaderViewBinding.lineView.visibility = View.GONE
        mHeaderViewBinding.listTitle.visibility = View.GONE
        mHeaderViewBinding.listNotice.visibility = View.GONE
        mHeaderViewBinding.loadingLayout.visibility = View.GONE
        mHeaderViewBinding.emptyLayout.visibility = View.GONE
        mHeaderViewBinding.errorLayout.visibility = View.GONE
    }

    inner class FamilyItemBinder : BaseItemBinder<SmartHomeFamilyInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_home_family, parent, false))
        }

        override fun convert(holder: BaseViewHolder, data: SmartHomeFamilyInfo) {
            val familyName = data.familyName
            var name = familyName
            // A null or empty family name shows the default family label.
            if (TextUtils.isEmpty(familyName)) {
                name = getString(R.string.smart_home_default_family_name)
            }
            holder.setText(R.id.tv_family, name)
        }
    }

    inner class RelateDeviceItemBinder : BaseItemBinder<SmartHomeDeviceListInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_home_device, parent, false))
        }

        /**
         * Icons are loaded from a URL built from deviceType; the default device drawable is shown
         * while loading and if the load fails.
         */
        override fun convert(holder: BaseViewHolder, data: SmartHomeDeviceListInfo) {
            Glide.with(context).load("https://statics.example/device/image/${data.deviceType}/1.png")
                .apply(RequestOptions().error(R.drawable.smart_home_default_device).placeholder(R.drawable.smart_home_default_device))
                .into(holder.getView<ImageView>(R.id.iv_icon))
            holder.setText(R.id.tv_name, data.name)
            holder.setText(R.id.tv_type, data.deviceType)
            // The switch icon mirrors isEnabled, so refreshItemEnabled changes it by updating the
            // data and rebinding, not by touching the view.
            holder.getView<ImageView>(R.id.iv_switch).isSelected = data.isEnabled
            LogUtil.i(
                TAG,
                " serial  = " + data.deviceSerial + " isShared = " + data.isShared + " permission = " + data.permission
            )
            // Show the notice when the permission is known but lacks bit 4
            if (data.permission != -1L && (data.permission and 4L) != 4L) {
                holder.setGone(R.id.iv_notice, false)
                holder.setGone(R.id.tv_notice, false)
            } else {
                holder.setGone(R.id.iv_notice, true)
                holder.setGone(R.id.tv_notice, true)
            }
        }

        /**
         * The requested state is the opposite of the icon's current state; the icon is not flipped
         * here, only after the presenter reports success.
         */
        override fun onChildClick(holder: BaseViewHolder, view: View, data: SmartHomeDeviceListInfo, position: Int) {
            super.onClick(holder, view, data, position)
            val clickImageView = view as ImageView
            setDeviceRelated(position, data, clickImageView.isSelected.not())
        }
    }

    /**
     * Only code 1 hides the offline notice; any other value shows it.
     */
    override fun onDeviceRemoteStatus(code: Int) {
        LogUtil.i(TAG, "onDeviceRemoteStatus code = $code")
        if (code == 1) {
            mHeaderViewBinding.deviceOfflineNotice.visibility = View.GONE
        } else {
            mHeaderViewBinding.deviceOfflineNotice.visibility = View.VISIBLE
        }
    }

    override fun queryDeviceListSuccess(list: List<SmartHomeDeviceListInfo>) {
        // Rebuilds from scratch: both the family map and the row list are cleared before grouping,
        // and an empty reply shows the empty panel.
        if (mHeaderViewBinding.switchIv.isSelected) {
            mFamilyMap.clear()
            mItemList.clear()
            groupDevicesByFamily(list, mItemList)
            if (mItemList.isEmpty()) {
                showEmptyState()
            } else {
                showListState()
            }
            mAdapter.setList(mItemList)
        }
    }

    override fun queryDeviceListFail(exception: VideoGoNetSDKException) {
        if (mHeaderViewBinding.switchIv.isSelected) {
            showErrorState()
        }
    }

    override fun deviceAuthSuccess() {
        dismissWaitDialog()
        // The switch must be selected before refreshDeviceData, or queryDeviceListSuccess and
        // queryDeviceListFail would ignore the results.
        mHeaderViewBinding.switchIv.isSelected = true
        ToastUtils.showShort(R.string.smart_home_auth_success)
        refreshDeviceData()
    }

    override fun deviceAuthFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        // Only this error code gets a dialog; any other auth failure shows a short toast.
        if (exception.code == 10043) {
            EZDialog.Builder(this).setMessage(R.string.smart_home_no_account_tips).setPositiveButton(R.string.positive_btn_confirm, null).create().show()
        } else {
            ToastUtils.showShort(R.string.smart_home_auth_fail)
        }
    }

    /**
     * Clears the family map, the rows and the header panels so that turning the alarm back on
     * starts from an empty list.
     */
    override fun cancelDeviceAuthSuccess() {
        dismissWaitDialog()
        mHeaderViewBinding.switchIv.isSelected = false
        resetHeaderViews()
        mFamilyMap.clear()
        mItemList.clear()
        mAdapter.setList(mItemList)
        ToastUtils.showShort(R.string.smart_home_cancel_auth_success)
    }

    override fun cancelDeviceAuthFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        ToastUtils.showShort(R.string.smart_home_cancel_auth_fail)
    }

    override fun relateDeviceSuccess() {
        dismissWaitDialog()
        refreshItemEnabled(selectedPosition, true)
    }

    /**
     * On failure selectedPosition and the row are left as they were, so the icon keeps its old
     * state.
     */
    override fun relateDeviceFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        ToastUtils.showShort(R.string.warning_handle_error)
    }

    override fun cancelRelateDeviceSuccess() {
        dismissWaitDialog()
        refreshItemEnabled(selectedPosition, false)
    }

    override fun cancelRelateDeviceFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        ToastUtils.showShort(R.string.warning_handle_error)
    }

    companion object {
        private const val TAG = "SmartHomeAlarmActivity"
    }
}
