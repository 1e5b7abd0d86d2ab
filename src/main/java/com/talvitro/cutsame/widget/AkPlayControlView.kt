package com.talvitro.cutsame.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.talvitro.album.R
import com.talvitro.album.databinding.AkBasePlaySeekBarBinding

/**
 * The play bar under a player: a play/pause button, the played time, a seek bar and the total
 * time. The seek bar's events go to the [OnSeekBarListener], the button's clicks to the
 * [OnPlayClickListener].
 */
class AkPlayControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSeekBarListener : SeekBar.OnSeekBarChangeListener

    fun interface OnPlayClickListener {
        fun onPlayClick()
    }

    private val binding = AkBasePlaySeekBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var seekBarListener: OnSeekBarListener? = null

    init {
        binding.baseSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekBarListener?.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBarListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarListener?.onStopTrackingTouch(seekBar)
            }
        })
    }

    fun setListener(listener: OnSeekBarListener?) {
        seekBarListener = listener
    }

    fun setOnPlayClickListener(listener: OnPlayClickListener?) {
        binding.basePlayImg.setOnClickListener(listener?.let { l -> OnClickListener { l.onPlayClick() } })
    }

    /** Shows the pause button while playing, the play button otherwise. */
    fun changPlayState(playing: Boolean) {
        binding.basePlayImg.setImageResource(
            if (playing) R.drawable.talvitro_album_status_stop else R.drawable.talvitro_album_status_play
        )
        binding.basePlayImg.isSelected = playing
    }

    fun setMax(max: Int) {
        binding.baseSeekBar.max = max
    }

    fun setProgress(progress: Int) {
        binding.baseSeekBar.progress = progress
    }

    fun getProgress(): Int = binding.baseSeekBar.progress

    /** The played time. */
    fun setStartText(text: String?) {
        binding.baseTvStartText.text = text
    }

    /** The total time. */
    fun setCurrentText(text: String?) {
        binding.baseTvCurrentText.text = text
    }
}
