/*
 * Serves one ViewPager2 page per device in deviceList. FragmentStateAdapter gets the page count
 * from getItemCount and each position's id from getItemId, checks kept fragments with
 * containsItem, and calls createFragment to build missing pages. Ids are each device's hashCode
 * widened to Long, so getItemId and containsItem agree only while a device's hashCode stays the
 * same.
 */
package com.pelrorex.device.view.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pelrorex.device.view.SportWatchDeviceFragment
import com.pelrorex.device.view.WatchEsimManagerFragment
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.util.DeviceUtil
import com.videogo.util.LogUtil

class TabDeviceStateAdapter(
    activity: FragmentActivity,
    val deviceList: List<HealthDeviceInfo>
) : FragmentStateAdapter(activity) {

    /**
     * Linear scan of deviceList. An id stays valid only while some device still hashes to it;
     * otherwise its fragment is dropped.
     */
    override fun containsItem(itemId: Long): Boolean {

        // 遍历查询deviceList中是否有item的hashCode与itemId相同
        deviceList.forEachIndexed { position, device ->
            val currentId = device.hashCode().toLong()
            LogUtil.d(TAG, "containsItem:${itemId}, currentId:$currentId, position:$position")
            if (currentId == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        val device = deviceList[position]
        // WA3 sport watches get SportWatchDeviceFragment and every other device type gets
        // WatchEsimManagerFragment; either way the device goes in under "intent_data".
        val fragment = if (DeviceUtil.isWatchSportWA3(device.deviceType)) {
            SportWatchDeviceFragment()
        } else {
            WatchEsimManagerFragment()
        }
        val bundle = Bundle()
        bundle.putParcelable("intent_data", device)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun getItemId(position: Int): Long {
        val itemId = deviceList[position].hashCode().toLong()
        LogUtil.d(TAG, "getItemId position:$position, itemId:$itemId")
        return itemId
    }

    companion object {
        private const val TAG = "TabDeviceStateAdapter"
    }
}
