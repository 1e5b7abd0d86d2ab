/*
 * Shows the watch's local dials in a three-column grid and opens a details screen for the tapped
 * dial. The list is taken from the hosting WatchDialListActivity, so the fragment works only
 * inside that activity. The view binding exists only between onCreateView and onDestroyView.
 */
package com.pelrorex.device.view.watchdial

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.pelrorex.device.databinding.FragmentDialLocalBinding
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.view.adapter.DialLocalListAdapter
import com.videogo.http.bean.v3.health.DialGroupInfo
import com.videogo.main.RootFragment
import com.videogo.widget.health.recycleview.decoration.GridGapItemDecoration

class LocalDialFragment : RootFragment() {

    private var _binding: FragmentDialLocalBinding? = null
    private lateinit var mDialInfoList: ArrayList<DialGroupInfo.DialInfo>
    private lateinit var mAdapter: DialLocalListAdapter

    /**
     * Throws if used outside the view's lifetime, because _binding is null then.
     */
    private val mBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentDialLocalBinding.inflate(layoutInflater, container, false)

        mBinding.rvDialList.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvDialList.addItemDecoration(GridGapItemDecoration(22f, 11f))

        // Holds the activity's list itself, not a copy; the cast throws if any other activity
        // hosts the fragment.
        mDialInfoList = (activity as WatchDialListActivity).mLocalDialInfoList
        mAdapter = DialLocalListAdapter(requireContext(), mDialInfoList)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                val intent = Intent(context, DialDetailsActivity::class.java)
                // The cast to Parcelable selects the Parcelable overload of putExtra for the dial.
                intent.putExtra("intent_data", mDialInfoList[position] as Parcelable)
                intent.putExtra("intent_type", false)
                intent.putExtra("intent_sub_data", (activity as WatchDialListActivity).mDeviceSerial)
                startActivity(intent)
            }
        })
        mBinding.rvDialList.adapter = mAdapter

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy after
        // onDestroyView.
        _binding = null
    }
}
