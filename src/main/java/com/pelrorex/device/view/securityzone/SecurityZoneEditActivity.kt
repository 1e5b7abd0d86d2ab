/*
 * Lets the user create or edit one security zone of a health device and write the result back as
 * part of the device's whole zone list. initData reads the device, the zone list and an edit
 * position from the intent, picks the zone to work on and snapshots it into tempInfo; initView
 * then binds that zone to the name, address, reminder and timing-plan views. Edits go straight
 * into zoneInfo, while address and timing plans come back from two child screens through
 * onActivityResult. Saving or deleting sends the full list to SecurityZonePresenter, whose
 * updateSecurityZoneSuccess or updateSecurityZoneFail callback closes the screen or reports the
 * error. Back navigation compares zoneInfo against the snapshot to decide whether to offer saving.
 */
package com.pelrorex.device.view.securityzone

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.ViewGroupUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySecurityZoneEditBinding
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.model.SecurityZoneInfo
import com.pelrorex.device.model.SecurityZoneRemindPlanInfo
import com.pelrorex.device.presenter.SecurityZoneContract
import com.pelrorex.device.presenter.SecurityZonePresenter
import com.pelrorex.device.view.adapter.SecurityZoneTimingAdapter
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.ui.BaseActivity
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarUtil
import com.videogo.util.SymbolFilter
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog

import java.util.ArrayList

class SecurityZoneEditActivity : BaseActivity<SecurityZoneContract.Presenter>(), SecurityZoneContract.View {

    private val TAG = "SecurityZoneEditActivity"

    private lateinit var viewBinding: ActivitySecurityZoneEditBinding

    private lateinit var deviceInfo: HealthDeviceInfo

    /**
     * Every zone of the device, as received from the caller. Saving or deleting changes this list
     * and sends it whole, so the other zones are written back unchanged.
     */
    private lateinit var zoneList: ArrayList<SecurityZoneInfo>

    private lateinit var timingAdapter: SecurityZoneTimingAdapter

    /**
     * The zone being edited. When editing an existing zone it is the same object held in zoneList,
     * so changes show up in the list without re-inserting it.
     */
    private lateinit var zoneInfo: SecurityZoneInfo

    /**
     * Snapshot taken by copyZoneInfo before any edit. isZoneInfoChanged compares against it on
     * back navigation.
     */
    private lateinit var tempInfo: SecurityZoneInfo

    private lateinit var inputDescView: TextView

    /**
     * Created together with mZoneNameInputDialog and reused each time that dialog is shown.
     */
    private lateinit var zoneNameInput: EditText

    private lateinit var zonePresenter: SecurityZonePresenter
    /**
     * Index of the zone in zoneList, or -1 when the intent carries none. onBackPressed treats -1
     * as adding a new zone.
     */
    private var editPosition = -1

    private lateinit var commitButton: Button

    /**
     * Built on first use and kept, so later openings only refresh the input text.
     */
    private var mZoneNameInputDialog: EZDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySecurityZoneEditBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initData must run first, because initView reads zoneInfo and the adapter needs its plan
        // list.
        initData()
        initView()
    }

    @SuppressLint("RestrictedApi")
    private fun initView() {
        with(viewBinding.titleBar) {
            addBackButton { onBackPressed() }
            // The window is made transparent below, so the title bar's top margin is set to the
            // status bar height to keep it out from under the status bar.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                val lp = v.layoutParams as ConstraintLayout.LayoutParams
                val info = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                lp.topMargin = info.top
                insets
            }

            StatusBarUtil.setTransparentForWindow(this@SecurityZoneEditActivity)
            // Kept so refreshZoneDisplay can enable it only when both name and address are set.
            commitButton = addRightTextButton(getString(R.string.common_btn_save)) { onSaveClick() }
        }

        viewBinding.tvAreaName.setOnClickListener { showZoneNameDialog() }

        viewBinding.tvAddress.setOnClickListener { checkLocationPermission() }

        // remindType[0] is a bit mask: 1 means leave, 2 means arrive and 3 means both. The checked
        // states are set before the listeners are attached, so loading them does not change the
        // mask.
        viewBinding.cbLeaveReminder.isChecked = true == (zoneInfo.remindType[0] == 1 || zoneInfo.remindType[0] == 3)
        viewBinding.cbArriveReminder.isChecked = true == (zoneInfo.remindType[0] == 2 || zoneInfo.remindType[0] == 3)

        // Posted so the checkbox has been laid out and its bounds are known before the touch area
        // is computed.
        viewBinding.llLeaveReminder.post { expandLeaveReminderTouchArea() }
        viewBinding.cbLeaveReminder.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Adding and removing each bit keeps the mask in step with both boxes. For
                // example, leave on (1) plus checking arrive gives 3, and then unchecking leave
                // gives 2.
                zoneInfo.remindType[0] += 1
            } else {
                zoneInfo.remindType[0] -= 1
            }
        }

        viewBinding.llArriveReminder.post { expandArriveReminderTouchArea() }
        viewBinding.cbArriveReminder.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                zoneInfo.remindType[0] += 2
            } else {
                zoneInfo.remindType[0] -= 2
            }
            // Timing plans only apply to arrival reminders, so the list and the add entry are
            // hidden while arrive is unchecked.
            updateTimePlanVisibility()

            updateTimingViews()
        }

        // The adapter shares the zone's own plan list, so removals and toggles made here need only
        // a notify call. onActivityResult refills this list in place rather than replacing it,
        // which keeps the adapter pointing at current data.
        timingAdapter = SecurityZoneTimingAdapter(this, zoneInfo.remindPlan.plan)

        timingAdapter.setOnItemClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                openTimingEdit(position)
            }
        })

        timingAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                // A Button in a row deletes that plan after confirmation. An ImageView toggles the
                // plan's enabled flag in place.
                when (view) {
                    is Button -> {
                        showConfirmToDeleteTimePlanDialog(position)
                    }

                    is ImageView -> {
                        // The view's new selected state becomes the plan's flag, and then the row
                        // is redrawn from the model.
                        view.isSelected = !view.isSelected
                        zoneInfo.remindPlan.plan[position].enabled = view.isSelected
                        timingAdapter.notifyItemChanged(position)
                    }
                }
            }
        })

        viewBinding.srvTimePlan.apply {
            layoutManager = LinearLayoutManager(this@SecurityZoneEditActivity)
            adapter = timingAdapter
        }

        // No position is passed, so the timing screen receives -1, which marks a new plan.
        viewBinding.tvAddTimingReminder.setOnClickListener { openTimingEdit() }

        viewBinding.btnDelete.setOnClickListener {
            showDeleteZoneDialog()
        }

        // Initial visibility and texts follow the loaded zone.
        updateTimePlanVisibility()
        updateTimingViews()
        refreshZoneDisplay()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showConfirmToDeleteTimePlanDialog(position: Int) {

        EZDialog.Builder(this).setMessage(R.string.dialog_confirm_to_delete_time_plan)
            .setNegativeButton(R.string.negative_btn_cancel, null)
            .setPositiveButton(R.string.common_btn_del) { dialog, _ ->
                zoneInfo.remindPlan.plan.removeAt(position)
                // After the removal, updateTimingViews may show the add entry again once fewer
                // than three plans remain.
                timingAdapter.notifyItemRemoved(position)
                updateTimingViews()
                dialog.dismiss()
            }.create().show()
    }

    private fun showZoneNameDialog() {
        // The first call builds the dialog. Later calls only reset the input to the current name.
        if (mZoneNameInputDialog == null) {
            val customView = layoutInflater.inflate(R.layout.dialog_area_name_edit, null)
            inputDescView = customView.findViewById(R.id.tv_input_desc)!!
            zoneNameInput = customView.findViewById(R.id.et_input)!!
            zoneNameInput.inputType = InputType.TYPE_CLASS_TEXT
            // Names are capped at 8 characters and also pass through SymbolFilter.
            zoneNameInput.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(8), SymbolFilter())

            if (!TextUtils.isEmpty(zoneInfo.areaName)) {
                zoneNameInput.setText(zoneInfo.areaName)
            }

            mZoneNameInputDialog = EZDialog.Builder(this).setView(customView)
                .setTitle(R.string.title_set_security_zone_name)
                .setPositiveButton(R.string.positive_btn_verify, { dialog, which ->
                    val text = zoneNameInput.text.toString().trim()

                    // Keeping the same name skips the duplicate check. When editing, that check
                    // would otherwise reject the name, because the zone itself is in zoneList.
                    if (TextUtils.equals(text, zoneInfo.areaName)) {
                        dialog.dismiss()
                        return@setPositiveButton
                    }

                    if (isZoneNameAvailable(text)) {
                        zoneInfo.areaName = text
                        refreshZoneDisplay()
                        dialog.dismiss()
                    } else {
                        // On a duplicate name the dialog is not dismissed here, so the user can
                        // correct the name.
                        ToastUtils.showShort(R.string.security_zone_name_repeat)
                    }
                }, false).setNegativeButton(R.string.negative_btn_cancel, null).create()

            // Pans the window for the keyboard and asks for the keyboard to show when the dialog
            // opens.
            mZoneNameInputDialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        } else {
            if (TextUtils.isEmpty(zoneInfo.areaName)) {
                zoneNameInput.setText("")
            } else {
                zoneNameInput.setText(zoneInfo.areaName)
                // Puts the cursor after the existing name.
                zoneNameInput.setSelection(zoneInfo.areaName.length)
            }

        }

        mZoneNameInputDialog?.show()

        // The confirm button's enabled state is set once per opening, from whether the input holds
        // text.
        mZoneNameInputDialog?.setPositiveButtonEnable(!TextUtils.isEmpty(zoneNameInput.text))

        zoneNameInput.requestFocus()
    }

    private fun checkLocationPermission() {
        // Address selection needs fine location. Without it the permission is requested, and the
        // picker opens only from permissionGranted; the other outcomes do nothing.
        if (PermissionHelper.isAccessFineLocationGranted(this)) {
            openAddressSelect()
        } else {
            PermissionWrapper.requestAccessFineLocationPermission(this,
                getString(R.string.request_background_location_for_security_zone),
                object : PermissionHelper.PermissionListener {
                    override fun permissionGranted(code: Int) {
                        openAddressSelect()
                    }

                    override fun permissionCancel(code: Int) {
                    }

                    override fun permissionDenied(code: Int) {
                    }

                    override fun permissionRationale(code: Int) {
                    }

                    override fun permissionSetting(code: Int) {
                    }
                },
                true
            )
        }
    }

    private fun openAddressSelect() {
        // The zone is sent so the picker can start from it. The chosen place comes back in
        // onActivityResult under the same key.
        startActivityForResult(Intent(this, SecurityZoneAddressSelectActivity::class.java).apply {
            putExtra("intent_data", zoneInfo)
        }, REQUEST_CODE_ADDRESS_SELECT)
    }

    /**
     * A position of -1 means add; any other value is an index into the plan list. The whole list
     * is sent, and the edited list is returned under the same key.
     */
    private fun openTimingEdit(position: Int = -1) {
        startActivityForResult(Intent(this, SecurityZoneTimingEditActivity::class.java).apply {
            putExtra("intent_data", zoneInfo.remindPlan.plan)
            putExtra("intent_sub_data", position)
        }, REQUEST_CODE_TIMING_EDIT)
    }

    private fun onSaveClick() {
        saveZone()
    }

    /**
     * Linear scan over every zone, including the one being edited. For example, with zones named
     * Home and Office, Office returns false and School returns true.
     */
    private fun isZoneNameAvailable(zoneName: String): Boolean {
        for (item in zoneList) {
            if (TextUtils.equals(zoneName, item.areaName)) {
                return false
            }
        }
        return true
    }

    private fun saveZone() {
        showWaitDialog()
        // A new zone is not yet in the list, so it is appended. An edited zone is already
        // contained and is not added twice.
        if (!zoneList.contains(zoneInfo)) {
            zoneList.add(zoneInfo)
        }
        // The whole list is sent. The outcome arrives through updateSecurityZoneSuccess or
        // updateSecurityZoneFail.
        zonePresenter.setSecurityZoneList(deviceInfo.deviceSerial, zoneList)
    }

    private fun showDeleteZoneDialog() {
        EZDialog.Builder(this).setMessage(R.string.dialog_confirm_to_delete_zone)
            .setNegativeButton(R.string.negative_btn_cancel, null)
            .setPositiveButton(R.string.common_btn_del) { dialog, _ ->
                dialog.dismiss()
                showWaitDialog()
                // The zone is dropped from the list before the rest is sent. A successful result
                // is handled by the same callback as saving, which closes the screen.
                if (zoneList.contains(zoneInfo)) {
                    zoneList.remove(zoneInfo)
                }
                zonePresenter.setSecurityZoneList(deviceInfo.deviceSerial, zoneList)
            }.create().show()
    }

    /**
     * Cancel leaves without saving. Save calls saveZone, and the screen closes only once the
     * success callback arrives.
     */
    private fun showSavePlanDialog() {
        EZDialog.Builder(this).setMessage(getString(R.string.dialog_confirm_to_save_plan))
            .setNegativeButton(R.string.negative_btn_cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }.setPositiveButton(R.string.common_btn_save) { dialog, _ ->
                saveZone()
                dialog.dismiss()
            }.create().show()
    }

    private fun updateTimePlanVisibility() {
        viewBinding.srvTimePlan.visibility =
            if (viewBinding.cbArriveReminder.isChecked) View.VISIBLE else View.GONE
    }

    /**
     * The add entry shows only while arrive is checked and fewer than three plans exist: with two
     * plans it shows, and with three it hides. The divider shows when visible plans exist;
     * otherwise it takes the add entry's visibility.
     */
    private fun updateTimingViews() {
        viewBinding.tvAddTimingReminder.visibility = if (viewBinding.cbArriveReminder.isChecked) {
            if (zoneInfo.remindPlan.plan.size < 3) View.VISIBLE else View.GONE
        } else View.GONE

        viewBinding.viewDividerTwo.visibility =
            if (zoneInfo.remindPlan.plan.isNotEmpty() && viewBinding.srvTimePlan.visibility == View.VISIBLE) View.VISIBLE else viewBinding.tvAddTimingReminder.visibility
    }

    override fun updateView(locationShareSwitch: Boolean, securityZones: List<SecurityZoneInfo>) {
    }

    override fun updateSecurityZoneView(securityZones: List<SecurityZoneInfo>) {
    }

    override fun updateSecurityZoneSuccess() {
        dismissWaitDialog()
        // RESULT_OK tells the caller that the zone list was written.
        setResult(RESULT_OK)
        finish()
    }

    override fun updateSecurityZoneFail(ex: VideoGoNetSDKException) {
        // Runs on the main thread whatever thread the callback arrives on, because it touches the
        // dialog and shows a toast.
        runOnUiThread {
            dismissWaitDialog()
            // Falls back to a generic server error text when the exception carries no description.
            if (null == ex.resultDes) {
                ToastUtils.showShort(resources.getString(R.string.common_error_server))
            } else {
                ToastUtils.showShort(ex.resultDes)
            }
        }
    }

    override fun setErrorView(ex: VideoGoNetSDKException) {
    }

    private fun initData() {
        // Both extras are required, and the !! throws if the caller omitted the device or the
        // list.
        deviceInfo = intent.getParcelableExtra("intent_device")!!
        zoneList =
            intent.getParcelableArrayListExtra("intent_data")!!

        editPosition = intent.getIntExtra("intent_sub_data", -1)

        // A position inside the list means editing that zone. Any other value, including -1,
        // creates a new zone.
        if (editPosition in 0..<zoneList.size) {
            zoneInfo = zoneList[editPosition]
            viewBinding.titleBar.setTitle(R.string.title_edit_security_zone)

            viewBinding.btnDelete.visibility = View.VISIBLE
        } else {
            zoneInfo = SecurityZoneInfo()
            // 新增时，自动生成ID
            for (i in 1..5) {
                zoneInfo.areaID = i.toString()
                if (!zoneList.contains(zoneInfo)) {
                    break
                }
            }
            LogUtil.d(TAG, "generate new")

            viewBinding.titleBar.setTitle(R.string.title_add_security_zone)
            viewBinding.btnDelete.visibility = View.GONE
        }

        // A deep copy taken after the zone is chosen and before any edit.
        tempInfo = copyZoneInfo(zoneInfo)
        LogUtil.d(TAG, "mInfo: $zoneInfo")

        zonePresenter = SecurityZonePresenter(this)

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult:requestCode:$requestCode resultCode:$resultCode data:$data")
        when (requestCode) {
            REQUEST_CODE_ADDRESS_SELECT -> {
                // This local zoneInfo shadows the field, so the field is reached through the
                // qualified this.
                val zoneInfo = data?.getParcelableExtra<SecurityZoneInfo>("intent_data")
                LogUtil.d(TAG, "zoneInfo:$zoneInfo")
                // A cancelled picker returns no data, and nothing changes.
                zoneInfo ?: return
                // Only the place text, the centre and the radius come from the picker. Name,
                // reminders and plans stay as edited here.
                this@SecurityZoneEditActivity.zoneInfo.areaPlace = zoneInfo.areaPlace
                this@SecurityZoneEditActivity.zoneInfo.centerLongtitude = zoneInfo.centerLongtitude
                this@SecurityZoneEditActivity.zoneInfo.centerLatitude = zoneInfo.centerLatitude
                this@SecurityZoneEditActivity.zoneInfo.centerRadius = zoneInfo.centerRadius
                viewBinding.tvAddress.text = this@SecurityZoneEditActivity.zoneInfo.areaPlace
                refreshZoneDisplay()
            }

            REQUEST_CODE_TIMING_EDIT -> {
                val tempInfoList =
                    data?.getParcelableArrayListExtra<SecurityZoneRemindPlanInfo>("intent_data")
                LogUtil.d(TAG, "tempInfoList:$tempInfoList")
                tempInfoList ?: return
                // Cleared and refilled in place because the adapter holds this same list object.
                this@SecurityZoneEditActivity.zoneInfo.remindPlan.plan.clear()
                this@SecurityZoneEditActivity.zoneInfo.remindPlan.plan.addAll(tempInfoList)
                LogUtil.d(TAG, "mInfo.remindPlan.plan:${this@SecurityZoneEditActivity.zoneInfo.remindPlan.plan}")

                // Sorted by hour, then by minute: 9:05, 8:30 and 8:10 become 8:10, 8:30 and 9:05.
                sortRemindPlan()
                updateTimingViews()

                timingAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun sortRemindPlan() {
        zoneInfo.remindPlan.plan.sortWith { o1: SecurityZoneRemindPlanInfo, o2: SecurityZoneRemindPlanInfo ->
            if (o1.hour != o2.hour) {
                return@sortWith o1.hour.compareTo(o2.hour)
            } else {
                return@sortWith o1.minute.compareTo(o2.minute)
            }
        }
    }

    /**
     * A new zone offers saving only once it has both a name and an address, matching when the save
     * button is enabled. An existing zone offers saving only when it differs from the snapshot.
     */
    override fun onBackPressed() {
        if (editPosition == -1) {
            if (zoneInfo.areaName.isNotEmpty() && zoneInfo.areaPlace.isNotEmpty()) {
                showSavePlanDialog()
            } else {
                finish()
            }
        } else {
            if (isZoneInfoChanged()) {
                showSavePlanDialog()
            } else {
                finish()
            }
        }
    }

    private fun isZoneInfoChanged(): Boolean {
        LogUtil.d(TAG, "mTempInfo:$tempInfo mInfo:$zoneInfo")
        // Coordinates are not compared directly, so a new address is detected only through
        // areaPlace or centerRadius.
        if (tempInfo.areaName != zoneInfo.areaName || tempInfo.areaPlace != zoneInfo.areaPlace || tempInfo.remindType[0] != zoneInfo.remindType[0] || tempInfo.centerRadius != zoneInfo.centerRadius
        ) {
            return true
        }
        // Plans are compared pairwise by index, so the same plans in a different order count as
        // changed. The size check runs first so that tempInfoList[index] stays in range.
        if (zoneInfo.remindPlan.plan.size != tempInfo.remindPlan.plan.size) {
            return true
        }
        val tempInfoList = tempInfo.remindPlan.plan
        for ((index, remindPlanInfo) in zoneInfo.remindPlan.plan.withIndex()) {
            val aTempInfo = tempInfoList[index]
            if (aTempInfo.name != remindPlanInfo.name) {
                return true
            }
            if (aTempInfo.startTime != remindPlanInfo.startTime) {
                return true
            }
            if (aTempInfo.repeatPeriod != remindPlanInfo.repeatPeriod) {
                return true
            }
            if (aTempInfo.enabled != remindPlanInfo.enabled) {
                return true
            }
            if (aTempInfo.hour != remindPlanInfo.hour) {
                return true
            }
            if (aTempInfo.minute != remindPlanInfo.minute) {
                return true
            }
            if (aTempInfo.oneTriggerTime != remindPlanInfo.oneTriggerTime) {
                return true
            }

            if (remindPlanInfo.repeatPeriod.size != aTempInfo.repeatPeriod.size) {
                return true
            }
            for ((index2, it) in remindPlanInfo.repeatPeriod.withIndex()) {
                if (aTempInfo.repeatPeriod[index2] != it) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds an independent copy in which each plan and its repeatPeriod list are new objects, so
     * later edits to zoneInfo cannot alter the snapshot. It copies the fields that
     * isZoneInfoChanged compares, plus remindEnabled and planId.
     */
    private fun copyZoneInfo(srcInfo: SecurityZoneInfo): SecurityZoneInfo {
        val tempInfo = SecurityZoneInfo()
        tempInfo.areaName = srcInfo.areaName
        tempInfo.areaPlace = srcInfo.areaPlace
        tempInfo.remindEnabled = srcInfo.remindEnabled
        tempInfo.remindType[0] = srcInfo.remindType[0]
        tempInfo.centerRadius = srcInfo.centerRadius

        if (srcInfo.remindPlan.plan.isNotEmpty()) {
            val tempPlanInfoList = ArrayList<SecurityZoneRemindPlanInfo>()
            for (remindPlan in srcInfo.remindPlan.plan) {
                val remindPlanInfo = SecurityZoneRemindPlanInfo()
                remindPlanInfo.planId = remindPlan.planId
                remindPlanInfo.name = remindPlan.name
                remindPlanInfo.startTime = remindPlan.startTime
                // An empty repeatPeriod is left at the new object's default.
                if (remindPlan.repeatPeriod.isNotEmpty()) {
                    val list: MutableList<Int> = ArrayList()
                    for (repeatPeriod in remindPlan.repeatPeriod) {
                        list.add(repeatPeriod)
                    }
                    remindPlanInfo.repeatPeriod = list
                }
                remindPlanInfo.hour = remindPlan.hour
                remindPlanInfo.minute = remindPlan.minute
                remindPlanInfo.enabled = remindPlan.enabled
                remindPlanInfo.oneTriggerTime = remindPlan.oneTriggerTime
                tempPlanInfoList.add(remindPlanInfo)
            }
            tempInfo.remindPlan.plan = tempPlanInfoList
        }
        return tempInfo
    }

    /**
     * Shows placeholder texts for a missing name or address, and enables save only when both are
     * set.
     */
    private fun refreshZoneDisplay() {
        var canSave = true
        if (zoneInfo.areaName.isEmpty()) {
            viewBinding.tvAreaName.text = getString(R.string.security_zone_name_not_set)
            canSave = false
        } else {
            viewBinding.tvAreaName.text = zoneInfo.areaName
        }

        if (zoneInfo.areaPlace.isEmpty()) {
            viewBinding.tvAddress.text = getString(R.string.security_zone_address_not_set)
            canSave = false
        } else {
            viewBinding.tvAddress.text = zoneInfo.areaPlace
        }

        commitButton.isEnabled = canSave
    }

    private fun expandLeaveReminderTouchArea() {
        val bounds = Rect()
        ViewGroupUtils.getDescendantRect(
            viewBinding.llLeaveReminder, viewBinding.cbLeaveReminder, bounds
        )

        // Grows the hit rectangle by 100 pixels on every side, so taps near the small checkbox
        // still toggle it.
        val touchMargin = 100
        bounds.inset(-touchMargin, -touchMargin)
        viewBinding.llLeaveReminder.touchDelegate =
            TouchDelegate(bounds, viewBinding.cbLeaveReminder)
    }

    /**
     * Applies the same expansion to the arrive checkbox within its own row.
     */
    private fun expandArriveReminderTouchArea() {
        val bounds = Rect()
        ViewGroupUtils.getDescendantRect(
            viewBinding.llArriveReminder, viewBinding.cbArriveReminder, bounds
        )

        val touchMargin = 100
        bounds.inset(-touchMargin, -touchMargin)
        viewBinding.llArriveReminder.touchDelegate =
            TouchDelegate(bounds, viewBinding.cbArriveReminder)
    }

    companion object {

        /**
         * Distinct codes let onActivityResult route results from the address picker and the timing
         * editor.
         */
        private const val REQUEST_CODE_ADDRESS_SELECT = 0x1000
        private const val REQUEST_CODE_TIMING_EDIT = 0x2000

    }
}
