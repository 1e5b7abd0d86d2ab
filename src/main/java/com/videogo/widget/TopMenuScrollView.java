/*
 * Shows a horizontally scrolling row of menu items built from an adapter, with at most one item
 * styled as selected. setAdapter registers a data observer and calls buildMenu. buildMenu
 * recreates every item view from the adapter, stores the holders by position in viewHolders,
 * styles them, tags each view with its index and adds it to the single horizontal LinearLayout
 * child. A click only reports the tagged index to the TopMenuClick listener. The selection changes
 * through setSelection or setSelectionWithOffset, which restyle the old and new items and scroll
 * the new one toward the middle of the screen. Calling adapter.notifyDataSetChanged rebuilds the
 * whole menu through the observer.
 */
package com.videogo.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class TopMenuScrollView extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Created in the constructor as the only child of the scroll view; buildMenu clears it and
     * refills it.
     */
    public LinearLayout mContainer;
    /**
     * Full display width from DisplayMetrics, not this view's own width, used as the viewport
     * width when centring items.
     */
    public int screenWidth;
    /**
     * Starts at 0, so the first build marks item 0 as selected; the value is kept across rebuilds.
     */
    public int currentPosition;
    public TopMenuClick  topMenuClick;
    /**
     * Right margin in pixels given only to the last item; a new value takes effect on the next
     * buildMenu.
     */
    public int rightSpace;

    public int getCurrentPosition() {
        return currentPosition;
    }

    // 宽度测量
    public final int measureWidth(View view) {
        // UNSPECIFIED specs give the item's natural width, so a restyled item's new size is known
        // before the next layout pass.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(childWidthSpec, childHeightSpec);
        return view.getMeasuredWidth();
    }

    /**
     * Returns null when no menu has been built or no adapter is set.
     */
    public View getLastView(){
        if(viewHolders !=null && viewHolders.size()>0 && adapter!=null) {
            int last = adapter.getCount() - 1;
            ViewHolder holder = viewHolders.get(last);
            if (holder != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    // 将最后一个菜单滚动到屏幕中间
    public void scrollLastViewToCenter(){
        if(adapter!= null) {
            int last = adapter.getCount() - 1;
            // With an empty adapter last is -1, the lookup yields null, and nothing scrolls.
            ViewHolder holder = viewHolders.get(last);
            if (holder != null) {
                final View view = holder.itemView;
                // For x=800, screenWidth=1080 and width=120: 800-540+60=320. Items near the left
                // edge give negative values, which are clamped to 0.
                int scrollX = (int) view.getX() - screenWidth / 2 + measureWidth(view) / 2;
                scrollTo(scrollX < 0 ? 0 : scrollX, (int) view.getY());
            }
        }
    }

    public static void refreshMenu(TopMenuScrollView ctsv) {
        ctsv.buildMenu();
    }

    /**
     * Needs a non-null adapter because getCount is called. All holders are requested again from
     * getView, so any earlier item views are discarded.
     */
    public final void buildMenu() {
        // 清理容器
        if(viewHolders == null) {
            viewHolders = new SparseArray<ViewHolder>();
        }else{
            viewHolders.clear();
        }
        mContainer.removeAllViews();
        // 创建菜单项
        for(int i=0; i<adapter.getCount(); i++) {
            ViewHolder holder = adapter.getView(i);
            viewHolders.put(i,holder);
            // If currentPosition is past the new count, no item is styled as selected.
            if(i == currentPosition) {
                adapter.menuSelected(holder,i);
            }else{
                adapter.menuNormal(holder,i);
            }
            // The index stored here is what onClick reads back.
            holder.itemView.setTag(i);
            holder.itemView.setOnClickListener(this);
            mContainer.addView(holder.itemView);
            
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every item gets a 15dp left margin, and the last item also gets rightSpace on its
            // right.
            if(i==adapter.getCount()-1){
                Log.d("rightSpace",""+rightSpace);
                itemLayoutParams.setMargins(Utils.dp2px(getContext(),15),0,rightSpace,0);
            }else{
                itemLayoutParams.setMargins(Utils.dp2px(getContext(),15),0,0,0);
            }
            holder.itemView.setLayoutParams(itemLayoutParams);
        }
        // 刷新布局
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Only forwards the index; the selection and styling stay unchanged until a setSelection
        // call.
        int position = (Integer) v.getTag();
        if (topMenuClick != null) {
            topMenuClick.OnTopMenuClick(position);
        }
    }

    public void setSelection(int position) {
        ViewHolder holder = viewHolders.get(position);
        if(holder != null && adapter != null) {
            // The old item is reset only when its holder still exists, for example after a rebuild
            // with fewer items.
            if (currentPosition >= 0 && viewHolders.size() > currentPosition && viewHolders.get(currentPosition) != null) {
                adapter.menuNormal(viewHolders.get(currentPosition), currentPosition);
            }
            adapter.menuSelected(holder, position);
            currentPosition = position;


            // 刷新滑动
            final View view = holder.itemView;
            // Relies on getX, so the item must already be laid out for the centring to be correct.
            int scrollX = (int) view.getX() - screenWidth / 2 + measureWidth(view) / 2;
            smoothScrollTo(scrollX < 0 ? 0 : scrollX, (int) view.getY());
        }
    }

    public void setSelectionWithOffset(int position, int offset) {
        ViewHolder holder = viewHolders.get(position);
        if(holder != null && adapter != null) {
            ViewHolder preHolder;
            // True when moving to a higher index.
            boolean isBack = currentPosition < position;
            if (currentPosition >= 0 && viewHolders.size() > currentPosition && viewHolders.get(currentPosition) != null) {
                adapter.menuNormal(viewHolders.get(currentPosition), currentPosition);
            }
            // Read after menuNormal, so it is the previous item in its unselected style.
            preHolder = viewHolders.get(currentPosition);
            adapter.menuSelected(holder, position);
            currentPosition = position;
            // 刷新滑动
            final View view = holder.itemView;
            int adjust = 0;
            if(preHolder != null && isBack){
                // Laid-out width minus natural width after restyling. For example, 140-120 gives
                // 20, which shifts the target left to allow for the previous item shrinking.
                adjust = preHolder.itemView.getWidth()-measureWidth(preHolder.itemView);
            }
            // For x=800, screenWidth=1080, width=120, offset=0 and adjust=20: 800-480+0-20=300.
            // Unlike setSelection, the result is not clamped here.
            int scrollX = (int) view.getX() - (screenWidth - measureWidth(view)) / 2 + offset - adjust;
            smoothScrollTo(scrollX, (int) view.getY());
        }
    }

    public TopMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        //去掉滚动条
        setHorizontalScrollBarEnabled(false);
        // Leaves mContainer as the sole child of the scroll view.
        removeAllViews();
        LinearLayout.LayoutParams contentLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParam.gravity=0x10;
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setLayoutParams(contentLayoutParam);
        addView(mContainer);
        requestLayout();
    }

    public void setTopMenuClick(TopMenuClick topMenuClick){
        this.topMenuClick = topMenuClick;
    }

    public interface TopMenuClick{
        void OnTopMenuClick(int posittion);
    }

    public static abstract class ViewHolder {
        /**
         * 根布局
         */
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class MenuAdapter<T extends ViewHolder> {
        public DataSetObservable dataSetObservable = new DataSetObservable();

        public MenuAdapter() {
        }

        public void notifyDataSetChanged() {
            dataSetObservable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            dataSetObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
        }

        /**
         * setAdapter consults this only when an adapter is already set; false keeps the old
         * adapter.
         */
        public abstract boolean dataChanged();

        public abstract int getCount();

        public abstract T getView(int position);

        public abstract Object getData(int position);

        /**
         * Called by buildMenu and the selection methods to switch an item's styling; menuNormal is
         * the counterpart for the unselected state.
         */
        public abstract void menuSelected(T holder, int position);

        public abstract void menuNormal(T holder,int position);
    }

    public class MenuDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // Any change notification rebuilds every item and keeps currentPosition.
            refreshMenu(TopMenuScrollView.this);
        }
    }

    public MenuDataObserver dataObserver;
    public MenuAdapter adapter;
    /**
     * Keyed by position and null until the first buildMenu.
     */
    public SparseArray<ViewHolder> viewHolders;

    public void setAdapter(MenuAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (this.adapter!=null && !adapter.dataChanged()){
            return;
        }
        // Detaching the old observer stops the previous adapter's notifications from rebuilding
        // this menu.
        if (this.adapter != null && dataObserver!=null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        dataObserver = new MenuDataObserver();
        this.adapter.registerDataSetObserver(dataObserver);
        buildMenu();
    }

    public void setRightSpace(int rightSpace){
        this.rightSpace = rightSpace;
    }
}
