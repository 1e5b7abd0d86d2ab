package com.talvitro.album.widget

import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talvitro.album.R
import com.talvitro.album.databinding.TalvitroAlbumDialogFileDetailBinding
import com.talvitro.album.model.CloudFileDetailInfo

/** The details of a cloud clip: device, file, time, picture, length, size, codec; blanks are left out. */
class FileDetailBottomSheetDialog(
    context: Context,
    private val detail: CloudFileDetailInfo
) : BottomSheetDialog(context) {

    private val binding = TalvitroAlbumDialogFileDetailBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val resolution = detail.resolution.ifBlank {
            if (detail.width > 0 && detail.height > 0) "${detail.width}×${detail.height}" else ""
        }
        show(binding.tvDeviceName, R.string.talvitro_file_detail_device_name, detail.deviceName)
        show(binding.tvFileName, R.string.talvitro_file_detail_file_name, detail.fileName)
        show(binding.tvCaptureTime, R.string.talvitro_file_detail_capture_time, detail.captureTime)
        show(binding.tvResolution, R.string.talvitro_file_detail_resolution, resolution)
        show(binding.tvFrameRate, R.string.talvitro_file_detail_frame_rate, if (detail.frameRate > 0) "${detail.frameRate}FPS" else "")
        show(binding.tvBitRate, R.string.talvitro_file_detail_bit_rate, if (detail.bitRate > 0) "${detail.bitRate}kbps" else "")
        show(binding.tvDuration, R.string.talvitro_file_detail_duration, detail.duration)
        show(binding.tvFileSize, R.string.talvitro_file_detail_file_size,
            if (detail.fileSize > 0) Formatter.formatFileSize(context, detail.fileSize.toLong()) else "")
        show(binding.tvCodec, R.string.talvitro_file_detail_codec, detail.codec)
        val image = detail.deviceImages.values.firstOrNull { it.isNotBlank() }
        if (image == null) {
            binding.ivDeviceImage.visibility = View.GONE
        } else {
            Glide.with(context).load(image).into(binding.ivDeviceImage)
        }
    }

    private fun show(view: TextView, label: Int, value: String) {
        if (value.isBlank()) {
            view.visibility = View.GONE
        } else {
            view.text = context.getString(label, value)
        }
    }
}
