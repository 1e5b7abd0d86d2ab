/*
 * Serves a list of CityData to a wheel as display strings: each city's name is an item, the list
 * size is the count, and the longest name gives the maximum length. setData swaps the backing
 * list.
 */
package com.videogo.widget.selector;

import com.videogo.widget.selector.wheel.WheelAdapter;

import java.util.List;

/**
 * <p>
 * 城市适配器
 */

public class CityWheelAdapter implements WheelAdapter {

    public static final int DEFAULT_LENGTH = -1;

    public List<CityData> cities;

    public CityWheelAdapter(List<CityData> cities) {
        this.cities = cities;
    }

    @Override
    public String getItem(int index) {
        // An index out of range gives null instead of throwing.
        if (index < 0 || index >= cities.size())
            return null;

        return cities.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return cities.size();
    }

    @Override
    public int getMaximumLength() {
        int maxLength = 0;
        for (CityData city : cities) {
            String name = city.getName();
            if (name != null && name.length() > maxLength)
                maxLength = name.length();
        }
        return maxLength;
    }

    public void setData(List<CityData> cities) {
        this.cities = cities;
    }
}
