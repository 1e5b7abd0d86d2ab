/*
 * Shows one health-record week per page in a swiped pager, with a Monday-to-Sunday date range as
 * its label. initData reads the member id, start time and record type from the arguments, then
 * works out the page count and start page from week differences; setupPager then attaches the
 * adapter, registers the page callback and jumps to that page. Page index p stands for the week
 * mMaxIndex - p weeks before mInitTime, so the last page is the anchor week. The arrow buttons,
 * swipes and updateArrowState share mCurPosition.
 */
package com.pelrorex.home.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pelrorex.home.R
import com.pelrorex.home.databinding.FragmentCommonWeekBinding
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.bloodoxygen.BloodOxygenWeekItemFragment
import com.pelrorex.home.view.bloodpress.BloodPressWeekItemFragment
import com.pelrorex.home.view.heart.HeartWeekItemFragment
import com.pelrorex.home.view.pressure.PressureWeekItemFragment
import com.pelrorex.home.view.sleep.SleepWeekItemFragment
import com.videogo.main.RootFragment
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

class CommonWeekFragment : RootFragment() {
    /**
     * Valid only between onCreateView and onDestroyView; the getter's !! throws if the view has
     * been destroyed.
     */
    private var _binding: FragmentCommonWeekBinding? = null
    val binding: FragmentCommonWeekBinding
        get() = _binding!!
    var mShowTime: Long = 0
    var mShowType = 0
    private var mWeekAdapter: WeekAdapter? = null
    val TAG = CommonWeekFragment::class.java.simpleName
    /**
     * Placeholder replaced by initData before the adapter reads it through getItemCount.
     */
    var mDefaultAdapterSize = 1000
    var mMaxIndex = mDefaultAdapterSize - 1
    var mCurPosition = mMaxIndex
    /**
     * Anchor time taken once at construction; both the label and the page content count weeks back
     * from it, so they stay aligned while paging.
     */
    var mInitTime = System.currentTimeMillis()
    private var mMemberId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommonWeekBinding.inflate(layoutInflater, container, false)
        initData()
        setupPager()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Must run before setupPager, since the adapter size and the first page depend on the fields
     * set here.
     */
    fun initData() {
        val arguments = arguments
        if (arguments != null) {
            mMemberId = arguments.getString("intent_member_id", "")
            mShowTime = arguments.getLong("intent_time")
            mShowType = arguments.getInt("intent_type")
        }
        // One page per week from the default start through now, inclusive; a difference of 51
        // weeks gives 52 pages and a mMaxIndex of 51.
        mDefaultAdapterSize = DateUtil.diffWeeks(DateUtil.getDefaultStartTime(), System.currentTimeMillis()) + 1
        mMaxIndex = mDefaultAdapterSize - 1
        LogUtil.debugLog(TAG, "mDefaultAdapterSize = $mDefaultAdapterSize mMaxIndex = $mMaxIndex")

        // Places the requested week relative to the last page; with mMaxIndex 51 and a requested
        // time two weeks before mInitTime, the pager opens on page 49.
        val interval = DateUtil.diffWeeks(mShowTime, mInitTime)
        mCurPosition = mMaxIndex - interval
        LogUtil.debugLog(TAG, "mShowTime = $mShowTime interval = $interval mCurPosition = $mCurPosition")
    }

    fun setupPager() {
        bindClickListeners()
        mWeekAdapter = WeekAdapter(this)
        binding.commonWeekVp.adapter = mWeekAdapter
        // Keeps one neighbouring week built on each side so adjacent swipes show a ready page.
        binding.commonWeekVp.offscreenPageLimit = 1
        binding.commonWeekVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs for swipes, arrow clicks and the initial jump, so it alone keeps mCurPosition,
            // the date label and the arrows in step.
            override fun onPageSelected(position: Int) {
                mCurPosition = position
                val weekTime = DateUtil.getWeekBefore(mInitTime, mMaxIndex - position)

                // Expands the page's week time into the Monday start and Sunday end of that week
                // for the range label.
                val start = DateUtil.getWeekDayMondayStart(weekTime)
                val end = DateUtil.getWeekDaySundayEnd(weekTime)
                val startStr: String = DateUtil.formatHealthTime(start, "yyyy/MM/dd")
                val endStr: String = DateUtil.formatHealthTime(end, "yyyy/MM/dd")

                // Puts the resource string between the start and end dates to form the range text.
                binding.commonWeekDate.text = SpannableStringUtils.getBuilder(startStr)
                    .append(resources.getString(R.string.common_text_no_data))
                    .append(endStr)
                    .create()
                updateArrowState()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Jumps without animation after the callback is registered, so the first page's label and
        // arrows are set by onPageSelected.
        binding.commonWeekVp.setCurrentItem(mCurPosition, false)
    }

    /**
     * Turns off the arrow that would leave the page range; a single-page pager matches index 0
     * first and keeps next enabled.
     */
    fun updateArrowState() {
        if (mCurPosition==0) {
            binding.commonWeekDatePrev.isEnabled = false
            binding.commonWeekDateNext.isEnabled = true
        } else if (mCurPosition==mMaxIndex) {
            binding.commonWeekDatePrev.isEnabled = true
            binding.commonWeekDateNext.isEnabled = false
        } else {
            binding.commonWeekDatePrev.isEnabled = true
            binding.commonWeekDateNext.isEnabled = true
        }
    }

    /**
     * Builds each week page lazily with the member id and the week time derived from its position.
     */
    inner class WeekAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putString("intent_member_id", mMemberId)
            // Same mapping as onPageSelected, so the page content matches the range shown above
            // it.
            val weekTime = DateUtil.getWeekBefore(mInitTime, mMaxIndex - position)
            bundle.putLong("intent_time", weekTime)
            // mShowType selects the item fragment class; any unlisted value returns a plain
            // Fragment with no arguments.
            val fragment: Fragment = when(mShowType) {
                5 -> HeartWeekItemFragment()
                6 -> SleepWeekItemFragment()
                9 -> BloodPressWeekItemFragment()
                7 -> BloodOxygenWeekItemFragment()
                12->PressureWeekItemFragment()
                else -> return Fragment()
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Reflects the count set in initData; changing mDefaultAdapterSize later would not notify
         * the pager.
         */
        override fun getItemCount(): Int {
            return mDefaultAdapterSize
        }
    }

    /**
     * Both arrows move the pager through showPrevPage and showNextPage, whose page change reaches
     * onPageSelected.
     */
    fun bindClickListeners() {
        binding.commonWeekDatePrev.setOnClickListener { showPrevPage() }
        binding.commonWeekDateNext.setOnClickListener { showNextPage() }
    }

    /**
     * Steps back one week, clamped at index 0; the animated change then updates the label and
     * arrows through the callback.
     */
    fun showPrevPage() {
        mCurPosition -= 1
        mCurPosition = if (mCurPosition<=0) 0 else mCurPosition
        binding.commonWeekVp.setCurrentItem(mCurPosition)
    }

    /**
     * Steps forward one week, clamped at mMaxIndex, the anchor week.
     */
    fun showNextPage() {
        mCurPosition += 1
        mCurPosition = if (mCurPosition>=mMaxIndex) mMaxIndex else mCurPosition
        binding.commonWeekVp.setCurrentItem(mCurPosition)
    }
}
