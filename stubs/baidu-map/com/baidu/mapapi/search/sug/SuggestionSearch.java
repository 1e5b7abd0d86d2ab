/*
 * Stand-in for the Baidu suggestion search: the held places whose name or address holds the
 * keyword; answers on the main thread.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || listener == null) {
            return false;
        }
        SuggestionResult result = new SuggestionResult();
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.search(option.city, option.keyword, option.cityLimit)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.district = place.district;
            info.address = place.address;
            info.pt = place.location;
            suggestions.add(info);
        }
        if (!suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.allSuggestions = suggestions;
        }
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
