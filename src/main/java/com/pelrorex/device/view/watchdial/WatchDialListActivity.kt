/*
 * Shows a watch's installed and downloadable dials in two tabs and lets the user switch the dial
 * in use over Bluetooth. Loading runs as a chain: onCreate asks the presenter for the remote dial
 * groups, updateRemoteDialList indexes them by dial id, loadLocalDialList marks the ones the watch
 * has installed, and getCurrInUseDial flags the active one before updateViews redraws. Each
 * Bluetooth step posts a timeout runnable on mMainHandler and removes it in both callbacks.
 * Callback results are applied inside runOnUiThread. EventBus edit and delete events change the
 * same shared DialInfo objects and redraw afterwards.
 */
package com.pelrorex.device.view.watchdial

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityWatchDialManagerBinding
import com.pelrorex.device.model.DialDeleteEvent
import com.pelrorex.device.model.DialEditEvent
import com.pelrorex.device.presenter.DialSettingsContract
import com.pelrorex.device.presenter.DialSettingsPresenter
import com.pelrorex.device.view.adapter.TabDialAdapter
import com.videogo.http.bean.v3.health.DialFileGroupInfo
import com.videogo.http.bean.v3.health.DialGroupInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarNewUtil
import com.videogo.util.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatchDialListActivity : BaseActivity<DialSettingsContract.Presenter>(), DialSettingsContract.View {

    private val logTag = WatchDialListActivity::class.java.simpleName

    private lateinit var mViewBinding: ActivityWatchDialManagerBinding
    /**
     * Read from the "intent_data" extra in onCreate and passed on to the Bluetooth checks and to
     * LocalDialEditActivity.
     */
    lateinit var mDeviceSerial: String
    private lateinit var mDeviceHandler: BaseEZWatchDevice
    private val mTitleList = ArrayList<String>(2)
    private val mFragmentList = ArrayList<Fragment>(2)
    private var mInUseDialInfo: DialGroupInfo.DialInfo? = null

    /**
     * Indexes every remote dial by dialId. The local list and mInUseDialInfo hold these same
     * objects, so a flag or version set through one reference shows in the others.
     */
    private var mDialInfoMap = HashMap<String, DialGroupInfo.DialInfo>()
    /**
     * Holds only dials that also exist in mDialInfoMap; ids the watch reports that are unknown
     * remotely are dropped.
     */
    val mLocalDialInfoList = ArrayList<DialGroupInfo.DialInfo>()
    val mRemoteDialInfoList = ArrayList<DialGroupInfo>()

    /**
     * Runs both timeout tasks. They are removed by the matching callback, or in onDestroy so they
     * cannot fire after the activity is gone.
     */
    val mMainHandler = Handler(Looper.getMainLooper())
    val mTimeoutTask = Runnable {
        onLoadTimeout()
    }
    val mOperateTimeoutTask = Runnable {
        onOperateTimeout()
    }
    private lateinit var mDialAdapter: TabDialAdapter

    fun handleBackClick(view: View) {
        finish()
    }

    fun onRetryClick(view: View) {
        refreshDialData()
    }

    fun onEditClick(view: View) {
        openLocalDialEdit()
    }

    private fun onOperateTimeout() {
        dismissWaitDialog()
        showToast(R.string.warning_handle_error)
    }

    private fun onLoadTimeout() {
        // The code passed here is not 99999, so showErrorUI picks the data-sync error image and
        // the load-error message.
        showErrorUI(700010)
    }

    fun dismissErrorUI() {
        // Undoes the error state: dark status bar mode is set again and the error page and its own
        // title bar are hidden.
        StatusBarUtil.setDarkMode(this, true)
        mViewBinding.pageError.visibility = View.GONE
        mViewBinding.errorTitleBar.visibility = View.GONE
    }

    fun getCurrInUseDial() {
        // Gives the device ten seconds to answer. If it does not, mTimeoutTask replaces the
        // spinner with the load error page.
        mMainHandler.postDelayed(mTimeoutTask, (10 * 1000).toLong())
        val keyHex = BytesFormatUtil.integerTo2Bytes(0x0500)
        mDeviceHandler.requestValueList(
            keyHex,
            object : BluetoothSendDataCallback<List<String>> {
                override fun onError(errorCode: Int) {
                    LogUtil.d(logTag, "get curr error: $errorCode")
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        showErrorUI(errorCode)
                    }
                }

                override fun onSuccess(result: List<String>) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        // The first returned value is taken as the active dial id. If it is not in
                        // mDialInfoMap, the previous in-use dial keeps its flag.
                        val dialId = result[0]
                        mDialInfoMap[dialId]?.let {
                            // Clears the old flag first, so at most one dial is marked in use at a
                            // time.
                            mInUseDialInfo?.isInUse = false
                            it.isInUse = true
                            mInUseDialInfo = it
                        }
                        LogUtil.d(logTag, "get curr dial match: ${mInUseDialInfo?.toString()}")
                        updateViews()
                        // This is the last step of the load chain, so the error page and wait
                        // dialog are cleared only here.
                        dismissErrorUI()
                        dismissWaitDialog()
                    }
                }
            }
        )
    }

    fun initView() {
        mViewBinding.titleBar.addLeftButton(R.drawable.common_title_back_dark) { handleBackClick(it) }
        mViewBinding.errorTitleBar.addBackButtonFinish()
        mDialAdapter = TabDialAdapter(supportFragmentManager, mFragmentList, mTitleList)
        mViewBinding.viewPagerDial.adapter = mDialAdapter
        mViewBinding.tabLayout.setupWithViewPager(mViewBinding.viewPagerDial)
        mViewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The edit icon appears only on position 1, the local tab added second by
                // updateViews.
                mViewBinding.ivDialEdit.visibility = if (tab.position == 1) View.VISIBLE else View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        mViewBinding.pageError.findViewById<Button>(R.id.btn_retry)!!.setOnClickListener {
            onRetryClick(it)
        }
        mViewBinding.ivDialEdit.setOnClickListener {
            onEditClick(it)
        }
    }

    /**
     * Needs mDialInfoMap filled first. Each installed entry is matched by its key 1 value against
     * dial ids, and only matches are added to mLocalDialInfoList.
     */
    private fun loadLocalDialList() {
        mMainHandler.postDelayed(mTimeoutTask, (10 * 1000).toLong())
        mDeviceHandler.requestInstalledDialList(
            object : BluetoothSendDataCallback<List<SparseArray<String>>> {
                override fun onError(errorCode: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        showErrorUI(errorCode)
                    }
                }

                override fun onSuccess(result: List<SparseArray<String>>) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    LogUtil.d(logTag, "get local dial list size: ${result.size}")
                    runOnUiThread {
                        result.map { item ->
                            LogUtil.d(logTag, "local dial: $item")
                            mDialInfoMap[item[1]]?.let {
                                // The key 2 value of each entry is stored as the installed
                                // version.
                                it.localVersion = item[2]
                                mLocalDialInfoList.add(it)
                            }
                        }
                        // Continues the chain only on success; an error shows the error page and
                        // stops there.
                        getCurrInUseDial()
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityWatchDialManagerBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        StatusBarNewUtil.setStatusBar(this)
        presenter = DialSettingsPresenter(this)
        // Registered before any load starts, so edit and delete events arriving during the load
        // are not missed.
        EventBus.getDefault().register(this)
        mDeviceSerial = intent.getStringExtra("intent_data")!!
        mDeviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceSerial) as BaseEZWatchDevice
        initView()
        showWaitDialog()
        // Starts the load chain; the presenter answers through updateRemoteDialList.
        presenter.getRemoteDialList()
    }

    override fun onDestroy() {
        mMainHandler.removeCallbacks(mTimeoutTask)
        mMainHandler.removeCallbacks(mOperateTimeoutTask)
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalDialChanged(editEvent: DialEditEvent) {
        LogUtil.d(logTag, "local dial changed: ${editEvent.editInfo}")
        val dialInfo: DialGroupInfo.DialInfo? = mDialInfoMap[editEvent.editInfo.dialId]
        dialInfo ?: return
        when (editEvent.type) {
            1 -> {
                dialInfo.localVersion = editEvent.editInfo.localVersion
                mLocalDialInfoList.add(dialInfo)
                LogUtil.d(logTag, "download dial ${dialInfo.dialName}")
            }

            2 -> {
                dialInfo.localVersion = editEvent.editInfo.localVersion
                LogUtil.d(logTag, "upgrade dial ${dialInfo.dialName}")
            }

            3 -> {
                mInUseDialInfo?.isInUse = false
                dialInfo.isInUse = true
                mInUseDialInfo = dialInfo
                LogUtil.d(logTag, "set curr dial ${dialInfo.dialName}")
            }

            4 -> {
                dialInfo.localVersion = null
                val result = mLocalDialInfoList.remove(dialInfo)
                LogUtil.d(logTag, "remove local dial ${dialInfo.dialName}, result: $result")
            }
        }
        // Runs for any type, including unmatched ones, so tab titles and the preview always
        // reflect the latest state.
        updateViews()
        dismissWaitDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalDialDelete(deleteEvent: DialDeleteEvent) {
        deleteEvent.delList.forEach { editInfo ->
            mDialInfoMap[editInfo.dialId]!!.localVersion = null
            val result = mLocalDialInfoList.remove(editInfo)
            LogUtil.d(logTag, "delete batch dial ${editInfo.dialName}, result: $result")
        }
        updateViews()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        updateViews()
    }

    private fun openLocalDialEdit() {
        val intent = Intent(this, LocalDialEditActivity::class.java)
        intent.putExtra("intent_data", mDeviceSerial)
        // Passes the current local dial list so the edit screen can offer it for deletion.
        intent.putParcelableArrayListExtra("intent_sub_data", mLocalDialInfoList)
        startActivity(intent)
        LogUtil.d(logTag, "start delete dial size: ${mLocalDialInfoList.size}")
    }

    private fun refreshDialData() {
        // Retries only the steps still missing. If remote data is empty, the whole chain runs. If
        // only local data is empty, the local list and then the current dial are loaded. Otherwise
        // only the current dial is asked for again.
        BluetoothHelper.checkForDeviceSerial(this, mDeviceSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                // load dial info
                showWaitDialog()
                if (mRemoteDialInfoList.size == 0) {
                    // get remote and local data
                    presenter.getRemoteDialList()
                } else if (mLocalDialInfoList.size == 0) {
                    // get local data only
                    loadLocalDialList()
                } else {
                    // get curr in use dial
                    getCurrInUseDial()
                }
            }
        })
    }

    fun setCurrentDial(dialInfo: DialGroupInfo.DialInfo) {
        showWaitDialog()
        // Switching a dial gets a thirty-second limit, longer than the ten seconds used by the
        // load steps. On expiry onOperateTimeout shows a toast rather than the error page.
        mMainHandler.postDelayed(mOperateTimeoutTask, (30 * 1000).toLong())
        mDeviceHandler.setCurrentDial(dialInfo.dialId, dialInfo.remoteVersion, object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                mMainHandler.removeCallbacks(mOperateTimeoutTask)
                runOnUiThread {
                    dismissWaitDialog()
                    showToast(R.string.warning_handle_error)
                }
            }

            override fun onSuccess(result: Int) {
                mMainHandler.removeCallbacks(mOperateTimeoutTask)
                // A result of 0 counts as success. Any other value is sent through onError, so the
                // dialog closes and the same toast appears.
                if (result == 0) {
                    runOnUiThread {
                        dialInfo.isInUse = true
                        markDialInUse(dialInfo)
                    }
                } else {
                    onError(result)
                }
            }
        })
    }

    fun showErrorUI(errorCode: Int) {
        dismissWaitDialog()
        LogUtil.d(logTag, "showErrorUI: $errorCode")
        // 99999 is the code updateRemoteDialList uses for an empty remote list. It shows the
        // network image with the server message; every other code shows the sync image with the
        // load message.
        if (errorCode == 99999) {
            mViewBinding.pageError.findViewById<ImageView>(R.id.iv_error_image)!!.setImageResource(R.drawable.common_network_error)
            mViewBinding.pageError.findViewById<TextView>(R.id.tv_error_message)!!.setText(R.string.common_error_server)
        } else {
            mViewBinding.pageError.findViewById<ImageView>(R.id.iv_error_image)!!.setImageResource(R.drawable.common_data_sync_error)
            mViewBinding.pageError.findViewById<TextView>(R.id.tv_error_message)!!.setText(R.string.error_load)
        }
        mViewBinding.pageError.visibility = View.VISIBLE
        mViewBinding.errorTitleBar.visibility = View.VISIBLE
    }

    private fun markDialInUse(dialInfo: DialGroupInfo.DialInfo) {
        // Builds a type 3 event and calls onLocalDialChanged directly. The switch then takes the
        // same path as an EventBus edit: the flag moves, the views update and the wait dialog is
        // dismissed.
        val event = DialEditEvent()
        event.type = 3
        event.editInfo = dialInfo
        onLocalDialChanged(event)
    }

    fun tryToSetCurrentDial(dialInfo: DialGroupInfo.DialInfo) {
        BluetoothHelper.checkForDevice(this, mDeviceSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                setCurrentDial(dialInfo)
            }
        })
    }

    private fun updateViews() {
        // The fragment list and title list are built on the first call only. Later calls replace
        // only the local title, whose count comes from mLocalDialInfoList.size. For example, three
        // installed dials format 3 into title index 1.
        if (mFragmentList.size == 0) {
            // create the fragments only the first time
            val allDialFragment = AllDialFragment()
            val localDialFragment = LocalDialFragment()
            mFragmentList.add(allDialFragment)
            mFragmentList.add(localDialFragment)
        }
        // local dial tab
        val localTab = String.format(getString(R.string.title_dial_tab_local), mLocalDialInfoList.size)
        if (mTitleList.size == 0) {
            mTitleList.add(getString(R.string.title_dial_page_all))
            mTitleList.add(localTab)
        } else {
            mTitleList.set(1, localTab)
        }
        // no need to resetAdapter
        mDialAdapter.notifyDataSetChanged()
        mInUseDialInfo?.dialName?.let {
            mViewBinding.tvDialName.text = it
        }
        mInUseDialInfo?.imgUrlObj?.let {
            Glide.with(this)
                .load(it.thumbnailUrl)
                .into(mViewBinding.ivDialPreview)
        }
    }

    override fun onDialFileListResult(fileGroupInfoList: List<DialFileGroupInfo>?) {

    }

    override fun updateRemoteDialList(groupInfoList: List<DialGroupInfo>?) {
        LogUtil.d(logTag, "get remote dial list size: ${groupInfoList?.size}")
        // Null or empty remote data stops the chain here with code 99999, so no local or
        // current-dial request is sent.
        if (groupInfoList.isNullOrEmpty()) {
            showErrorUI(99999)
            return
        }
        mRemoteDialInfoList.addAll(groupInfoList)
        val gson = Gson()
        groupInfoList.map { group ->
            group.datas.map { item ->
                item.imgUrlObj = gson.fromJson(item.imgUrl, DialGroupInfo.ImgUrl::class.java)
                mDialInfoMap[item.dialId] = item
                LogUtil.d(logTag, "remote dial: $item")
            }
        }
        // Runs only after the map is complete, since local matching looks dials up in it.
        loadLocalDialList()
    }
}
