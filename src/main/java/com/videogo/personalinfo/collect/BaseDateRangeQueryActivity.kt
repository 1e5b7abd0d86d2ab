/*
 * Keeps a selectable query date range for an activity and turns it into a cutoff timestamp that
 * subclasses filter by. onCreate loads the range labels from a string array resource, picks the
 * first as the default and computes the cutoff. showPickerView opens a single-choice dialog, and
 * the picked label goes through updateByDateRange. That method stores the label and recomputes
 * mDateRangeLimitTime; subclasses override it to refresh their views after calling super.
 */
package com.videogo.personalinfo.collect

import android.os.Bundle
import com.oblatix.design.wheel.EDSelectSingleListDialog
import com.videogo.main.RootActivity
import com.videogo.personalinfo.R
import com.videogo.util.LogUtil

open class BaseDateRangeQueryActivity : RootActivity() {

    /**
     * Built on the first showPickerView call and reused afterwards.
     */
    var mDatePickerView: EDSelectSingleListDialog? = null
    /**
     * Set in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var mDateRangeValueArray: Array<String>
    lateinit var mSelectedDateRange: String
    //要查询的时间范围在该时间之后
    var mDateRangeLimitTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //“一周内”、“一个月内”、“一年内”
        mDateRangeValueArray = resources.getStringArray(R.array.date_range_key_for_query)
        //设置第 0 位置的 item 为默认 item
        mSelectedDateRange = mDateRangeValueArray[0]
        // Runs before any subclass code after super.onCreate, so mDateRangeLimitTime is valid from
        // the start.
        updateDateRangeLimitTime()
    }

    /**
     * Overrides must call super first so the selection and cutoff are current before they read
     * them.
     */
    open fun updateByDateRange(dateRange: String) {
        mSelectedDateRange = dateRange
        updateDateRangeLimitTime()
    }

    fun updateDateRangeLimitTime() {
        // The label's position picks the window: 0, 1 and 2 go back 7, 30 and 365 days. A label
        // not in the array gives -1, and the cutoff is then the current time.
        val index = mDateRangeValueArray.indexOf(mSelectedDateRange)
        LogUtil.i("BaseDateRangeQueryActivity", "mSelectedDateRange = $mSelectedDateRange index:$index")
        mDateRangeLimitTime = when (index) {
            // 一周内
            0 -> System.currentTimeMillis() - 7 * 24 * 60 * 60L * 1000
            // 一个月内
            1 -> System.currentTimeMillis() - 30 * 24 * 60 * 60L * 1000
            // 一年内
            2 -> System.currentTimeMillis() - 365 * 24 * 60 * 60L * 1000
            else -> System.currentTimeMillis()
        }
    }

    fun showPickerView() {
        // The first call builds the dialog with the current selection. Later calls only move its
        // highlighted item back to mSelectedDateRange.
        if (mDatePickerView == null) {
            mDatePickerView = EDSelectSingleListDialog(this, getString(R.string.dialog_query_date_range), null, false,
                mSelectedDateRange, mDateRangeValueArray, object : EDSelectSingleListDialog.OnResultSelectListener {
                    override fun onSelect(selectDialog: EDSelectSingleListDialog, selected: String) {
                        // Goes through the open method, so a subclass override also runs on each
                        // pick.
                        updateByDateRange(selected)
                        selectDialog.dismiss()
                    }

                    override fun onCanceled() {
                    }
                })
        } else {
            mDatePickerView!!.setSelected(mSelectedDateRange)
        }
        mDatePickerView!!.show()
    }
}
