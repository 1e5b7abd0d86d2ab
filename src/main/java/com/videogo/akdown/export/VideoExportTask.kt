/*
 * Exports a local video file as a new MP4 with rotation and mirroring applied from an
 * OperateRecordInfo, and reports the result through a VideoExportListener. start builds a
 * Workspace, creates the VideoResource on an IO thread and hands it to compileResource on the main
 * thread. compileResource puts the clip on a track, applies rotation and flip edits, then compiles
 * to the file given by getOutputFile. The volatile cancelled flag is shared by every step and
 * callback, so once cancel runs, no progress, success or failure is reported.
 */
package com.videogo.akdown.export

import android.content.Context
import android.util.Size
import com.oblatix.videoeditor.base.common.TrackEndTimeLimitMode
import com.oblatix.videoeditor.base.exporter.ExportListener
import com.oblatix.videoeditor.base.exporter.ExportParams
import com.oblatix.videoeditor.base.model.Workspace
import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.param.VideoParam
import com.oblatix.videoeditor.base.model.resource.VideoResource
import com.videogo.akdown.util.AkMediaUtil
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.abs

class VideoExportTask(
    private val context: Context,
    private val inputFilePath: String,
    private val outTempDir: File,
    private val outFileStartName: String,
    private val operateRecordInfo: OperateRecordInfo,
    private val exportListener: VideoExportListener,
) {

    private val TAG = "VideoExportTask"

    private var disposable: Disposable? = null

    private var workspace: Workspace? = null

    /**
     * 导出是否被取消
     */
    @Volatile
    @JvmField
    var cancelled = false

    /**
     * 导出按操作记录旋转、镜像后的视频
     * rotationAngle [OperateRecordInfo.rotationAngle] 旋转角度
     * isMirroring [OperateRecordInfo.isMirroring] 非 0 时镜像
     */
    fun start() {
        if (cancelled) {
            return
        }
        LogUtil.i(TAG, "[download] [VideoExportTask] start export")
        val config = WorkspaceConfig.Builder().mainTrackSequenceMode(false).trackEndTimeLimitMode(TrackEndTimeLimitMode.BaseOnMainTrack).build()
        workspace = Workspace(context, null, config)
        // defer creates the VideoResource only at subscription, on an IO thread; compileResource
        // then runs on the main thread.
        Observable.defer(this::createResourceObservable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VideoResource> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(videoResource: VideoResource) {
                    if (cancelled) {
                        return
                    }
                    compileResource(videoResource)
                }

                // Errors after cancel are only logged, so a cancelled task never reports failure.
                override fun onError(e: Throwable) {
                    LogUtil.e(TAG, "[download] [VideoExportTask] VideoResource onError")
                    e.printStackTrace()
                    if (!cancelled) {
                        exportListener.onExportFailed()
                    }
                }

                override fun onComplete() {}
            })
    }

    private fun createResourceObservable(): ObservableSource<out VideoResource> {
        return Observable.just(VideoResource(context, inputFilePath))
    }

    /**
     * Returns early after cancel, because cancel sets workspace to null.
     */
    fun compileResource(videoResource: VideoResource) {
        if (cancelled || workspace == null) {
            return
        }
        val clips = ArrayList<Pair<Long, VideoParam>>()
        val startTimeMs = 0L
        clips.add(Pair(startTimeMs, VideoParam(videoResource)))
        // A zero height gives Infinity (or NaN when both sides are 0), and both fail the check
        // below, so initCanvasRatio is left unchanged; 1920x1080 gives about 1.78 and is applied.
        val ratio = videoResource.width.toFloat() / videoResource.height
        val ratioLoc = if (ratio < Float.MAX_VALUE) ratio else Float.MAX_VALUE
        if (ratioLoc < Float.MAX_VALUE) {
            workspace!!.initCanvasRatio = ratioLoc
        }
        // The track is committed in its own transaction so that the next transaction can find
        // segment 0 on the main track.
        val transaction = workspace!!.editor.begin()
        transaction.addTrack(0, *clips.toTypedArray())
        transaction.commit()
        // 导出宽高默认视频分辨率
        var compileWidth = videoResource.width
        var compileHeight = videoResource.height

        val rotationAngle = AkMediaUtil.convertRecordInfoAngleToRotate(operateRecordInfo.rotationAngle)
        // 旋转 90 或 270 度时交换导出宽高
        if (abs(rotationAngle) % 180 != 0) {
            compileWidth = videoResource.height
            compileHeight = videoResource.width
        }
        LogUtil.i(TAG, "[download] [VideoExportTask] start compile rotateAngle = $rotationAngle  isMirroring = ${operateRecordInfo.isMirroring}")
        LogUtil.i(TAG, "[download] [VideoExportTask] start compile ratio = $ratio videoResource.width = ${videoResource.width} videoResource.height = ${videoResource.height}  exportWidth = $compileWidth exportHeight = $compileHeight")
        val transaction2 = workspace!!.editor.begin()
        val mainTrack = transaction2.mainTrack
        val segment = mainTrack?.getSegment(0)
        // With no segment, the second transaction is never committed and the export uses the
        // unedited clip.
        if (segment != null) {
            // Checks the raw record angle, but rotates by the converted angle; the size passed is
            // the source's unswapped size.
            if (operateRecordInfo.rotationAngle != 0) {
                transaction2.rotateSegment(segment.trackId, segment.id, rotationAngle, Size(videoResource.width, videoResource.height), true)
            }
            if (operateRecordInfo.isMirroring != 0) {
                transaction2.flipSegment(segment.trackId, segment.id, true)
            }
            transaction2.commit()
        }

        val outputFilePath = getOutputFile().absolutePath
        LogUtil.i(TAG, "[download] [VideoExportTask] start compile inputFilePath = $inputFilePath")
        LogUtil.i(TAG, "[download] [VideoExportTask] start compile outputFilePath = $outputFilePath")
        workspace!!.compile(outputFilePath, ExportParams().apply {
            // Bitrate is a constant divided by the pixel count, so larger frames get a lower
            // bitrate; the Double result is truncated to Int.
            bitrate = (3.47892350976E13 / videoResource.width / videoResource.height).toInt()
            width = compileWidth
            height = compileHeight
            useGoogleCodec = true
        }, object : ExportListener {
            // Each callback checks cancelled so nothing is reported after cancel, even if the
            // compile still ends.
            override fun onProgress(progress: Int) {
                LogUtil.d(TAG, "[download] [VideoExportTask] compile onProgress = $progress")
                if (!cancelled) {
                    exportListener.onExportProgress(progress)
                }
            }

            override fun onSuccess() {
                LogUtil.d(TAG, "[download] [VideoExportTask] compile onSuccess")
                if (!cancelled) {
                    exportListener.onExportComplete(outputFilePath)
                }
            }

            override fun onFailed(error: Int, msg: String) {
                LogUtil.e(TAG, "[download] [VideoExportTask] compile onFailed code = $error msg = $msg")
                if (!cancelled) {
                    exportListener.onExportFailed()
                }
            }
        })
    }

    /**
     * cancelled is set first so any callback racing with the teardown below sees it and stays
     * silent.
     */
    fun cancel() {
        cancelled = true
        if (disposable != null) {
            disposable!!.dispose()
        }
        if (workspace != null) {
            // Stops an export already running, and clearing workspace makes a later
            // compileResource return early.
            workspace!!.stopCompile()
            workspace = null
        }
        LogUtil.i(TAG, "[download] [VideoExportTask] cancelled")
        // Removes any partly written output, which sits at the fixed path from getOutputFile.
        deleteOutputFile()
    }

    fun getOutputFile(): File {
        // The name depends only on outFileStartName, so tasks with the same prefix and directory
        // write to the same file.
        return File(outTempDir, outFileStartName + "_export.mp4")
    }

    fun deleteOutputFile() {
        val outputFile = getOutputFile()
        if (outputFile.exists()) {
            try {
                // delete reports failure through its Boolean result, which is ignored here; the
                // catch only handles exceptions such as a SecurityException.
                outputFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
