/*
 * Shows one worn device's latest reported position on a map, with its address, wear state and
 * enabled safety-zone circles, and for non-shared devices a bottom-sheet list of zone events
 * grouped under date headers. onCreate reads the intent extras into a chosen
 * DeviceRemoteLocationInfo, builds the views and asks the presenter for a location (request type
 * 1), the zone list and the event list. The presenter answers through the View callbacks
 * updateLocation, updateLocationError, updateSecurityZoneView and updateSecurityZoneEventList.
 * Live tracking swaps the static marker for an animated one and repeats type-2 requests through
 * timingRequest on mMainHandler, 60 s apart, or 1 s apart while the device reports status 1.
 * mTimingRequesting, mIsTracking and mResume together decide whether a new timed request may be
 * posted, and switching device tabs clears the map, stops tracking and repeats the initial
 * requests.
 */
package com.pelrorex.home.view.location

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.SpatialRelationUtil
import com.oblatix.xrouter.XRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ActivitySecurityGuardBinding
import com.pelrorex.home.http.model.SecurityZoneEvent
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.pelrorex.home.presenter.SecurityGuardContact
import com.pelrorex.home.presenter.SecurityGuardPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.util.MapNavigationUtil
import com.pelrorex.home.util.PositionUtil
import com.pelrorex.home.util.RemoteLocationDeviceUtil
import com.pelrorex.home.view.adapter.BottomItemDecoration
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.eventbus.health.RemoteLocationDeviceChangeEvent
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.map.LocationHelper
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.model.v3.sport.AddressInfo
import com.videogo.stat.HikStat
import com.videogo.ui.BaseActivity
import com.videogo.util.CommonUtils
import com.videogo.util.HealthVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.util.Utils
import com.videogo.widget.common.SelectMenuDialog
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder
import com.videogo.xrouter.navigator.HealthSecurityZoneNavigator

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Implements the presenter's View contract. The presenter is registered through setPresenter, read
 * back as presenter in onDestroy, and also kept in mSecurityGuardPresenter, which the rest of the
 * class calls directly.
 */
class SecurityGuardActivity : BaseActivity<SecurityGuardContact.Presenter>(), SecurityGuardContact.View {
    companion object {
        private const val TAG = "SecurityGuardActivity"
    }

    /**
     * Set only by switchDevice together with showWaitDialog. The next location reply or error
     * dismisses the dialog, posts the device-change event and clears the flag.
     */
    private var waitingForLocation: Boolean = false // 等待设备定位中
    private lateinit var mViewBinding: ActivitySecurityGuardBinding
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * The location record currently shown. initData sets it before any view code reads it, and
     * only a reply with a valid position replaces it. Wear text, address text and the navigation
     * menu all read from it.
     */
    private lateinit var mLocationInfo: DeviceRemoteLocationInfo
    /**
     * When no local record exists this is a placeholder built by getLocalDeviceInfo. Every
     * presenter request in this class uses only its deviceSerial.
     */
    private var mDeviceInfo: HealthDeviceInfo? = null // 保存合并后的设备（名字是获取的成员的手表设备名字，序列号是设备序列号）
    /**
     * Tab positions match indexes here because initDeviceTabs adds one tab per entry in list
     * order, so switchDevice can index this list with the tab position directly.
     */
    private lateinit var mLocationInfoList: ArrayList<DeviceRemoteLocationInfo>
    private lateinit var mMemberId: String
    private lateinit var mSecurityGuardPresenter: SecurityGuardPresenter
    /**
     * Spins the refresh icon while a manually started location request is pending. It is created
     * in initView and stopped by stopRefreshAnimation.
     */
    private var mRotateAnimation: RotateAnimation? = null

    private lateinit var mMap: BaiduMap
    private lateinit var mMarkerOption: MarkerOptions
    /**
     * Static position marker. It is created in onMapLoaded, so it stays null until the map has
     * loaded, and every use goes through ?. for that reason.
     */
    private var mMarker: Marker? = null
    /**
     * Animated marker shown while tracking. showAnimMarker creates it on the first tracking start
     * and reuses it afterwards.
     */
    private var mAnimMarker: Marker? = null
    /**
     * Converted position used by every marker, camera move, address lookup and zone containment
     * test. It is nullable because the converter's result is stored as is.
     */
    private var mLatLng: LatLng? = null
    private lateinit var mAnimMarkerOptions: MarkerOptions
    /**
     * Created on each showTrackView call. Other methods check isInitialized before they touch it,
     * because it does not exist until tracking first starts.
     */
    private lateinit var mTrackingInfoWindow: InfoWindow
    private var trackInTimeAnim: AlphaAnimation? = null
    /**
     * Rebuilt on each zone reply. Each enabled zone adds three entries in order: its gradient
     * circle, its centre pin and its name label.
     */
    private lateinit var mSecurityZoneOptions: ArrayList<OverlayOptions>
    /**
     * True between startTrack and stopTrack. It gates timed rescheduling, overlay updates and the
     * exit confirmation.
     */
    private var mIsTracking = false
    private var mAddressInfo: AddressInfo? = null // 地址名称
    /**
     * Decides whether the bottom sheet starts expanded and draggable or hidden.
     */
    private var mHasSubData: Boolean = false
    /**
     * True for a shared device. In that case the widget row is hidden, events are not queried, and
     * the selected serial is saved under the user id plus member id key.
     */
    private var mIsMoreData: Boolean = true
    private var mDeviceOwnName: String? = null
    /**
     * True from the moment a type-2 request is sent until its reply or error arrives. It keeps
     * startTrack and onResume from sending a second, overlapping timed request.
     */
    private var mTimingRequesting = false
    private lateinit var mMainHandler: Handler
    /**
     * Makes sure the sheet's peek height is set only on the first window focus gain.
     */
    private var mPeakHeightInit = false

    /**
     * Mixed list that the adapter matches to binders by class: boxed Long timestamps become date
     * headers and SecurityZoneEvent objects become event rows.
     */
    private val mItemList = ArrayList<Any>()
    /**
     * Works as a set of "MM/dd" keys that already have a header. It is cleared before each rebuild
     * of the list.
     */
    private var mMonthMap = HashMap<String, String>()

    /**
     * True between onResume and onPause. While false, replies never post a new timed request.
     */
    private var mResume = true

    /**
     * Passes the touch to the detector and returns true, so the title bar consumes every touch
     * instead of letting it reach views behind it. The detector's listener overrides nothing, so
     * no gesture triggers an action.
     */
    private fun handleTitleTouch(detector: GestureDetector, view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return true
    }

    /**
     * Same consuming handler, applied to the bottom sheet container llView.
     */
    private fun handleContentTouch(detector: GestureDetector, view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return true
    }

    /**
     * Opens the zone settings screen for the current mDeviceInfo, then records the click
     * statistic.
     */
    private fun onSecurityZoneSettingClick(activity: SecurityGuardActivity, view: View) {
        XRouter.getRouter().create(HealthSecurityZoneNavigator::class.java)
            .toSecurityZoneActivity(activity.mDeviceInfo)
        HikStat.onClickEvent("D2002")
    }

    /**
     * Recenters the camera on mLatLng and leaves the zoom level unchanged.
     */
    private fun onLocateCurrentClick(activity: SecurityGuardActivity, view: View) {
        activity.mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.mLatLng))
        HikStat.onClickEvent("D2003")
    }

    /**
     * Disables the button until stopRefreshAnimation re-enables it on a reply whose status is not
     * 1, or on an error. A status-1 reply instead queues another type-1 request through
     * refreshLocationDelayed, so the icon keeps spinning.
     */
    private fun onRefreshClick(activity: SecurityGuardActivity, view: View) {
        //旋转主动刷新位置
        activity.mViewBinding.ivRefresh.isClickable = false
        ToastUtils.showLong(activity.getString(R.string.security_guard_refresh_location))
        activity.mViewBinding.ivRefresh.startAnimation(activity.mRotateAnimation)
        activity.mDeviceInfo?.let {
            activity.mSecurityGuardPresenter.getRemoteLocationInfoFromDevice(it.deviceSerial, 1)
        }
        HikStat.onClickEvent("D2004")
    }

    /**
     * The dial URI carries no number, so the dialer opens empty.
     */
    private fun onPhoneCallClick(activity: SecurityGuardActivity, view: View) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:")
        intent.data = data
        activity.startActivity(intent)
        HikStat.onClickEvent("D2005")
    }

    /**
     * Both branches flip mIsTracking inside startTrack or stopTrack, so repeated taps alternate
     * between the two.
     */
    private fun onTrackingToggleClick(activity: SecurityGuardActivity, view: View) {
        if (activity.mIsTracking) {
            activity.stopTrack()
        } else {
            activity.startTrack()
        }
        HikStat.onClickEvent("D2006")
    }

    /**
     * The map-app menu is offered only when a position exists. Without one, only the statistic is
     * recorded.
     */
    private fun onFindHimClick(activity: SecurityGuardActivity, view: View) {
        activity.mLatLng?.let { latLng ->
            activity.showMapMenu(latLng.latitude, latLng.longitude)
        }
        HikStat.onClickEvent("D2007")
    }

    private fun onTitleBackClick(activity: SecurityGuardActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Stops tracking before finishing, so the queued timedRequest runnable is removed and the map
     * view is restored.
     */
    private fun onExitConfirmClick(activity: SecurityGuardActivity, dialog: DialogInterface, which: Int) {
        activity.stopTrack()
        activity.finish()
    }

    /**
     * Posted 1 s after a type-1 reply with status 1. It repeats the type-1 request, so a manual
     * refresh keeps polling until the device reports another status or fails.
     */
    private fun refreshLocationDelayed(activity: SecurityGuardActivity) {
        LogUtil.d(TAG, "--- postDelayed getRemoteLocationInfoFromDevice---")
        activity.mDeviceInfo?.let { deviceInfo ->
            activity.mSecurityGuardPresenter.getRemoteLocationInfoFromDevice(deviceInfo.deviceSerial, 1)
        }
    }

    /**
     * The dialog row index is passed through unchanged as the map-app index.
     */
    private fun onMapAppSelected(activity: SecurityGuardActivity, latitude: Double, longitude: Double, dialog: SelectMenuDialog, position: Int) {
        activity.navigateToMapApp(position, latitude, longitude)
    }

    /**
     * Runs when the map reports it has loaded. It sets zoom 17, puts the scale control 15 dp from
     * the left at half the screen height, creates the static marker at mLatLng anchored at 0.65 of
     * the icon height, and centers the camera. Until this runs, mMarker is null and
     * updateMapOverlays draws no static marker.
     */
    private fun onMapLoaded(activity: SecurityGuardActivity) {
        activity.mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().zoom(17f).build()))
        activity.mViewBinding.mapView.setScaleControlPosition(Point(CommonUtils.dip2px(activity, 15F), Utils.getScreenHeight(activity) * 1 / 2))
        activity.mMarkerOption =
            MarkerOptions().position(activity.mLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_1)).anchor(0.5f, 0.65f)
        //添加标注
        activity.mMarker = activity.mMap.addOverlay(activity.mMarkerOption) as Marker
        activity.mMarker?.setToTop()
        activity.mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.mLatLng))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initView, because initView reads mLocationInfo, mDeviceInfo and
        // the intent flags that initData fills in.
        mViewBinding = ActivitySecurityGuardBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // A main-looper handler, so timed requests and refresh retries run on the UI thread, where
        // they touch views and the map.
        mMainHandler = Handler(Looper.getMainLooper())
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRefreshAnimation()
        mViewBinding.mapView.onDestroy()
        // Passing a null token removes every queued runnable, both the timed request and any
        // pending 1 s refresh retry, so none of them runs after the map view is destroyed.
        mMainHandler.removeCallbacksAndMessages(null)
        presenter.release()
    }

    override fun onPause() {
        super.onPause()
        // With mResume false, updateLocation and scheduleTimingRequest stop posting new timed
        // requests.
        mResume = false
        if (mIsTracking) {
            // Only the tracking timer is removed. A pending 1 s refresh retry still runs.
            mMainHandler.removeCallbacks(timingRequest) // 停止后台定时请求
        }
        mViewBinding.mapView.onPause()
    }

    /**
     * Restarts the tracking loop with a full 60 s wait only when no timed request is in flight. If
     * one is in flight, its reply reschedules the loop, because mResume is true again by then.
     */
    override fun onResume() {
        super.onResume()
        mViewBinding.mapView.onResume()
        mResume = true
        if (mIsTracking && !mTimingRequesting) {
            mMainHandler.postDelayed(timingRequest, 60000L)
        }
    }

    /**
     * Peek height is set once, on the first focus gain, when layout has run and
     * clLocationInfo.bottom holds a measured value. The collapsed sheet then shows down to that
     * block's bottom edge.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!mPeakHeightInit) {
            mPeakHeightInit = true
            mBottomSheetBehavior.setPeekHeight(mViewBinding.clLocationInfo.bottom, true)
        }
    }

    /**
     * While tracking, leaving the screen needs confirmation. Only the positive button stops
     * tracking and finishes the activity.
     */
    override fun onBackPressed() {
        if (mIsTracking) {
            EZDialog.Builder(this)
                .setMessage(R.string.security_guard_exit_tracking)
                .setNegativeButton(R.string.negative_btn_cancel, null)
                .setPositiveButton(R.string.positive_btn_confirm) { dialog, which ->
                    onExitConfirmClick(this, dialog, which)
                }.create().show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Compares day of year and year against now. Same day gives the "today" string. Same year and
     * one day earlier, for example day 40 when today is day 41, gives the "yesterday" string. Any
     * other day this year is formatted "MM/dd", such as 03/05, and earlier years "yyyy/MM/dd".
     */
    private fun formatTimeLabel(time: Long): String {
        val nowCalendar = Calendar.getInstance()
        val nowYearNumber = nowCalendar[Calendar.YEAR]
        val todayDayOfYearNumber = nowCalendar.get(Calendar.DAY_OF_YEAR)
        val timeCalendar = Calendar.getInstance()
        timeCalendar.timeInMillis = time
        val yearNumber = timeCalendar[Calendar.YEAR]
        val dayOfYearNumber = timeCalendar[Calendar.DAY_OF_YEAR]
        val content: String// 相对时间
        if ((todayDayOfYearNumber == dayOfYearNumber) && (nowYearNumber == yearNumber)) {
            // 今天
            content = getString(R.string.remote_location_time_format_today)
        } else if ((todayDayOfYearNumber - dayOfYearNumber == 1) && (nowYearNumber == yearNumber)) {
            // 昨天
            content = getString(R.string.remote_location_time_format_yesterday_desc)
        } else if (nowYearNumber == yearNumber) {
            // 今年
            content = DateUtil.formatHealthTime(Date(time), "MM/dd")
        } else {
            // 其他
            content = DateUtil.formatHealthTime(Date(time), "yyyy/MM/dd")
        }
        return content
    }

    /**
     * Renders the boxed Long header items that buildEventItems inserts, as a relative day label.
     */
    inner class DateItemBinder : BaseItemBinder<Long, BaseViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.security_zone_event_date_item, parent, false
            )
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: Long) {
            LogUtil.d(TAG, "DateItemBinder data:$data")
            holder.setText(R.id.tv_date, formatTimeLabel(data))
        }
    }

    /**
     * Renders one SecurityZoneEvent row, styled by its eventType. A tap opens the detail screen.
     */
    inner class EventItemBinder : BaseItemBinder<SecurityZoneEvent, BaseViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.security_zone_event_data_item, parent, false
            )
            return BaseViewHolder(view)
        }

        /**
         * The time and area name are always set. 10261 uses the leave text in dark grey and hides
         * the status badge. 10262 and 10270 both use the reach text and show the badge, differing
         * only in green or orange styling and in the badge string.
         */
        override fun convert(holder: BaseViewHolder, data: SecurityZoneEvent) {
            LogUtil.d(TAG, "EventItemBinder data:$data")
            holder.setText(R.id.tv_time, DateUtil.formatRealTime(data.eventTime.toLong()))
            holder.setText(R.id.tv_event_area_name, data.areaName)
            when (data.eventType) {
                10261 -> {
                    // 离开
                    holder.setBackgroundResource(R.id.middle_dot, R.drawable.bg_gray_dot)
                    holder.setBackgroundResource(R.id.cl_content, R.drawable.bg_light_gray_radius_5)
                    holder.setTextColor(R.id.tv_time, getColor(R.color.security_zone_event_leave_light))
                    holder.setText(R.id.tv_event_type, getString(R.string.security_zone_event_type_leave))
                    holder.setTextColor(R.id.tv_event_type, getColor(R.color.more_dark_text))
                    holder.setTextColor(R.id.tv_event_area_name, getColor(R.color.more_dark_text))
                    holder.setVisible(R.id.tv_event_status, false)
                }
                10262 -> {
                    // 预警到达
                    holder.setBackgroundResource(R.id.middle_dot, R.drawable.bg_green_dot)
                    holder.setBackgroundResource(R.id.cl_content, R.drawable.bg_light_green_radius_5)
                    holder.setTextColor(R.id.tv_time, getColor(R.color.security_zone_event_reach_complete))
                    holder.setText(R.id.tv_event_type, getString(R.string.security_zone_event_type_reach))
                    holder.setTextColor(R.id.tv_event_type, getColor(R.color.security_zone_event_reach_complete))
                    holder.setTextColor(R.id.tv_event_area_name, getColor(R.color.security_zone_event_reach_complete))
                    holder.setText(R.id.tv_event_status, getString(R.string.security_zone_event_reach_complete))
                    holder.setBackgroundResource(R.id.tv_event_status, R.drawable.bg_green_radius_4)
                    holder.setVisible(R.id.tv_event_status, true)
                }
                10270 -> {
                    // 离开未到达
                    holder.setBackgroundResource(R.id.middle_dot, R.drawable.bg_orange_dot)
                    holder.setBackgroundResource(R.id.cl_content, R.drawable.bg_light_orange_radius_5)
                    holder.setTextColor(R.id.tv_time, getColor(R.color.security_zone_event_reach_incomplete))
                    holder.setText(R.id.tv_event_type, getString(R.string.security_zone_event_type_reach))
                    holder.setTextColor(R.id.tv_event_type, getColor(R.color.security_zone_event_reach_incomplete))
                    holder.setTextColor(R.id.tv_event_area_name, getColor(R.color.security_zone_event_reach_incomplete))
                    holder.setText(R.id.tv_event_status, getString(R.string.security_zone_event_reach_incomplete))
                    holder.setBackgroundResource(R.id.tv_event_status, R.drawable.bg_orange_radius_4)
                    holder.setVisible(R.id.tv_event_status, true)
                }
            }
        }

        /**
         * Calls the base handler first, then opens the detail screen for the tapped event.
         */
        override fun onClick(holder: BaseViewHolder, view: View, data: SecurityZoneEvent, position: Int) {
            super.onClick(holder, view, data, position)
            openEventDetail(data)
        }
    }

    /**
     * Passes the event, the current device info and the owner name as extras under fixed keys,
     * which the detail screen reads.
     */
    private fun openEventDetail(securityZoneEvent: SecurityZoneEvent) {
        val intent = Intent(this, SecurityZoneEventDetailActivity::class.java)
        intent.putExtra("intent_data", securityZoneEvent)
        intent.putExtra("intent_sub_data", mDeviceInfo)
        intent.putExtra("intent_member_info", mDeviceOwnName)
        startActivity(intent)
    }

    /**
     * Walks the events in input order and puts a Long header, holding that event's own timestamp,
     * before the first event of each "MM/dd" day not yet in mMonthMap. Example: events at 05/03
     * 10:00, 05/03 08:00 and 05/02 09:00 give [t1, e1, e2, t3, e3].
     */
    private fun buildEventItems(list: List<SecurityZoneEvent>, tempList: MutableList<Any>) {
        for (securityZoneEvent in list) {
            val monthDay: String = DateUtil.formatHealthTime(Date(securityZoneEvent.eventTime.toLong()), "MM/dd")
            if (!mMonthMap.containsKey(monthDay)) {
                mMonthMap[monthDay] = monthDay
                tempList.add(securityZoneEvent.eventTime.toLong())
            }
            tempList.add(securityZoneEvent)
        }
    }

    /**
     * Handles both request types. A type-2 reply clears mTimingRequesting, so the loop can be
     * scheduled again.
     */
    override fun updateLocation(deviceRemoteLocationInfo: DeviceRemoteLocationInfo?, requestType: Int) {
        LogUtil.d(TAG, "updateLocation:$deviceRemoteLocationInfo requestType:$requestType")
        if (requestType == 2) mTimingRequesting = false
        // Captured before the flag is reset, so the device-change event is posted once. It is
        // posted here when the wait dialog closes, or otherwise further down, only if the position
        // is valid.
        val wasWaitingForLocation = waitingForLocation
        if (waitingForLocation) {
            dismissWaitDialog()
            EventBus.getDefault().post(RemoteLocationDeviceChangeEvent(11))
            waitingForLocation = false
        }
        deviceRemoteLocationInfo?.let { noNullInfo ->
            when (noNullInfo.status) {
                // Status 1 keeps polling after 1 s and leaves the refresh spinner running. Type 2
                // returns through timingRequest, but only while tracking and visible. Type 1
                // returns through refreshLocationDelayed, which has no such guard.
                1 -> {
                    if (requestType == 2) {
                        // 状态为 1 时，1s 后再次定时请求
                        if (mIsTracking && mResume) {
                            mMainHandler.postDelayed(timingRequest, 1000L)
                        }
                    } else {
                        // 状态为 1 时，1s 后重新刷新位置
                        mMainHandler.postDelayed(
                            {
                                refreshLocationDelayed(this)
                            }, 1000L
                        )
                    }
                }
                else -> {
                    // Any other status ends the spin, re-enables refresh, and for type 2 schedules
                    // the next request 60 s later.
                    stopRefreshAnimation()
                    scheduleTimingRequest(requestType)
                }
            }
            val latitude = noNullInfo.latitude
            val longitude = noNullInfo.longtitude
            // An invalid position leaves the previous mLocationInfo, marker and address untouched.
            // Only status 2 also shows an error toast.
            val checkResult: Boolean = PositionUtil.checkStringPositionData(latitude, longitude)
            if (!checkResult) {
                // 解析错误，显示之前的位置
                if (noNullInfo.status == 2) {
                    ToastUtils.showShort(getString(R.string.warning_handle_error))
                }
                return
            }
            // 位置有效，更新界面
            if (!wasWaitingForLocation) {
                EventBus.getDefault().post(RemoteLocationDeviceChangeEvent(11))
            }

            mLocationInfo = noNullInfo
            val coordType = mLocationInfo.coorType
            val currentLatitude = mLocationInfo.latitude
            val currentLongitude = mLocationInfo.longtitude
            // Converts by the record's coordinate type before any map use. refreshWearStatus then
            // refreshes the wear text and starts an async address lookup, and updateMapOverlays
            // moves the markers.
            mLatLng = RemoteLocationDeviceUtil.transferLatLngByCoordType(coordType, currentLatitude, currentLongitude)
            refreshWearStatus()
            updateMapOverlays()
        }
    }

    /**
     * Only type-2 replies continue the tracking loop. A type-1 reply schedules nothing here.
     */
    private fun scheduleTimingRequest(requestType: Int) {
        if (requestType == 2) {
            // 定时请求：跟踪中且页面可见时，60s 后再次请求
            if (mIsTracking && mResume) {
                mMainHandler.postDelayed(timingRequest, 60000L)
            }
        }
    }

    /**
     * While tracking, once the info window exists, this moves the tracking label and the animated
     * marker. Otherwise it moves the static marker, re-adding it from mMarkerOption if the map
     * reports it removed, which mMap.clear() in switchDevice can cause. The camera recenters on
     * every call.
     */
    private fun updateMapOverlays() {
        if (mIsTracking && this::mTrackingInfoWindow.isInitialized) {
            mTrackingInfoWindow.setPosition(mLatLng)
            mAnimMarker?.position = mLatLng
        } else {
            mMarker?.let { marker ->
                if (marker.isRemoved) {
                    mMarker = mMap.addOverlay(mMarkerOption) as Marker
                    mMarker?.setToTop()
                }
                mMarker?.position = mLatLng
            }
        }
        mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLatLng))
    }

    /**
     * Mirrors updateLocation's bookkeeping: it clears the in-flight and waiting flags, stops the
     * spinner and keeps the tracking loop alive for type 2. The shown position does not change.
     */
    override fun updateLocationError(exception: VideoGoNetSDKException, requestType: Int) {
        if (requestType == 2) mTimingRequesting = false
        if (waitingForLocation) {
            dismissWaitDialog()
            EventBus.getDefault().post(RemoteLocationDeviceChangeEvent(11))
            waitingForLocation = false
        }
        stopRefreshAnimation()
        scheduleTimingRequest(requestType)
        // Shows the server's description when present, otherwise the generic location error
        // string.
        if (exception.resultDes == null) {
            ToastUtils.showShort(resources.getString(R.string.device_location_error))
        } else {
            ToastUtils.showShort(exception.resultDes)
        }
    }

    /**
     * A null list leaves the map unchanged. A disabled zone adds nothing. All options of the
     * enabled zones are added in one addOverlays call after the loop.
     */
    override fun updateSecurityZoneView(securityZones: List<SecurityZoneInfo>?) {
        LogUtil.d(TAG, "updateSecurityZoneView securityZones:$securityZones")
        securityZones?.let { zones ->
            mSecurityZoneOptions = ArrayList()
            for (info in zones) {
                if (!info.remindEnabled) {
                    // 设置中未开启当前安全区域
                } else {
                    // 设置中已开启当前安全区域
                    updateSecurityZoneNameText(info)

                    val marker = LatLng(info.centerLatitude.toDouble(), info.centerLongtitude.toDouble())
                    //新建OverlayOptions用来设置圆形覆盖物
                    val circleOptions = CircleOptions()
                        .center(marker)
                        .setIsGradientCircle(true)
                        .setCenterColor(Color.argb(25, 28, 202, 149))
                        .setSideColor(Color.argb(75, 28, 202, 149))
                        .radius(info.centerRadius)
                    mSecurityZoneOptions.add(circleOptions)

                    val locateMarker = MarkerOptions()
                        .position(marker)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_security_guard_map_locate))
                    // The pin gets a yOffset of half its bitmap height and the name label the same
                    // value negated, so the two are shifted in opposite directions from the zone
                    // centre.
                    locateMarker.yOffset(locateMarker.icon.bitmap.height / 2)
                    mSecurityZoneOptions.add(locateMarker)

                    val tv = TextView(this)
                    tv.setPadding(CommonUtils.dip2px(this, 8F),
                        CommonUtils.dip2px(this, 2F),
                        CommonUtils.dip2px(this, 8F),
                        CommonUtils.dip2px(this, 2F))
                    tv.background = AppCompatResources.getDrawable(this, R.drawable.bg_green_radius_12)
                    tv.text = info.areaName
                    tv.setTextColor(getColor(R.color.white))
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

                    val nameMarker = MarkerOptions()
                        .position(marker)
                        .icon(BitmapDescriptorFactory.fromBitmap(createTextBitmap(tv)))
                    nameMarker.yOffset(-locateMarker.icon.bitmap.height / 2)
                    mSecurityZoneOptions.add(nameMarker)
                }
            }
            mMap.addOverlays(mSecurityZoneOptions)
        }
    }

    /**
     * The sheet can be dragged only when there are events. Both the item list and the header set
     * are cleared, so headers are rebuilt from scratch for the new list.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateSecurityZoneEventList(securityZoneEvents: List<SecurityZoneEvent>) {
        mBottomSheetBehavior.isDraggable = securityZoneEvents.isNotEmpty()
        mItemList.clear()
        mMonthMap.clear()
        buildEventItems(securityZoneEvents, mItemList)
        LogUtil.d(TAG, "mItemList:$mItemList")
        mAdapter.setList(mItemList)
    }

    /**
     * A failed event query collapses the sheet and locks it.
     */
    override fun updateSecurityZoneEventError() {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        mBottomSheetBehavior.isDraggable = false
    }

    @SuppressLint("SetTextI18n")
    fun updateSecurityZoneNameText(securityZone: SecurityZoneInfo) {
        val zoneCenter = LatLng(
            securityZone.centerLatitude.toDouble(),
            securityZone.centerLongtitude.toDouble()
        )
        LogUtil.d(TAG, "updateLocationText latLng:$zoneCenter securityZone:$securityZone mLatLng:$mLatLng")
        if (SpatialRelationUtil.isCircleContainsPoint(
                zoneCenter,
                securityZone.centerRadius,
                mLatLng
            )
        ) {
            // 位于安全区域
            mViewBinding.tvAreaName.text = "【${securityZone.areaName}】"
        }
    }

    /**
     * Requires the intent_member_id and intent_data extras, and the !! throws if either is
     * missing. A shared device's record is looked up under the key user id plus member id, any
     * other under member id alone, matching the keys switchDevice uses to save the selected
     * serial.
     */
    private fun initData() {
        mSecurityGuardPresenter = SecurityGuardPresenter(this)
        setPresenter(mSecurityGuardPresenter)
        mMemberId = intent.getStringExtra("intent_member_id")!!
        mLocationInfoList = intent.getParcelableArrayListExtra<DeviceRemoteLocationInfo>("intent_data")!!
        mHasSubData = intent.getBooleanExtra("intent_sub_data", false)
        mIsMoreData = intent.getBooleanExtra("intent_more_data", false)
        mDeviceOwnName = intent.getStringExtra("intent_member_info")
        mLocationInfo = if (mIsMoreData) {
            RemoteLocationDeviceUtil.getSharesDeviceLocationInfo("${LocalInfo.getInstance().userID}$mMemberId", mLocationInfoList)
        } else {
            RemoteLocationDeviceUtil.getDeviceLocationInfo(mMemberId, mLocationInfoList)
        }
        val coordType = mLocationInfo.coorType
        val currentLatitude = mLocationInfo.latitude
        val currentLongitude = mLocationInfo.longtitude
        mLatLng = RemoteLocationDeviceUtil.transferLatLngByCoordType(coordType, currentLatitude, currentLongitude)
        val deviceSerial = mLocationInfo.deviceSerial
        // Always non-null, because getLocalDeviceInfo builds a placeholder when the repository has
        // no local record.
        mDeviceInfo = getLocalDeviceInfo(deviceSerial, mLocationInfo.deviceName)
    }

    private lateinit var mAdapter: BaseBinderAdapter

    private fun initView() {
        mViewBinding.llWidget.visibility = if (mIsMoreData) View.GONE else View.VISIBLE
        mViewBinding.titleBar.addBackButton { v: View -> onTitleBackClick(this, v) }
        // The sheet is not sized to its content and expands to 300 px from the top. It starts
        // locked unless intent_sub_data was true.
        mBottomSheetBehavior = BottomSheetBehavior.from(mViewBinding.llView)
        mBottomSheetBehavior.isFitToContents = false
        mBottomSheetBehavior.expandedOffset = 300
        mBottomSheetBehavior.isHideable = false
        mBottomSheetBehavior.isDraggable = false
        if (mHasSubData) {
            mBottomSheetBehavior.isDraggable = true
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        mViewBinding.ivSecurityZoneSetting.setOnClickListener { v: View -> onSecurityZoneSettingClick(this, v) }
        mViewBinding.ivLocationCurrent.setOnClickListener { v: View -> onLocateCurrentClick(this, v) }
        mViewBinding.ivRefresh.setOnClickListener { v: View -> onRefreshClick(this, v) }
        // Turns 0 to 359 degrees around the icon centre, one turn per second, forever. It starts
        // at once because requestDeviceData at the end of initView sends a type-1 request, and the
        // button stays unclickable until that request's reply or error.
        mRotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
        }
        mViewBinding.ivRefresh.startAnimation(mRotateAnimation)
        mViewBinding.ivRefresh.isClickable = false

        mViewBinding.groupPhoneCall.setOnClickListener { v: View -> onPhoneCallClick(this, v) }
        mViewBinding.groupTrackingInTime.setOnClickListener { v: View -> onTrackingToggleClick(this, v) }
        mViewBinding.groupFindHim.setOnClickListener { v: View -> onFindHimClick(this, v) }
        // 标题栏与底部面板的触摸事件交给手势检测处理
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {})
        mViewBinding.titleBar.setOnTouchListener { v, event ->
            handleTitleTouch(gestureDetector, v, event)
        }
        mViewBinding.llView.setOnTouchListener { v, event ->
            handleContentTouch(gestureDetector, v, event)
        }

        mAdapter = BaseBinderAdapter()
        mAdapter.apply {
            // Long::class.javaObjectType is the boxed Long class, which matches the header values
            // stored in mItemList.
            addItemBinder(Long::class.javaObjectType, DateItemBinder())
            addItemBinder(SecurityZoneEvent::class.java, EventItemBinder())

            val noDataTextView = TextView(this@SecurityGuardActivity)
            val param =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            noDataTextView.layoutParams = param
            noDataTextView.text = getString(R.string.security_zone_event_tips)
            noDataTextView.textSize = 14f
            noDataTextView.gravity = Gravity.CENTER
            noDataTextView.setPadding(0, CommonUtils.dip2px(this@SecurityGuardActivity, 20F), 0, CommonUtils.dip2px(this@SecurityGuardActivity, 20F))
            noDataTextView.setTextColor(Color.parseColor("#B8BAC3"))
            // A tips text view is added as the list's footer.
            addFooterView(noDataTextView)
        }
        mViewBinding.rvMsg.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvMsg.addItemDecoration(BottomItemDecoration(CommonUtils.dip2px(this, 15F)))
        mViewBinding.rvMsg.adapter = mAdapter

        // Tabs need mLocationInfo, the map must exist before replies call updateMapOverlays, and
        // refreshWearStatus shows the intent's location until the first reply.
        initDeviceTabs()
        initMapView()
        refreshWearStatus()
        requestDeviceData()
    }

    /**
     * With fewer than two entries the tab row is hidden. The tab whose serial matches
     * mLocationInfo is selected and styled before the listener is attached, so that initial
     * selection does not call switchDevice.
     */
    private fun initDeviceTabs() {
        LogUtil.d(TAG, "initDeviceTabView mDeviceRemoteLocationInfoList:$mLocationInfoList")
        if (mLocationInfoList.size < 2) {
            mViewBinding.tlDevice.visibility = View.GONE
        } else {
            mViewBinding.tlDevice.visibility = View.VISIBLE
            for (locationInfo in mLocationInfoList) {
                val tab = mViewBinding.tlDevice.newTab()
                val view = LayoutInflater.from(this).inflate(R.layout.remote_location_tab_device, null)
                val tv = view.findViewById<TextView>(R.id.tv_text)
                val deviceSerial = locationInfo.deviceSerial
                val deviceInfo: HealthDeviceInfo = getLocalDeviceInfo(deviceSerial, locationInfo.deviceName)
                // Falls back to the serial when the resolved device has an empty name.
                if (TextUtils.isEmpty(deviceInfo.name)) {
                    tv.text = locationInfo.deviceSerial
                } else {
                    tv.text = deviceInfo.name
                }
                tab.customView = view
                mViewBinding.tlDevice.addTab(tab)
                if (mLocationInfo.deviceSerial == locationInfo.deviceSerial) {
                    tab.select()
                    updateTabSelection(tab, true)
                }
            }
            mViewBinding.tlDevice.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateTabSelection(tab, true)
                    // Only a real selection change triggers a switch. Reselecting the current tab
                    // does nothing.
                    switchDevice(tab!!.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabSelection(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }

    /**
     * Requires the tab's custom view, which initDeviceTabs sets on every tab before any call.
     */
    private fun updateTabSelection(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.let { noNullTab ->
            val customView = noNullTab.customView!!
            val ivIcon = customView.findViewById<ImageView>(R.id.iv_icon)
            val tvText = customView.findViewById<TextView>(R.id.tv_text)
            if (isSelected) {
                customView.background = AppCompatResources.getDrawable(this, R.drawable.tab_device_selected)
                ivIcon.setImageResource(R.drawable.ic_watch_selected)
                tvText.setTextColor(getColor(R.color.white))
            } else {
                customView.background = AppCompatResources.getDrawable(this, R.drawable.tab_device_unselected)
                ivIcon.setImageResource(R.drawable.ic_watch_unselected)
                tvText.setTextColor(getColor(R.color.security_zone_device_tab_unselected))
            }
        }
    }

    /**
     * Switches the screen to the tapped device. The wait dialog stays until the next location
     * reply or error. mMap.clear() drops the markers, zones and info window. Tracking stops before
     * new requests, so the timed runnable is removed. mLocationInfo stays the old record until a
     * valid reply arrives.
     */
    private fun switchDevice(position: Int) {
        waitingForLocation = true
        showWaitDialog()
        mMap.clear()
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        if (mIsTracking) {
            stopTrack()
        }
        // Cleared here because updateSecurityZoneNameText only ever sets the label.
        mViewBinding.tvAreaName.text = ""
        stopRefreshAnimation()
        val locationInfo = mLocationInfoList[position]
        val deviceSerial = locationInfo.deviceSerial
        LogUtil.d(TAG, "switchDevice save:$deviceSerial")

        mDeviceInfo = getLocalDeviceInfo(deviceSerial, locationInfo.deviceName)
        LogUtil.d(TAG, "switchDevice mDeviceInfo:$mDeviceInfo")
        // 保存的是设备序列号
        if (mIsMoreData) {
            HealthVariable.settSharesRemoteLocationDeviceSerial("${LocalInfo.getInstance().userID}$mMemberId", deviceSerial)
        } else {
            HealthVariable.setRemoteLocationDeviceSerial(mMemberId, deviceSerial)
        }
        requestDeviceData()
    }

    /**
     * 请求设备数据
     */
    private fun requestDeviceData() {
        // Each request is skipped if mDeviceInfo is null. initData and switchDevice always set it
        // from getLocalDeviceInfo, which never returns null.
        mDeviceInfo?.let { deviceInfo ->
            // 主动请求设备定位
            mSecurityGuardPresenter.getRemoteLocationInfoFromDevice(deviceInfo.deviceSerial, 1)
        }
        mDeviceInfo?.let { deviceInfo ->
            // 安全区域
            mSecurityGuardPresenter.getSecurityZoneList(deviceInfo.deviceSerial)
        }
        // 仅非共享设备查询安全事件
        if (!mIsMoreData) {
            mDeviceInfo?.let { deviceInfo ->
                // 安全事件
                mSecurityGuardPresenter.querySecurityZoneEvent(deviceInfo.deviceSerial, 0)
            }
        }
    }

    private fun refreshWearStatus() {
        // Wear text comes from the record's isWear. The address lookup always follows.
        mViewBinding.tvWearStatus.text = if (mLocationInfo.isWear()) {
            getString(R.string.security_zone_event_device_wear)
        } else {
            getString(R.string.security_zone_event_device_no_wear)
        }
        refreshAddressText()
    }

    /**
     * mAddressInfo is cleared before the async lookup, so navigation never uses an address from an
     * earlier position. With both POI fields present, the title is the POI name and the
     * description is "time | poiAddress+poiName". With only a plain address, that address is used.
     * Otherwise the no-address string is shown, and the title keeps its previous text.
     */
    private fun refreshAddressText() {
        mAddressInfo = null
        mLatLng?.let { noNullLocation ->
            LocationHelper.getInstance().getLocationAddress(noNullLocation.latitude,
                noNullLocation.longitude,
                object : LocationHelper.OnGetAddressListener {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(addressInfo: AddressInfo) {
                        mAddressInfo = addressInfo
                        if (!addressInfo.poiName.isNullOrEmpty() && !addressInfo.poiAddress.isNullOrEmpty()) {
                            mViewBinding.tvAddressName.text = addressInfo.poiName
                            mViewBinding.tvAddressDesc.text = "${
                                DateUtil.formatRemoteLocationTime(
                                    this@SecurityGuardActivity,
                                    mLocationInfo.timeStamp
                                )
                            } | ${addressInfo.poiAddress}${addressInfo.poiName}"
                        } else {
                            if (addressInfo.address.isNullOrEmpty()) {
                                mViewBinding.tvAddressDesc.text = getString(R.string.security_zone_no_address)
                            } else {
                                mViewBinding.tvAddressName.text = addressInfo.address
                                mViewBinding.tvAddressDesc.text = "${DateUtil.formatRemoteLocationTime(this@SecurityGuardActivity, mLocationInfo.timeStamp)} | ${addressInfo.address}"
                            }
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onError() {
                        LogUtil.e(TAG, "getLocationAddress onError")
                        mAddressInfo = null
                        if (!mLocationInfo.locationName.isNullOrBlank()) {
                            mViewBinding.tvAddressName.text = mLocationInfo.locationName
                        }
                        if (mLocationInfo.location.isNullOrBlank()) {
                            mViewBinding.tvAddressDesc.text = getString(R.string.security_zone_no_address)
                        } else {
                            mViewBinding.tvAddressDesc.text = "${DateUtil.formatRemoteLocationTime(this@SecurityGuardActivity, mLocationInfo.timeStamp)} | ${mLocationInfo.location}"
                        }
                    }
                }
            )
        }
    }

    /**
     * Sets the in-flight flag before sending, so onResume and startTrack do not post a second
     * timed request while this one is pending.
     */
    private val timingRequest = Runnable {
        mTimingRequesting = true
        mDeviceInfo?.let {
            mSecurityGuardPresenter.getRemoteLocationInfoFromDevice(it.deviceSerial, 2)
        }
    }

    /**
     * The first tracking request is sent at once rather than after 60 s. It is skipped if a timed
     * request is already in flight, whose reply then continues the loop.
     */
    private fun startTrack() {
        LogUtil.d(TAG, "--- startTrack ---")
        mIsTracking = true
        showTrackView()
        if (!mTimingRequesting) {
            mTimingRequesting = true
            mDeviceInfo?.let { deviceInfo ->
                mSecurityGuardPresenter.getRemoteLocationInfoFromDevice(deviceInfo.deviceSerial, 2)
            }
        }
    }

    /**
     * Removes only the queued runnable. A type-2 request already sent still replies, but with
     * mIsTracking false no follow-up is posted, and mTimingRequesting stays true until that reply.
     */
    private fun stopTrack() {
        LogUtil.d(TAG, "--- stopTrack ---")
        resetTrackingView()
        mMainHandler.removeCallbacks(timingRequest)
        mIsTracking = false
    }

    /**
     * Collapses the sheet, hides the widget row, and pulses the tracking icon between alpha 0.7
     * and 1.0 every 660 ms in reverse mode. The camera centers on the position, then zooms to 19.
     */
    private fun showTrackView() {
        LogUtil.d(TAG, "showTrackView mLocationInfo:$mLocationInfo")
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        mViewBinding.llWidget.visibility = View.GONE

        mViewBinding.ivTrackingInTime.setImageResource(R.drawable.ic_remote_location_stop_track_in_time)
        if (trackInTimeAnim == null) {
            trackInTimeAnim = AlphaAnimation(0.7f, 1.0f).apply {
                duration = 660
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
        }
        mViewBinding.ivTrackingInTime.startAnimation(trackInTimeAnim)
        mViewBinding.tvTrackingInTime.text = getString(R.string.security_guard_stop_track)
        mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mLatLng))
        mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().zoom(19f).build()))

        // mMarker exists only after onMapLoaded. The static marker is hidden and the animated
        // one takes its place.
        mMarker?.isVisible = false
        showAnimMarker()

        val tv = TextView(this)
        tv.setPadding(CommonUtils.dip2px(this, 8F), CommonUtils.dip2px(this, 2F), CommonUtils.dip2px(this, 8F), CommonUtils.dip2px(this, 2F))
        tv.background = AppCompatResources.getDrawable(this, R.drawable.bg_purple_radius_4)
        tv.text = getString(R.string.security_guard_in_tracking)
        tv.setTextColor(getColor(R.color.white))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // showAnimMarker just above guarantees mAnimMarker is set. The offset is two thirds of the
        // first frame's height, negated; for example, a 60 px icon gives -40.
        mTrackingInfoWindow = InfoWindow(tv, mLatLng, -((mAnimMarker!!.icons[0] as BitmapDescriptor).bitmap.height * 2 / 3))
        mMap.showInfoWindow(mTrackingInfoWindow)
    }

    /**
     * Restores the non-tracking view: zoom 17, the widget row only for non-shared devices, the
     * static marker visible. mAnimMarker!! relies on stopTrack being reached only while tracking,
     * after showTrackView has created it.
     */
    private fun resetTrackingView() {
        mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().zoom(17f).build()))
        if (!mIsMoreData) mViewBinding.llWidget.visibility = View.VISIBLE
        mViewBinding.ivTrackingInTime.setImageResource(R.drawable.ic_remote_location_track_in_time)
        mViewBinding.ivTrackingInTime.clearAnimation()
        mViewBinding.tvTrackingInTime.text = getString(R.string.security_guard_start_track)
        if (this::mTrackingInfoWindow.isInitialized) {
            mMap.hideInfoWindow(mTrackingInfoWindow)
        }
        mMarker?.isVisible = true
        mAnimMarker!!.isVisible = false
    }

    /**
     * Re-enables the refresh button even if no animation was ever created.
     */
    private fun stopRefreshAnimation() {
        mViewBinding.ivRefresh.isClickable = true
        mRotateAnimation?.let {
            mViewBinding.ivRefresh.clearAnimation()
        }
    }

    /**
     * The static marker needs mLatLng and a loaded map, so creating it is deferred to the loaded
     * callback.
     */
    private fun initMapView() {
        LogUtil.d(TAG, "initMapView mLocationInfo:$mLocationInfo")

        mMap = mViewBinding.mapView.map
        mMap.setOnMapLoadedCallback {
            onMapLoaded(this)
        }
    }

    /**
     * On first use it builds a 13-frame ping-pong sequence, frames 1 to 7 and back to 1, with the
     * same anchor as the static marker so the two line up. Later calls re-add the marker if the
     * map reports it removed and make it visible.
     */
    private fun showAnimMarker() {
        if (mAnimMarker == null) {
            val bdBefore = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_1)
            val bd1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_2)
            val bd2 = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_3)
            val bd3 = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_4)
            val bd4 = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_5)
            val bd5 = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_6)
            val bd6 = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_frame_7)
            val giflist = ArrayList<BitmapDescriptor>()
            giflist.add(bdBefore)
            giflist.add(bd1)
            giflist.add(bd2)
            giflist.add(bd3)
            giflist.add(bd4)
            giflist.add(bd5)
            giflist.add(bd6)
            giflist.add(bd5)
            giflist.add(bd4)
            giflist.add(bd3)
            giflist.add(bd2)
            giflist.add(bd1)
            giflist.add(bdBefore)
            mAnimMarkerOptions = MarkerOptions().position(mLatLng).icons(giflist).anchor(0.5f, 0.65f).period(8)
            mAnimMarker = mMap.addOverlay(mAnimMarkerOptions) as Marker
            mAnimMarker!!.setToTop()
        } else {
            if (mAnimMarker!!.isRemoved) {
                mAnimMarker = mMap.addOverlay(mAnimMarkerOptions) as Marker
                mAnimMarker!!.setToTop()
            }
            mAnimMarker!!.isVisible = true
        }
    }

    /**
     * The menu rows come from the map-app string array. The tapped row index and the coordinates
     * go to navigateToMapApp.
     */
    private fun showMapMenu(latitude: Double, longitude: Double) {
        SelectMenuDialog(this, true, resources.getStringArray(R.array.remote_location_array_map_text),
            { dialog: SelectMenuDialog, position: Int ->
                onMapAppSelected(this, latitude, longitude, dialog, position)
            }).show()
    }

    /**
     * mAddressInfo can be null while the lookup is pending or after it failed. The two callbacks
     * show and dismiss the wait dialog around the launch.
     */
    private fun navigateToMapApp(index: Int, latitude: Double, longitude: Double) {
        LogUtil.d(TAG, "map index:$index latitude:$latitude longitude:$longitude")
        MapNavigationUtil.navigateToMapApp(this, index, latitude, longitude, mAddressInfo, mLocationInfo.locationName, {
            showWaitDialog()
        }, {
            dismissWaitDialog()
        })
    }

    /**
     * The view is never attached, so it is measured with UNSPECIFIED to its natural size and laid
     * out to that size by hand. It is then drawn onto a transparent ARGB_8888 bitmap of the same
     * width and height.
     */
    private fun createTextBitmap(view: TextView): Bitmap {
        val size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(size, size)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    /**
     * Never returns null. If the repository has no local record, it builds a HealthDeviceInfo
     * holding just the serial, plus the name when one is given.
     */
    private fun getLocalDeviceInfo(deviceSerial: String, deviceName: String?): HealthDeviceInfo {
        var deviceInfo: HealthDeviceInfo? = HealthDeviceRepository.getDeviceInfo(deviceSerial).local()
        if (deviceInfo == null) {
            deviceInfo = HealthDeviceInfo()
            deviceInfo.deviceSerial = deviceSerial
            if (deviceName != null) {
                deviceInfo.name = deviceName
            }
        }
        LogUtil.d(TAG, "getLocalHealthDeviceRepository deviceInfo:$deviceInfo")
        return deviceInfo
    }
}
