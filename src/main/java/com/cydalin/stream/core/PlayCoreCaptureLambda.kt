/*
 * Takes a snapshot of one stream on a play core as a suspendable action that returns the capture
 * details. invoke first checks that the core is active and the SDK is displaying the stream. It
 * then creates the target file, asks the core to capture into it, and, when requested, picks an
 * additional-info entry cached on the core by timestamp. A PlayerException thrown during file
 * creation or capture deletes the file before being rethrown. On success the file goes to the
 * media scanner as a JPEG, and the result bundles the stream id, region number, path, render
 * values and any matched info.
 */
package com.cydalin.stream.core

import android.media.MediaScannerConnection
import com.ez.player.EZMediaPlayer
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.cydalin.error.PlayerException
import com.cydalin.param.model.PlayCaptureInfo
import com.cydalin.stream.listener.PlayAdditionalInfo
import com.cydalin.utils.Utils
import kotlin.math.abs

/**
 * Play core-capture lambda
 *
 * @property core 播放核心
 * @property streamId 码流id
 * @property filePath 抓图文件路径
 * @property forRender 渲染参数
 * @property withAdditionalInfo 是否附带附加信息
 * @property regionNum 区域编号
 */
internal class PlayCoreCaptureLambda(
    private val core: PlayCore,
    val streamId: Int,
    val filePath: String,
    val forRender: Int,
    val withAdditionalInfo: Boolean,
    val regionNum: Int) : suspend () -> PlayCaptureInfo {
    override suspend fun invoke(): PlayCaptureInfo {
        LogHelper.d("PlayerMW_Stream") { "$core capture start, filePath: $filePath" }
        // 判断状态
        if (!core.isActivating() || !core.isSdkDisplaying(streamId)) {
            LogHelper.d("PlayerMW_Stream") { "$core capture not ready, filePath: $filePath" }
            // Failing here happens before the file is created, so a core that is not ready leaves
            // no file behind and nothing needs deleting.
            throw PlayerException(9001)
        }
        var playAdditionalInfos: Array<PlayAdditionalInfo>? = null
        try {
            // 创建文件
            if (!Utils.createFile(filePath)) {
                LogHelper.d("PlayerMW_Stream") { "$core capture create file failed, filePath: $filePath" }
                throw PlayerException(9003)
            }
            // The capture call fills this out-object, and its timestamp is used below to match
            // additional info.
            val captureOutInfo = EZMediaPlayer.EZCaptureOutInfo()
            if (core.captureInternal(
                    streamId,
                    filePath,
                    forRender,
                    withAdditionalInfo,
                    captureOutInfo
                ) != 0
            ) {
                throw PlayerException(9017)
            }
            // 取时间戳相差不超过5的第一条附加信息
            if (withAdditionalInfo && captureOutInfo.nTimestamp > 0) {
                playAdditionalInfos =
                    core.tempPlayAdditionalInfos.firstOrNull {
                        abs(it.absTimeStamp - captureOutInfo.nTimestamp) <= 5
                    }?.let { arrayOf(it) }
            }
        } catch (e: PlayerException) {
            // 抓图异常
            Utils.deleteFile(filePath)
            throw e
        }
        LogHelper.d("PlayerMW_Stream") { "$core capture succeeded, filePath: $filePath" }
        // The scan is skipped for an empty path, and its completion callback is null, so the
        // result is returned without waiting for the scan.
        if (filePath.isNotEmpty()) {
            MediaScannerConnection.scanFile(
                GlobalHolder.application,
                arrayOf(filePath),
                arrayOf("image/jpeg"),
                null
            )
        }
        LogHelper.d("PlayerMW_Stream") { "$core capture file scanned, filePath: $filePath" }
        // forRender is passed both raw and as a flag that is true for any non-zero value.
        return PlayCaptureInfo(
            streamId,
            regionNum,
            filePath,
            forRender != 0,
            forRender,
            playAdditionalInfos
        )
    }
}
