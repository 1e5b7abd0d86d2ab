/*
 * Builds a bottom-anchored menu dialog with an optional title, content text, custom view, a list
 * of selectable items and an optional cancel button. The convenience constructors all funnel into
 * the six-argument one, which turns plain strings into Item objects and creates a localized cancel
 * Item when cancelable is true. Setters only store fields; onCreate picks the plain or rounded
 * layout, and then findViews and bindViews read those fields, so configuration must happen before
 * the dialog is first shown. A tap on an item reports its index to any OnSelectListener and
 * dismisses the dialog, while the cancel button runs its listener and then cancels.
 */
package com.videogo.ysmp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.ysmp.R;
import com.videogo.ysmp.util.ParamUtil;

public class SelectMenuDialog extends Dialog {

    public FrameLayout customViewContainer;

    public TextView titleView;

    public TextView contentView;

    public ListView listView;

    public TextView cancelButton;

    public String title;

    public String content;

    public Item[] items;

    /**
     * Index of the row drawn in selectedColor. -1 disables highlighting, so each row keeps its own
     * item colour.
     */
    public int selectedIndex = -1;

    /**
     * A resolved ARGB colour int, not a resource id; it is passed directly to setTextColor.
     */
    public int selectedColor = 0;

    /**
     * When null, the cancel button is hidden; otherwise its text and optional textColor style the
     * button.
     */
    public Item cancelItem;

    public View.OnClickListener cancelListener;

    public OnSelectListener selectListener;

    public View customView;

    public boolean radiusStyle;

    public SelectMenuDialog(Context context, String[] items, OnSelectListener selectListener) {
        this(context, items, true, selectListener);
    }

    public SelectMenuDialog(Context context, boolean radiusStyle, String[] items, OnSelectListener selectListener) {
        this(context, radiusStyle, null, items, true, selectListener);
    }

    public SelectMenuDialog(Context context, String[] items, boolean cancelable, OnSelectListener selectListener) {
        this(context, false, null, items, cancelable, selectListener);
    }

    public SelectMenuDialog(Context context, String title, String[] items, boolean cancelable, OnSelectListener selectListener) {
        this(context, false, title, items, cancelable, selectListener);
    }

    public SelectMenuDialog(Context context, boolean radiusStyle, String title, String[] items, boolean cancelable, OnSelectListener selectListener) {
        // When cancelable is true, this creates a cancel Item with the localized cancel string and
        // no key or colour. When false, it passes null, which hides the cancel button.
        this(context, radiusStyle, title,
                toItems(items),
                cancelable ? new Item(null, context.getString(R.string.ysmp_cancel), null) : null,
                selectListener);
    }

    public SelectMenuDialog(Context context, boolean radiusStyle, String title, Item[] items, Item cancelItem, OnSelectListener selectListener) {
        super(context, R.style.YsmpBottomDialog);
        // Pins the window to the bottom edge with full width and content height; a touch outside
        // the dialog cancels it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        this.title = title;
        this.items = items;
        this.cancelItem = cancelItem;
        this.selectListener = selectListener;

        this.radiusStyle = radiusStyle;
    }

    /**
     * Must run after setContentView, because the ids are looked up in whichever layout onCreate
     * installed.
     */
    public final void findViews() {
        titleView = findViewById(R.id.menu_title);
        contentView = findViewById(R.id.menu_content);
        listView = findViewById(R.id.menu_list);
        cancelButton = findViewById(R.id.cancel_button);
        customViewContainer = findViewById(R.id.custom_view_container);
    }

    public final void bindViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // The custom view spans the container's width and keeps its own height.
        if (customView != null) {
            customViewContainer.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 取消按钮
        if (cancelItem != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelItem.text);
            applyTextColor(cancelButton, cancelItem.textColor, R.color.ysmp_label_color_primary);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before cancel(), so it sees the dialog still
                    // showing.
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    cancel();
                }
            });
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // 列表
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // index is the row's position, which matches the index into items because the
                // adapter maps rows one-to-one.
                if (selectListener != null) {
                    selectListener.onSelect(SelectMenuDialog.this, index);
                }
                // The dialog closes after every item tap, even when no listener is set.
                dismiss();
            }
        });
    }

    /**
     * Uses ParamUtil.parseColor with the resource colour as the fallback. Any exception is printed
     * and leaves the view's current colour unchanged.
     */
    public final void applyTextColor(TextView textView, String hexColor, int defaultColorId) {
        try {
            textView.setTextColor(ParamUtil.parseColor(hexColor, getContext().getResources().getColor(defaultColorId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // radiusStyle chooses between the two layouts, and both must contain the ids that
        // findViews looks up.
        setContentView(radiusStyle ?
                R.layout.ysmp_select_menu_radius_dialog :
                R.layout.ysmp_select_menu_dialog
        );
        findViews();
        bindViews();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setSelectMenu(int selectedIndex, int selectedColor) {
        this.selectedIndex = selectedIndex;
        this.selectedColor = selectedColor;
    }

    public class MenuAdapter extends BaseAdapter {
        private MenuAdapter() {
        }

        @Override
        public int getCount() {
            // Besides counting, this hides the list when there are no items (null from toItems for
            // an empty array) and shows it otherwise.
            int count = items == null ? 0 : items.length;
            listView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            return count;
        }

        @Override
        public Object getItem(int index) {
            return items[index];
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        /**
         * Example: 45dp at density 2 gives 90.5, which truncates to 90 pixels. A null context
         * returns the dp value truncated.
         */
        public final int dp2px(Context context, float dp) {
            if (context == null) {
                return (int) dp;
            }
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            Item item = (Item) getItem(index);
            TextView tv;
            // New rows get a fixed font size, centred text, 10dp side padding and a 45dp minimum
            // height. Recycled rows reuse these settings and only have their text and colour
            // rebound.
            if (convertView == null) {
                tv = new TextView(getContext());
                tv.setTextColor(getContext().getResources().getColor(R.color.ysmp_label_color_primary));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.ysmp_f6));
                tv.setGravity(Gravity.CENTER);
                int padding = dp2px(getContext(), 10f);
                tv.setPadding(padding, 0, padding, 0);
                tv.setMinHeight(dp2px(getContext(), 45));
                tv.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            } else {
                tv = (TextView) convertView;
            }
            tv.setText(item.text);
            // Colour is set on every bind, so a recycled row never keeps a previous item's colour.
            applyTextColor(tv, item.textColor, R.color.ysmp_label_color_primary);
            // With a selection active, the highlight overrides item colours: the selected row gets
            // selectedColor, and every other row is reset to the primary label colour, ignoring
            // its own textColor.
            if (selectedIndex != -1) {
                try {
                    if (index == selectedIndex) {
                        tv.setTextColor(selectedColor);
                    } else {
                        tv.setTextColor(getContext().getResources().getColor(R.color.ysmp_label_color_primary));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return tv;
        }
    }

    public static class Item {
        public String key;
        public String text;
        public String textColor;

        public Item(String key, String text, String textColor) {
            this.key = key;
            this.text = text;
            this.textColor = textColor;
        }
    }

    /**
     * Returns null rather than an empty array for null or empty input, which the adapter counts as
     * zero items. Each string becomes an Item with no key or colour.
     */
    public static Item[] toItems(String[] stringItems) {
        if (stringItems == null || stringItems.length == 0) {
            return null;
        }
        Item[] items = new Item[stringItems.length];
        for (int i = 0; i < stringItems.length; i++) {
            items[i] = new Item(null, stringItems[i], null);
        }
        return items;
    }

    public interface OnSelectListener {
        /**
         * Called before the dialog dismisses itself.
         */
        void onSelect(SelectMenuDialog dialog, int index);
    }
}
