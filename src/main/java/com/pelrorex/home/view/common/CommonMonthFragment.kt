/*
 * Shows one health-record month per page in a horizontally swiped pager, starting at the month of
 * the time passed in the arguments. onCreateView reads the arguments and sizes the pager in
 * initData, then builds the adapter and page listener in setupPager; that order matters because
 * both the page count and the start position come from initData. mInitTime anchors everything:
 * page index p stands for the month mMaxIndex - p months before it, so the last page is the anchor
 * month. The arrow buttons, swipes and the date label all read and write mCurPosition.
 */
package com.pelrorex.home.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pelrorex.home.databinding.FragmentCommonMonthBinding
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.bloodoxygen.BloodOxygenMonthItemFragment
import com.pelrorex.home.view.bloodpress.BloodPressMonthItemFragment
import com.pelrorex.home.view.heart.HeartMonthItemFragment
import com.pelrorex.home.view.pressure.PressureMonthItemFragment
import com.pelrorex.home.view.sleep.SleepMonthItemFragment
import com.videogo.main.RootFragment
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import java.util.Date

class CommonMonthFragment : RootFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws because of the !! in its getter.
     */
    private var _binding: FragmentCommonMonthBinding? = null
    val binding: FragmentCommonMonthBinding
        get() = _binding!!
    var mShowTime: Long = 0
    var mShowType = 0
    private var mMonthAdapter: MonthAdapter? = null
    val TAG = CommonMonthFragment::class.java.simpleName
    /**
     * Placeholder page count; initData replaces it and mMaxIndex with values derived from the span
     * of months, and getItemCount reads it.
     */
    var mDefaultAdapterSize = 1000
    var mMaxIndex = mDefaultAdapterSize - 1
    /**
     * Index of the page on screen, kept in step by the arrow handlers and by onPageSelected, and
     * used by updateArrowState.
     */
    var mCurPosition = mMaxIndex
    /**
     * Fixed when the fragment is constructed so that the position-to-month mapping in
     * onPageSelected and createFragment stays the same while the user pages.
     */
    var mInitTime = System.currentTimeMillis()
    private var mMemberId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommonMonthBinding.inflate(layoutInflater, container, false)
        initData()
        setupPager()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

     /**
      * Moves one month back, clamping at index 0; setCurrentItem animates, and the page callback
      * then refreshes the label and arrows.
      */
     fun showPrevPage() {
        mCurPosition -= 1
        mCurPosition = if (mCurPosition<=0) 0  else mCurPosition
        binding.commonMonthVp.setCurrentItem(mCurPosition)
    }

     /**
      * Moves one month forward, clamping at mMaxIndex so the pager never goes past the anchor
      * month.
      */
     fun showNextPage() {
        mCurPosition += 1
        mCurPosition = if (mCurPosition>=mMaxIndex) mMaxIndex  else mCurPosition
        binding.commonMonthVp.setCurrentItem(mCurPosition)
    }

     fun initData() {
        val  arguments = arguments
        if  (arguments != null) {
            mMemberId = arguments.getString("intent_member_id", "")
            mShowTime = arguments.getLong("intent_time")
            mShowType = arguments.getInt("intent_type")
        }

        val  startCalendar = DateTimeUtil.timestampCalendar(DateUtil.getDefaultStartTime())
        val  endCalendar = DateTimeUtil.timestampCalendar(System.currentTimeMillis())

        // One page per month from the default start through now, both ends included; for example,
        // a difference of 23 months gives 24 pages and a mMaxIndex of 23.
        mDefaultAdapterSize = DateUtil.diffMonth(startCalendar, endCalendar) + 1
        mMaxIndex = mDefaultAdapterSize - 1
        LogUtil.debugLog(TAG, "mDefaultAdapterSize = $mDefaultAdapterSize mMaxIndex = $mMaxIndex")

        val  showTimeC  = DateTimeUtil.timestampCalendar(mShowTime)
        val  curTimeC  = DateTimeUtil.timestampCalendar(mInitTime)

        // Counts back from the last page by the months between the requested time and the anchor;
        // with mMaxIndex 23 and a requested time three months before mInitTime, the interval is 3
        // and the pager opens on page 20.
        val  interval = DateUtil.diffMonth(showTimeC, curTimeC)
        mCurPosition = mMaxIndex - interval
        LogUtil.debugLog(TAG, "mShowTime = $mShowTime interval = $interval mCurPosition = $mCurPosition")

    }

     fun bindClickListeners() {
        binding.commonMonthDatePrev.setOnClickListener { showPrevPage() }
        binding.commonMonthDateNext.setOnClickListener { showNextPage() }
    }

     fun setupPager() {
        bindClickListeners()

        mMonthAdapter = MonthAdapter(this)
        binding.commonMonthVp.adapter = mMonthAdapter
        // Keeps one neighbouring page on each side alive, so a swipe to an adjacent month shows an
        // already built chart.
        binding.commonMonthVp.offscreenPageLimit = 1
        binding.commonMonthVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Fires for swipes, arrow clicks and the initial jump alike, so it is the single place
            // that syncs mCurPosition, the yyyy/MM label and the arrow buttons.
            override fun onPageSelected(position: Int) {
                mCurPosition = position
                val  monthTime = DateUtil.getMonthBefore(mInitTime, mMaxIndex - position)

                val timeStr: String = DateUtil.formatHealthTime(Date(monthTime), "yyyy/MM")
                binding.commonMonthDate.text = timeStr
                updateArrowState()

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Jumps without animation to the page computed in initData; the callback above is already
        // registered, so the label is set for the first page too.
        binding.commonMonthVp.setCurrentItem(mCurPosition, false)
    }

     /**
      * Disables the arrow that would move past either end of the range; if there is only one page,
      * index 0 is matched first and next stays enabled.
      */
     fun updateArrowState() {
        if (mCurPosition==0) {
            binding.commonMonthDatePrev.isEnabled = false
            binding.commonMonthDateNext.isEnabled = true
        } else if (mCurPosition==mMaxIndex) {
            binding.commonMonthDatePrev.isEnabled = true
            binding.commonMonthDateNext.isEnabled = false
        } else {
            binding.commonMonthDatePrev.isEnabled = true
            binding.commonMonthDateNext.isEnabled = true
        }
    }

    /**
     * Builds each month page on demand, passing the member id and that page's month time as
     * arguments.
     */
    inner class MonthAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putString("intent_member_id", mMemberId)
            // Uses the same mapping as onPageSelected, so the chart's month always matches the
            // label above it.
            val  monthTime = DateUtil.getMonthBefore(mInitTime, mMaxIndex - position)
            bundle.putLong("intent_time", monthTime)
            val fragment: Fragment
            // mShowType picks which item fragment class to build; any other value returns a plain
            // Fragment without the bundle.
            fragment = when (mShowType) {
                7 -> BloodOxygenMonthItemFragment()
                12   -> PressureMonthItemFragment()
                5      -> HeartMonthItemFragment()
                6      -> SleepMonthItemFragment()
                9         -> BloodPressMonthItemFragment()
                else -> return Fragment()
            }
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Page count fixed by initData; it must be set before the adapter is attached.
         */
        override fun getItemCount(): Int {
            return mDefaultAdapterSize
        }
    }

}
