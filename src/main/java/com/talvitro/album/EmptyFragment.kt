/*
 * Shows a bare album screen whose title-bar back button and optional video-more button both post
 * AlbumBackClickEvent on the default EventBus, false for back and true for more. The binding is
 * created in onCreateView, wired by initViews and cleared in onDestroyView, so it may only be read
 * between those calls. A window-insets listener pushes the title bar below the status bar.
 */
package com.talvitro.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talvitro.album.databinding.FragmentEmptyBinding
import com.talvitro.album.event.AlbumBackClickEvent
import com.videogo.main.RootFragment
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

class EmptyFragment : RootFragment() {
    private var _binding: FragmentEmptyBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentEmptyBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEmptyBinding.inflate(layoutInflater, container, false)
        initViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initViews() {
        binding.titleBackIv.setOnClickListener { onTitleBackClick(it) }
        initVideoMore()
        ViewCompat.setOnApplyWindowInsetsListener(binding.titleBar) { v, insets ->
            applyTopInset(v, insets)
        }
    }

    private fun initVideoMore() {
        // With no arguments or no key the flags are 0, which hides the entry; for example 0x21
        // shows it and 0x1F hides it.
        val videoSupport = arguments?.getInt("intent_video_support", 0) ?: 0
        // Bit 0x20 of the video support flags enables the "video more" entry
        val hasVideoMore = (videoSupport and 0x20) == 0x20
        LogUtil.i(TAG, "initVideoMore videoSupport = $videoSupport showVideoMore = $hasVideoMore")
        binding.videoMore.visibility = if (hasVideoMore) View.VISIBLE else View.GONE
        binding.videoMore.setOnClickListener { onVideoMoreClick(it) }
    }

    private fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Assumes the title bar sits in a ConstraintLayout; the cast throws otherwise.
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = statusBarInsets.top
        view.layoutParams = params
        view.requestLayout()
        // The insets are returned unconsumed so other views still receive them.
        return insets
    }

    fun onTitleBackClick(view: View?) {
        EventBus.getDefault().post(AlbumBackClickEvent(false))
    }

    fun onVideoMoreClick(view: View?) {
        EventBus.getDefault().post(AlbumBackClickEvent(true))
    }

    companion object {
        private const val TAG = "EmptyFragment"
    }
}
