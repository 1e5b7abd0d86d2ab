package com.talvitro.album.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talvitro.album.databinding.DialogDownloadVideoBinding

/**
 * Asks before a clip is downloaded: shows the video's resolution and frame rate (filled in by
 * [setVideoInfo] once known) and whether to add the watermark; confirming hands the choice on.
 *
 * @param deviceSerial the device the clip comes from
 */
class DownloadVideoDialog(
    context: Context,
    val deviceSerial: String?,
    private val listener: DownloadVideoDialogListener
) : BottomSheetDialog(context) {

    interface DownloadVideoDialogListener {
        fun onConfirmDownload(watermarkEnabled: Boolean)
    }

    private val binding = DialogDownloadVideoBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The setting row switches the watermark as the switch itself does.
        binding.viewWatermarkSettingClick.setOnClickListener { binding.switchWatermark.toggle() }
        binding.btnConfirmDownload.setOnClickListener {
            dismiss()
            listener.onConfirmDownload(binding.switchWatermark.isChecked)
        }
    }

    /** The video's resolution and frame rate, e.g. "1080P/25FPS（原视频）". */
    fun setVideoInfo(text: String) {
        binding.tvVideoInfoValue.text = text
    }
}
