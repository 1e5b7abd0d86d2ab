package com.pelrorex.device.view.music

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.base.DeviceHandleActivity
import com.pelrorex.device.databinding.ActivityMusicFileScanBinding
import com.pelrorex.device.listener.OnItemCheckedChangeListener
import com.pelrorex.device.view.adapter.MusicFileSelectAdapter
import com.videogo.model.v3.health.MediaFileInfo
import com.videogo.privacy.PrivacyResolver
import com.videogo.ui.BaseContract
import com.videogo.util.LogUtil

/**
 * 音乐扫描页，扫描之后把列表传给传输页面；
 */
class MusicFileScanActivity : DeviceHandleActivity<BaseContract.Presenter>() {

    companion object {
        /**
         * Log tag used by every LogUtil call in this activity.
         */
        private const val TAG = "MusicFileScanActivity"
    }

    lateinit var viewBinding: ActivityMusicFileScanBinding
    lateinit var adapter: MusicFileSelectAdapter
    /**
     * Holds the filtered audio rows; the adapter is built on this same list instance, so it is
     * changed in place and followed by notifyDataSetChanged rather than being reassigned.
     */
    private val mScanFileList: ArrayList<MediaFileInfo> = ArrayList()
    /**
     * Running count of checked rows, kept in step by the check listener and the select-all and
     * cancel handlers, and read to pick the title-bar button and to enable the transfer button.
     */
    @JvmField
    var selectedCount = 0

    private fun onTransferClick(v: View) {
        // The transfer row is only made clickable when selectedCount is above zero; the actual
        // hand-off runs from the onDeviceReadyAnyWay callback, not directly from the click.
        BluetoothHelper.checkForDevice(
            this,
            mDeviceInfo.bleAddress
        ,object : BluetoothHelper.BleCheckListener(){
            override fun onDeviceReadyAnyWay(btDevice: IEZBluetoothDevice) {
                startTransfer()
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged", "Range")
    private fun initData() {
        // Queries every external audio row with no projection or filter and filters in the loop
        // below; a null cursor returns early, leaving both the list and the empty view untouched.
        val cursor = PrivacyResolver.query(
            contentResolver,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            null
        ) ?: return

        while (cursor.moveToNext()){
            val type = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            // Only rows whose MIME type is audio/mpeg or audio/mp3 are kept.
            if(type !=  "audio/mpeg" && type != "audio/mp3") {
                LogUtil.i(TAG, "$type is not target type, abandon this")
                continue
            }

            val fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME))
            // The display name must also end in .mp3, ignoring case, so a row named song.MP3
            // passes while song.m4a is dropped.
            if(fileName == null || !fileName.endsWith(".mp3", true)){
                LogUtil.i(TAG, "$fileName is not target suffix, abandon this")
                continue
            }

            val duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION))
            // MediaStore durations are in milliseconds, so tracks shorter than one minute are
            // skipped, for example 59999 is dropped and 60000 is kept.
            if(duration < 60000) {
                LogUtil.i(TAG, "$duration is not target duration, abandon this")
                continue
            }

            val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA))
            val title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE))

            val artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST))
            // The placeholder artist "<unknown>", in any letter case, is stored as a null singer.
            val singer = if("<unknown>".equals(artist, true)) null else artist

            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
            val file = MediaFileInfo(
                mDeviceInfo.deviceSerial,
                filePath,
                title,
                fileName,
                singer,
                size,
                duration)

            LogUtil.d(TAG, "scanned $file")
            // Duplicate rows are dropped using MediaFileInfo equality.
            if(!mScanFileList.contains(file)) {
                mScanFileList.add(file)
            }
        }

        cursor.close()
        LogUtil.d(TAG, "scanned total size: ${mScanFileList.size}")
        if(mScanFileList.size > 0){
            // Files passed in under intent_sub_data are removed from the scan result using the
            // same equality, so they are not offered again.
            val subList = intent.getParcelableArrayListExtra<MediaFileInfo>("intent_sub_data")
            if(subList != null && subList.size > 0){
                mScanFileList.removeAll(subList.toSet())
            }
            LogUtil.i(TAG, "real transfer size: ${mScanFileList.size}")
        }
        if(mScanFileList.size > 0) {
            // The no-argument sort requires MediaFileInfo to be Comparable and uses its natural
            // order.
            mScanFileList.sort()
            adapter.notifyDataSetChanged()
            viewBinding.tvScanFileAmount.text = getString(R.string.scanned_music_file_with_amount, mScanFileList.size)
            // Run after the list is filled so the title bar compares selectedCount against the
            // final size.
            updateSelectedItemState()
        }else{
            viewBinding.llEmptyView.visibility = View.VISIBLE
        }
    }

    private fun onCancelSelectClick(v: View){
        // The disabled button is removed and replaced by updateSelectedItemState, so the disable
        // only blocks repeat taps until then.
        v.isEnabled = false
        selectedCount = 0
        for(f in mScanFileList){
            f.isSelected = false
        }
        adapter.notifyDataSetChanged()
        refreshTransferButton()
        updateSelectedItemState()
    }

    private fun onSelectAllClick(v: View){
        v.isEnabled = false
        // Marks every row selected and sets the count to the full list size so the title bar
        // switches to the cancel button.
        selectedCount = mScanFileList.size
        for(f in mScanFileList){
            f.isSelected = true
        }
        adapter.notifyDataSetChanged()
        refreshTransferButton()
        updateSelectedItemState()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectedItemState(){
        LogUtil.d(TAG, "updateSelectedItem, $selectedCount/${mScanFileList.size}")
        viewBinding.titleBar.removeAllRightView()
        // Uses greater-or-equal, so a full selection shows the cancel button and anything less
        // shows select all.
        if(selectedCount >= mScanFileList.size){
            viewBinding.titleBar.addRightTextButton(getString(R.string.button_cancel_selected)){
                onCancelSelectClick(it)
            }
        }else{
            viewBinding.titleBar.addRightTextButton(getString(R.string.button_select_all)){
                onSelectAllClick(it)
            }
        }
    }

    fun initView(){
        viewBinding.titleBar.addBackButtonFinish()
        viewBinding.llMusicTransfer.setOnClickListener(::onTransferClick)
        viewBinding.llMusicTransfer.isClickable = false
        adapter = MusicFileSelectAdapter(this, mScanFileList)
        adapter.setOnItemCheckedChangeListener(object : OnItemCheckedChangeListener {
            override fun onCheckedChange(view: View, position: Int, isChecked: Boolean) {
                LogUtil.d(TAG, "onCheckedChange, $position:$isChecked")
                when(isChecked){
                    true -> {
                        // The return leaves onCheckedChange without touching the count, which
                        // keeps it within zero to the list size.
                        if(selectedCount >= mScanFileList.size){
                            return
                        }
                        selectedCount + 1
                    }
                    false -> {
                        if(selectedCount <= 0 ){
                            return
                        }
                        selectedCount - 1
                    }
                }.apply {
                    // the title bar button only changes when crossing the empty or full selection
                    if(this == 0 || this == mScanFileList.size || selectedCount == mScanFileList.size){
                        selectedCount = this
                        updateSelectedItemState()
                    }
                    // Assigned here too because the branch above only runs on boundary changes.
                    selectedCount = this
                    refreshTransferButton()
                    LogUtil.d(TAG, "onCheckedChange, after selected: ${selectedCount}")
                }
            }
        })
        viewBinding.recyclerViewScanMusic.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerViewScanMusic.adapter = adapter
    }

    fun startTransfer(){
        // Only the device info travels in the intent; the selected files go through
        // MusicTransferListHolder keyed by the device serial.
        val intent = Intent(this@MusicFileScanActivity, MusicFileTransferActivity::class.java).apply {
            putExtra("intent_device", mDeviceInfo)
        }
        val selectedList = ArrayList<MediaFileInfo>()
        for (x in mScanFileList) {
            // Selection is read from each item's isSelected flag, not from selectedCount.
            if (x.isSelected){
                selectedList.add(x)
            }
        }
        MusicTransferListHolder.setList(mDeviceInfo.deviceSerial, selectedList)
        startActivity(intent)
        // Finishing removes the scan page so going back from the transfer page does not return
        // here.
        finish()
    }

    fun refreshTransferButton(){
        // Any selection above zero enables the row and switches to the enabled background; zero
        // disables it.
        if(selectedCount > 0){
            viewBinding.llMusicTransfer.isClickable = true
            viewBinding.llMusicTransfer.setBackgroundResource(R.drawable.button_enable_dark_solid_bg)
        }else{
            viewBinding.llMusicTransfer.isClickable = false
            viewBinding.llMusicTransfer.setBackgroundResource(R.drawable.button_disable_dark_solid_bg)
        }
        viewBinding.tvMusicAmount.text = getString(R.string.transfer_to_device_amount, selectedCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMusicFileScanBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
        // initView must run first because initData uses the lateinit adapter and would throw if it
        // were not yet assigned.
        initData()
    }
}
