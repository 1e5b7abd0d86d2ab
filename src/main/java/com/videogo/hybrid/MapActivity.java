/*
 * Shows one location on a Baidu map on a screen reached through the router path below. onCreate
 * inflates the layout, then calls findViews before initData and initTitleBar, because both use the
 * views it looks up. initData reads latitude and longitude from the launching intent and waits
 * until the map has loaded before it centers on that point and adds a fixed, non-draggable marker.
 * The lifecycle overrides pass pause, resume and destroy on to the MapView, as the map SDK expects
 * of its host.
 */
package com.videogo.hybrid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

@Route(extras = 5, path = "/web/MapActivity")
public class MapActivity extends RootActivity {
    public MapView mapView;
    public BaiduMap baiduMap;
    public TitleBar titleBar;

    public final void findViews() {
        titleBar = findViewById(R.id.title_bar);
        mapView = findViewById(R.id.map);
    }

    public final void initData() {
        // getMap needs mapView, so this only works after findViews has run.
        baiduMap = mapView.getMap();
        Intent intent = getIntent();
        // A missing extra defaults to 0, so an intent without coordinates centers the map at
        // latitude 0, longitude 0.
        double latitude = intent.getDoubleExtra("com.oblatix.talvitro.EXTRA_LATITUDE", 0);
        double longitude = intent.getDoubleExtra("com.oblatix.talvitro.EXTRA_LONGITUDE", 0);
        LatLng location = new LatLng(latitude, longitude);
        // The camera move and the overlay are applied in the load callback, so they run once the
        // map is ready rather than while it is still starting up.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (location != null) {
                    // newLatLngZoom sets the center and zoom level 16 in one status update.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, 16));
                    baiduMap.addOverlay(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.address_map_marker))
                            .position(location)
                            .draggable(false));
                }
            }
        });
    }

    public final void initViews() {

    }

    public final void initTitleBar() {
        titleBar.setTitle(R.string.map);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Adds a right-hand button to the custom title bar and returns it, so callers can keep or
     * change it.
     */
    public Button addTitleRightButton(int textId, View.OnClickListener listener) {
        return titleBar.addRightButton(textId, listener);
    }

    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_page);
        findViews();
        initData();
        initTitleBar();
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Sets both the activity title and the custom title bar text. This needs titleBar, so it
     * throws a NullPointerException if called before findViews.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleBar.setTitle(title);
    }
}
