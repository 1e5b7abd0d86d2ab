package com.videogo.ysmp.widget.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.widget.selector.wheel.ArrayWheelAdapter;
import com.videogo.ysmp.widget.selector.wheel.OnWheelChangedListener;
import com.videogo.ysmp.widget.selector.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * EZBottomPickerView
 */
public class EZBottomPickerView extends BaseSelectDialog {

    public static final String CLASS_NAME = EZBottomPickerView.class.getName();
    private static final String KEY_SEPARATOR = "\u0000";

    public int levelCount;
    public int mode;
    public String pickerTitle;
    public String pickerSubTitle;

    public JSONArray dataArray;
    public boolean numberFormat;
    public String[] selectedValues;
    public JSONObject unitConfig;

    public boolean cyclic;

    public List<String> options1;
    public List<String> options2;
    public List<String> options3;

    public ArrayWheelAdapter<String> adapter1;
    public ArrayWheelAdapter<String> adapter2;
    public ArrayWheelAdapter<String> adapter3;

    public OnItemSelectListener listener;
    public Map<String, List<String>> childrenMap;

    public interface OnItemSelectListener extends OnSelectListener {

        /**
         * 监听选中
         *
         * @param selector 选择器
         */
        void onSelect(EZBottomPickerView selector, String[] labels);
    }

    /**
     * 构造方法
     */
    public EZBottomPickerView(@NonNull Context context, boolean cyclic, String title, String subTitle, int mode, int levelCount,
                              String[] selectedValues, JSONArray data, EZBottomPickerView.OnItemSelectListener listener) {
        this(context, cyclic, title, subTitle, mode, levelCount, selectedValues, data, null, listener);
    }

    /**
     * 构造方法
     */
    public EZBottomPickerView(@NonNull Context context, boolean cyclic, String title, String subTitle, int mode, int levelCount,
                              String[] selectedValues, JSONArray data, JSONObject unitJson, EZBottomPickerView.OnItemSelectListener listener) {
        super(context);
        this.pickerTitle = title;
        this.pickerSubTitle = subTitle;
        this.mode = mode;
        this.levelCount = levelCount;
        this.selectedValues = selectedValues;
        this.dataArray = data;
        this.listener = listener;
        this.cyclic = cyclic;
        this.unitConfig = unitJson;
        // Filled by parseOptions in cascade mode; maps each parent label to its child labels one
        // level down.
        childrenMap = new HashMap<>();
    }

    /**
     * 解析数据，数据为空时不处理
     */
    public final void loadData() {
        // Missing or empty data leaves the option lists empty.
        options1 = new ArrayList<>();
        options2 = new ArrayList<>();
        options3 = new ArrayList<>();
        if (dataArray == null || dataArray.length() < 1) {
            return;
        }

        if (mode == 0) {
            parseCascade(dataArray);
        } else {
            parseFlat(dataArray);
        }
        // Needed in cascade mode: parseCascade fills only options1, and this call loads options2
        // and options3 from childrenMap for the preselected parents before initViews builds
        // adapters from them. The wheels have no adapters yet, so initViews selects again.
        setSelected(selectedValues);
    }

    /**
     * Cascade data is an array of objects keyed by label down to the last level, which is a plain
     * string array. Example with levelCount 3: [{"A":[{"A1":["x","y"]}]}] gives options1 [A], with
     * A mapped to [A1] and A1 under A mapped to [x, y].
     */
    public final List<String> parseOptions(JSONArray jsonArray, int level, String parentKey) {
        List<String> options = new ArrayList<>();

        // level equal to levelCount is past the last level, so nothing is parsed.
        if (jsonArray == null || jsonArray.length() < 1 || level == levelCount) {
            return options;
        }

        if (level == levelCount - 1) {//已到最后一层
            for (int i = 0; i < jsonArray.length(); i++) {
                options.add(jsonArray.optString(i));
            }
            return options;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONArray subArray = jsonObject.optJSONArray(key);
                // Labels below the first level are keyed with their parents' labels, so a label
                // repeated under another parent keeps its own children.
                childrenMap.put(parentKey + key, parseOptions(subArray, level + 1, parentKey + key + KEY_SEPARATOR));
                options.add(key);
            }
        }
        return options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        initViews();
    }

    public final void initViews() {
        titleTv.setText(pickerTitle);
        if (TextUtils.isEmpty(pickerSubTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(pickerSubTitle);
        }
        // The second and third adapters use whatever setSelected left in options2 and options3.
        adapter1 = new ArrayWheelAdapter<>(options1.toArray(new String[options1.size()]));
        adapter2 = new ArrayWheelAdapter<>(options2.toArray(new String[options2.size()]));
        adapter3 = new ArrayWheelAdapter<>(options3.toArray(new String[options3.size()]));
        wheel1.setAdapter(adapter1);
        wheel2.setAdapter(adapter2);
        wheel3.setAdapter(adapter3);
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
        wheel3.setCyclic(cyclic);
        if (levelCount == 2) {
            wheel3.setVisibility(View.GONE);
        } else if (levelCount == 1) {
            wheel2.setVisibility(View.GONE);
            wheel3.setVisibility(View.GONE);
        }
        if (numberFormat) {
            divider1Tv.setVisibility(View.VISIBLE);
            divider1Tv.setText(".");
        }
        // Repeated now that adapters are attached, so the wheels actually move to the preselected
        // items.
        setSelected(selectedValues);
        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //如果是多级联动的数据处理
                if (levelCount > 1 && mode == 0) {
                    // Read before options2 is replaced. The old label is then looked up by name in
                    // the new list, so a child with the same name under the new parent stays
                    // selected.
                    String oldFlag = options2.get(wheel2.getCurrentItem());
                    options2 = childrenMap.get(options1.get(newValue));
                    // 设置第二轮显示的数据
                    adapter2 = new ArrayWheelAdapter<String>(options2.toArray(new String[options2.size()]));
                    wheel2.setAdapter(adapter2);

                    // 尽量先保持上次的选择
                    int flagIndex2 = options2.indexOf(oldFlag);
                    if (flagIndex2 == -1) { // 如果没找到就默认选中第一个项目
                        flagIndex2 = 0;
                    }
                    wheel2.setCurrentItem(flagIndex2);
                }
                //如果是三级联动的联动操作
                if (levelCount > 2 && mode == 0) {
                    String oldFlag = options3.get(wheel3.getCurrentItem());
                    options3 = childrenMap.get(options1.get(newValue) + KEY_SEPARATOR + options2.get(wheel2.getCurrentItem()));
                    // 设置第三轮显示的数据
                    adapter3 = new ArrayWheelAdapter<String>(options3.toArray(new String[options3.size()]));
                    wheel3.setAdapter(adapter3);
                    // 尽量先保持上次的选择
                    int flagIndex3 = options3.indexOf(oldFlag);
                    if (flagIndex3 == -1) { // 如果没找到就默认选中第一个项目
                        flagIndex3 = 0;
                    }
                    wheel3.setCurrentItem(flagIndex3);
                }
            }
        });

        //监听选择了的数据 更新第三个数据
        wheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //如果是三级联动的联动操作
                if (levelCount > 2 && mode == 0) {
                    //保存上一次的数据
                    String oldFlag = options3.get(wheel3.getCurrentItem());
                    // 设置第三轮显示的数据
                    options3 = childrenMap.get(options1.get(wheel1.getCurrentItem()) + KEY_SEPARATOR + options2.get(newValue));
                    adapter3 = new ArrayWheelAdapter<String>(options3.toArray(new String[options3.size()]));
                    wheel3.setAdapter(adapter3);
                    // 尽量先保持上次的选择
                    int flagIndex3 = options3.indexOf(oldFlag);
                    if (flagIndex3 == -1) { // 如果没找到就默认选中第一个项目
                        flagIndex3 = 0;
                    }
                    wheel3.setCurrentItem(flagIndex3);
                }
            }
        });

        // Confirm does not dismiss the dialog; the listener has to. One label is taken per visible
        // level, from each wheel's current index.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //选中返回
                    if (null != listener) {
                        List<String> options = new ArrayList<>();
                        options.add(options1.get(wheel1.getCurrentItem()));
                        //如果有级联第二级
                        if (levelCount > 1) {
                            options.add(options2.get(wheel2.getCurrentItem()));
                        }
                        //如果有级联第三级
                        if (levelCount > 2) {
                            options.add(options3.get(wheel3.getCurrentItem()));
                        }
                        listener.onSelect(EZBottomPickerView.this, options.toArray(new String[options.size()]));
                    }
                } catch (Exception e) {
                    // In debug builds a failure here crashes the app; otherwise it is dropped and
                    // nothing is reported.
                    if (YsmpConfig.getInstance().isDebug()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        try {
            // Each key wheel1 to wheel3 holds an object with a string unit and an int offset. A
            // missing field throws, and the catch then skips the wheels not yet handled.
            if (unitConfig != null) {
                if (unitConfig.has("wheel1")) {
                    JSONObject wheel1JSON = unitConfig.getJSONObject("wheel1");
                    wheel1.setUnit(wheel1JSON.getString("unit"), wheel1JSON.getInt("offset"));
                }
                if (unitConfig.has("wheel2")) {
                    JSONObject wheel1JSON = unitConfig.getJSONObject("wheel2");
                    wheel2.setUnit(wheel1JSON.getString("unit"), wheel1JSON.getInt("offset"));
                }
                if (unitConfig.has("wheel3")) {
                    JSONObject wheel1JSON = unitConfig.getJSONObject("wheel3");
                    wheel3.setUnit(wheel1JSON.getString("unit"), wheel1JSON.getInt("offset"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed last, because cancelTv only exists after super.onCreate.
        initBaseListener(listener);
    }

    /**
     * mode为0时是级联
     */
    public final void parseCascade(JSONArray data) {
        if (data == null || data.length() < 1) {
            return;
        }
        options1 = parseOptions(data, 0, "");
    }

    /**
     * mode不为0时，每一列独立
     */
    public final void parseFlat(JSONArray data) {
        if (data == null || data.length() < 1) {
            return;
        }
        List<List<String>> listCount = new ArrayList<>();
        // Column i of data feeds the i-th list. A levelCount above 3 reaches past these three
        // lists and throws. A missing column leaves its list empty.
        listCount.add(options1);
        listCount.add(options2);
        listCount.add(options3);
        for (int i = 0; i < levelCount; i++) {
            JSONArray jsonArray = data.optJSONArray(i);
            List<String> temp = listCount.get(i);
            if (jsonArray != null) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    temp.add(jsonArray.optString(j));
                }
            }
        }

    }

    /**
     * 选择数字的时候需要调用
     *
     * @return EZBottomPickerView
     */
    public EZBottomPickerView setNumberFormat() {
        // Read only in initViews, so call this before the dialog is first shown.
        this.numberFormat = true;
        return this;
    }


    /**
     * 设置最后选中的项
     */
    @Override
    public void setSelected(String[] labels) {
        // A label that is missing or not found falls back to index 0 at that level.
        int flag1, flag2 = 0, flag3 = 0;
        if (labels != null && labels.length > 0 && options1.contains(labels[0])) {
            flag1 = options1.indexOf(labels[0]);
        } else {
            flag1 = 0;
        }
        // In cascade mode the lower lists depend on the chosen parent, so they are reloaded from
        // childrenMap. The new adapters are attached to the wheels in initViews, not here.
        if (mode == 0 && !options1.isEmpty()) {
            if (levelCount > 1) {
                options2 = childrenMap.get(options1.get(flag1));
                adapter2 = new ArrayWheelAdapter<>(options2.toArray(new String[options2.size()]));
                if (labels != null && labels.length > 1 && options2.contains(labels[1])) {
                    flag2 = options2.indexOf(labels[1]);
                }
            }

            if (levelCount > 2) {
                options3 = childrenMap.get(options1.get(flag1) + KEY_SEPARATOR + options2.get(flag2));
                adapter3 = new ArrayWheelAdapter<>(options3.toArray(new String[options3.size()]));
                if (labels != null && labels.length > 2 && options3.contains(labels[2])) {
                    flag3 = options3.indexOf(labels[2]);
                }
            }
        } else {
            // In flat mode each column is matched on its own, independent of the others.
            if (labels != null && labels.length > 1 && options2.contains(labels[1])) {
                flag2 = options2.indexOf(labels[1]);
            }
            if (labels != null && labels.length > 2 && options3.contains(labels[2])) {
                flag3 = options3.indexOf(labels[2]);
            }
        }
        wheel1.setCurrentItem(flag1);
        wheel2.setCurrentItem(flag2);
        wheel3.setCurrentItem(flag3);
    }

}
