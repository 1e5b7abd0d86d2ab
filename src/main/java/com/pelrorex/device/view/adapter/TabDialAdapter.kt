/*
 * Hands a fixed list of fragments and matching titles to a ViewPager by position, resuming only
 * the current page.
 */
package com.pelrorex.device.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabDialAdapter(
    fm: FragmentManager, val tabList: List<Fragment>, val titleList: List<String>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        return tabList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }

    /**
     * POSITION_NONE for every page makes the pager recreate all pages on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
