/*
 * Records the device screen into an MP4 file by routing a MediaProjection's virtual display into a
 * MediaRecorder surface. The object keeps one recorder, one virtual display and one projection
 * across calls. startScreenRecord replaces or reuses them, and stopScreenRecord releases all three
 * and sets them to null. The projection and recorder stay held until stopScreenRecord runs.
 */
package com.pelrorex.home.util

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.util.DisplayMetrics
import android.view.WindowManager
import com.videogo.util.LogUtil

object ScreenRecorderUtil {

    private const val tag = "ScreenRecorderUtil"
    private var mMediaRecorder: MediaRecorder? = null
    private var mVirtualDisplay: VirtualDisplay? = null
    private var mMediaProjection: MediaProjection? = null

    private fun onRecorderError(mr: MediaRecorder?, what: Int, extra: Int) {
        LogUtil.d(tag, "MediaRecorder error: what: $what, extra: $extra")
    }

    /**
     * Returns false if configuring or preparing the recorder throws, and true once recording has
     * started. Any earlier virtual display is released first, whatever the outcome.
     */
    fun startScreenRecord(context: Context, mediaProjection: MediaProjection, savedFilePath: String): Boolean {
        mVirtualDisplay?.release()
        mVirtualDisplay = null
        // Compared by identity, so passing the same projection again keeps it running. A different
        // projection causes the previous one to be stopped before it is replaced.
        if (mMediaProjection != null && mMediaProjection !== mediaProjection) {
            mMediaProjection?.stop()
        }
        mMediaProjection = mediaProjection
        val windowService = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mDisplayMetrics = DisplayMetrics()
        windowService.defaultDisplay.getRealMetrics(mDisplayMetrics)
        LogUtil.d(tag, "widthPixels: " + mDisplayMetrics.widthPixels + " * " + mDisplayMetrics.heightPixels)

        val width = mDisplayMetrics.widthPixels
        val height = mDisplayMetrics.heightPixels

        if (mMediaRecorder == null) {
            mMediaRecorder = MediaRecorder()
        } else {
            // reset returns a reused recorder to its initial state so the setters below can be
            // applied again.
            mMediaRecorder?.reset()
        }

        try {
            // MediaRecorder requires this order: video source, then output format, then encoder
            // settings and output file, and prepare last. Calls made out of order throw and end in
            // the catch. The bit rate 10 * 1024 * 1024 is 10,485,760 bits per second.
            mMediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mMediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            mMediaRecorder!!.setVideoEncodingBitRate(10 * 1024 * 1024) //码率
            mMediaRecorder!!.setVideoFrameRate(25) //帧数
            mMediaRecorder!!.setVideoSize(width, height)

            LogUtil.d(tag, "trace file saved path: $savedFilePath")
            mMediaRecorder!!.setOutputFile(savedFilePath)

            //处理录屏出错
            mMediaRecorder!!.setOnErrorListener { mr, what, extra -> onRecorderError(mr, what, extra) }

            mMediaRecorder!!.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // The virtual display created next draws into the recorder's surface, which is usable only
        // after prepare succeeded. It uses the same real screen size as setVideoSize, so frames
        // match the configured video.
        val width1 = mDisplayMetrics.widthPixels
        val height1 = mDisplayMetrics.heightPixels
        val density = mDisplayMetrics.densityDpi

        //开始录取屏幕
        mVirtualDisplay = mMediaProjection!!.createVirtualDisplay(
            "ScreenRecorderUtil",
            width1, height1, density, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mMediaRecorder!!.surface, null, null
        )
        mMediaRecorder!!.start()
        LogUtil.d(tag, "MediaRecorder start finish")
        return true
    }


    /**
     * 停止录屏
     */
    fun stopScreenRecord() {
        // Releasing the virtual display first stops frames flowing into the recorder's surface
        // before that recorder is reset and released.
        if (mVirtualDisplay != null) {
            mVirtualDisplay!!.release()
            mVirtualDisplay = null
        }

        if (mMediaRecorder != null) {
            mMediaRecorder?.reset()
            mMediaRecorder?.release()
            mMediaRecorder = null
        }

        if (mMediaProjection != null) {
            // A stopped MediaProjection cannot create new virtual displays, so the next
            // startScreenRecord needs a fresh projection.
            mMediaProjection!!.stop()
            mMediaProjection = null
        }
    }
}
