/*
 * Shows one day of activity per page in a ViewPager2 whose last page is today and whose earlier
 * pages each go one day further back, with a month calendar that slides over the pager to jump to
 * a day. onCreate reads the intent before it builds the views, and the values it reads decide the
 * pager's size and its start page. onPageSelected keeps the page position, currentTime and the
 * header date in step. currentYear and currentMonth follow the calendar's shown month, and they
 * drive the header only while the calendar is open. The prev/next buttons and their enabled state
 * switch between day steps and month steps depending on whether the calendar is visible.
 */
package com.pelrorex.home.view.sports

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.annotation.Px
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.home.R
import com.pelrorex.home.data.CalendarMarkersDataHandler
import com.pelrorex.home.databinding.ActivityDailyExerciseBinding
import com.pelrorex.home.presenter.ExerciseDailyQueryType
import com.pelrorex.home.presenter.jointExerciseDailyTitle
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.widget.calendar.CalendarFilterDataEntity
import com.pelrorex.home.widget.calendar.CalendarView
import com.videogo.eventbus.health.DailyTargetChangeEvent
import com.videogo.main.RootActivity
import com.videogo.stat.HikStat
import com.videogo.util.CommonUtils
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 活动日结
 */
@Route(path = "/homepage/ExerciseDailyActivity")
class ExerciseDailyActivity : RootActivity(), CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthChangeListener {
    val TAG = ExerciseDailyActivity::class.simpleName
    private var mMemberId: String = ""

    /**
     * parseIntent replaces this with the number of days from the default start time through today,
     * plus one, so the default only holds until then.
     */
    var adapterSize = 1000 //默认一共多少页

    /**
     * Index of today's page, set to adapterSize - 1 by parseIntent.
     */
    var lastPageIndex = 0 //最后一页的index
    /**
     * The prev/next handlers clamp this to 0..lastPageIndex, and onPageSelected overwrites it with
     * the pager's position.
     */
    var currentPosition = lastPageIndex // 当前位置

    private var mCurrentDateText = ""

    /**
     * Fixed reference for every page time: page p shows initTime minus (lastPageIndex - p) days,
     * so today's page keeps the moment the activity was built.
     */
    var initTime = System.currentTimeMillis()   //第一次初始化时间
    var currentTime = initTime  //当前显示时间
    /**
     * Year and 1-based month shown by the calendar, set by onMonthChange while it is open and by
     * showCalendar from currentTime; they only feed the header and button state in calendar mode.
     */
    var currentYear = 0
    var currentMonth = 0

    //查询方式：是查询当前用户，还是查询关注用户
    var queryType = ExerciseDailyQueryType.QUERY_CURRENT_USER.ordinal
    private var remarkName: String = ""
    private var deviceSerial: String = ""
    /**
     * Created only when viewing the current user, so loadCalendarMarkers does nothing for a
     * followed user.
     */
    private var calendarMarkersDataHandler: CalendarMarkersDataHandler? = null
    lateinit var mViewBinding: ActivityDailyExerciseBinding
    private var mDailyAdapter: DayAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityDailyExerciseBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        val intent = getIntent()
        // parseIntent must run before initView, because it sets adapterSize, lastPageIndex and
        // currentPosition, which the adapter and the pager's start page read.
        parseIntent(intent)
        initView()
        // EventBus throws when a subscriber that is already registered registers again, so the
        // check keeps a second register call from being made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The header and buttons follow the month only while the calendar is open, because when it is
     * closed the header shows the selected day instead.
     */
    override fun onMonthChange(year: Int, month: Int) {
        LogUtil.debugLog(TAG, "-- onMonthChange $year $month")
        if (mViewBinding.dayCalendar.calendarLayout.visibility == View.VISIBLE) {
            currentYear = year
            currentMonth = month
            updateDateText(year, month)
            updateNavigationButtons()
        }
        onMonthDataRequested(year, month, year, month)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTargetChangeEvent(event: DailyTargetChangeEvent) {
    }


    override fun onCalendarOutOfRange(calendar: com.pelrorex.home.widget.calendar.Calendar?) {
    }

    /**
     * Maps a picked day to a page by counting back from today's page: with lastPageIndex 10 and a
     * day 3 days before today, interval is 3 and page 7 is shown. Selections that arrive while the
     * calendar is hidden don't move the pager.
     */
    override fun onCalendarSelect(calendar: com.pelrorex.home.widget.calendar.Calendar?, isClick: Boolean) {
        LogUtil.errorLog(TAG, "-- onCalendarSelect == calendar $calendar isClick = $isClick")
        if (calendar != null) {
            val interval: Int = DateTimeUtil.differentDays(
                DateTimeUtil.timestampCalendar(calendar.timeInMillis),
                DateTimeUtil.timestampCalendar(System.currentTimeMillis())
            )
            LogUtil.debugLog(
                TAG,
                "--" + calendar.year + "--" + calendar.month + "--" + calendar.day + "--" + isClick + "--" + calendar.scheme
            )
            LogUtil.debugLog(TAG, "-- interval $interval")
            if (mViewBinding.dayCalendar.calendarLayout.visibility == View.VISIBLE) {
                LogUtil.errorLog(TAG, "-- mCalendarView.visibility")
                // Hiding first puts mCurrentDateText back in the header; onPageSelected then
                // replaces it with the new day's text.
                hideCalendar()
                currentPosition = lastPageIndex - interval
                mViewBinding.dailyVp.setCurrentItem(currentPosition)
            }
        }
    }

    override fun onPause() {
        // Closing the calendar on pause means the screen comes back in day mode, with the header
        // showing the selected day.
        hideCalendar()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debugLog(TAG, "=== onResume ===")
    }

    private fun parseIntent(intent: Intent) {
        // The member id is required; the remark name and the device are optional (the home's card
        // passes neither), and a missing one is empty.
        mMemberId = intent.getStringExtra("intent_member_id").toString()
        queryType = intent.getIntExtra("intent_data", ExerciseDailyQueryType.QUERY_CURRENT_USER.ordinal)
        remarkName = intent.getStringExtra("intent_sub_data").orEmpty()
        deviceSerial = intent.getStringExtra("intent_device").orEmpty()
        // Pages span the default start day through today inclusive: a start 9 days back gives 9 +
        // 1 = 10 pages, with indices 0..9.
        adapterSize = DateTimeUtil.differentDays(
            DateTimeUtil.timestampCalendar(DateUtil.getDefaultStartTime()),
            DateTimeUtil.timestampCalendar(System.currentTimeMillis())
        ) + 1
        lastPageIndex = adapterSize - 1
        // initTime was taken when the activity was built, so this is normally 0 and the first page
        // shown is today's.
        val differentDays: Int =
            DateTimeUtil.differentDays(
                DateTimeUtil.timestampCalendar(initTime),
                DateTimeUtil.timestampCalendar(System.currentTimeMillis())
            )
        currentPosition = lastPageIndex - differentDays
        currentMonth = mViewBinding.dayCalendar.calendarView.curMonth
        currentYear = mViewBinding.dayCalendar.calendarView.curYear

        LogUtil.debugLog(
            TAG, "mDefaultAdapterSize = " + adapterSize + " mShowTime = " + DateUtil.formatTime(initTime) + " mCurPosition = " + currentPosition
        )
        // For a followed user the handler stays null and no markers are loaded.
        if (isQueryCurrentUser()) {
            calendarMarkersDataHandler = CalendarMarkersDataHandler(mMemberId)
        }
        loadData()
    }

    fun loadData() {
        loadCalendarMarkers()
        onMonthDataRequested(
            mViewBinding.dayCalendar.calendarView.curYear, mViewBinding.dayCalendar.calendarView.curMonth, mViewBinding.dayCalendar.calendarView.curYear, mViewBinding.dayCalendar.calendarView.curMonth
        )
    }

    fun initView() {
        setClickListeners()
        initTitleBar()
        initViewPager()
    }



    private fun onMonthDataRequested(
        startYear: Int, startMonth: Int, endYear: Int, endMonth: Int
    ) {
    }

    /**
     * Prev/next act on days or months depending on whether the calendar is open; tapping the date
     * row opens the calendar and the close icon hides it.
     */
    private fun setClickListeners() {
        mViewBinding.dayDatePrev.setOnClickListener { scrollToPreviousDay() }
        mViewBinding.dayDateNext.setOnClickListener { scrollToNextDay() }
        mViewBinding.dayLayout.setOnClickListener { showCalendar() }
        mViewBinding.dayCalendar.calendarCloseIv.setOnClickListener { hideCalendar() }
    }

    fun isQueryCurrentUser(): Boolean {
        return queryType == ExerciseDailyQueryType.QUERY_CURRENT_USER.ordinal
    }

    /**
     * A followed user gets the remark name in the title when one was passed. The current user gets
     * a settings icon on the right, and the description icon is INVISIBLE, so it is hidden but
     * still takes its space.
     */
    private fun initTitleBar() {
        mViewBinding.dailyTitleBar.addBackButton { v: View? -> onBackPressed() }
        if (!isQueryCurrentUser()) {
            if (!TextUtils.isEmpty(remarkName)) {
                mViewBinding.dailyTitleBar.setTitle(jointExerciseDailyTitle(remarkName, this))
            }
        } else {
            val settingView = LayoutInflater.from(this).inflate(R.layout.common_titlebar_right, null, false)
            val descImageView: ImageView = settingView.findViewById(R.id.common_desc_iv)
            descImageView.visibility = View.INVISIBLE
            val settingImageView: ImageView = settingView.findViewById(R.id.common_setting_iv)
            settingImageView.setOnClickListener { openSettings() }
            mViewBinding.dailyTitleBar.addRightView(settingView)
        }
    }


    private fun initViewPager() {
        mDailyAdapter = DayAdapter(this)
        mViewBinding.dailyVp.adapter = mDailyAdapter
        // Keeps one page alive on each side, so the neighbouring days are created before a swipe
        // reaches them.
        mViewBinding.dailyVp.offscreenPageLimit = 1
        mViewBinding.dailyVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, @Px positionOffsetPixels: Int) {
            }

            // Derives the day from the position alone: with lastPageIndex 10, position 8 is
            // initTime minus 2 * 86400000 ms, which is two days before the start day at the same
            // clock time.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                currentTime = initTime - (lastPageIndex - position) * 86400000L
                val tab = DateUtil.formatHealthTime(Date(currentTime), "yyyy/MM/dd")
                LogUtil.errorLog(
                    TAG,
                    "onPageSelected mInitTime =  $initTime mCurrentTime = $currentTime position = $position date = $tab"
                )
                // Saved so that hideCalendar can restore the day header after the calendar has
                // shown a month in it.
                mCurrentDateText = tab
                mViewBinding.dayDate.text = mCurrentDateText
                updateNavigationButtons()
                // 先将calendar转为和viewpager同步的天数
                val calendar = Calendar.getInstance()
                calendar.setTime(Date(currentTime))
                // Calendar.MONTH is 0-based while the calendar view takes 1-based months, hence
                // the + 1.
                mViewBinding.dayCalendar.calendarView
                    .scrollToCalendar(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], false, false)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Jumps to the start page computed in parseIntent without animating.
        mViewBinding.dailyVp.setCurrentItem(currentPosition, false)

        // Limits the calendar to January 2022 through today, the same month bounds that
        // updateNavigationButtons uses to disable the buttons.
        mViewBinding.dayCalendar.calendarView
            .setRange(2022, 1, 1, mViewBinding.dayCalendar.calendarView.curYear, mViewBinding.dayCalendar.calendarView.curMonth, mViewBinding.dayCalendar.calendarView.curDay)
        mViewBinding.dayCalendar.calendarView.setOnlyCurrentMode()
        mViewBinding.dayCalendar.calendarView.setOnCalendarSelectListener(this)
        mViewBinding.dayCalendar.calendarView.setOnMonthChangeListener(this)
        // A touch anywhere on the dim background closes the calendar, and returning true consumes
        // the touch.
        mViewBinding.calendarBg.setOnTouchListener { v, event ->
            hideCalendar()
            true
        }
    }




    //----------------------------
    //----------时间轴++-----------
    //----------------------------
    private inner class DayAdapter constructor(activity: ExerciseDailyActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return adapterSize
        }

        /**
         * Each page is a new ExerciseDailyItemFragment whose arguments carry the member, the
         * page's day time from getTime, the query type and the device serial.
         */
        override fun createFragment(position: Int): Fragment {
            val df = Bundle()
            df.putString("intent_member_id", mMemberId)
            df.putLong("intent_time", getTime(position))
            //查询方式：是查询当前用户，还是查询关注用户
            df.putInt("intent_sub_data", queryType)
            df.putString("intent_more_data", deviceSerial)
            val fragment: Fragment = ExerciseDailyItemFragment()
            fragment.setArguments(df)
            return fragment
        }
    }

    /**
     * With lastPageIndex 10, getTime(10) returns initTime and getTime(0) returns initTime minus 10
     * days.
     */
    fun getTime(index: Int): Long {
        // The page time is measured back from initTime, in the same
        // 24-hour steps as onPageSelected.
        return initTime - (lastPageIndex - index) * 86400000L
    }


    //----------------------------
    //----------时间轴--+----------
    //----------------------------
    //----------------------------
    //----------日历++-------------
    //----------------------------
    private fun loadCalendarMarkers() {
        // The handler is added as a lifecycle observer before the request. Its callback passes the
        // day-to-marker map into the calendar's month pager, flagged by whether the current user
        // is being viewed.
        if (calendarMarkersDataHandler != null) {
            lifecycle.addObserver(calendarMarkersDataHandler!!)
            val year = mViewBinding.dayCalendar.calendarView.curYear
            val month = mViewBinding.dayCalendar.calendarView.curMonth
            val day = mViewBinding.dayCalendar.calendarView.curDay
            calendarMarkersDataHandler?.packDailyActivitiesData(year, month, day) { filterData: HashMap<String, CalendarFilterDataEntity> ->
                mViewBinding.dayCalendar.calendarView
                    .monthViewPager?.setFilterCalendarDataMap(
                        filterData, isQueryCurrentUser()
                    )
            }
        }


    }

    private fun updateDateText(year: Int, month: Int) {
        // Pads the month to two digits, so year 2024 and month 3 give 2024, the slash string, then
        // 03.
        val monthText = if (month < 10) "0$month" else month.toString()
        val builder = SpannableStringUtils.getBuilder(year.toString())
            .append(this@ExerciseDailyActivity.resources.getString(R.string.common_slash_division)).append(monthText)
            .create()
        mViewBinding.dayDate.text = builder
    }

    /**
     * Slides the calendar down from one full height above its place, scrolls it to the shown day
     * and puts that day's year and month in the header. The animation only runs when the calendar
     * was not already visible.
     */
    private fun showCalendar() {
        //位移动画
        val sportsAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, -0.0f
        )
        sportsAnimation.repeatMode = Animation.REVERSE
        sportsAnimation.duration = 300
        mViewBinding.calendarBg.visibility = View.VISIBLE
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTime)
        mViewBinding.dayCalendar.calendarView.scrollToCalendar(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH], false, false)
        currentYear = calendar[Calendar.YEAR]
        currentMonth = calendar[Calendar.MONTH] + 1
        updateDateText(currentYear, currentMonth)
        if (mViewBinding.dayCalendar.calendarLayout.visibility != View.VISIBLE) {
            mViewBinding.dayCalendar.calendarLayout.startAnimation(sportsAnimation)
            mViewBinding.dayCalendar.calendarLayout.visibility = View.VISIBLE
            mViewBinding.dayCalendarIv.visibility = View.GONE
        }
        // The top bar's shadow is dropped while the calendar is open, and hideCalendar restores
        // it.
        mViewBinding.dailyTopLayout.elevation = 0f
        mViewBinding.dailyTopLayout.translationZ = 0f
        updateNavigationButtons()
    }

    /**
     * Slides the calendar up out of view, puts the selected day back in the header and restores
     * the top bar's shadow. If the calendar is already hidden, only the header, background and
     * shadow are reset.
     */
    private fun hideCalendar() {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1.0f
        )
        animation.duration = 300
        mViewBinding.calendarBg.visibility = View.GONE
        mViewBinding.dayDate.text = mCurrentDateText
        if (mViewBinding.dayCalendar.calendarLayout.visibility == View.VISIBLE) {
            mViewBinding.dayCalendar.calendarLayout.startAnimation(animation)
            mViewBinding.dayCalendar.calendarLayout.visibility = View.GONE
            mViewBinding.dayCalendarIv.visibility = View.VISIBLE
        }
        mViewBinding.dailyTopLayout.elevation = CommonUtils.dip2px(this, 0.2f).toFloat()
        mViewBinding.dailyTopLayout.translationZ = CommonUtils.dip2px(this, 0.5f).toFloat()
        updateNavigationButtons()
    }

    /**
     * In calendar mode this moves one month back and refreshes the header from currentYear and
     * currentMonth; in day mode it steps one page back.
     */
    private fun scrollToPreviousDay() {
        if (mViewBinding.dayCalendar.calendarLayout.visibility == View.VISIBLE) {
            mViewBinding.dayCalendar.calendarView.scrollToPre(true)
            updateDateText(currentYear, currentMonth)
        } else {
            // Decrement then clamp: from position 0 the value goes to -1 and is pulled back to 0.
            if (--currentPosition <= 0) {
                currentPosition = 0
            }
            mViewBinding.dailyVp.setCurrentItem(currentPosition)
        }
    }

    private fun scrollToNextDay() {
        if (mViewBinding.dayCalendar.calendarLayout.visibility == View.VISIBLE) {
            mViewBinding.dayCalendar.calendarView.scrollToNext(true)
            updateDateText(currentYear, currentMonth)
        } else {
            // Clamped to today's page, so from lastPageIndex the position stays where it is.
            if (++currentPosition >= lastPageIndex) {
                currentPosition = lastPageIndex
            }
            mViewBinding.dailyVp.setCurrentItem(currentPosition)
        }
    }

    /**
     * In calendar mode the bounds are months: January 2022 disables prev and the current month
     * disables next. In day mode the bounds are pages: 0 disables prev and lastPageIndex disables
     * next.
     */
    private fun updateNavigationButtons() {
        if (mViewBinding.dayCalendar.calendarLayout.visibility == View.VISIBLE) {
            val calendar = Calendar.getInstance()
            val startYear = calendar[Calendar.YEAR]
            val startMonth = calendar[Calendar.MONTH] + 1
            if (currentYear == 2022 && currentMonth == 1) {
                mViewBinding.dayDatePrev.isEnabled = false
                mViewBinding.dayDateNext.isEnabled = true
            } else if (currentYear == startYear && currentMonth == startMonth) {
                mViewBinding.dayDatePrev.isEnabled = true
                mViewBinding.dayDateNext.isEnabled = false
            } else {
                mViewBinding.dayDatePrev.isEnabled = true
                mViewBinding.dayDateNext.isEnabled = true
            }
        } else {
            if (currentPosition == 0) {
                mViewBinding.dayDatePrev.isEnabled = false
                mViewBinding.dayDateNext.isEnabled = true
            } else if (currentPosition == lastPageIndex) {
                mViewBinding.dayDatePrev.isEnabled = true
                mViewBinding.dayDateNext.isEnabled = false
            } else {
                mViewBinding.dayDatePrev.isEnabled = true
                mViewBinding.dayDateNext.isEnabled = true
            }
        }
    }

    /**
     * Settings open from the onDeviceReadyAlready callback of the Bluetooth check for this member,
     * and they are passed the serial of that member's latest device.
     */
    private fun openSettings() {
        HikStat.onClickEvent("D0002")
        BluetoothHelper.checkForMember(this, mMemberId, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                val intent = Intent()
                intent.setClass(this@ExerciseDailyActivity, ExerciseDailySettingActivity::class.java)
                // the settings screen reads the watch's serial under this key, as the navigator's callers pass it
                intent.putExtra("intent_member_id", EZBluetoothDeviceManager.INSTANCE().getLatestDeviceInfo(mMemberId)?.deviceSerial)
                startActivity(intent)
            }
        })
    }

    //----------------------------
    //----------日历--+-----------
    //----------------------------
}
