/*
 * A layout for drawing and editing rectangular areas, each shown as a MovableEditableTextView
 * placed by margins. Areas come from setListData or from a tap-up on empty space, which creates a
 * RectangleBean from the press point and the last move distance and adds it while listData holds
 * fewer than maxAreaCount items. Pressing an area view marks it selected and clears selection on
 * every other view tracked in textViews. Edits reported by an area view are written back into that
 * view's layout params.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.videogo.reactnative.bean.RectangleBean;
import com.videogo.util.ToastUtils;

import java.util.ArrayList;

public class EditAreaRelativeLayout extends RelativeLayout {

    /**
     * Areas currently shown; areas created by touch are appended here.
     */
    public ArrayList<RectangleBean> listData = new ArrayList<>();
    public float downX;
    public float downY;
    /**
     * Distance of the last ACTION_MOVE from the press. It is reset to zero when a new press starts.
     */
    public int deltaX;
    public int deltaY;
    /**
     * Touch creation stops once listData reaches this size; setListData does not check it.
     */
    public int maxAreaCount = 6;
    /**
     * Every area view ever added, used to clear selection.
     */
    public ArrayList<MovableEditableTextView> textViews = new ArrayList<>();

    public EditAreaRelativeLayout(Context context) {
        super(context);
    }

    public EditAreaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditAreaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayList<RectangleBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<RectangleBean> listData) {
        if (listData != null) {
            this.listData = listData;
            // Adds a view for each item; views already in the layout are not removed first.
            drawAllAreas();
        }
    }

    public final void drawAllAreas() {
        for (RectangleBean rectangleBean : listData) {
            if (rectangleBean != null) {
                addAreaView(rectangleBean);
            }
        }
    }

    public final void addAreaView(RectangleBean rectangleBean) {

        int W = (int) rectangleBean.getWidth();
        int H = (int) rectangleBean.getHeight();
        // If either side is too small, both are reset, e.g. 300x50 becomes 200x100, not 300x100.
        if (W < 200 || H < 100) {
            W = 200;
            H = 100;
        }
        // The listener below changes these same params in place without calling setLayoutParams.
        final LayoutParams layoutParams = new LayoutParams(W, H);
        layoutParams.leftMargin = (int) rectangleBean.getStartX();
        layoutParams.topMargin = (int) rectangleBean.getStartY();
        MovableEditableTextView movableEditableTextView = new MovableEditableTextView(getContext());
        movableEditableTextView.setMaxDistance(800);
        movableEditableTextView.setEditable(true);
        movableEditableTextView.setRectangleBean(rectangleBean);
        movableEditableTextView.setLayoutConfigChangedListener(new MovableEditableTextView.LayoutConfigChangedListener() {
            @Override
            public void onLayoutConfigChanged(float marginLeft, float marginTop, float tvWidth, float tvHeight) {
                layoutParams.leftMargin = (int) marginLeft;
                layoutParams.topMargin = (int) marginTop;
                layoutParams.width = (int) tvWidth;
                layoutParams.height = (int) tvHeight;
            }
        });
        textViews.add(movableEditableTextView);
        movableEditableTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                final int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        for (MovableEditableTextView textView : textViews) {
                            textView.setSelected(false);
                        }
                        view.setSelected(true);
                        break;
                    }
                }

                // Returning false lets the text view's own touch handling still run after
                // selection.
                return false;
            }
        });
        addView(movableEditableTextView,layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        final int action = motionEvent.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                deltaX = 0;
                deltaY = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Absolute values make the size positive in any drag direction, but the start
                // stays at the press point, e.g. press (300,400), last move (100,250) gives a
                // 200x150 area starting at (300,400).
                deltaX = (int) Math.abs(motionEvent.getX() - downX);
                deltaY = (int) Math.abs(motionEvent.getY() - downY);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // At the limit a toast is shown and no area is created.
                if (listData.size() >= maxAreaCount ) {
                    ToastUtils.show(getContext(), "最多设置6个区域", Toast.LENGTH_SHORT);
                    return false;
                }
                RectangleBean rectangleBean = new RectangleBean();
                rectangleBean.setAreaName("测试新建");
                // A tap with no move gives 0x0 here, which addAreaView widens to 200x100.
                rectangleBean.setWidth(deltaX);
                rectangleBean.setHeight(deltaY);
                rectangleBean.setStartX(downX);
                rectangleBean.setStartY(downY);

                listData.add(rectangleBean);
                addAreaView(rectangleBean);

                break;
            }
        }
        // Returning true claims the gesture so that MOVE and UP events reach this method.
        return true;
    }
}
