/*
 * Sends a batch of music files to one watch over Bluetooth, one file at a time. onStartCommand
 * loads the pending list and calls transferNextFile, which posts startTransfer for the next
 * waiting file to the worker thread. The watch then pulls byte ranges through opcode 768
 * notifications, which onDataRequest serves, and reports each file's outcome through opcode 771
 * into onFileFinished, which loops back to transferNextFile. When no file is left waiting,
 * finishAllWithState sets mAllIsFinished, and onAllFinished sends the summary and stops the
 * service. The synchronized methods share the service's monitor, because mFileList and the
 * counters are reached from the main thread, the worker thread and Bluetooth callbacks.
 */
package com.pelrorex.device.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.device.R
import com.pelrorex.device.util.MD5Util
import com.pelrorex.device.view.music.MusicTransferListHolder
import com.videogo.data.health.MusicFileRepository
import com.videogo.eventbus.health.MusicTransferCancelAllEvent
import com.videogo.eventbus.health.MusicTransferCancelAllResultEvent
import com.videogo.eventbus.health.MusicTransferCancelEvent
import com.videogo.eventbus.health.MusicTransferCancelResultEvent
import com.videogo.eventbus.health.MusicTransferProgressEvent
import com.videogo.eventbus.health.MusicTransferResultEvent
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.MediaFileInfo
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A started service, not a bound one: onBind returns null, and work arrives only through the
 * TRANSFER_MUSIC action and the EventBus cancel events.
 */
class MusicTransferService : Service() {

    companion object {
        private const val TAG = "MusicTransferService"
    }

    /**
     * Set by the TRANSFER_MUSIC action. While it is non-null, a further start request is ignored,
     * and most paths dereference it with !!, so they depend on a batch having started.
     */
    private var mDeviceInfo: HealthDeviceInfo? = null

    /**
     * The watch's protocol handler, looked up by serial. Every outgoing payload goes through it,
     * and a call made while it is null sends nothing.
     */
    private var mDeviceBtHandler: BaseEZWatchDevice? = null

    /**
     * Files still in play for this batch: waiting (state 0), in flight (1) or failed (3).
     * Succeeded and cancelled files are removed, so onAllFinished counts whatever remains as
     * failed.
     */
    private val mFileList = ArrayList<MediaFileInfo>()

    /**
     * Once true, transferNextFile starts nothing more. finishAllWithState and cancelAll set it,
     * both lead to stopSelf, and nothing shown clears it.
     */
    private val mAllIsFinished = AtomicBoolean(false)

    /**
     * The file most recently handed to startTransfer; cancelAll sends a cancel request for it.
     */
    private var mTransferringFileInfo: MediaFileInfo? = null

    /**
     * totalCount is fixed when the batch starts, and is lowered by one for each file that a
     * successful cancel removes from the list.
     */
    var totalCount = 0
    /**
     * Raised in onFileFinished for result 0 only; cancelAll and onAllFinished use it to choose
     * which summary to send.
     */
    var succeedCount = 0
    /**
     * Raised for every non-zero outcome, including timeouts and an unreadable file. Only cancelAll
     * reads it, while onAllFinished uses the list size instead.
     */
    var failedCount = 0

    /**
     * Created in onCreate. startTransfer, cancel handling and file reads run on this thread, off
     * the main thread.
     */
    lateinit var mWorkThread: HandlerThread
    lateinit var mWorkHandler: Handler

    /**
     * Holds the 30-second timeouts on the main looper: what 1 is a transfer request the watch
     * never answered, and what 2 is a cancel request. Both carry the file in obj, but the reply
     * callbacks remove them by what alone.
     */
    private val mMainHandler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    LogUtil.w(TAG, "transfer file request is timeout !!!")
                    // Counts the file as failed and moves on, the same as a non-zero result from
                    // the watch would.
                    onFileFinished(1, msg.obj as MediaFileInfo?)
                }
                2 -> {
                    LogUtil.w(TAG, "cancel file request is timeout !!!")
                    // The timed-out cancel is reported to listeners with a fixed non-zero code,
                    // and the file stays in the list.
                    EventBus.getDefault().post(
                        MusicTransferCancelResultEvent(
                            700010,
                            mDeviceInfo!!.deviceSerial,
                            msg.obj as MediaFileInfo
                        )
                    )
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        LogUtil.d(TAG, "-- onCreate --")
        mWorkThread = HandlerThread(TAG)
        mWorkThread.start()
        mWorkHandler = Handler(mWorkThread.looper)
        mDeviceBtHandler?.registerDataNotifyListener(dataNotifyListener)
        mDeviceBtHandler?.registerBusinessConnectionChangedListener(connectionListener)
        // Registers the two @Subscribe cancel handlers; onDestroy unregisters them before tearing
        // down the handlers.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "-- onDestroy --")
        EventBus.getDefault().unregister(this)
        mDeviceBtHandler?.unregisterDataNotifyListener(dataNotifyListener)
        mDeviceBtHandler?.unregisterBusinessConnectionChangedListener(connectionListener)
        // Drops pending timeouts and queued worker tasks so none of them run after the service is
        // gone; only then does the worker looper quit.
        mMainHandler.removeCallbacksAndMessages(null)
        mWorkHandler.removeCallbacksAndMessages(null)
        mWorkThread.quitSafely()
    }

    /**
     * Only the TRANSFER_MUSIC action does anything. Every path returns START_NOT_STICKY, so the
     * system does not recreate the service on its own after its process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action?.let {
            LogUtil.d(TAG, "onStartCommand: $it")
            when (it) {
                "service.action.TRANSFER_MUSIC" -> {
                    // 开始传输
                    if (mFileList.size > 0 || mDeviceInfo != null) {
                        // A second start while a batch runs is ignored rather than merged, because
                        // mFileList and the counters belong to the running batch.
                        LogUtil.w(TAG, "!!! has ongoing task")
                        return START_NOT_STICKY
                    }
                    // The device record comes in the intent_data parcelable extra; without it the
                    // service stops at once.
                    mDeviceInfo = intent.getParcelableExtra("intent_data")
                    mDeviceInfo ?: run {
                        LogUtil.w(TAG, "!!! device data is null")
                        stopSelf()
                        return START_NOT_STICKY
                    }
                    mDeviceBtHandler =
                        EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceInfo!!.deviceSerial) as BaseEZWatchDevice
                    // the watch's file results (771) and link drops come through these; onCreate ran before the watch was known
                    mDeviceBtHandler?.registerDataNotifyListener(dataNotifyListener)
                    mDeviceBtHandler?.registerBusinessConnectionChangedListener(connectionListener)
                    // 从列表里获取目前待传输的音乐文件
                    MusicTransferListHolder.getList(mDeviceInfo!!.deviceSerial)
                        ?.let { mFileList.addAll(it) }
                    // With an empty list this is 0: transferNextFile finds nothing, and the batch
                    // ends at once with state 2 and no summary sent.
                    totalCount = mFileList.size
                    // Persists the whole batch; each success or cancel later deletes only its own
                    // entry.
                    MusicFileRepository.saveTransferInfoList(mFileList).local()
                    // Called on the main thread, but the actual start is posted to the worker
                    // thread.
                    transferNextFile()
                    LogUtil.d(TAG, "device:${mDeviceInfo?.deviceSerial} has transfer size: ${mFileList.size}")
                }
            }
        }
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferCancelEvent(event: MusicTransferCancelEvent) {
        mWorkHandler.post {
            LogUtil.d(TAG, "-- cancel one TASK run --")
            // A file in state 1 is mid-transfer, so the watch must be asked to drop it first. Any
            // other file only has to be removed locally, which counts as an immediate successful
            // cancel.
            if (event.fileInfo.state == 1) {
                requestCancel(event.fileInfo)
            } else {
                onCancelSuccess(event.fileInfo)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferCancelAllEvent(event: MusicTransferCancelAllEvent) {
        cancelAll()
    }

    /**
     * Ends the batch without waiting for the watch. mAllIsFinished stops further starts, a cancel
     * for the current file is sent with no callback or timeout, the summary goes out, the stored
     * lists are cleared and the service stops.
     */
    fun cancelAll() {
        LogUtil.d(TAG, "-- cancel all TASK run --")
        mAllIsFinished.set(true)
        mTransferringFileInfo?.let {
            // The same cancel frame as requestCancel: opcode 5382 low byte first, then the file id
            // in length-value form.
            val cmd = BleUtils.short2bytesL(5382.toShort())
            val assembleLV = BleUtils.assembleLV(it.fileId)
            val payload = ByteArray(cmd.size + assembleLV.size).apply {
                System.arraycopy(cmd, 0, this, 0, cmd.size)
                System.arraycopy(assembleLV, 0, this, cmd.size, assembleLV.size)
            }
            mDeviceBtHandler?.sendPayload(payload, null)
            LogUtil.d(TAG, "just cancel ${it.title}")
        }
        LogUtil.d(TAG, "succeedCount $succeedCount, failedCount: $failedCount")
        // Counts only files already decided, so cancelled and unstarted files are left out.
        // Example: 3 succeeded and 1 failed before the cancel gives total 4 and succeeded 3. With
        // no outcome yet, nothing is sent.
        when {
            failedCount > 0 -> {
                notifyResultToDevice(totalCount = (failedCount + succeedCount), succeedCount = succeedCount)
                ToastUtils.showLong(getString(R.string.music_transfer_fail_with_count, failedCount))
            }
            succeedCount > 0 -> {
                notifyResultToDevice(totalCount = succeedCount, succeedCount = succeedCount)
                ToastUtils.showLong(R.string.music_transfer_success)
            }
        }
        // Clears the stored list, the in-memory holder and its state for this watch, then tells
        // listeners with code 0.
        MusicFileRepository.clearAllTransferList(mDeviceInfo!!.deviceSerial).local()
        MusicTransferListHolder.clear(mDeviceInfo!!.deviceSerial)
        MusicTransferListHolder.setState(mDeviceInfo!!.deviceSerial, 0)
        EventBus.getDefault().post(MusicTransferCancelAllResultEvent(0, mDeviceInfo!!.deviceSerial))
        stopSelf()
    }

    /**
     * 请求蓝牙传输，处在传输状态
     */
    fun startTransfer(b: MediaFileInfo) {
        LogUtil.i(TAG, "notify device to transfer title: ${b.title}, name: ${b.name}")
        // While this file is in state 1, transferNextFile starts no other file.
        b.state = 1
        b.transferProgress = 0
        mTransferringFileInfo = b
        EventBus.getDefault().post(MusicTransferProgressEvent(mDeviceInfo!!.deviceSerial, b, 0))
        // Hashing the file also shows that it can be opened. A null hash fails the file before
        // anything is sent, and the batch moves on.
        val generateMD5 = MD5Util.generateMD5(b.path)
        generateMD5 ?: run {
            LogUtil.w(TAG, "music file open fail")
            onFileFinished(1, b)
            return
        }
        // Tag bytes for the TLV fields of the transfer request, in the order they are packed
        // below.
        val uid = 1.toByte()
        val title = 2.toByte()
        val artist = 3.toByte()
        val md5 = 4.toByte()
        val fileSize = 5.toByte()
        val duration = 6.toByte()
        // 传输文件
        val cmd = BleUtils.short2bytesL(5380.toShort())
        val uidPayload = BleUtils.assembleTLV(uid, b.fileId)
        val titlePayload = BleUtils.assembleTLV(title, b.title)
        val artistPayload = BleUtils.assembleTLV(artist, b.artist)
        val anotherPayload = BleUtils.assembleTLV(md5, generateMD5.md5Bytes)
        val fsPayload = BleUtils.assembleTLV(fileSize, BleUtils.long2bytesL(b.size))
        // Integer division, so a duration of 215400 is packed as 215.
        val dPayload = BleUtils.assembleTLV(duration, BleUtils.long2bytesL(b.duration / 1000))
        val payload = ByteArray(
            cmd.size
                    + uidPayload.size
                    + titlePayload.size
                    + artistPayload.size
                    + anotherPayload.size
                    + fsPayload.size
                    + dPayload.size
        ).apply {
            System.arraycopy(cmd, 0, this, 0, cmd.size)
            // Running offset: each TLV is copied right after the previous one, so the array size
            // above must equal the sum of the parts.
            var i = cmd.size
            System.arraycopy(uidPayload, 0, this, i, uidPayload.size)
            i += uidPayload.size
            System.arraycopy(titlePayload, 0, this, i, titlePayload.size)
            i += titlePayload.size
            System.arraycopy(artistPayload, 0, this, i, artistPayload.size)
            i += artistPayload.size
            System.arraycopy(anotherPayload, 0, this, i, anotherPayload.size)
            i += anotherPayload.size
            System.arraycopy(fsPayload, 0, this, i, fsPayload.size)
            System.arraycopy(dPayload, 0, this, i + fsPayload.size, dPayload.size)
        }
        // The timeout is armed before the request goes out, so a watch that never answers still
        // fails this file after 30 seconds.
        val obtain = Message()
        obtain.what = 1
        obtain.obj = b
        mMainHandler.sendMessageDelayed(obtain, 30 * 1000L)
        LogUtil.d(TAG, "request to transfer")
        mDeviceBtHandler?.requestResult(payload, object : BluetoothSendDataCallback<Int> {
            override fun onSuccess(result: Int) {
                // Removes every what-1 timeout, not only this file's; transferNextFile keeps at
                // most one file in state 1.
                mMainHandler.removeMessages(1)
                LogUtil.d(TAG, "${b.title} ready to transfer result: $result")
                // Result 0 means the watch will pull the data and report later through opcode 771.
                // Result 1 counts as success without sending anything. Result 2 fails this file
                // and ends the whole batch with state 3, and any other value fails just this file.
                when (result) {
                    0x00 -> {
                        // 设备可以接收数据
                        return
                    }
                    0x01 -> {
                        // 不需要传输
                        onFileFinished(0, b)
                        return
                    }
                    0x02 -> {
                        // 传输结束
                        onFileFinished(2, b)
                        return
                    }
                    else -> {
                        onFileFinished(1, b)
                    }
                }
            }

            override fun onError(errorCode: Int) {
                mMainHandler.removeMessages(1)
                LogUtil.d(TAG, "${b.title} ready to transfer error: $errorCode")
                onFileFinished(1, b)
            }
        })
    }

    /**
     * Picks the first waiting file in list order. With no waiting file left it reports the end, so
     * failed files in state 3 are skipped and never retried.
     */
    @Synchronized
    fun transferNextFile() {
        if (mAllIsFinished.get()) {
            LogUtil.w(TAG, "all is finished, no next !")
            return
        }
        LogUtil.d(TAG, "find next file to transfer")
        var preparedItem: MediaFileInfo? = null
        for (i in mFileList) {
            if (i.state == 1) {
                LogUtil.w(TAG, "now has transferring file, no next !")
                return
            }
            if (i.state == 0) {
                preparedItem = i
                // The check is repeated on the worker thread because a cancel may remove the file
                // or change its state before this runs. In that case the search simply runs again.
                mWorkHandler.post {
                    if (mFileList.contains(i) && i.state == 0) {
                        startTransfer(i)
                    } else {
                        transferNextFile()
                    }
                }
                break
            }
        }
        if (null == preparedItem) {
            reportAllFinished()
        }
    }

    /**
     * Runs on the main thread through finishAllWithState. Files still listed count as failed: with
     * totalCount 5 and 2 left, the watch is told total 5, succeeded 3. If none are left but some
     * succeeded, all of totalCount is reported as succeeded; if nothing succeeded, no summary is
     * sent.
     */
    fun onAllFinished(state: Int, errorCode: Int) {
        LogUtil.i(TAG, "allFinish: state:$state, failed count: ${mFileList.size}")
        when {
            mFileList.size > 0 -> {
                notifyResultToDevice(totalCount = totalCount, succeedCount = totalCount - mFileList.size)
                ToastUtils.showLong(getString(R.string.music_transfer_fail_with_count, mFileList.size))
            }
            succeedCount > 0 -> {
                notifyResultToDevice(totalCount = totalCount, succeedCount = totalCount)
                ToastUtils.showLong(R.string.music_transfer_success)
            }
        }
        // State 2 means nothing was left. State 3 means files remain or the watch ended the batch,
        // with errorCode 2 in that last case and -1 otherwise.
        MusicTransferListHolder.setState(mDeviceInfo!!.deviceSerial, state, errorCode)
        stopSelf()
    }

    /**
     * Reached from the 771 notification, the request callback, the timeout and startTransfer's
     * hash failure. The membership check drops outcomes for a null, cancelled or already succeeded
     * file.
     */
    @Synchronized
    fun onFileFinished(result: Int, fileInfo: MediaFileInfo?) {
        LogUtil.i(TAG, "oneFinish: result:$result, name:${fileInfo?.title}")
        if (!mFileList.contains(fileInfo)) {
            LogUtil.w(TAG, "this file is not in cacheList, exit")
            return
        }

        fileInfo?.let {
            // Result 0 is the only success: the file leaves the list and both stores. Any other
            // result keeps it listed in state 3.
            if (result == 0) {
                it.state = 2
                mFileList.remove(it)
                MusicFileRepository.deleteTransferInfo(it).local()
                MusicTransferListHolder.remove(mDeviceInfo?.deviceSerial, it)
                ++succeedCount
            } else {
                it.state = 3
                ++failedCount
            }

            it.isSelected = false
            if (null != mDeviceInfo) {
                EventBus.getDefault().post(MusicTransferResultEvent(mDeviceInfo!!.deviceSerial, it, result))
            }
        }

        // A result of 2 stops the whole batch with state 3 instead of moving on to the next file.
        if (result == 2) {
            finishAllWithState(3, result)
        } else {
            // 末尾检测是否传输完毕或则取消
            transferNextFile()
        }
    }

    /**
     * 向设备请求 取消正在传输的音乐文件id
     */
    fun requestCancel(fileInfo: MediaFileInfo) {
        val cmd = BleUtils.short2bytesL(5382.toShort())
        val assembleLV = BleUtils.assembleLV(fileInfo.fileId)
        val payload = ByteArray(cmd.size + assembleLV.size).apply {
            System.arraycopy(cmd, 0, this, 0, cmd.size)
            System.arraycopy(assembleLV, 0, this, cmd.size, assembleLV.size)
        }
        // After 30 seconds without a reply, the cancel is reported as failed and the file stays
        // listed. A reply from the watch, success or error, removes this timeout first.
        val obtain = Message()
        obtain.what = 2
        obtain.obj = fileInfo
        mMainHandler.sendMessageDelayed(obtain, 30 * 1000L)
        LogUtil.d(TAG, "request to cancel ${fileInfo.title}")
        mDeviceBtHandler?.requestResult(payload, object : BluetoothSendDataCallback<Int> {
            override fun onSuccess(result: Int) {
                mMainHandler.removeMessages(2)
                // The removal is sent back to the worker thread, so it runs in order with the
                // other work queued there.
                mWorkHandler.post {
                    onCancelSuccess(fileInfo)
                }
            }

            // On error the file stays in the list, and the watch's code is passed on to listeners.
            override fun onError(errorCode: Int) {
                mMainHandler.removeMessages(2)
                EventBus.getDefault().post(
                    MusicTransferCancelResultEvent(errorCode, mDeviceInfo!!.deviceSerial, fileInfo)
                )
            }

        })
    }

    /**
     * 取消传输成功的回调
     */
    @Synchronized
    fun onCancelSuccess(fileInfo: MediaFileInfo) {
        // remove returns false if the file already left the list, for example because it finished
        // first. totalCount drops only on a real removal, so a file is never subtracted twice.
        val removeResult = mFileList.remove(fileInfo)
        MusicFileRepository.deleteTransferInfo(fileInfo).local()
        MusicTransferListHolder.remove(mDeviceInfo?.deviceSerial, fileInfo)
        if (removeResult) {
            totalCount--
        }
        LogUtil.i(TAG, "cancel success, name:${fileInfo.title}, state:${fileInfo.state}, result:$removeResult")
        EventBus.getDefault().post(MusicTransferCancelResultEvent(0, mDeviceInfo!!.deviceSerial, fileInfo))
        // Only cancelling the in-flight file frees the slot, so only then is the next file
        // started.
        if (fileInfo.state == 1) {
            transferNextFile()
        }
    }

    /**
     * Serves one pull from the watch. Example: for a 1000-byte file, start 900 and length 256 read
     * 100 bytes. A start at or past the end gives an empty array, which is still sent, and a read
     * error is logged with nothing sent.
     */
    fun onDataRequest(fileInfo: MediaFileInfo, start: Int, length: Int) {
        mWorkHandler.post {
            // The watch's range [start, start + length), clamped to the file, goes back under the
            // request's opcode (768), low byte first; the protocol layer splits it into frames.
            val data = runCatching {
                RandomAccessFile(fileInfo.path, "r").use { file ->
                    ByteArray(minOf(length.toLong(), file.length() - start).toInt().coerceAtLeast(0))
                        .also { file.seek(start.toLong()); file.readFully(it) }
                }
            }.getOrElse {
                LogUtil.w(TAG, "read ${fileInfo.title} at $start failed: $it")
                return@post
            }
            mDeviceBtHandler?.sendPayload(BleUtils.short2bytesL(768.toShort()) + data, null)
        }
    }

    /**
     * Summary frame: opcode 5383, then the total and succeeded counts as little-endian ints, sent
     * without a callback.
     */
    fun notifyResultToDevice(totalCount: Int, succeedCount: Int) {
        val cmd = BleUtils.short2bytesL(5383.toShort())
        val totalCountPayload = BleUtils.int2bytesL(totalCount)
        val succeedCountPayload = BleUtils.int2bytesL(succeedCount)
        val payload = ByteArray(
            cmd.size
                    + totalCountPayload.size
                    + succeedCountPayload.size
        ).apply {
            var i = cmd.size
            System.arraycopy(cmd, 0, this, 0, cmd.size)
            System.arraycopy(totalCountPayload, 0, this, i, totalCountPayload.size)
            i += totalCountPayload.size
            System.arraycopy(succeedCountPayload, 0, this, i, succeedCountPayload.size)
        }
        mDeviceBtHandler?.sendPayload(payload, null)
        LogUtil.d(TAG, "notify result to device, total:$totalCount, succeed:$succeedCount")
    }

    /**
     * Parses watch notifications and hands them off: data pulls go to onDataRequest and file
     * outcomes to onFileFinished. Other opcodes are ignored.
     */
    private val dataNotifyListener = object : EZProtocolDataNotifyListener {

        override fun onDataNotify(dataPacket: EZDataPacket) {
            if (dataPacket.opCode == 768) {
                // At least 12 bytes are needed to read the id length at index 11. Data type 4 is
                // the only one handled; others are dropped.
                if (dataPacket.payloadBytes.size <= 11) {
                    return
                }
                // header(2), offset(4), length(4), datatype(1), id len(1), fileId(n)
                val dataType = dataPacket.payloadBytes[10]
                if (BleUtils.byte2Int(dataType) != 4) {
                    return
                }
                val payloadBytes = dataPacket.payloadBytes
                val offsetBytes = payloadBytes.copyOfRange(2, 6)
                val lenBytes = payloadBytes.copyOfRange(6, 10)
                val fileIdLen = BleUtils.byte2Int(dataPacket.payloadBytes[11])
                // The id length is checked against the packet size, so a short packet is dropped
                // instead of making copyOfRange throw.
                if (fileIdLen < 0 || 12 + fileIdLen > payloadBytes.size) {
                    return
                }
                val fileIdBytes = dataPacket.payloadBytes.copyOfRange(12, 12 + fileIdLen)
                // The id is decoded with the platform default charset and matched exactly against
                // fileId; an id matching no listed file is ignored.
                val fileId = String(fileIdBytes)
                val offset = BleUtils.bytes2IntL(offsetBytes)
                val len = BleUtils.bytes2IntL(lenBytes)
                val findFileInfo = findFileById(fileId)
                findFileInfo?.let {
                    onDataRequest(it, offset, len)
                }
            } else if (dataPacket.opCode == 771) {
                // header(2), result(1), datatype(1), id len(1), fileId(n)
                val payloadBytes = dataPacket.payloadBytes
                // Five bytes are the minimum needed to reach the id length at index 4.
                if (payloadBytes.size < 5) {
                    return
                }
                val typePayload = payloadBytes[3]
                val type = BleUtils.byte2Int(typePayload)
                if (type != 0x04.toByte().toInt()) {
                    return
                }
                // Byte 2 holds the watch's result for the file, which goes straight to
                // onFileFinished: 0 is success, 2 ends the batch, and anything else fails the
                // file.
                val datalen = dataPacket.payloadBytes[2]
                val result = BleUtils.byte2Int(datalen)
                // 对比md5
                val fileIdLen = BleUtils.byte2Int(dataPacket.payloadBytes[4])
                if (fileIdLen < 0 || 5 + fileIdLen > payloadBytes.size) {
                    return
                }
                val dataBytes = dataPacket.payloadBytes.copyOfRange(5, 5 + fileIdLen)
                val fileId = String(dataBytes)
                // An id that matches no listed file gives null, which onFileFinished discards.
                val findFileId = findFileById(fileId)
                LogUtil.d(TAG, "one finish, md5 check result: $result")
                onFileFinished(result, findFileId)
            }
        }
    }

    /**
     * Synchronized so the scan cannot overlap onFileFinished or onCancelSuccess changing the list.
     */
    @Synchronized
    fun findFileById(fileId: String): MediaFileInfo? {
        return mFileList.firstOrNull {
            it.fileId.equals(fileId)
        }
    }

    /**
     * Ends with state 3 if any file is still listed, and 2 otherwise, always with error code -1.
     */
    fun reportAllFinished() {
        if (mFileList.size > 0) {
            finishAllWithState(3, -1)
        } else {
            finishAllWithState(2, -1)
        }
    }

    /**
     * Sets the flag at once, so no further file starts, but posts onAllFinished to the main
     * thread, where it runs after the current call returns.
     */
    fun finishAllWithState(state: Int, errorCode: Int) {
        mAllIsFinished.set(true)
        mMainHandler.post {
            onAllFinished(state, errorCode)
        }
    }

    private val connectionListener = object : EZBusinessBtConnectionListener {
        override fun onConnectionChanged(
            status: Int,
            errorCode: Int,
            devAddress: String,
            devHandler: IEZBluetoothDevice
        ) {
            // Status 0 ends the batch as it stands: any file not yet finished stays listed, so the
            // result is state 3 and those files are counted as failed.
            if (status == 0) {
                reportAllFinished()
            }
        }
    }
}
