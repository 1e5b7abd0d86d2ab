package com.videogo.widget.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblatix.library.view.R;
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
 * Bottom picker with up to three wheels. Mode 0 reads a tree where each name maps to its children;
 * any other mode reads one independent list per column.
 */
public class EZBottomPickerView extends BaseSelectDialog {

    public static final String CLASS_TAG = EZBottomPickerView.class.getName();
    private static final String KEY_SEPARATOR = "\u0000";

    /**
     * 两种格式的数据以及解析
     */
    public int mode;

    /**
     * Number of visible wheels, from 1 to 3. Flat mode cannot take more than three columns.
     */
    public int levelCount;

    public boolean cyclic;
    public JSONArray jsonData;
    public String[] selectedValues;

    public OnItemSelectListener selectListener;
    public ArrayWheelAdapter<String> firstAdapter;
    public ArrayWheelAdapter<String> secondAdapter;
    public ArrayWheelAdapter<String> thirdAdapter;
    public List<String> firstItems;
    public List<String> secondItems;
    public List<String> thirdItems;
    // 层级结构的数据适用
    public Map<String, List<String>> childrenMap;

    /**
     * 构造方法
     *
     * @param context        上下文句柄
     * @param title          标题
     * @param subTitle       副标题
     * @param mode           两种数据适配样式，0：树结构数据，1：多数据源列表
     * @param levelCount     列数
     * @param selectedValues 有默认选项的初始设置
     * @param jsonData       json参数
     * @param listener       结果回调
     */
    public EZBottomPickerView(@NonNull Context context, String title, String subTitle, int mode,
                              int levelCount, String[] selectedValues, JSONArray jsonData, OnItemSelectListener listener) {
        super(context);
        this.pickerTitle = title;
        this.pickerSubTitle = subTitle;
        this.mode = mode;
        this.levelCount = levelCount;

        this.cyclic = true;
        this.selectedValues = selectedValues;
        this.jsonData = jsonData;
        this.selectListener = listener;

        // Maps each non-leaf name to its child names, for tree mode only.
        childrenMap = new HashMap();
    }

    /**
     * 单列列表的构造方法
     *
     * @param context        上下文句柄
     * @param title          标题
     * @param cyclic         是否循环滚动
     * @param selectedValues 有默认选项的初始设置
     * @param jsonData       json参数
     * @param listener       结果回调
     */
    public EZBottomPickerView(@NonNull Context context, String title, boolean cyclic, String[] selectedValues,
                              JSONArray jsonData, OnItemSelectListener listener) {
        super(context);
        this.pickerTitle = title;
        this.pickerSubTitle = null;
        // Single-column pickers always use the flat format.
        this.mode = 1;
        this.levelCount = 1;

        this.cyclic = cyclic;
        this.selectedValues = selectedValues;
        this.jsonData = jsonData;
        this.selectListener = listener;

        childrenMap = new HashMap();
    }


    public String pickerSubTitle;

    public String pickerTitle;

    private static final int LEVEL_PHASE_0 = 0;
    private static final int LEVEL_PHASE_1 = 1;
    private static final int LEVEL_PHASE_2 = 2;
    private static final int NUMBER_0 = 0;
    private static final int NUMBER_1 = 1;
    private static final int NUMBER_2 = 2;

    @Override
    public void setSelected(String[] values) {
        int first = 0;
        int second = 0;
        int third = 0;
        if (values != null && values.length > 0 && firstItems.contains(values[0])) {
            first = firstItems.indexOf(values[0]);
        }
        if (mode == 0 && !firstItems.isEmpty()) { // 树型结构
            if (levelCount > 1) {
                secondItems = childrenMap.get(firstItems.get(first));
                secondAdapter.setItem(secondItems.toArray(new String[secondItems.size()]));

                if (values != null && values.length > 1 && secondItems.contains(values[1])) {
                    second = secondItems.indexOf(values[1]);
                }
            }

            if (levelCount > 2) {
                thirdItems = childrenMap.get(firstItems.get(first) + KEY_SEPARATOR + secondItems.get(second));
                thirdAdapter.setItem(thirdItems.toArray(new String[thirdItems.size()]));
                if (values != null && values.length > 2 && thirdItems.contains(values[2])) {
                    third = thirdItems.indexOf(values[2]);
                }
            }
        } else { // 多数据源的列表结构
            if (values != null && values.length > 1 && secondItems.contains(values[1])) {
                second = secondItems.indexOf(values[1]);
            }
            if (values != null && values.length > 2 && thirdItems.contains(values[2])) {
                third = thirdItems.indexOf(values[2]);
            }
        }

        wheel1.setCurrentItem(first);
        wheel2.setCurrentItem(second);
        wheel3.setCurrentItem(third);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing must come first, because setupViews builds adapters from the lists parseData
        // fills.
        this.parseData();
        this.setupViews();

    }

    public final void parseData() {
        // With no data the item lists stay empty.
        this.firstItems = new ArrayList<>();
        this.secondItems = new ArrayList<>();
        this.thirdItems = new ArrayList<>();
        if (jsonData == null || jsonData.length() < NUMBER_1) {
            return;
        }

        /*
           第一和第二列连动
         */
        if (mode == 0) {
            // Only firstItems is filled here. Lower lists come from childrenMap when a parent is
            // selected.
            this.parseNestedData(jsonData);
        } else { // 分别的列表
            this.parseFlatData(jsonData);
        }
    }

    public final void parseNestedData(JSONArray jsonData) {
        if (jsonData == null || jsonData.length() < NUMBER_1) {
            return;
        }
        firstItems = buildItems(jsonData, 0, "");

    }

    /**
     * Builds one column of the tree. Example with levelCount 2: [{"A":["a1","a2"]},{"B":["b1"]}]
     * gives [A, B] and maps A to [a1, a2] and B to [b1]. Entries at the leaf level are plain
     * strings.
     */
    public final List<String> buildItems(JSONArray jsonData, int level, String parentKey) {
        if (jsonData == null || jsonData.length() < NUMBER_1 || level == levelCount) {
            return new ArrayList<>();
        }
        List<String> items = new ArrayList<>();
        if (level == levelCount - 1) {
            int len1 = jsonData.length();
            for (int i = 0; i < len1; i++) {
                items.add(jsonData.optString(i));
            }
        } else {
            int len0 = jsonData.length();
            for (int i = 0; i < len0; i++) {
                // 遍历当前Object，检索key和value，key作为列表显示，value为其下级对象
                JSONObject object = jsonData.optJSONObject(i);
                // One object may hold several keys, each its own row. Names below the first level
                // are keyed with their parents' names, so a repeated name keeps its own children.
                for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                    String key = it.next();
                    JSONArray children = object.optJSONArray(key);
                    childrenMap.put(parentKey + key, buildItems(children, level + 1, parentKey + key + KEY_SEPARATOR));
                    items.add(key);
                }
            }
        }

        return items;
    }

    public final void parseFlatData(JSONArray jsonData) {
        if (jsonData == null || jsonData.length() < NUMBER_1) {
            return;
        }

        // These are the field instances, so adding to them fills the fields. Example:
        // [["a","b"],["1"]] gives columns [a, b] and [1]; a missing column stays empty.
        final List<List<String>> items = new ArrayList<>();
        items.add(firstItems);
        items.add(secondItems);
        items.add(thirdItems);
        for (int i = LEVEL_PHASE_0; i < levelCount; i++) {
            JSONArray jsonArray = jsonData.optJSONArray(i);
            List<String> targetItems = items.get(i);
            if (jsonArray != null) {
                int len1 = jsonArray.length();
                for (int j = 0; j < len1; j++) {
                    targetItems.add(jsonArray.optString(j));
                }
            }
        }

    }


    public final void setupViews() {
        // An empty title falls back to the picker_time_title string.
        titleTv.setText(TextUtils.isEmpty(pickerTitle) ? getContext().getText(R.string.picker_time_title) : pickerTitle);
        if (TextUtils.isEmpty(pickerSubTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(pickerSubTitle);
        }
        // 初始化适配器
        firstAdapter = new ArrayWheelAdapter<>(firstItems.toArray(new String[firstItems.size()]));
        secondAdapter = new ArrayWheelAdapter<>(secondItems.toArray(new String[secondItems.size()]));
        thirdAdapter = new ArrayWheelAdapter<>(thirdItems.toArray(new String[thirdItems.size()]));
        wheel1.setAdapter(firstAdapter);
        wheel2.setAdapter(secondAdapter);
        wheel3.setAdapter(thirdAdapter);
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
        wheel3.setCyclic(cyclic);

        // Any other count keeps all three wheels visible.
        if (levelCount == LEVEL_PHASE_2) { // 只显示两个列表
            wheel3.setVisibility(View.GONE);
        } else if (levelCount == LEVEL_PHASE_1) { // 只显示一个列表
            wheel3.setVisibility(View.GONE);
            wheel2.setVisibility(View.GONE);
        }

        // Runs after the adapters exist, since tree mode calls setItem on them, and before the
        // change listeners are added.
        setSelected(this.selectedValues);

        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (levelCount > 1 && mode == LEVEL_PHASE_0) {
                    // A new parent replaces the second list and returns it to its first entry. The
                    // third list follows that entry.
                    secondItems = childrenMap.get(firstItems.get(newValue));
                    secondAdapter.setItem(secondItems.toArray(new String[secondItems.size()]));

                    wheel2.setAdapter(secondAdapter);
                    wheel2.setCurrentItem(NUMBER_0);
                }
                if (levelCount > NUMBER_2 && mode == LEVEL_PHASE_0) {
                    thirdItems = childrenMap.get(firstItems.get(newValue) + KEY_SEPARATOR + secondItems.get(NUMBER_0));
                    thirdAdapter.setItem(thirdItems.toArray(new String[thirdItems.size()]));
                    wheel3.setAdapter(thirdAdapter);
                    wheel3.setCurrentItem(NUMBER_0);
                }
            }
        });

        wheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (levelCount > NUMBER_2 && mode == LEVEL_PHASE_0) {
                    thirdItems = childrenMap.get(firstItems.get(wheel1.getCurrentItem()) + KEY_SEPARATOR + secondItems.get(newValue));
                    thirdAdapter.setItem(thirdItems.toArray(new String[thirdItems.size()]));
                    wheel3.setAdapter(thirdAdapter);
                    wheel3.setCurrentItem(NUMBER_0);
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values come in column order, one per visible wheel. Confirm does not dismiss the
                // dialog; onSelect receives it.
                if (selectListener != null) {
                    List<String> selected = new ArrayList<>();
                    selected.add(firstItems.get(wheel1.getCurrentItem()));
                    if (levelCount > 1)
                        selected.add(secondItems.get(wheel2.getCurrentItem()));
                    if (levelCount > NUMBER_2)
                        selected.add(thirdItems.get(wheel3.getCurrentItem()));

                    selectListener.onSelect(EZBottomPickerView.this, selected.toArray(new String[selected.size()]));
                }
            }
        });

        // Cancel and any dismissal report onCanceled to the same listener.
        initBaseListener(selectListener);

    }

    // 数据选择回调
    public interface OnItemSelectListener extends OnSelectListener {
        void onSelect(EZBottomPickerView context, String[] values);
    }
}
