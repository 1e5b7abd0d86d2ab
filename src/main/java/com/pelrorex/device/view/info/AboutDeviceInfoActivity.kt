/*
 * Shows the details of one health device passed in the launching intent: name, model, serial,
 * Bluetooth address, bind date, and the linked member's nickname and avatar. onCreate inflates the
 * binding and reads the device, then initView fills the views from that object and from local
 * member data. loadUserDevices then fetches the user's device list remotely, and the result can
 * only refresh the bind date. deviceInfo must be set before initView, startFeedback or the remote
 * callback runs, because all of them read it. Watch devices also get a title-bar button that opens
 * a feedback screen for the same device.
 */
package com.pelrorex.device.view.info

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityAboutDeviceInfoBinding
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.member.MemberRepository
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.util.CommonUtils
import com.videogo.util.DeviceUtil
import com.videogo.util.LogUtil
import java.text.SimpleDateFormat
import java.util.Locale

class AboutDeviceInfoActivity : RootActivity() {

    lateinit var viewBinding: ActivityAboutDeviceInfoBinding
    lateinit var deviceInfo: HealthDeviceInfo
    private val tag = "AboutDeviceInfoActivity"

    /**
     * 启动问题反馈
     * @param view View
     */
    private fun startFeedback(view: View) {
        val intent = Intent()
        intent.setClass(this, DeviceQuestionFeedbackActivity::class.java)
        // The device is passed on under the same extra key that this screen reads it from in
        // onCreate.
        intent.putExtra("intent_data", deviceInfo)
        startActivity(intent)
    }

    /**
     * Formats a millisecond timestamp as year/month/day; a zero or negative value shows "--"
     * instead of a date.
     */
    fun showDeviceCreateTime(createTime: Long) {
        LogUtil.d(tag, "showDeviceCreateTime: $createTime")
        if (createTime > 0) {
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            viewBinding.tvDeviceBindTime.text = simpleDateFormat.format(createTime)
        } else {
            viewBinding.tvDeviceBindTime.text = "--"
        }
    }

    fun initView() {
        viewBinding.titleBar.addBackButtonFinish()
        val deviceType = deviceInfo.deviceType
        // Only watch types get the feedback button; the other listed types change only the title,
        // and any other type keeps the title from the layout.
        if (DeviceUtil.isWatchBt(deviceType) || DeviceUtil.isWatch4G(deviceType)) {
            viewBinding.titleBar.setTitle(R.string.watch_info)
            viewBinding.titleBar.addRightButton(
                getDrawable(R.drawable.ic_question_feedback)!!,
                CommonUtils.dip2px(this, 15f),
                this::startFeedback
            )
        } else if (DeviceUtil.isBloodPressureLeXin(deviceType)) {
            viewBinding.titleBar.setTitle(R.string.blood_pressure_info)
        } else if (DeviceUtil.isEcgMeasure5100Y(deviceType)) {
            viewBinding.titleBar.setTitle(R.string.ecg_device_info)
        }
        viewBinding.tvDeviceName.text = deviceInfo.name
        viewBinding.tvDeviceModel.text = deviceInfo.deviceType
        viewBinding.tvDeviceSerial.text = deviceInfo.deviceSerial
        viewBinding.tvDeviceMac.text = deviceInfo.bleAddress
        showDeviceCreateTime(deviceInfo.createTime)
        // Reads the member from the local source only; if no member is found, the nickname is left
        // empty and Glide loads a null avatar, with the default avatar set as both placeholder and
        // error image.
        val localMember = MemberRepository.getInfo(deviceInfo.memberId)
            .local() as MemberInfo?
        viewBinding.tvUserName.text = localMember?.nickname
        Glide.with(this)
            .load(localMember?.avatar)
            .placeholder(R.drawable.default_user_avatar)
            .error(R.drawable.default_user_avatar)
            .into(viewBinding.ivUserAvatar)
    }

    fun loadUserDevices() {
        HealthDeviceRepository.getUserDevices("").asyncRemote(object :
            AsyncListener<List<HealthDeviceInfo>, Exception>() {
            override fun onResult(
                remoteInfoList: List<HealthDeviceInfo>?,
                from: From?
            ) {
                LogUtil.d(tag, "getUserDevices onResult: ${remoteInfoList?.size}")
                if (!remoteInfoList.isNullOrEmpty()) {
                    // indexOf finds the matching entry through HealthDeviceInfo equality; if no
                    // entry matches, the screen is left unchanged.
                    val index = remoteInfoList.indexOf(deviceInfo)
                    if (index >= 0) {
                        val createTime = remoteInfoList[index].createTime
                        // The date is redrawn only when the remote time is positive and differs
                        // from the intent's value. deviceInfo itself is not updated, so any later
                        // comparison still uses the original time.
                        if (createTime > 0 && createTime != deviceInfo.createTime) {
                            showDeviceCreateTime(createTime)
                        }
                    }
                }
            }

            override fun onError(error: Exception?) {
                LogUtil.w(tag, "getUserDevices onError: $error")
            }
        })
    }

    private var mDeviceHandler: IEZBluetoothDevice? = null // 蓝牙设备对象

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAboutDeviceInfoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The extra is required; if the activity is started without it, the non-null assertion
        // throws here.
        deviceInfo = intent.getParcelableExtra<HealthDeviceInfo>("intent_data")!!
        mDeviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial)
        initView()
        loadUserDevices()
    }

}
