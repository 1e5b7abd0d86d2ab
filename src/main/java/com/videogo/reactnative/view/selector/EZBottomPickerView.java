package com.videogo.reactnative.view.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.videogo.reactnative.R;
import com.videogo.widget.selector.wheel.ArrayWheelAdapter;
import com.videogo.widget.selector.wheel.OnWheelChangedListener;
import com.videogo.widget.selector.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picker with one to three wheels. LINKAGE data is nested, so each choice decides the options of
 * the next column. NON_LINKAGE data is one independent string array per column.
 */
public class EZBottomPickerView extends BaseSelectDialog {

    private static final String TAG = EZBottomPickerView.class.getName();

    private static final int LINKAGE = 0;
    private static final int NON_LINKAGE = 1;
    private static final String COLUMN_FIRST = "COLUMN_FIRST";
    private static final String COLUMN_SECOND = "COLUMN_SECOND";
    private static final String COLUMN_THIRD = "COLUMN_THIRD";
    private static final String KEY_SEPARATOR = "\u0000";
    private ArrayWheelAdapter<String> firstAdapter, secondAdapter, thirdAdapter;
    private List<String> firstList, secondList, thirdList;
    private Map<String, List<String>> dataMap;
    private OnItemSelectListener onItemSelectListener;

    private int type;
    private int column;
    private String title;
    private String subTitle;

    private JSONArray data;
    private String[] selected; // 默认选中

    public EZBottomPickerView(@NonNull Context context, String title, String subTitle, int type, int column, String[] selected, JSONArray data, OnItemSelectListener onItemSelectListener) {
        super(context);
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.column = column;
        this.selected = selected;
        this.data = data;
        this.onItemSelectListener = onItemSelectListener;
        dataMap = new HashMap<>();
    }

    /**
     * With null or empty data the lists stay empty.
     */
    private void initData() {
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();
        if (data == null || data.length() < 1) {
            return;
        }

        if (type == LINKAGE) {
            parseLinkage(data);
        } else {
            parseNonlinkage(data);
        }

    }

    /**
     * Only the first column is stored as a list. Deeper columns are looked up in dataMap when a
     * parent is chosen.
     */
    private void parseLinkage(JSONArray array) {
        if (array == null || array.length() < 1) {
            return;
        }
        firstList = initMap(array, 0, "");
    }

    /**
     * Example: [["a","b"],["x"]] with column 2 gives firstList [a, b] and secondList [x]. column
     * must not exceed 3. A missing sub-array leaves that column empty.
     */
    private void parseNonlinkage(JSONArray array) {
        if (array == null || array.length() < 1) {
            return;
        }
        List<List<String>> columns = new ArrayList<>();
        columns.add(firstList);
        columns.add(secondList);
        columns.add(thirdList);
        for (int i = 0; i < column; i++) {
            JSONArray subArray = array.optJSONArray(i);
            List<String> grid = columns.get(i);
            if (subArray != null) {
                for (int j = 0; j < subArray.length(); j++) {
                    grid.add(subArray.optString(j));
                }
            }
        }
    }

    /**
     * Above the last column each element is an object whose keys become this column's entries and
     * whose arrays feed the next column. At the last column the elements are plain strings.
     * Example, column 2: [{"A":["a1","a2"]},{"B":["b1"]}] returns [A, B] with A→[a1, a2] and
     * B→[b1].
     */
    private List<String> initMap(JSONArray jsonArray, int level, String parentKey) {
        if (jsonArray == null || jsonArray.length() < 1 || level == column) {
            return new ArrayList<>();
        }
        List<String> result = new ArrayList<>();
        if (level == column - 1) {
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.optString(i));
            }
            return result;
        } else {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                Iterator it = object.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    JSONArray subArray = object.optJSONArray(key);
                    // Keys below the first level are prefixed with their parents' keys, so equal
                    // names under different parents keep their own children.
                    dataMap.put(parentKey + key, initMap(subArray, level + 1, parentKey + key + KEY_SEPARATOR));
                    result.add(key);
                }
            }
        }
        return result;

    }

    private void initView() {
        titleTv.setText(TextUtils.isEmpty(title) ? getContext().getText(R.string.picker_time_title) : title);
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(subTitle);
        }

        firstAdapter = new ArrayWheelAdapter<String>(firstList.toArray(new String[firstList.size()]));
        secondAdapter = new ArrayWheelAdapter<String>(secondList.toArray(new String[secondList.size()]));
        thirdAdapter = new ArrayWheelAdapter<String>(thirdList.toArray(new String[thirdList.size()]));
        wheel1.setAdapter(firstAdapter);
        wheel2.setAdapter(secondAdapter);
        wheel3.setAdapter(thirdAdapter);
        wheel1.setCyclic(true);
        wheel2.setCyclic(true);
        wheel3.setCyclic(true);
        // Hidden wheels still have adapters, so setSelected and the listeners can use them.
        if (column == 2) {
            wheel3.setVisibility(View.GONE);
        } else if (column == 1) {
            wheel3.setVisibility(View.GONE);
            wheel2.setVisibility(View.GONE);
        }
        // Runs after the adapters exist, because it calls setItem on them. It also runs before the
        // change listeners are added, so the initial positioning does not trigger the linkage
        // reload.
        setSelected(selected);
        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new first item reloads the second column at index 0. The third column is then
                // rebuilt from the second column's first entry so the two stay consistent.
                if (column > 1 && type == LINKAGE) {
                    secondList = dataMap.get(firstList.get(newValue));
                    secondAdapter.setItem(secondList.toArray(new String[secondList.size()]));
                    wheel2.setAdapter(secondAdapter);
                    wheel2.setCurrentItem(0);
                }
                if (column > 2 && type == LINKAGE) {
                    thirdList = dataMap.get(firstList.get(newValue) + KEY_SEPARATOR + secondList.get(0));
                    thirdAdapter.setItem(thirdList.toArray(new String[thirdList.size()]));
                    wheel3.setAdapter(thirdAdapter);
                    wheel3.setCurrentItem(0);
                }

            }
        });
        wheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (column > 2 && type == LINKAGE) {
                    thirdList = dataMap.get(firstList.get(wheel1.getCurrentItem()) + KEY_SEPARATOR + secondList.get(newValue));
                    thirdAdapter.setItem(thirdList.toArray(new String[thirdList.size()]));
                    wheel3.setAdapter(thirdAdapter);
                    wheel3.setCurrentItem(0);
                }

            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectListener != null) {
                    // One value per visible column, in column order.
                    List<String> selected = new ArrayList<>();
                    selected.add(firstList.get(wheel1.getCurrentItem()));
                    if (column > 1) {
                        selected.add(secondList.get(wheel2.getCurrentItem()));
                    }
                    if (column > 2) {
                        selected.add(thirdList.get(wheel3.getCurrentItem()));
                    }
                    onItemSelectListener.onSelect(EZBottomPickerView.this, selected.toArray(new String[selected.size()]));
                }
            }
        });

        // The same listener also receives onCanceled.
        initBaseListener(onItemSelectListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void setSelected(String[] selected) {
        int position1 = 0, position2 = 0, position3 = 0;
        if (selected != null && selected.length > 0 && firstList.contains(selected[0])) {
            position1 = firstList.indexOf(selected[0]);
        }
        if (type == LINKAGE && !firstList.isEmpty()) {
            if (column > 1) {
                secondList = dataMap.get(firstList.get(position1));
                secondAdapter.setItem(secondList.toArray(new String[secondList.size()]));
                if (selected != null && selected.length > 1 && secondList.contains(selected[1])) {
                    position2 = secondList.indexOf(selected[1]);
                }
            }
            if (column > 2) {
                thirdList = dataMap.get(firstList.get(position1) + KEY_SEPARATOR + secondList.get(position2));
                thirdAdapter.setItem(thirdList.toArray(new String[thirdList.size()]));
                if (selected != null && selected.length > 2 && thirdList.contains(selected[2])) {
                    position3 = thirdList.indexOf(selected[2]);
                }
            }
        } else {
            if (selected != null && selected.length > 1 && secondList.contains(selected[1])) {
                position2 = secondList.indexOf(selected[1]);
            }
            if (selected != null && selected.length > 2 && thirdList.contains(selected[2])) {
                position3 = thirdList.indexOf(selected[2]);
            }
        }

        wheel1.setCurrentItem(position1);
        wheel2.setCurrentItem(position2);
        wheel3.setCurrentItem(position3);
    }

    public interface OnItemSelectListener extends OnSelectListener {
        void onSelect(EZBottomPickerView picker, String[] selected);
    }
}
