/*
 * Builds a horizontally scrolling tab bar: the constructor adds one horizontal LinearLayout,
 * 43.5dp tall and matching the parent width, as the scroll view's single child, and prepares an
 * anti-aliased fill Paint. Colors, text sizes and the click listener are only stored by their
 * setters; of these, only setBackground applies its value to the view at once. tabContainer and
 * tabViews start empty.
 */
package com.videogo.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.widget.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的tabBar
 *
 */

public class MallScrollTab extends HorizontalScrollView {

    public Context context;
    public LinearLayout tabContainer;
    public Paint paint;
    /**
     * Color fields default to color resource ids rather than color values.
     */
    public int unselectedColor = R.color.default_mall_scroll_tab;
    public int selectedColor = R.color.select_mall_scroll_tab;
    public float defaultTextSize = 15;
    public float selectTextSize = 15;
    /**
     * Takes selectedColor's initial value when the object is built; later setCurrColor calls don't
     * change it.
     */
    public int offLineColor = selectedColor;
    public TabClickListener tabClickListener;
    public int backgroundColor = R.color.white;
    public float offset = 0;

    public List<TextView> tabViews;

    public MallScrollTab(Context context) {
        this(context, null);
    }

    public MallScrollTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallScrollTab(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setFillViewport(true); // 设置true则tab一定是填充屏幕的
        setWillNotDraw(false); // 让布局走onDraw流程
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL); // 设置tab水平
        // Height is 43.5dp converted to pixels by Utils.dp2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 43.5f));

        params.gravity = Gravity.CENTER_VERTICAL;
        tabContainer.setLayoutParams(params);
        // Field initializers have run before this body, so backgroundColor already holds the white
        // resource.
        setBackgroundResource(backgroundColor);

        addView(tabContainer);

        // 画笔
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.FILL); // 填充样式

        tabViews = new ArrayList<>();
    }

    public float getDefaultTextSize() {
        return defaultTextSize;
    }

    public float getSelectTextSize() {
        return selectTextSize;
    }

    public interface TabClickListener {

        void onTabClick(int t);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Stores the resource id and applies it at once, unlike the other setters, which only store
     * values.
     */
    public void setBackground(int background) {
        this.backgroundColor = background;
        setBackgroundResource(backgroundColor);
    }

    public void setCurrColor(int currColor) {
        this.selectedColor = currColor;
    }

    public void setDefaultTextSize(float defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    public void setNoCurrColor(int noCurrColor) {
        this.unselectedColor = noCurrColor;
    }

    public void setOffLineColor(int offLineColor) {
        this.offLineColor = offLineColor;
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Reads the default display width in pixels through the Activity's WindowManager, so context
     * must be an Activity or the cast throws; if reading the metrics fails, the fresh
     * DisplayMetrics yields 0.
     */
    private int getWth() {
        WindowManager windowManager = ((Activity) context).getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        try {
            windowManager.getDefaultDisplay().getMetrics(metric);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metric.widthPixels;
    }
}
