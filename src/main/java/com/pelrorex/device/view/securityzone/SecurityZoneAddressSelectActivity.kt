/*
 * Lets the user pick a security zone's center and radius on a Baidu map, then returns the edited
 * SecurityZoneInfo to the caller. onCreate reads the zone from the intent and initView wires up
 * the title bar, search and locate buttons. Once the map has loaded, initMapLoaded centers it on
 * the saved place or the device location and draws a circle, a center marker and a text info
 * window. Panning moves these overlays with the map center, and when a pan ends the new center is
 * turned into an address for the label. The seek bar resizes the circle and changes zoom, and
 * shared flags decide when the label is hidden, shown or moved.
 */
package com.pelrorex.device.view.securityzone

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySecurityZoneAddressSelectBinding
import com.pelrorex.device.model.SecurityZoneInfo
import com.pelrorex.device.model.SecurityZonePositionInfo
import com.videogo.main.RootActivity
import com.videogo.map.LocationHelper
import com.videogo.model.v3.sport.AddressInfo
import com.videogo.model.v3.sport.LocationInfo
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import com.videogo.widget.seekbar.IndicatorSeekBar
import com.videogo.widget.seekbar.OnSeekChangeListener
import com.videogo.widget.seekbar.SeekParams

class SecurityZoneAddressSelectActivity : RootActivity() {

    lateinit var mViewBinding: ActivitySecurityZoneAddressSelectBinding

    /**
     * Zone passed in under intent_data, edited in place and returned by confirmResult;
     * updateGuardRangeView also writes its centerRadius if the circle is not drawn yet.
     */
    lateinit var mSecurityZoneInfo: SecurityZoneInfo
    lateinit var mMap: BaiduMap
    /**
     * mCircle, mMarker, mTextView and mInfoWindow are set only in drawOverlays after the map
     * loads, so code that can run earlier checks isInitialized first.
     */
    lateinit var mCircle: Circle
    lateinit var mMarker: Marker
    lateinit var mTextView: TextView
    lateinit var mInfoWindow: InfoWindow

    /**
     * Chosen center, written by a location fix, a search result, the restore step and the end of a
     * pan; read by confirmResult.
     */
    var latitude: Double = 0.0 //纬度
    var longitude: Double = 0.0 //经度
    /**
     * True between touch start and stop on the seek bar, so the map listener keeps the label
     * visible while that zoom animation runs.
     */
    var isMoveSeekBar = false //是否是滑动SeekBar
    var isSearchAddress = false //是否是搜索地址
    /**
     * Zoom at the start of the latest camera change; change and finish callbacks with a different
     * zoom treat the move as a zoom, not a pan, and leave overlays and address alone.
     */
    var lastZoom = 0f
    private val TAG = "SecurityZoneAddressSelectActivity"

    /**
     * Makes the first finish callback that passes the zoom check leave coordinates and address
     * untouched; it is never set back to true.
     */
    var isFirstCallBack = true //是否第一次进入回调
    /**
     * Skips the first change callback of each camera move; every finish callback resets it to
     * true.
     */
    var isFirstMoveCallBack = true

    /**
     * City from the last location fix, handed to the search screen; stays empty until a fix
     * arrives.
     */
    private var mCity = ""

    /* Read the passed security zone and initialize the view */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySecurityZoneAddressSelectBinding.inflate(layoutInflater)
        setContentView(mViewBinding.getRoot())
        // The !! and the cast throw if the caller did not put a SecurityZoneInfo under
        // intent_data.
        mSecurityZoneInfo = intent.getParcelableExtra<Parcelable>("intent_data")!! as SecurityZoneInfo
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Overlays exist only after the map-loaded callback, so these guards avoid reading unset
        // lateinit fields if the screen closes before the map loads.
        if (::mCircle.isInitialized) {
            mCircle.remove()
        }
        if (::mMarker.isInitialized) {
            mMarker.remove()
        }
        mViewBinding.mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mViewBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.mapView.onResume()
    }

    /* Initialize view */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initView() {
        val titleBar = mViewBinding.titleBar
        titleBar.addBackButtonFinish()
        titleBar.addRightTextButton(getString(R.string.confirm)) {
            confirmResult(it)
        }

        mViewBinding.llAddressSearch.setOnClickListener { onSearchAddressClick(it) }
        mViewBinding.ivLocate.setOnClickListener { onLocateClick(it) }

        // initMap only registers a load callback, while initSeekBar takes effect at once, so seek
        // bar events can arrive before the circle exists.
        initMap()
        initSeekBar()
    }

    /* Move map focus to location */
    fun moveMapTo(latitude: Double, longitude: Double) {
        // Animates the center only; the zoom level stays as it is.
        mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(latitude, longitude)))
    }

    /* Initialize seek bar  */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initSeekBar() {
        val seekBar = mViewBinding.seekbar
        // Starts from the saved radius; the indicator text shows the progress followed by a meter
        // unit.
        seekBar.setProgress(mSecurityZoneInfo.centerRadius)
        seekBar.setIndicatorTextFormat("\${PROGRESS} 米")
        seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onSeeking(seekParams: SeekParams?) {
                LogUtil.d(TAG, "onSeeking")
                seekParams?.run {
                    LogUtil.d(TAG, "seekParams.progress：${seekParams.progress}")

                    // Example: progress 650 zooms out to 16 and progress 550 uses 17, so larger
                    // zones fit on screen.
                    if (seekParams.progress >= 600) {
                        setMapZoom(16f)
                    } else {
                        setMapZoom(17f)
                    }
                    updateGuardRangeView(seekParams.progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                LogUtil.d(TAG, "onStartTrackingTouch")
                isMoveSeekBar = true
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                LogUtil.d(TAG, "onStopTrackingTouch")
                isMoveSeekBar = false
            }

        })
    }

    /* Initialize map data */
    fun initMap() {
        mViewBinding.mapView.showZoomControls(false)
        mMap = mViewBinding.mapView.map
        mMap.setOnMapLoadedCallback {
            initMapLoaded()
        }
    }

    private fun initMapLoaded() {
        setMapZoom(17f)
        // Places the scale bar 80 px from the left and 250 px above the top of clInfo, using that
        // view's position at load time.
        mViewBinding.mapView.setScaleControlPosition(
            Point(
                80,
                (mViewBinding.clInfo.y - 250).toInt()
            )
        )

        // The listener is set before any camera move so the moves below reach it; a saved place is
        // restored and the location request then only refreshes the city, while an empty place
        // centers on the device location.
        setMapStatusListener()
        if(mSecurityZoneInfo.areaPlace.isEmpty()){
            requestCurrentLocation(true)
        }else{
            restoreSavedLocation(mSecurityZoneInfo)
            requestCurrentLocation(false)
        }
        // Overlays start at the map's current center with the saved radius; later pans carry them
        // to the new center.
        drawOverlays()
    }

    /* Map status change listener */
    fun setMapStatusListener() {
        mMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {

            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
                LogUtil.d(TAG, "onMapStatusChangeStart isMoveSeekBar:"+isMoveSeekBar+" isSearchAddress:"+isSearchAddress)

                mapStatus?.run {
                    // Records the starting zoom so the change and finish callbacks can tell a zoom
                    // from a pan.
                    lastZoom = mapStatus?.zoom!!
                }

                // After a search result the label is shown at the new target once and the flag
                // clears; otherwise a pan hides the label unless the seek bar is being dragged.
                if (isSearchAddress) {
                    mTextView.visibility = View.VISIBLE
                    mInfoWindow.setPosition(mapStatus?.target)
                    isSearchAddress = false
                } else if (!isMoveSeekBar) {
                    mTextView.visibility = View.INVISIBLE
                }
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, p1: Int) {

            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
                LogUtil.e(TAG, "isFirstMoveCallBack:" + isFirstMoveCallBack)
                mapStatus?.run {
                    // A differing zoom means this is a zoom, so the overlays stay where they are.
                    if (!mapStatus.zoom.equals(lastZoom)) {
                        return
                    }
                    if (isFirstMoveCallBack) {
                        isFirstMoveCallBack = false
                        return
                    }

                    // Circle, marker and info window follow the map center while it pans.
                    redrawGuardCircle(mapStatus)
                    mMarker.position = mapStatus.target
                    mInfoWindow.setPosition(mapStatus.target)
                }
            }

            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                // Reset here so the next move again skips its first change callback.
                isFirstMoveCallBack = true
                mapStatus?.run {
                    // A zoom ended: show the label again but keep the old center and address.
                    if (!mapStatus.zoom.equals(lastZoom)) {
                        mTextView.visibility = View.VISIBLE
                        return
                    }

                    LogUtil.d(TAG, "onMapStatusChangeFinish isFirstCallBack:"+isFirstCallBack+" isMoveSeekBar："+isMoveSeekBar)
                    if (!isMoveSeekBar) {
                        mTextView.visibility = View.VISIBLE
                        mInfoWindow.setPosition(mapStatus.target)
                    }

                    if (isFirstCallBack) {
                        isFirstCallBack = false
                    } else {
                        // A pan ended: the new center becomes the chosen position and its address
                        // is looked up asynchronously.
                        latitude = mapStatus.target.latitude
                        longitude = mapStatus.target.longitude
                        updateAddress(mapStatus.target.latitude, mapStatus.target.longitude)
                    }
                }

            }

        })
    }

    /* Redraw guard circle */
    private fun redrawGuardCircle(mapStatus: MapStatus) {
        // Keeps the current radius; the circle is removed and added again at the new center
        // instead of being moved.
        val radius = mCircle.radius
        mCircle.remove()
        val options = CircleOptions()
        mCircle =
            mMap.addOverlay(
                options.center(mapStatus.target).setIsGradientCircle(
                    true
                ).setCenterColor(Color.argb(0x19, 0x1c, 0xca, 0x95)).setSideColor(
                    Color.argb(0x4b, 0x1c, 0xca, 0x95)
                ).radius(radius)
            ) as Circle
    }

    /* Open the address search interface */
    fun openAddressSearch() {
        val intent = Intent(
            this,
            SecurityZoneAddressSearchActivity::class.java
        )
        // Request code 0; onActivityResult does not check it and treats any OK result as a search
        // pick.
        intent.putExtra("intent_data", mCity)
        startActivityForResult(intent, 0)
    }

    /* Back and confirm selection */
    private fun confirmResult(view: View) {
        val intent = Intent()
        // The address comes from the label as it stands, so a lookup still in flight is not waited
        // for.
        mSecurityZoneInfo.areaPlace = mViewBinding.tvGuardianPosition.text.toString()
        if (::mCircle.isInitialized) {
            // When no circle was drawn, centerRadius keeps its value, which updateGuardRangeView
            // may already have set.
            mSecurityZoneInfo.centerRadius = mCircle.radius
        }
        // Coordinates are stored as strings, the form restoreSavedLocation parses back.
        mSecurityZoneInfo.centerLatitude = latitude.toString()
        mSecurityZoneInfo.centerLongtitude = longitude.toString()
        intent.putExtra("intent_data", mSecurityZoneInfo)
        setResult(RESULT_OK, intent)
        finish()
    }

    /* Request the current location and update UI */
    fun requestCurrentLocation(moveToLocation: Boolean) {
        LocationHelper.getInstance().getLocation(
            this,
            object : LocationHelper.OnLocationListener {
                override fun onReceiveLocation(locationInfo: LocationInfo?) {
                    // A null fix or an error leaves position and label unchanged.
                    if (locationInfo != null) {
                        LogUtil.d(TAG, "getCurrentLocation locationInfo:${locationInfo}")
                        // The city is stored on every fix; moveToLocation decides whether the fix
                        // also becomes the center and address.
                        mCity = locationInfo.city
                        if (moveToLocation) {
                            latitude = locationInfo.latitude
                            longitude = locationInfo.longitude
                            moveMapTo(latitude, longitude)
                            updateAddress(latitude, longitude)
                        }
                    }
                }

                override fun onError(code: Int) {
                }
            })
    }

    /* Update address */
    fun updateAddress(latitude: Double, longitude: Double) {
        LocationHelper.getInstance().getLocationAddress(
            latitude, longitude,
            object : LocationHelper.OnGetAddressListener {
                override fun onSuccess(addressInfo: AddressInfo) {
                    // The result arrives later; when lookups overlap, whichever callback runs last
                    // sets the label, and errors leave it as it was.
                    mViewBinding.tvGuardianPosition.text = addressInfo.addressPoi
                }

                override fun onError() {
                }

            })
    }

    /* Restore saved locations */
    fun restoreSavedLocation(securityZoneInfo: SecurityZoneInfo) {
        latitude = securityZoneInfo.centerLatitude.toDouble()
        longitude = securityZoneInfo.centerLongtitude.toDouble()
        moveMapTo(latitude, longitude)
        // Shows the saved place text directly instead of looking the address up again.
        mViewBinding.tvGuardianPosition.setText(securityZoneInfo.areaPlace)
    }

    /* Set map zoom level */
    fun setMapZoom(mapZoom: Float){
        mMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mapZoom));
    }

    /* Draw overlays, guard circle, marker, and info window */
    fun drawOverlays() {
        val options = CircleOptions()
        mCircle =
            mMap.addOverlay(
                options.center(mMap.mapStatus.target).setIsGradientCircle(
                    true
                ).setCenterColor(Color.argb(0x19, 0x1c, 0xca, 0x95)).setSideColor(
                    Color.argb(0x4b, 0x1c, 0xca, 0x95)
                ).radius(mSecurityZoneInfo.centerRadius)
            ) as Circle

        val options1 = MarkerOptions()
        // The yOffset is half the icon's height, computed from the icon set just before on the
        // same options.
        mMarker = mMap.addOverlay(
            options1.position(mMap.mapStatus.target)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_security_zone_map_locate))
                .yOffset(options1.icon.bitmap.height / 2)
        ) as Marker

        mTextView = TextView(this)
        mTextView.apply {
            setPadding(
                CommonUtils.dip2px(this@SecurityZoneAddressSelectActivity, 8f),
                CommonUtils.dip2px(this@SecurityZoneAddressSelectActivity, 2f),
                CommonUtils.dip2px(this@SecurityZoneAddressSelectActivity, 8f),
                CommonUtils.dip2px(this@SecurityZoneAddressSelectActivity, 2f)
            )
            background = AppCompatResources.getDrawable(this@SecurityZoneAddressSelectActivity, R.drawable.bg_green_with_radius12)
            // The label starts with the saved radius; updateGuardRangeView rewrites it as the seek
            // bar moves.
            text = "${getString(R.string.guardian_range)}：${mSecurityZoneInfo.centerRadius}"
            setTextColor(getColor(R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        // Anchored at the map center with an offset of minus half the marker icon height, the same
        // icon used for the marker.
        mInfoWindow =
            InfoWindow(
                mTextView,
                mMap.mapStatus.target,
                -(options1.icon.bitmap.height / 2)
            )

        mMap.showInfoWindow(mInfoWindow)
    }

    /* Update guard range view */
    @SuppressLint("SetTextI18n")
    private fun updateGuardRangeView(progress: Int) {
        // Rounds progress up to the next hundred within 300 to 1000: 650 gives 700, 400 gives 400,
        // 901 and above give 1000, and 300 or less gives 300.
        var radius = 300
        if (progress > 900) {
            radius = 1000
        } else if (progress > 800) {
            radius = 900
        } else if (progress > 700) {
            radius = 800
        } else if (progress > 600) {
            radius = 700
        } else if (progress > 500) {
            radius = 600
        } else if (progress > 400) {
            radius = 500
        } else if (progress > 300) {
            radius = 400
        }
        // Only the circle and label change here; mSecurityZoneInfo.centerRadius gets the new value
        // in confirmResult, or here when the circle isn't drawn yet.
        if (!::mCircle.isInitialized) {
            mSecurityZoneInfo.centerRadius = radius
            return
        }
        mCircle.radius = radius
        mTextView.text = "${getString(R.string.guardian_range)}：${mCircle.radius}"
    }

    /* Click search address */
    private fun onSearchAddressClick(view: View) {
        openAddressSearch()
    }

    /* Click locate to map center */
    private fun onLocateClick(view: View) {
        // Recenters on the device location and refreshes the address label.
        requestCurrentLocation(true)
    }

    /* Receive activity result  */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(
            TAG,
            "onActivityResult requestCode:${requestCode} resultCode:${resultCode} data:${data}"
        )

        if (resultCode == RESULT_OK) {
            // Makes the next camera start show the label at the new target.
            isSearchAddress = true
            // The !! throws if an OK result has no data or no SecurityZonePositionInfo under
            // intent_data.
            val positionInfo =
                data?.getParcelableExtra<SecurityZonePositionInfo>("intent_data")!!
            LogUtil.d(TAG, "onActivityResult positionInfo:${positionInfo}")
            latitude = positionInfo.latitude
            longitude = positionInfo.longitude
            moveMapTo(positionInfo.latitude, positionInfo.longitude)
            updateAddress(positionInfo.latitude, positionInfo.longitude)
        }
    }
}
