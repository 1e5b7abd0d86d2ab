/*
 * Shows a device's security zones in a list and lets the user switch each zone's reminder, add a
 * zone or open one for editing, while a presenter loads and saves the data. onCreate inflates the
 * binding, wires the listeners in initView, then initData reads the device from the intent and
 * asks the presenter for the page data. The presenter answers through the View callbacks, which
 * store the zones, rebuild the adapter and enable or dim the controls according to the
 * location-share switch. A switch tap sends the whole list back and remembers the tapped row so a
 * failure can undo it. A successful save or an OK result from the edit page schedules one delayed
 * reload through a shared Timer.
 */
package com.pelrorex.device.view.securityzone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySecurityZoneBinding
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.model.SecurityZoneInfo
import com.pelrorex.device.presenter.SecurityZoneContract
import com.pelrorex.device.presenter.SecurityZonePresenter
import com.pelrorex.device.view.adapter.SecurityZoneAdapter
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarUtil
import com.videogo.util.ToastUtils
import java.util.Timer
import java.util.TimerTask

@Route(path = "/SecurityZone/SecurityZoneActivity")
class SecurityZoneActivity: BaseActivity<SecurityZoneContract.Presenter>(),
    SecurityZoneContract.View {

    companion object{
        const val TAG = "SecurityZoneActivity"
    }

    private lateinit var viewBinding:ActivitySecurityZoneBinding
    private lateinit var deviceInfo: HealthDeviceInfo
    private lateinit var adapter: SecurityZoneAdapter
    private lateinit var presenter3: SecurityZonePresenter
    /**
     * Working copy that the adapter shows, the switch edits and the edit page receives. Its
     * capacity of 5 matches the zone limit checked elsewhere.
     */
    private val mInfos = ArrayList<SecurityZoneInfo>(5)
    /**
     * False while location sharing is off. Both item listeners check it, so the dimmed list
     * ignores taps.
     */
    private var itemsClickable = true

    /**
     * Set by updateView and read again by updateSecurityZoneView when that method decides whether
     * the add button is enabled.
     */
    private var locationShareSwitch = false

    /**
     * Holds the one pending reload. It is cancelled before a new one is scheduled and again in
     * onDestroy.
     */
    private var refreshTimer: Timer? = null

    /**
     * Row whose switch is waiting for a save result. A value of -1 means no save is pending, and
     * updateSecurityZoneFail then restores nothing.
     */
    private var toggledPosition = -1

    private var toggledPreviousState = false

    /**
     * Last list received from the presenter. The add button checks this list's size, not mInfos.
     */
    private var mSecurityZones = listOf<SecurityZoneInfo>()


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initView() {
        // Moves the title bar below the status bar by using the top inset as its margin. The cast
        // requires the bar's parent to be a FrameLayout.
        ViewCompat.setOnApplyWindowInsetsListener(
            viewBinding.titleBar
        ) { v: View, insets: WindowInsetsCompat ->
            val layoutParam = v.layoutParams as FrameLayout.LayoutParams
            layoutParam.topMargin = insets.systemWindowInsetTop
            insets
        }
        viewBinding.titleBar.addBackButtonFinish()
        ViewCompat.setOnApplyWindowInsetsListener(
            viewBinding.errorTitleBar
        ) { v: View, insets: WindowInsetsCompat ->
            val layoutParam = v.layoutParams as FrameLayout.LayoutParams
            layoutParam.topMargin = insets.systemWindowInsetTop
            insets
        }
        viewBinding.errorTitleBar.addBackButtonFinish()

        StatusBarUtil.setTransparentForWindow(this)



        // Past 40dp of scroll, the title bar and status bar turn white so the title stays
        // readable; otherwise they stay clear. For example, if 40dp converts to 120px, scrollY 121
        // gives white and 120 gives clear.
        viewBinding.svContent.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollLimit = CommonUtils.dip2px(this, 40f)
            if (scrollY > scrollLimit) {
                StatusBarUtil.setStatusBarMode(this, false, Color.WHITE, viewBinding.svContent)
                viewBinding.titleBar.setBackgroundColor(Color.WHITE)
            } else {
                StatusBarUtil.setStatusBarMode(this, false, Color.TRANSPARENT, viewBinding.svContent)
                viewBinding.titleBar.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // Retry repeats the first load for the same serial.
        viewBinding.layoutPageError.btnRetry.setOnClickListener {
            showWaitDialog()
            val deviceSerial = deviceInfo.deviceSerial
            presenter3.getPageData(deviceSerial)
        }
        viewBinding.tvAddSecurityZone.setOnClickListener {
            if(mSecurityZones.size < 5){
                // Index -1 opens the edit page for a new zone instead of an existing row.
                openEditPage(-1)
            }else{
                ToastUtils.showShort(getString(R.string.add_security_zone_limit_tips))
            }
        }

    }

    private fun initData() {
        showWaitDialog()
        presenter3 = SecurityZonePresenter(this)
        // The device extra is required; without it the !! throws and the screen never loads.
        deviceInfo = intent.getParcelableExtra<HealthDeviceInfo>("intent_data")!!
        val deviceSerial = deviceInfo.deviceSerial
        presenter3.getPageData(deviceSerial)
    }



    /**
     * Cancelling the old timer first means several triggers in a row produce only one reload. The
     * task runs on the Timer's own thread 2000ms later.
     */
    private fun refreshAfterDelay(){
        refreshTimer?.cancel()
        val timer = Timer()
        refreshTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                presenter3.getSecurityZoneList(deviceInfo.deviceSerial)
            }
        }, 2000L)
    }

    /**
     * Any OK result reloads, whatever the request code. The wait dialog stays up until
     * updateSecurityZoneView dismisses it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG,"onActivityResult:requestCode$requestCode resultCode:$resultCode data:$data")
        if (resultCode == Activity.RESULT_OK) {
            showWaitDialog()
            refreshAfterDelay()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySecurityZoneBinding.inflate(layoutInflater);
        setContentView(viewBinding.root)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshTimer?.cancel()
        refreshTimer = null
        mInfos.clear()
    }

    /**
     * The edit page receives the device, the full current list and the chosen index, with request
     * code 0.
     */
    private fun openEditPage(index: Int){
        val intent = Intent(this, SecurityZoneEditActivity::class.java)
        intent.putExtra("intent_device",deviceInfo)
        intent.putParcelableArrayListExtra("intent_data",mInfos)
        intent.putExtra("intent_sub_data",index)
        startActivityForResult(intent,0)
    }

    override fun setErrorView(exception: VideoGoNetSDKException) {
        runOnUiThread {
            dismissWaitDialog()
            // A missing server description falls back to a generic network message.
            if (exception.resultDes == null) {
                viewBinding.layoutPageError.tvErrorMessage.text = resources.getString(R.string.network_connection_failure)
            } else {
                viewBinding.layoutPageError.tvErrorMessage.text = exception.resultDes
            }
            viewBinding.layoutPageError.rootLayout.visibility = View.VISIBLE
            viewBinding.errorTitleBar.visibility = View.VISIBLE
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is sized to
     * its minimum width and height first.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setAddButtonState(isEnable: Boolean){
        viewBinding.tvAddSecurityZone.isEnabled = isEnable
        if(isEnable){
            viewBinding.tvAddSecurityZone.setTextColor(getColor(R.color.button_text_enable))
            val drawableLeft = getDrawable(R.drawable.ic_security_zone_add)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            viewBinding.tvAddSecurityZone.setCompoundDrawables(drawableLeft, null, null, null)
        }else{
            viewBinding.tvAddSecurityZone.setTextColor(getColor(R.color.button_text_disable))
            val drawableLeft = getDrawable(R.drawable.ic_security_zone_add_disable)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            viewBinding.tvAddSecurityZone.setCompoundDrawables(drawableLeft, null, null, null)
        }

    }

    /**
     * Each call builds a new adapter over mInfos and attaches fresh listeners.
     */
    private fun showSecurityZoneList(securityZones: List<SecurityZoneInfo>){
        mInfos.clear()
        mInfos.addAll(securityZones)
        adapter = SecurityZoneAdapter(this,mInfos)
        adapter.setOnItemClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                if(itemsClickable){
                    // item click opens the edit page
                    openEditPage(position)
                }
            }
        })
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                if(itemsClickable){
                    //switch click
                    toggledPosition = position
                    // isSelected still holds the state from before the tap. It is saved so a
                    // failed save can restore it, and the new value is its inverse.
                    toggledPreviousState = view.isSelected
                    mInfos[position].remindEnabled = !view.isSelected
                    showWaitDialog()
                    val deviceSerial = deviceInfo.deviceSerial
                    // The whole list is sent, not just the changed zone.
                    presenter3.setSecurityZoneList(deviceSerial,mInfos)
                }
            }
        })
        viewBinding.lvSecurityZone.adapter = adapter
    }

    private fun updateSettingVisibility(securityZoneIsEmpty: Boolean){
        viewBinding.tvSecurityZoneSetting.visibility = if (securityZoneIsEmpty) View.GONE else View.VISIBLE
    }

    override fun updateSecurityZoneFail(exception: VideoGoNetSDKException) {
        runOnUiThread {
            dismissWaitDialog()
            if (exception.resultDes == null) {
                ToastUtils.showShort(resources.getString(R.string.network_connection_failure))
            } else {
                ToastUtils.showShort(exception.resultDes)
            }
            // The index check skips the restore when no toggle is pending or the list has shrunk.
            // For example, with position 2 of 3 rows and a previous state of false, row 2's
            // remindEnabled goes back to false.
            if (toggledPosition in mInfos.indices) {
                mInfos[toggledPosition].remindEnabled = toggledPreviousState
                // A copy is passed because showSecurityZoneList clears mInfos before adding.
                // Passing mInfos itself would empty the list.
                showSecurityZoneList(ArrayList(mInfos))
            }
            toggledPosition = -1
        }
    }

    override fun updateSecurityZoneSuccess() {
        // The toggled value is now saved, so nothing remains to undo. The list is fetched again
        // after the delay.
        toggledPosition = -1
        refreshAfterDelay()
    }

    override fun updateSecurityZoneView(securityZones: List<SecurityZoneInfo>) {
        dismissWaitDialog()
        mSecurityZones = securityZones
        val isEmptyZone = securityZones.isEmpty()
        updateSettingVisibility(isEmptyZone)
        showSecurityZoneList(securityZones)
        // The add button needs sharing switched on and fewer than five zones. For example, 4 zones
        // gives enabled and 5 gives disabled.
        setAddButtonState(locationShareSwitch && securityZones.size < 5)
    }

    override fun updateView(locationShareSwitch: Boolean, securityZones: List<SecurityZoneInfo>) {
        LogUtil.d(TAG,"updateView locationShareSwitch:$locationShareSwitch securityZones:$securityZones")
        // Both fields are stored right away, before the view work is posted to the UI thread.
        this.locationShareSwitch = locationShareSwitch
        mSecurityZones = securityZones
        runOnUiThread {
            refreshLocationShareState(locationShareSwitch, securityZones)
            updateSecurityZoneView(securityZones)
        }
    }

    private fun refreshLocationShareState(locationShareSwitch: Boolean, securityZones: List<SecurityZoneInfo>){
        // A successful load hides any earlier error page.
        viewBinding.layoutPageError.rootLayout.visibility = View.GONE
        viewBinding.errorTitleBar.visibility = View.GONE
        if(locationShareSwitch){
            viewBinding.groupSecurityZoneSetting.visibility = View.GONE
            viewBinding.tvSecurityZoneSetting.setTextColor(getColor(R.color.dark_text))
            viewBinding.lvSecurityZone.alpha = 1f
            itemsClickable = true
            setAddButtonState(securityZones.size < 5)
        }else{
            viewBinding.groupSecurityZoneSetting.visibility = View.VISIBLE
            viewBinding.tvSecurityZoneSetting.setTextColor(getColor(R.color.title_text_light))
            // With sharing off, the list is dimmed to 40% opacity and taps are ignored, though the
            // zones stay visible.
            viewBinding.lvSecurityZone.alpha = 0.4f
            itemsClickable = false
            setAddButtonState(false)
        }
        val isEmptyZone = securityZones.isEmpty()
        updateSettingVisibility(isEmptyZone)
    }

}
