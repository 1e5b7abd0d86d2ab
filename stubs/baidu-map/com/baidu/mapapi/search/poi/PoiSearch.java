/*
 * Stand-in for the Baidu place search: pages through the places that the stand-in holds whose
 * name or address holds the keyword; answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || listener == null) {
            return false;
        }
        List<StandInPlaces.Place> found = StandInPlaces.search(option.city, option.keyword, option.cityLimit);
        int from = Math.max(0, option.pageNum) * Math.max(1, option.pageCapacity);
        PoiResult result = new PoiResult();
        if (from < found.size()) {
            List<PoiInfo> page = new ArrayList<>();
            for (StandInPlaces.Place place : found.subList(from, Math.min(found.size(), from + option.pageCapacity))) {
                page.add(PoiInfo.of(place));
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.allPoi = page;
        }
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
