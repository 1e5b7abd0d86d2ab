/*
 * Binds a sectioned list of HeaderSection items: header rows show a String title, and entry rows
 * show an EntryInfo's name, icon, enabled state and background. Entry view types come from
 * EntryInfo.type, so each type needs a layout registered through addItem beforehand. Full binds go
 * through convert(holder, item). Payload binds go through the other convert overload, which only
 * refreshes the transfer animation or the upgrade sign, using the STATE_ constants as payload
 * values.
 */
package com.pelrorex.device.view.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.pelrorex.device.R
import com.pelrorex.device.model.EntryInfo
import com.pelrorex.device.view.WatchEsimManagerFragment
import com.videogo.util.LogUtil
import com.videogo.widget.health.recycleview.adapter.BaseSectionQuickAdapter
import com.videogo.widget.health.recycleview.entity.HeaderSection
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

/**
 * DeviceSectionAdapter
 *
 */
class DeviceSectionAdapter(sectionHeadResId: Int, val list: List<HeaderSection>) :
    BaseSectionQuickAdapter<HeaderSection, BaseViewHolder>(sectionHeadResId, list) {

    fun addItem(type: Int, @LayoutRes layoutResId: Int) {
        addItemType(type, layoutResId)
    }

    /**
     * For example, an EntryInfo with type 3 yields view type 3, while headers and other objects
     * fall back to the base class's type.
     */
    override fun getDefItemViewType(position: Int): Int {
        val `object` = list[position].`object`
        return if (`object` is EntryInfo) {
            `object`.type
        } else {
            super.getDefItemViewType(position)
        }
    }

    /**
     * 局部刷新：音乐传输动画或设备升级提醒标签
     */
    override fun convert(holder: BaseViewHolder, item: HeaderSection, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            return
        }
        LogUtil.d(TAG, "payloads:$payloads")
        val `object` = item.`object`
        if (`object` !is EntryInfo) {
            return
        }
        // Only entries with id 6 (transfer animation) or id 14 (upgrade sign) react to payloads,
        // and all other ids ignore them.
        when (`object`.id) {
            6 -> updateTransferAnimation(holder, payloads)
            14 -> updateUpgradeSign(holder, payloads)
            else -> {
                // do nothing
            }
        }
    }

    fun updateTransferAnimation(holder: BaseViewHolder, payloads: List<Any>) {
        // When several payloads arrive together, only the last state is applied.
        val last = payloads.last()
        val itemView = holder.getView<LottieAnimationView>(R.id.anim_lottie_transfer)
        // Posting to the view runs the state change after the current bind pass instead of inside
        // it.
        itemView.post {
            applyAnimationState(last, itemView)
        }
    }

    fun updateUpgradeSign(holder: BaseViewHolder, payloads: List<Any>) {
        val last = payloads.last()
        val itemView = holder.getView<TextView>(R.id.tv_upgrade_sign)
        // Any last payload other than STATE_DEVICE_NEED_UPGRADE, including
        // STATE_DEVICE_NO_UPGRADE, hides the sign.
        itemView.visibility = if (last == STATE_DEVICE_NEED_UPGRADE) View.VISIBLE else View.GONE
    }

    override fun convertHeader(helper: BaseViewHolder, item: HeaderSection) {
        if (item.`object` is String) {
            helper.setText(R.id.tv_header, item.`object` as String)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HeaderSection) {
        val itemView = holder.getView<View>(R.id.item_root)
        val `object` = item.`object`
        // Entry rows must carry an EntryInfo, because any other object makes this cast throw
        // ClassCastException.
        `object` as EntryInfo
        // An entry with needDeviceConnect equal to 0 while the device is not connected is drawn at
        // half opacity and disabled, and for id 14 its upgrade sign is hidden as well.
        if (`object`.needDeviceConnect == 0 && !`object`.isDeviceConnected) {
            itemView.alpha = 0.5f
            holder.itemView.isEnabled = false
            if (`object`.id == 14) {
                holder.getView<TextView>(R.id.tv_upgrade_sign).visibility = View.GONE
            }
        } else {
            itemView.alpha = 1.0f
            holder.itemView.isEnabled = true
        }
        holder.setText(R.id.entry_name, context.getString(`object`.name))
        holder.setImageResource(R.id.entry_icon, `object`.icon)
        // The entry background is applied only when its view type is a key of
        // WatchEsimManagerFragment.FUNCTION_MAP.
        if (WatchEsimManagerFragment.FUNCTION_MAP.containsKey(holder.itemViewType)) {
            itemView.setBackgroundResource(`object`.background)
        }
    }

    companion object {
        private const val TAG = "DeviceSectionAdapter"

        /** 音乐传输状态 */
        const val STATE_MUSIC_TRANSFERRING = 1 // 音乐传输中(需要开启动画播放loop)

        const val STATE_MUSIC_TRANS_FINISH = 2 // 音乐传输完成(需要停止动画)

        const val STATE_FRAGMENT_PAUSE = 3 // 本地音乐页面pause

        /** 设备是否升级状态 */
        const val STATE_DEVICE_NEED_UPGRADE = 4 // 设备需要升级(需要显示升级提醒)

        const val STATE_DEVICE_NO_UPGRADE = 5 // 设备无需升级

        /**
         * STATE_MUSIC_TRANSFERRING resumes a visible view, or shows a hidden one and starts
         * playback. STATE_FRAGMENT_PAUSE pauses only a visible view, and payloads outside the
         * three music states do nothing.
         */
        private fun applyAnimationState(last: Any, animationView: LottieAnimationView) {
            when (last) {
                STATE_MUSIC_TRANSFERRING -> { // 音乐传输中(需要开启动画播放loop)
                    if (animationView.isVisible) {
                        animationView.resumeAnimation()
                    } else {
                        animationView.isVisible = true
                        animationView.playAnimation()
                    }
                }

                STATE_MUSIC_TRANS_FINISH -> { // 音乐传输完成(需要停止动画)
                    animationView.cancelAnimation()
                    animationView.isGone = true
                }

                STATE_FRAGMENT_PAUSE -> { // 本地音乐页面pause
                    if (animationView.isVisible) {
                        animationView.pauseAnimation()
                    }
                }
            }
        }
    }
}
