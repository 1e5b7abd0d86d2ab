/*
 * Shows the user's last cached location when it was recorded after the chosen range's cutoff.
 * onCreate inflates the binding, then initView calls updateByDateRange. That override reads the
 * current user's "last_location_info" JSON from HealthVariable and compares its "time" with
 * mDateRangeLimitTime. It then shows either the empty view or the area panel.
 */
package com.videogo.personalinfo.collect

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.videogo.data.user.UserRepository
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityLocationAreaCollectDetailsBinding
import com.videogo.util.HealthVariable
import org.json.JSONException
import org.json.JSONObject

class LocationAreaCollectActivity : BaseDateRangeQueryActivity() {

    lateinit var mViewBinding: ActivityLocationAreaCollectDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before initView. The base onCreate only calls updateDateRangeLimitTime, so
        // it never reaches this binding before inflation.
        mViewBinding = ActivityLocationAreaCollectDetailsBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
    }

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
        mViewBinding.tvDateRange.setOnClickListener { onDateRangeClick(it) }

        mViewBinding.emptyView.tvErrorMessage.text = getString(R.string.data_is_empty)

        // Draws the first state with the default range that the base onCreate selected.
        updateByDateRange(mSelectedDateRange)
    }

    private fun onDateRangeClick(v: View) {
        showPickerView()
    }

    override fun updateByDateRange(dateRange: String) {
        super.updateByDateRange(dateRange)
        mViewBinding.tvDateRange.text = dateRange
        val userInfo = UserRepository.getUserInfo().local()
        val localUserId = userInfo?.userId
        // With no local user id nothing is read, so the empty view is shown.
        val cacheLocationMsg = if (localUserId != null) {
            HealthVariable.getUserConfig(localUserId, "last_location_info", null)
        } else {
            null
        }
        var locationArea: String? = null
        if (cacheLocationMsg != null) {
            try {
                val jsonObj = JSONObject(cacheLocationMsg)
                // The check is strict: a record whose time equals the cutoff is left out. A
                // missing "time" or "address" key throws JSONException, which is caught and leaves
                // locationArea null.
                if (jsonObj.getLong("time") > mDateRangeLimitTime) {
                    locationArea = jsonObj.getString("address")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Treats both a null and a blank address as no data.
        if (TextUtils.isEmpty(locationArea)) {
            //空数据提示
            mViewBinding.emptyView.root.visibility = View.VISIBLE
            mViewBinding.llAreaInfo.visibility = View.GONE
        } else {
            mViewBinding.emptyView.root.visibility = View.GONE
            mViewBinding.llAreaInfo.visibility = View.VISIBLE
            mViewBinding.tvAreaName.text = locationArea
            // The count is always 1 because only one cached record exists.
            mViewBinding.tvCollectTimes.text = getString(R.string.data_get_times, 1)
        }
    }

}
