/*
 * Shows a market of watch dials for one Bluetooth watch, grouped by category, and keeps the list
 * in step with the dial the watch is using. Loading runs as a chain: the presenter fetches the
 * remote dial groups, `onDialFileListResult` indexes every dial by dial id,
 * `loadMineInstalledDials` asks the watch which dials it holds, and `loadCurrentUsedDial` asks
 * which one is active before the grid is built. Each device request arms the shared `mTimeoutTask`
 * on `mMainHandler`, and each callback removes it. A failure at any step shows the error page,
 * whose retry button resumes the chain at the first step that has no data yet.
 */
package com.pelrorex.device.view.watchdial

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.R
import com.pelrorex.device.controller.WatchDialDataController
import com.pelrorex.device.databinding.ActivityDialManagerMainBinding
import com.pelrorex.device.presenter.DialSettingsContract
import com.pelrorex.device.presenter.DialSettingsPresenter
import com.pelrorex.device.view.adapter.DialRemoteSectionAdapter
import com.videogo.http.bean.v3.health.DialFileGroupInfo
import com.videogo.http.bean.v3.health.DialGroupInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.LogUtil
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter
import com.videogo.widget.health.recycleview.decoration.GridSectionAverageGapItemDecoration
import com.videogo.widget.health.recycleview.entity.HeaderSection
import com.videogo.widget.health.recycleview.listener.OnItemClickListener

@Route(path = "/health_device/WatchDialManagerActivity")
class DialManagerMainActivity: BaseActivity<DialSettingsContract.Presenter>(),DialSettingsContract.View {


    private  val  tag ="DialManagerMainActivity.class"

    lateinit var viewBinding: ActivityDialManagerMainBinding
    lateinit var  deviceSerial: String



    /**
     * Resolved in `onCreate` from the serial passed by the caller, and used for every watch
     * request on this screen.
     */
    lateinit var deviceHandler: BaseEZWatchDevice

    //远端表盘列表
    private val mRemoteDialGroupList = ArrayList<DialFileGroupInfo>() //全部的表盘信息
    /**
     * Keyed by the resolved dial id, so ids reported by the watch can be looked up here; a later
     * dial with the same id replaces an earlier one.
     */
    private var  mAllDialInfoMap = HashMap<String,DialFileGroupInfo.DialFileInfo>()
    /**
     * Holds only the installed dials that also appear in the remote catalogue; a retry uses its
     * emptiness to decide whether to query the watch again.
     */
    private var  mMineInstalledDialInfoList = ArrayList<DialFileGroupInfo.DialFileInfo>()

    /**
     * Flat list given to the section adapter, with each group header followed by its dials, so
     * positions here match adapter positions.
     */
    private var mItemInfoList = ArrayList<HeaderSection>()


    //adapter
    lateinit  var  listAdapter: DialRemoteSectionAdapter

    val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Fires if the device does not answer within the delay posted by either load step, and swaps
     * the wait dialog for the error page.
     */
    val mTimeoutTask = Runnable { showErrorUI(700010) }

    val mOperateTimeoutTask = Runnable {
        dismissWaitDialog()
        showToast(R.string.warning_handle_error)
    }


    fun dismissErrorUI() {
        viewBinding.pageError.visibility = View.GONE
    }


    //初始化必要视图
    fun  initView(){
        viewBinding.titleBar.addBackButtonFinish()

        // Retry re-checks the Bluetooth connection before resuming the load chain.
        viewBinding.pageError.findViewById<Button>(R.id.btn_retry)!!.setOnClickListener {
            checkDeviceAndLoad()
        }

        //更新当前使用中的表盘信息
         WatchDialDataController.addCurrentUsedDialChangedListener(object : WatchDialDataController.OnCurrentUsedDialChangedListener{
            // Only refreshes rows when the controller reports a change, so updates made from the
            // detail screens reach this grid without a reload.
            override fun onCurrentUsedDialChanged(previousDialInfo: DialFileGroupInfo.DialFileInfo?,currentDialInfo: DialFileGroupInfo.DialFileInfo) {
                updateDialSelection(previousDialInfo,currentDialInfo)

            }

        })
    }

    //获取当前使用表盘信息
    fun loadCurrentUsedDial(){
        // The request code goes out as two bytes; only the first returned value is read, as the
        // active dial id.
        val  param  = BytesFormatUtil.integerTo2Bytes(0x500)
        // Armed before the request so that a watch that never calls back still leaves the wait
        // state.
        mMainHandler.postDelayed(mTimeoutTask, 10000L)
        deviceHandler.requestValueList(param,object : BluetoothSendDataCallback<List<String>> {

            override fun onSuccess(result: List<String>) {
                mMainHandler.removeCallbacks(mTimeoutTask)
                // An empty reply, or an id missing from the catalogue, leaves the controller's
                // current dial unset but still shows the list.
                if(result.isNotEmpty()) {
                    var  dialId = result[0]
                    LogUtil.d(tag,"currentUsedDial dialId: $dialId")
                    var currentUsedDialFile = mAllDialInfoMap[dialId]
                    if(currentUsedDialFile!=null){
                         WatchDialDataController.setCurrentUseDialInfo(currentUsedDialFile)
                        LogUtil.d(tag,"currentUsedDial matched: $currentUsedDialFile")
                    }

                }
                // The grid is built only at the end of the chain, so rows can read the installed
                // and active state already stored in the controller.
                setupRecyclerView()
                dismissErrorUI()
                dismissWaitDialog()
            }

            override fun onError(errorCode: Int) {
                LogUtil.w(tag,"getCurrentUsedDial error: $errorCode")
                mMainHandler.removeCallbacks(mTimeoutTask)
                showErrorUI(errorCode)
            }

        })
    }

    fun loadMineInstalledDials(){
        mMainHandler.postDelayed(mTimeoutTask, 10000L)
        deviceHandler.requestInstalledDialList(object :
            BluetoothSendDataCallback<List<SparseArray<String>>> {
            override fun onError(errorCode: Int) {
                LogUtil.d(tag,"getMineInstalledDial error: $errorCode")
                mMainHandler.removeCallbacks(mTimeoutTask)
                showErrorUI(errorCode)
            }

            override fun onSuccess(result: List<SparseArray<String>>) {
                // `removeCallbacks` drops the posted timeout, so the next step arms its own
                // timeout from scratch.
                mMainHandler.removeCallbacks(mTimeoutTask)
                LogUtil.d(tag,"getMineInstalledDial size: ${result.size}")
                result.forEach {
                    LogUtil.d(tag,"local dial: $it")
                    // Each entry carries the dial id under key 1 and the installed version under
                    // key 2; entries whose id is not in the catalogue are skipped.
                    var  localVersionDialInfo = mAllDialInfoMap[it[1]]
                    if (localVersionDialInfo != null) {
                        localVersionDialInfo.localVersion = it[2]
                        mMineInstalledDialInfoList.add(localVersionDialInfo)
                    }
                }
                WatchDialDataController.setMineInstalledDialInfoList(mMineInstalledDialInfoList)
                //继续获取当前使用的表盘信息
                loadCurrentUsedDial()
            }
        })
    }
    fun setupRecyclerView(){
        // A retry or a second successful load must not add the section rows, the title button or
        // the grid decoration again.
        if (::listAdapter.isInitialized) return

        viewBinding.titleBar.addRightTextButton(getString(R.string.device_watch_dial_mine),{
            startActivity(Intent(this,DialMineInstalledAndEditActivity::class.java)
                .apply { putExtra("intent_data",deviceSerial)  } )
        },Color.parseColor("#666666"), false)
        viewBinding.rlvDialMarket.layoutManager = GridLayoutManager(this,3)
        viewBinding.rlvDialMarket.addItemDecoration( GridSectionAverageGapItemDecoration(22f,15f,15f,20f))

        // For example, two groups with 3 and 2 dials give 7 rows: header, 3 dials, header, 2
        // dials. A group with a null list adds only its header.
        mRemoteDialGroupList.forEach {
            var  header = HeaderSection(true,it.resourceName)
            mItemInfoList.add(header)
            it.list?.forEach{ dialInfo ->
                var item = HeaderSection(false,dialInfo)
                mItemInfoList.add(item)
            }
        }
        listAdapter = DialRemoteSectionAdapter(R.layout.item_dial_preview,R.layout.item_dial_list_header,mItemInfoList)


        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Header rows take clicks too, but they have no dial to open, so they are ignored.
                if(!mItemInfoList[position].isHeader){
                    // The chosen dial is passed through the shared controller; the intent carries
                    // only the device serial.
                    var dialInfo = mItemInfoList[position].`object` as DialFileGroupInfo.DialFileInfo
                    WatchDialDataController.setCurrentEditDialInfo(dialInfo)
                    startActivity(Intent(this@DialManagerMainActivity, DialDetailsAndEditActivity::class.java)
                        .apply { putExtra("intent_data",deviceSerial)  })
                }
            }
        })

        viewBinding.rlvDialMarket.adapter = listAdapter

    }

    /**
     * The binding must be inflated before `initView`, and `deviceHandler` must be set before the
     * load chain calls the watch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDialManagerMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val presenter = DialSettingsPresenter(this)
        setPresenter(presenter)
        // A missing serial extra throws here, as the screen cannot work without a device.
        deviceSerial = intent.getStringExtra("intent_data")!!
        deviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceSerial) as BaseEZWatchDevice
        initView()

        showWaitDialog()
        // Starts the chain; the result comes back through `onDialFileListResult`.
        presenter.getDialFileList(deviceSerial)
    }

    override fun onDestroy() {
        // Pending timeout and retry tasks are removed so they cannot touch views after the screen
        // is gone.
        mMainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        // Clears the shared dial state once the screen that owns the flow is closed.
        WatchDialDataController.clearAll()
    }

    override fun updateRemoteDialList(groupInfoList: List<DialGroupInfo>?) {


    }

    override fun onDialFileListResult(fileGroupInfoList: List<DialFileGroupInfo>?) {
        LogUtil.d(tag,"onDialFileListResult: group size=${fileGroupInfoList?.size}")
        // A null or empty catalogue goes to the error page with the code that `showErrorUI` treats
        // as a server error.
        if(fileGroupInfoList != null && fileGroupInfoList.size > 0){
            mRemoteDialGroupList.addAll(fileGroupInfoList)
            mRemoteDialGroupList.forEach {
                LogUtil.d(tag,"remote group name: ${it.resourceName}")
                it.list?.let { dialList ->
                    if (dialList.size > 0) {
                        var  gson = Gson()
                        it.list.forEach{ dialInfo ->
                            val ext = gson.fromJson(dialInfo.ext, DialFileGroupInfo.DialFileExt::class.java)
                            dialInfo.extObj = ext
                            // For example, if ext holds dialId "A1", the id is "A1"; if ext is
                            // null or has no dialId, the dial's fileId is used.
                            val assignedDialId = ext?.dialId ?: dialInfo.fileId
                            dialInfo.dialId = assignedDialId
                            LogUtil.d(tag, "remote dial assign: fileId=${dialInfo.fileId}, ext.dialId=${ext?.dialId}, final=${dialInfo.dialId}, fallbackToFileId=${ext?.dialId.isNullOrEmpty()}")
                            LogUtil.d(tag,"remote dial: $dialInfo")
                            mAllDialInfoMap.put(dialInfo.dialId, dialInfo)
                        }

                    }
                }


            }
            // Reached only after every dial is indexed, so installed entries can be matched
            // against the map.
            loadMineInstalledDials()
        }else{
            showErrorUI(99999)
        }
    }




    /**
     * 根据新成功的表盘信息刷新UI.
     * 1）刷新所有使用中的表盘信息.
     * 2）刷新所有使用成功成功的表盘信息.
     *
     * @param previousDialInfo 之前使用的表盘信息
     * @param currentDialInfo 当前使用的表盘信息
     */
    fun updateDialSelection(previousDialInfo: DialFileGroupInfo.DialFileInfo?, currentDialInfo: DialFileGroupInfo.DialFileInfo) {
        // -1 means the dial is not on screen, for example a header-only group or an id missing
        // from the catalogue.
        var oldSelectPos = -1
        var newSelectPos = -1
        for (i in 0 until mItemInfoList.size) {
            val dialHeaderSection: HeaderSection = mItemInfoList[i]
            if (!dialHeaderSection.isHeader) {
                val dialFileInfo: DialFileGroupInfo.DialFileInfo = dialHeaderSection.`object` as? DialFileGroupInfo.DialFileInfo ?: continue
                // If the previous and current ids are the same, only the new position is set, so
                // the row is refreshed once.
                if (dialFileInfo.dialId == currentDialInfo.dialId) {
                    newSelectPos = i
                } else if (dialFileInfo.dialId == previousDialInfo?.dialId) {
                    oldSelectPos = i
                }
            }
        }

        // Only the two affected rows are rebound rather than the whole grid.
        if (oldSelectPos >= 0) {
            listAdapter.notifyItemChanged(oldSelectPos)
        }
        if (newSelectPos >= 0) {
            listAdapter.notifyItemChanged(newSelectPos)
        }
    }

    fun showErrorUI(errorCode: Int) {
        dismissWaitDialog()
        LogUtil.d(tag,"showErrorUI: $errorCode")
        // 99999 comes from `onDialFileListResult` when there is no catalogue; every other code,
        // the timeout's included, shows the generic load error.
        if(errorCode == 99999){
            viewBinding.pageError.findViewById<ImageView>(R.id.iv_error_image)!!.setImageResource(R.drawable.ak_common_empty_network)
            viewBinding.pageError.findViewById<TextView>(R.id.tv_error_message)!!.setText(R.string.ak_common_error_server)
        }else{
            viewBinding.pageError.findViewById<ImageView>(R.id.iv_error_image)!!.setImageResource(R.drawable.common_data_sync_error)
            viewBinding.pageError.findViewById<TextView>(R.id.tv_error_message)!!.setText(R.string.error_load)
        }
        viewBinding.pageError.visibility = View.VISIBLE
    }

    fun checkDeviceAndLoad() {
        BluetoothHelper.checkForDeviceSerial(this, deviceSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                showWaitDialog()
                // Resumes at the first missing step. With no catalogue it refetches everything.
                // With no matched installed dials it asks the watch again, and otherwise it asks
                // only for the active dial.
                mMainHandler.postDelayed({
                    if (mRemoteDialGroupList.isEmpty()){
                        presenter.getDialFileList(deviceSerial)
                    }else if (mMineInstalledDialInfoList.size == 0){
                        loadMineInstalledDials()
                    }else{
                        loadCurrentUsedDial()
                    }
                }, 500)
            }

        })
    }

}
