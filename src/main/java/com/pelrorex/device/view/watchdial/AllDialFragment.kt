/*
 * Shows the host activity's remote dial groups as a three-column grid, with a header row before
 * each group's dials. It also routes taps on a row's child views either to switching the current
 * dial or to a details screen. onCreateView flattens mRemoteDialInfoList into mDialInfoList and
 * gives that list to the section adapter. The click listener looks up entries in the same list by
 * position, so list order and adapter positions must stay aligned.
 */
package com.pelrorex.device.view.watchdial

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.pelrorex.device.R
import com.pelrorex.device.databinding.FragmentDialAllBinding
import com.pelrorex.device.view.adapter.AllDialSectionAdapter
import com.videogo.http.bean.v3.health.DialGroupInfo
import com.videogo.main.RootFragment
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter
import com.videogo.widget.health.recycleview.decoration.GridSectionAverageGapItemDecoration
import com.videogo.widget.health.recycleview.entity.HeaderSection
import com.videogo.widget.health.recycleview.listener.OnItemChildClickListener

class AllDialFragment: RootFragment() {

    private var _binding: FragmentDialAllBinding? = null

    /**
     * Holds each group's header entry followed by its dial entries. For example, groups of 2 and 3
     * dials give 2 + 3 + 2 = 7 entries.
     */
    private val mDialInfoList = ArrayList<HeaderSection>()
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val mViewBinding get() = _binding!!
    lateinit var mAdapter: AllDialSectionAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDialAllBinding.inflate(layoutInflater,container,false)
        mViewBinding.rvDialList.run {
            layoutManager = GridLayoutManager(this@AllDialFragment.context,3)
            addItemDecoration(GridSectionAverageGapItemDecoration(22.0f, 15.0f, 15.0f, 20.0f));
        }
        // Cleared because the view can be rebuilt while this instance is kept, and without this
        // entries would be added twice.
        mDialInfoList.clear()
        // The cast requires the host to be WatchDialListActivity; any other host throws
        // ClassCastException.
        for (item in (activity as WatchDialListActivity).mRemoteDialInfoList) {
            mDialInfoList.add(HeaderSection(true, item.tagName))
            for (data in item.datas) {
                mDialInfoList.add(HeaderSection(false, data))
            }
        }

        mAdapter = AllDialSectionAdapter(R.layout.item_remote_dial_info,R.layout.item_dial_list_header,mDialInfoList)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Requires that child clicks come only from dial rows, since a header entry would
                // fail this cast.
                val `object` = mDialInfoList[position].`object` as DialGroupInfo.DialInfo
                // Installed, up to date and not in use: switch to it directly
                if (view.id == R.id.btn_edit && `object`.localVersion != null && TextUtils.equals(
                        `object`.localVersion,
                        `object`.remoteVersion
                    ) && !`object`.isInUse
                ) {
                    (activity as WatchDialListActivity).tryToSetCurrentDial(`object`)
                } else {
                    // Reached for any other child view, or for a dial that is not installed, is
                    // outdated, or is already in use.
                    val intent = Intent(context, DialDetailsActivity::class.java)
                    intent.putExtra("intent_data", `object`)
                    // True only when the tap came from the edit button.
                    intent.putExtra("intent_type", view.id == R.id.btn_edit)
                    intent.putExtra("intent_sub_data", (activity as WatchDialListActivity).mDeviceSerial)
                    startActivity(intent)
                }
            }
        })
        mViewBinding.rvDialList.adapter = mAdapter
        return mViewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment stops referencing the destroyed view hierarchy.
        _binding = null
    }
}
