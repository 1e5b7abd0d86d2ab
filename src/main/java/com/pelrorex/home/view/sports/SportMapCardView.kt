/*
 * Shows a workout route on an embedded Baidu map card with start and end markers, a map-type
 * toggle and a link to an animated trace screen. initData converts recorded GPS fixes into the
 * map's coordinate system and stores them in mDestPointList. drawTrace reads that list once the
 * map reports it has loaded, so the points should be set before then. The host must forward pause,
 * resume and destroy to the card so that the map view follows the lifecycle. snapshot hands back a
 * bitmap of the rendered map.
 */
package com.pelrorex.home.view.sports

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.track.TraceOptions
import com.baidu.mapapi.map.track.TraceOverlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ItemSportMapCardBinding
import com.videogo.model.v3.sport.LocationInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.stat.HikStat
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil

class SportMapCardView : FrameLayout {

    companion object {
        const val TAG = "SportMapCardView"
    }

    /**
     * Converted route points in recording order. The first entry becomes the start marker and the
     * last entry becomes the end marker.
     */
    val mDestPointList = ArrayList<LatLng>()

    /**
     * Set only by initData. onDynamicRouteClick reads it, so a click before initData throws an
     * uninitialized-property exception.
     */
    private lateinit var mRecordInfo : SportRecordInfo

    lateinit var mViewBinding : ItemSportMapCardBinding

    /**
     * Holds the current trace so that drawTrace and onDestroy can clear and remove it. Null means
     * no trace is drawn.
     */
    private var mTraceOverlay : TraceOverlay? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mViewBinding = ItemSportMapCardBinding.inflate(LayoutInflater.from(getContext()), this, true)
        initView()
        mViewBinding.ivDynamicTrace.setOnClickListener { onDynamicRouteClick() }
        mViewBinding.tvDynamicTrace.setOnClickListener { onDynamicRouteClick() }
        mViewBinding.ivMapType.setOnClickListener { onTypeSwitchClick() }
        mViewBinding.tvMapType.setOnClickListener { onTypeSwitchClick() }
    }

    fun initData(recordInfo: SportRecordInfo, locInfoList: List<LocationInfo>) {

        LogUtil.d(TAG, "initData size: ${locInfoList.size}")
        this.mRecordInfo = recordInfo
        // Points are appended without clearing the list, so a second call adds to the route from
        // the first call.
        for (loc in locInfoList) {
            val gpsPoint = LatLng(loc.latitude, loc.longitude)
            // Converts from raw GPS coordinates to the map's own coordinate system so that the
            // points line up with the map tiles.
            val bdPoint = CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(gpsPoint)
                .convert()
            mDestPointList.add(bdPoint)
        }

    }

    fun initView() {
        // 隐藏比例尺
        mViewBinding.mapView.showScaleControl(false)
        // 隐藏百度地图缩放控件
        mViewBinding.mapView.showZoomControls(false)
        // 隐藏地图指南针
        mViewBinding.mapView.map.uiSettings.isCompassEnabled = false
        // 禁用地图旋转
        mViewBinding.mapView.map.uiSettings.isRotateGesturesEnabled = false
        // 禁用地图俯视
        mViewBinding.mapView.map.uiSettings.isOverlookingGesturesEnabled = false

        // 触摸地图时禁止父布局拦截事件
        mViewBinding.mapView.map.setOnMapTouchListener {
            parent.requestDisallowInterceptTouchEvent(true)
        }

        // drawTrace runs only from this callback. Points added by initData after the map has
        // loaded are not drawn unless drawTrace is called again.
        mViewBinding.mapView.map.setOnMapLoadedCallback {
            LogUtil.d(TAG, "onMapLoaded")
            drawTrace()
        }

    }

    fun drawTrace() {

        // 清除已有轨迹
        if (mTraceOverlay != null) {
            // The map.clear call below also drops the start and end markers, and it runs only when
            // an earlier trace exists.
            mTraceOverlay!!.clear()
            mTraceOverlay!!.remove()
            mViewBinding.mapView.map.clear()
        }

        // With no points the method stops after any clearing, leaving the map without markers or
        // trace.
        if (mDestPointList.isEmpty()) {
            return
        }

        // 添加起点、终点Marker
        val startMarker1: BitmapDescriptor = BitmapDescriptorFactory
            .fromResource(R.drawable.ic_trace_start)
        // A route with a single point places both markers on the same spot.
        val startPoint = mDestPointList[0]
        val marker1 = MarkerOptions().position(startPoint).icon(startMarker1)
        mViewBinding.mapView.map.addOverlay(marker1)
        val endPoint = mDestPointList[mDestPointList.size - 1]
        val endMarker1: BitmapDescriptor = BitmapDescriptorFactory
            .fromResource(R.drawable.ic_trace_end)
        val marker2 = MarkerOptions().position(endPoint).icon(endMarker1)
        mViewBinding.mapView.map.addOverlay(marker2)

        // 设置轨迹参数
        val options = TraceOptions()
        options.animate(false)
        options.color(context.getColor(R.color.brand_color_dark))
        options.width(10)
        options.points(mDestPointList)

        // 添加轨迹至地图渲染
        mTraceOverlay = mViewBinding.mapView.map.addTraceOverlay(options, null)

        // 根据轨迹范围缩放地图
        val padding: Int = CommonUtils.dip2px(context, 65f)
        // Fits the camera to the trace bounds with 65 dp of space on every side, so the route and
        // its markers sit inside the card.
        mViewBinding.mapView.map.setMapStatus(
            MapStatusUpdateFactory.newLatLngBounds(
                mTraceOverlay!!.latLngBounds, padding, padding, padding, padding
            )
        )


    }

    fun onPause() {
        mViewBinding.mapView.onPause()
    }

    fun onResume() {
        mViewBinding.mapView.onResume()
    }

    /**
     * Destroys the map view and then drops the overlay reference, so a later drawTrace skips the
     * clearing step.
     */
    fun onDestroy() {
        mViewBinding.mapView.onDestroy()
        LogUtil.d(TAG, "onDestroy")
        if (mTraceOverlay != null) {
            mTraceOverlay!!.clear()
            mTraceOverlay!!.remove()
            mTraceOverlay = null
        }
    }

    fun onDynamicRouteClick() {
        val intent = Intent(context, DynamicTraceActivity::class.java)
        intent.putExtra("intent_data", mRecordInfo)
        context.startActivity(intent)
    }

    fun onTypeSwitchClick(){
        // Icon and label are set to the opposite of the new map type, so the button always names
        // the mode that the next tap switches to. Each direction also records its own click event.
        if (mViewBinding.mapView.map.mapType == BaiduMap.MAP_TYPE_SATELLITE) {
            mViewBinding.ivMapType.setImageResource(R.drawable.ic_map_satellite)
            mViewBinding.tvMapType.setText(R.string.map_mode_satellite)
            mViewBinding.mapView.map.mapType = BaiduMap.MAP_TYPE_NORMAL
            HikStat.onClickEvent("D1006")
        } else {
            mViewBinding.ivMapType.setImageResource(R.drawable.ic_map_normal)
            mViewBinding.tvMapType.setText(R.string.map_mode_normal)
            mViewBinding.mapView.map.mapType = BaiduMap.MAP_TYPE_SATELLITE
            HikStat.onClickEvent("D1005")
        }
    }

    /**
     * Wraps the map's snapshot callback and passes the bitmap, which may be null, to the caller
     * unchanged.
     */
    fun snapshot(calback : SnapshotCallback) {
        mViewBinding.mapView.map.snapshot(BaiduMap.SnapshotReadyCallback {bitmap ->
            calback.onReady(bitmap)
        })
    }

    interface SnapshotCallback {
        fun onReady(bitmap : Bitmap?)
    }

}
