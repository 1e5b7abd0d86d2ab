/*
 * Shows up to three wheel columns inside a React Native view and reports the chosen strings.
 * setData stores a ReadableArray, loadItems turns it into the firstItems, secondItems and
 * thirdItems lists, rebuildAdapters wraps those lists in adapters, and setSelectedState moves each
 * wheel to the stored choice. In linkage mode (type 0), a column's list comes from linkageMap
 * under the item picked in the column to its left, and a wheel change refills the columns to its
 * right. In any other mode each column is filled on its own. Every wheel change updates selected
 * and debounces one onSelect call, while setData and setSelected repost themselves until setColumn
 * has set a nonzero column count.
 */
package com.videogo.ysmp.widget.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;
import com.videogo.ysmp.R;
import com.videogo.ysmp.util.DebugToast;
import com.videogo.ysmp.widget.selector.wheel.ArrayWheelAdapter;
import com.videogo.ysmp.widget.selector.wheel.OnWheelChangedListener;
import com.videogo.ysmp.widget.selector.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativePickerView extends FrameLayout implements ReactPointerEventsView {

    public WheelView wheel1;
    public WheelView wheel2;
    public WheelView wheel3;
    public ArrayWheelAdapter<String> wheelAdapter1;
    public ArrayWheelAdapter<String> wheelAdapter2;
    public ArrayWheelAdapter<String> wheelAdapter3;

    /**
     * Zero until setColumn runs; setData and setSelected treat zero as not yet configured and
     * defer themselves.
     */
    public int columnCount;
    /**
     * 0 selects linkage mode; any other value fills the columns independently, and 1 is the
     * default.
     */
    public int type = 1;
    /**
     * Holds the current choice for each visible column. setColumn resizes it to the column count,
     * and notifyRunnable hands this same array to the listener.
     */
    public String[] selected = new String[3];

    public OnSelectListener onSelectListener;

    public ReadableArray data;
    public List<String> firstItems = new ArrayList<>();
    public List<String> secondItems = new ArrayList<>();
    public List<String> thirdItems = new ArrayList<>();

    public boolean cyclic = false;

    /**
     * Maps a label at any level above the last to the labels shown under it in the next column. It
     * is keyed by label alone, so a label repeated elsewhere in the tree maps to the list built
     * last.
     */
    public Map<String, List<String>> linkageMap = new HashMap<>();

    public NativePickerView(@NonNull Context context) {
        this(context, null);
    }

    public NativePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the wheels become children of this layout and the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.ysmp_native_piker_view, this, true);
        wheel1 = (WheelView) findViewById(R.id
                .wheel1);
        wheel2 = (WheelView) findViewById(R.id.wheel2);
        wheel3 = (WheelView) findViewById(R.id.wheel3);

        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selected[0] = wheel.getAdapter().getItem(newValue);

                //联动模式
                if(columnCount > 1 && type == 0) {

                    secondItems = linkageMap.get(firstItems.get(newValue));
                    wheelAdapter2 = new ArrayWheelAdapter<>(secondItems.toArray(new String[secondItems.size()]));
                    wheel2.setAdapter(wheelAdapter2);
                    wheel2.setCurrentItem(0);
                    selected[1] = wheel2.getAdapter().getItem(0);
                }
                if(columnCount > 2 && type == 0) {
                    // Column three follows the first child of the refreshed column two; for
                    // example, picking a first item whose children start with "b1" shows
                    // linkageMap["b1"].
                    thirdItems = linkageMap.get(secondItems.get(0));
                    wheelAdapter3 = new ArrayWheelAdapter<>(thirdItems.toArray(new String[thirdItems.size()]));
                    wheel3.setAdapter(wheelAdapter3);
                    wheel3.setCurrentItem(0);
                    selected[2] = wheel3.getAdapter().getItem(0);
                }

                scheduleCallback();
            }
        });


        wheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selected[1] = wheel.getAdapter().getItem(newValue);

                // Only column three depends on column two, so column one is left alone.
                if(columnCount > 2 && type == 0) {
                    thirdItems = linkageMap.get(secondItems.get(newValue));
                    wheelAdapter3 = new ArrayWheelAdapter<>(thirdItems.toArray(new String[thirdItems.size()]));
                    wheel3.setAdapter(wheelAdapter3);
                    wheel3.setCurrentItem(0);
                    selected[2] = wheel3.getAdapter().getItem(0);
                }

                scheduleCallback();
            }
        });

        wheel3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selected[2] = wheel.getAdapter().getItem(newValue);
                scheduleCallback();
            }
        });

    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    @Override
    public PointerEvents getPointerEvents() {
        return PointerEvents.NONE;
    }

    /**
     * 加载数据
     * 按当前模式初始化各列的数据列表，不刷新界面
     */
    public final void loadItems() {
        // Absent or empty data leaves the existing lists untouched, so the wheels keep showing
        // what they had.
        if(data == null || data.size() < 1) {
            return;
        };

        //每次重新初始化
        firstItems.clear();
        secondItems.clear();
        thirdItems.clear();

        // type is read at load time, so a setType call takes effect only on the next refresh.
        if(type == 0) {
            //联动模式
            initLinkage(data);
        } else {
            //非联动模式，每列数据各自填充
            loadIndependent(data);
        }

    }


    /**
     * 递归构建联动模式的数据，每个键及其下一层的数据都存入 linkageMap
     * @param readableArray 当前层的数据
     * @param level 当前层级，从0开始
     * @return 当前层的所有值
     */
    public final List<String> buildLevel(ReadableArray readableArray, int level) {
        try {
            /**
             * 两列时的数据示例:
             * [
             *         [0] = {"标签1":["TAG1","TAG2","TAG3"]}
             *         [1] = {"标签1":["TAG1","TAG2","TAG3"]}
             *         [2] = {"标签1":["TAG1","TAG2","TAG3"]}
             *         [3] = {"标签1":["TAG1","TAG2","TAG3"]}
             * ]
             */
            if(readableArray == null || readableArray.size() < 1 || level == columnCount) return new ArrayList<String>();
            List<String> result = new ArrayList<>();
            // At the deepest level (columnCount - 1) the entries are plain strings. Above it, each
            // entry is a map whose keys become this column's items and whose arrays hold the next
            // column. With two columns, [{"A":["a1","a2"]},{"B":["b1"]}] gives the result [A, B]
            // and linkageMap A→[a1, a2], B→[b1].
            if(level == columnCount-1) {
                for(int i=0; i < readableArray.size(); i++) {
                    String value = readableArray.getString(i);
                    result.add(value);
                }
            } else {
                for(int i=0; i<readableArray.size(); i++) {
                    ReadableMap object = readableArray.getMap(i);
                    ReadableMapKeySetIterator iterator = object.keySetIterator();
                    while (iterator.hasNextKey()) {
                        String key = iterator.nextKey();
                        ReadableArray nextLevel = object.getArray(key);
                        linkageMap.put(key, buildLevel(nextLevel, level + 1));
                        //往上层添加元素，方便UI渲染~
                        result.add(key);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public void setColumn(int column) {
        // Repeating the current count is ignored, so the selected array and wheel visibility stay
        // as they are.
        if(column == columnCount) return;
        // type is checked as it stands now, so the order in which type and column count arrive
        // decides whether one column is accepted.
        if(column == 1 && type == 0) {
            DebugToast.show("只有一列时不能是联动的");
            return;
        }
        columnCount = column;
        // A new array drops the earlier choices; the next setSelectedState refills them.
        if(selected.length != column) {
            selected = new String[column];
        }
       // Values outside 1 to 3 change columnCount but leave wheel visibility untouched.
       if(column == 1) {
           wheel2.setVisibility(GONE);
           wheel3.setVisibility(GONE);
       } else if(column == 2) {
           wheel2.setVisibility(VISIBLE);
           wheel3.setVisibility(GONE);
       } else if(column == 3) {
           wheel2.setVisibility(VISIBLE);
           wheel3.setVisibility(VISIBLE);
       }

    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setData(final ReadableArray array) {
        // Until a column count is known, the call reposts itself on the view's message queue and
        // retries after each pass until setColumn runs.
        if(columnCount == 0) {
            post(()-> applyData(array));
            return;
        }
        data = array;
        refresh();
    }

    private void applyData(ReadableArray array) {
        setData(array);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelected(final String[] selected) {
        if(columnCount == 0) {
            post(()-> applySelected(selected));
            return;
        }
        // The array must have one entry per column, and it is stored by reference, not copied.
        if(selected == null || selected.length != columnCount) {
            DebugToast.show("传入的选中参数不正确");
            return;
        }
        this.selected = selected;
        // Without data the choice is only stored; refresh applies it later through
        // rebuildAdapters.
        if(data == null) return;
        setSelectedState(this.selected);
    }

    private void applySelected(String[] selected) {
        setSelected(selected);
    }

    /**
     * Each wheel falls back to index 0 when its value is absent. For example, with firstItems [A,
     * B], linkageMap B→[b1, b2] and input [B, x], wheel one goes to index 1, wheel two gets [b1,
     * b2] and stays on 0 because x is not found.
     */
    public void setSelectedState(String[] selectedState) {
        int wheel1Selected = 0;
        int wheel2Selected = 0;
        int wheel3Selected = 0;

        if(selectedState!= null && selectedState.length > 0) {
            if(firstItems.contains(selectedState[0])) {
                wheel1Selected = firstItems.indexOf(selectedState[0]);
            }
        }

        // In linkage mode loadItems fills only firstItems, so columns two and three get their
        // lists and adapters here from the chosen parent.
        if(type == 0) {
            if(columnCount > 1) {
                secondItems = linkageMap.get(firstItems.get(wheel1Selected));
                wheelAdapter2 = new ArrayWheelAdapter<>(secondItems.toArray(new String[secondItems.size()]));
                if(selectedState != null && selectedState.length > 1) {
                    if(secondItems.contains(selectedState[1])) {
                        wheel2Selected = secondItems.indexOf(selectedState[1]);
                    }
                }
                wheel2.setAdapter(wheelAdapter2);
            }

            if(columnCount >2) {
                thirdItems = linkageMap.get(secondItems.get(wheel2Selected));
                wheelAdapter3 = new ArrayWheelAdapter<>(thirdItems.toArray(new String[thirdItems.size()]));
                if(selectedState != null && selectedState.length > 2) {
                    if(thirdItems.contains(selectedState[2])) {
                        wheel3Selected = thirdItems.indexOf(selectedState[2]);
                    }
                }
                wheel3.setAdapter(wheelAdapter3);
            }

        } else {
            // Independent columns already have adapters from rebuildAdapters, so only the indices
            // are looked up.
            if(selectedState != null && selectedState.length > 1) {
                if(secondItems.contains(selectedState[1])) {
                    wheel2Selected = secondItems.indexOf(selectedState[1]);
                }
            }

            if(selectedState != null && selectedState.length > 2) {
                if(thirdItems.contains(selectedState[2])) {
                    wheel3Selected = thirdItems.indexOf(selectedState[2]);
                }
            }
        }

        wheel1.setCurrentItem(wheel1Selected);
        wheel2.setCurrentItem(wheel2Selected);
        wheel3.setCurrentItem(wheel3Selected);


        // Writes the resolved values back, and these can differ from the request when a value was
        // not found. An empty column list raises IndexOutOfBoundsException, which only shows a
        // toast.
        try {
            selected[0] = firstItems.get(wheel1Selected);
            if(columnCount > 1) {
                selected[1] = secondItems.get(wheel2Selected);
            }
            if(columnCount > 2) {
                selected[2] = thirdItems.get(wheel3Selected);
            }
        } catch (IndexOutOfBoundsException e) {
            DebugToast.show("传输数据为空或格式不符合要求");
        }


    }
    /**
     * Does not reload data; the new mode applies on the next refresh.
     */
    public void setType(int type) {
        if(columnCount == 1 && type == 0) {
            DebugToast.show("只有一列时不能是联动的");
            return;
        }
        this.type = type;
    }

    public final void initLinkage(ReadableArray readableArray) {
        if(readableArray == null || readableArray.size() <1) return;
        // Replaces firstItems with a new list rather than filling the one that loadItems cleared.
        firstItems = buildLevel(readableArray, 0);
        if(selected == null) {
            selected = new String[columnCount];
            selected[0] = firstItems.get(0);
            if(columnCount > 1 ) {
                selected[1] = linkageMap.get(selected[0]).get(0);
            }
            if(columnCount > 2) {
                selected[2] = linkageMap.get(selected[1]).get(0);
            }
        }
    }

    public final void loadIndependent(ReadableArray readableArray) {
        if(readableArray == null || readableArray.size() < 1) return;

        // Collects the field lists themselves, so appending through itemList fills firstItems,
        // secondItems and thirdItems directly.
        List<List<String>> itemList = new ArrayList<>();
        itemList.add(firstItems);
        itemList.add(secondItems);
        itemList.add(thirdItems);

        // Expects one inner array per column. With two columns, [["a","b"],["x"]] gives [a, b] and
        // [x], and a null inner array leaves that column empty.
        for(int i=0; i < columnCount; i++) {
            ReadableArray columnItems = readableArray.getArray(i);
            List<String> itemChildList = itemList.get(i);
            if(columnItems != null) {
                for(int j=0; j<columnItems.size(); j++) {
                    itemChildList.add(columnItems.getString(j));
                }
            }
        }
    }

    public final void scheduleCallback() {
        try {
            // Removing the pending runnable before reposting debounces wheel changes, so several
            // changes within 200 ms produce one onSelect with the latest values. getHandler
            // returns null while the view is detached, and catching the resulting exception means
            // that change goes unreported.
            getHandler().removeCallbacks(notifyRunnable);
            getHandler().postDelayed(notifyRunnable, 200);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    public final void refresh() {
        loadItems();
        rebuildAdapters();
    }

    public final void rebuildAdapters() {
       this.wheelAdapter1 = new ArrayWheelAdapter<>(this.firstItems.toArray(new String[this.firstItems.size()]));
       this.wheelAdapter2 = new ArrayWheelAdapter<>(this.secondItems.toArray(new String[this.secondItems.size()]));
       this.wheelAdapter3 = new ArrayWheelAdapter<>(this.thirdItems.toArray(new String[this.thirdItems.size()]));
       wheel1.setAdapter(this.wheelAdapter1);
       wheel2.setAdapter(this.wheelAdapter2);
       wheel3.setAdapter(this.wheelAdapter3);

        // setCyclic only stores the flag, so the flag reaches the wheels here.
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
        wheel3.setCyclic(cyclic);

       // Selection is applied after the new adapters because it looks up indices in the freshly
       // loaded lists.
       this.setSelectedState(selected);
    }


    /**
     * Passes the live selected array, so the listener sees later changes unless it copies the
     * array.
     */
    public Runnable notifyRunnable  = new Runnable() {
        @Override
        public void run() {
            if(onSelectListener != null) {
                onSelectListener.onSelect(selected);
            }
        }
    };

    public interface OnSelectListener {

        /**
         * 选择回调，返回的依次是第一、二、三列选中的值
         * @param selected 各列选中的值
         */
        void onSelect(String[] selected);
    }
}
