package com.pelrorex.home.widget.mpandroidchart.data;

import com.pelrorex.home.widget.mpandroidchart.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a line chart, drawn in the order they were added. */
public class LineData {
    private final List<ILineDataSet> mDataSets = new ArrayList<>();

    public void addDataSet(ILineDataSet dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    /** Removes every data set. */
    public void clearValues() {
        mDataSets.clear();
    }

    /** Turns the value labels of every data set held now on or off. */
    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntries().size();
        }
        return count;
    }
}
