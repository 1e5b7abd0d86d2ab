/*
 * Draws a labelled rectangular region over its own bounds and lets the user select, drag and
 * resize it with one finger. onDraw picks one of two painters from the editable flag. In edit mode
 * it paints an inset fill, plus corner handles and dashed edges when selected; otherwise it paints
 * a full fill, plus a solid border when selected. ACTION_DOWN stores the view size, the touched
 * corner and the down point in shared fields. Each later ACTION_MOVE in edit mode then resizes
 * through performDealScale or moves the view, keeps it between 0 and maxDistance, applies the
 * bounds with layout() and reports them to the listener.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.videogo.reactnative.bean.RectangleBean;

/**
 * 可移动，可编辑的textView
 */
public class MovableEditableTextView extends AppCompatTextView {
    public static final String TAG = MovableEditableTextView.class.getSimpleName();
    /**
     * Optional source of the label, text colour and edit flag; it stays null when setRectangleBean
     * receives null, and the defaults below are then kept.
     */
    public RectangleBean rectangleBean;
    //区域名称
    public String areaName = "未命名";
    //区域文字颜色
    public int textColor = Color.BLACK;
    //编辑状态下，区域填充颜色
    public String editFillColor = "#88B8C9FB";  //透明，al:0x88
    //非编辑并且选中状态下，区域填充颜色
    public String selectedFillColor = "#88FFA43A";  //透明，al:0x88
    //非编辑并且非选中状态下，区域填充颜色
    public String unselectedFillColor = "#883535EF";  //透明，al:0x88
    //编辑状态下，文字颜色
    public String editTextColor = "#353C9E";
    //非编辑状态下，文字颜色
    public String unEditTextColor = "#ffffffff";
    //编辑状态下，调节点颜色
    public String handleColor = "#ffFF6C00";
    //编辑状态下，虚线颜色
    public String dashLineColor = "#ffFF6C00";
    //非编辑且被选中状态下，边框颜色
    public String selectedBorderColor = "#ffEB8133";
    //是否编辑
    public boolean editable;
    //移动和缩放时右、下边界的最大坐标
    public int maxDistance = 500;

    /**
     * Smallest size, in pixels, that a corner drag can shrink the view to; the same values seed
     * width and height before any touch.
     */
    public int minWidth = 200;
    public int minHeight = 100;
    public float lastX = 0, lastY = 0;
    /**
     * Finger position at ACTION_DOWN in view-local coordinates; every ACTION_MOVE measures its
     * offset from this point.
     */
    public float touchDownX, touchDownY;
    /**
     * View size stored at ACTION_DOWN; checkScaleType and the right and bottom edge arithmetic
     * during the drag use these values, not the live size.
     */
    public float width = minWidth, height = minHeight;
    /**
     * Side of the square touch zone at each corner that starts a resize, separate from the radius
     * of the drawn handles.
     */
    public float handleSize = 50;
    /**
     * Radius of the drawn corner handles; the edit-mode fill and dashed edges are inset by it so
     * the circles fit inside the bounds.
     */
    public int handleRadius = 20;
    /**
     * Shared by both draw paths, so colour, stroke width, text size and typeface set in one frame
     * carry into the next until they are overwritten.
     */
    public Paint paint = new Paint();
    public Rect rect = new Rect();
    /**
     * Corner code chosen at ACTION_DOWN from ScaleType; a positive value means resize from that
     * corner, SCALE_TYPE_DEF means move.
     */
    public int scaleType;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Receives left, top, width and height after every move or resize, in the same parent
     * coordinates that are passed to layout().
     */
    public interface LayoutConfigChangedListener {
        void onLayoutConfigChanged(float left, float top, float width, float height);
    }

    public LayoutConfigChangedListener layoutConfigChangedListener;

    public void setLayoutConfigChangedListener(LayoutConfigChangedListener layoutConfigChangedListener) {
        this.layoutConfigChangedListener = layoutConfigChangedListener;
    }


    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    /**
     * A null bean only logs and keeps the current values; otherwise the label, text colour and
     * edit flag are copied. Either way the view is redrawn.
     */
    public void setRectangleBean(RectangleBean rectangleBean) {
        if (rectangleBean == null) {
            Log.i(TAG, "initData()，没有初始数据，使用默认数据");
        } else {
            this.rectangleBean = rectangleBean;
            areaName = rectangleBean.getAreaName();
            textColor = rectangleBean.getTextColor();
            editable = rectangleBean.isEditable();
        }
        invalidate();
    }


    public MovableEditableTextView(Context context) {
        super(context);
        Log.i(TAG, "MovableEditableTextView1");
    }

    public MovableEditableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG, "MovableEditableTextView2");
    }

    public MovableEditableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i(TAG, "MovableEditableTextView3");
    }


    /**
     * 绘制编辑状态
     *
     * @param canvas
     */
    public final void drawEditStatus(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        //当前view的宽高
        int contentWidth = getRight() - getLeft();
        int contentHeight = getBottom() - getTop();
        //绘制填充矩形
        paint.setColor(Color.parseColor(editFillColor));
        // The fill is inset by handleRadius on every side so the corner circles, centred one
        // radius in from each corner, sit fully inside the view.
        rect.left = handleRadius;
        rect.top = handleRadius;
        rect.right = contentWidth - handleRadius;
        rect.bottom = contentHeight - handleRadius;
        canvas.drawRect(rect, paint);
        // Handles and dashed edges appear only when selected; the inset fill and the label are
        // drawn in edit mode regardless.
        if (isSelected()) {
            //绘制4个顶点
            paint.setColor(Color.parseColor(handleColor));
            Log.i(TAG, "onDraw，getLeft()=" + getLeft() + ",getTop()=" + getTop()
                    + ",getRight()=" + getRight() + ",getBottom()=" + getBottom());
            canvas.drawCircle(handleRadius, handleRadius, handleRadius, paint);
            canvas.drawCircle(contentWidth - handleRadius, handleRadius, handleRadius, paint);
            canvas.drawCircle(handleRadius, contentHeight - handleRadius, handleRadius, paint);
            canvas.drawCircle(contentWidth - handleRadius, contentHeight - handleRadius, handleRadius, paint);

            // Switches this view to a software layer before the dashed strokes are drawn; the
            // layer type stays software for all later frames.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            paint.setColor(Color.parseColor(dashLineColor));
            paint.setStrokeWidth(5);
            paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            //绘制虚线
            //上边的虚线
            canvas.drawLine(handleRadius * 2, handleRadius,
                    contentWidth - handleRadius * 2, handleRadius, paint);
            //左边的虚线
            canvas.drawLine(handleRadius, handleRadius * 2,
                    handleRadius, contentHeight - handleRadius * 2, paint);
            //右边的虚线
            canvas.drawLine(contentWidth - handleRadius, handleRadius * 2,
                    contentWidth - handleRadius, contentHeight - handleRadius * 2, paint);
            //下边的虚线
            canvas.drawLine(handleRadius * 2, contentHeight - handleRadius,
                    contentWidth - handleRadius * 2, contentHeight - handleRadius, paint);
            // Cleared so the label, and the fill of the next frame, are not drawn with the dash
            // effect.
            paint.setPathEffect(null);
        }
        //绘制居中文字
        paint.setColor(Color.parseColor(editTextColor));
        paint.setTextSize(48);
        //加粗
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);
        float textLength = paint.measureText(areaName + "");
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the glyphs vertically: half the height plus half of the ascent
        // above minus the descent below, where contentHeight / 2 is integer division. For example,
        // height 101, ascent -44 and descent 12 give 50 + 16 = 66.
        float textY = contentHeight / 2 + (Math.abs(fm.ascent) - fm.descent) / 2;
        // The horizontal start is half the unused width, which centres the measured text; it
        // becomes negative when the label is wider than the view.
        canvas.drawText(areaName, (contentWidth - textLength) / 2, textY, paint);
    }


    /**
     * 绘制非编辑状态
     *
     * @param canvas
     */
    public final void drawUnEditStatus(Canvas canvas) {
        Log.i(TAG, "drawUnEditStatus");
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int contentWidth = getRight() - getLeft();
        int contentHeight = getBottom() - getTop();
        //绘制填充矩形
        rect.left = 0;
        rect.top = 0;
        rect.right = contentWidth;
        rect.bottom = contentHeight;
        if (isSelected()) {
            paint.setColor(Color.parseColor(selectedFillColor));
            canvas.drawRect(rect, paint);
            //绘制边框
            paint.setColor(Color.parseColor(selectedBorderColor));
            // The border is four solid lines along the exact edges; no path effect applies here
            // because drawEditStatus clears it after use.
            paint.setStrokeWidth(5);
            //上边框
            canvas.drawLine(0, 0, contentWidth, 0, paint);
            //左边框
            canvas.drawLine(0, 0, 0, contentHeight, paint);
            //下边框
            canvas.drawLine(0, contentHeight, contentWidth, contentHeight, paint);
            //右边框
            canvas.drawLine(contentWidth, 0, contentWidth, contentHeight, paint);
        } else {
            // Unselected regions get only the fill and the label, with no border.
            paint.setColor(Color.parseColor(unselectedFillColor));
            canvas.drawRect(rect, paint);
        }
        //绘制居中文字
        paint.setColor(Color.parseColor(unEditTextColor));
        paint.setTextSize(48);
        //加粗
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);
        float textLength = paint.measureText(areaName + "");
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textY = contentHeight / 2 + (Math.abs(fm.ascent) - fm.descent) / 2;
        canvas.drawText(areaName, (contentWidth - textLength) / 2, textY, paint);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The TextView's own text rendering runs first, and the region is then painted over it by
        // the mode-specific method.
        super.onDraw(canvas);
        if (editable) {
            drawEditStatus(canvas);
        } else {
            drawUnEditStatus(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Size and corner are fixed for the whole gesture here; width and height must be
                // set before checkScaleType, which reads them.
                width = getRight() - getLeft();
                height = getBottom() - getTop();
                Log.i(TAG, "onTouchEvent，width=" + width + ",height=" + height);
                scaleType = checkScaleType(event);
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Touching always selects the region; this method never clears the selection.
                setSelected(true);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Out of editing the region is only selected, never moved or resized.
                if (!editable) {
                    break;
                }
                //获得手指触碰的相对距离
                float distanceX = event.getX() - touchDownX;
                float distanceY = event.getY() - touchDownY;
                // Because layout() moves the view under the finger, event coordinates are relative
                // to the already-moved view, so for a move this difference is the step since the
                // last layout rather than the whole drag.
                if (scaleType > 0) {
                    Log.i(TAG, "onTouchEvent，手势缩放操作");
                    performDealScale(distanceX, distanceY, scaleType);
                } else {
                    Log.i(TAG, "onTouchEvent，view移动处理");
                    //处理移动
                    int curLeft = (int) (getLeft() + distanceX);
                    int curRight;
                    int curTop = (int) (getTop() + distanceY);
                    int curBottom;
                    if (curLeft <= 0) {
                        curLeft = 0;
                        Log.i(TAG, "onTouchEvent，到达边界left=" + curLeft);
                    }

                    if (curTop <= 0) {
                        curTop = 0;
                        Log.i(TAG, "onTouchEvent，到达边界left=" + curLeft + ",top=" + curTop);
                    }

                    curRight = (int) (curLeft + width);
                    if (curRight > maxDistance) {
                        curLeft = (int) (maxDistance - width);
                        curRight = maxDistance;
                        Log.i(TAG, "onTouchEvent，到达边界right=" + curRight);
                    }
                    curBottom = (int) (curTop + height);
                    if (curBottom > maxDistance) {
                        curTop = (int) (maxDistance - height);
                        curBottom = maxDistance;
                        Log.i(TAG, "onTouchEvent，到达边界bottom=" + curBottom);
                    }
                    Log.i(TAG, "onTouchEvent，left=" + curLeft
                            + ",top =" + curTop + ",right=" + curRight
                            + ",bottom=" + curBottom);

                    // Bounds are applied directly through layout() and then reported, so the
                    // listener sees the same values the view now has.
                    this.layout(curLeft, curTop, curRight, curBottom);
                    if (layoutConfigChangedListener != null) {
                        layoutConfigChangedListener.onLayoutConfigChanged(curLeft, curTop,
                                curRight - curLeft, curBottom - curTop);
                    }
                }
                break;
        }

        // Returning true for every action keeps this view as the target of the rest of the
        // gesture, even when it is not editable.
        return true;
    }

    /**
     * Moves only the two edges of the dragged corner and keeps the opposite ones. An edge moving
     * toward the origin uses getLeft() or getTop() plus the offset and is clamped at 0. An edge
     * moving away adds the stored width or height as well and is capped at maxDistance. Each axis
     * then enforces its minimum size by moving the dragged edge back.
     */
    public final void performDealScale(float distanceX, float distanceY, int scaleType) {
        int curLeft = 0;
        int curTop = 0;
        int curRight = 0;
        int curBottom = 0;
        Log.i(TAG, "performDealScale,dx=" + distanceX + ",dy=" + distanceY
                + ", scaleType=" + scaleType);
        switch (scaleType) {
            case ScaleType.SCALE_TYPE_LEFT_TOP:
                curRight = getRight();
                curBottom = getBottom();
                curLeft = (int) (getLeft() + distanceX);
                curLeft = curLeft > 0 ? curLeft : 0;
                //判断控件宽度是否小于最小宽度
                if (curRight - curLeft <= minWidth) {
                    curLeft = curRight - minWidth;
                }
                curTop = (int) (getTop() + distanceY);
                curTop = curTop > 0 ? curTop : 0;
                if (curBottom - curTop <= minHeight) {
                    curTop = curBottom - minHeight;
                }
                break;
            case ScaleType.SCALE_TYPE_LEFT_BOTTOM:
                curRight = getRight();
                curTop = getTop();
                curLeft = (int) (getLeft() + distanceX);
                curLeft = curLeft > 0 ? curLeft : 0;
                if (curRight - curLeft <= minWidth) {
                    curLeft = curRight - minWidth;
                }
                // Bottom comes from the stored height rather than getBottom(): the top does not
                // move, so distanceY is the whole drag since the down point.
                curBottom = (int) (getTop() + height + distanceY);
                curBottom = curBottom >= maxDistance ? maxDistance : curBottom;
                if (curBottom - curTop <= minHeight) {
                    curBottom = curTop + minHeight;
                }
                break;
            case ScaleType.SCALE_TYPE_RIGHT_TOP:
                curLeft = getLeft();
                curBottom = getBottom();
                curTop = (int) (getTop() + distanceY);
                curTop = curTop > 0 ? curTop : 0;
                if (curBottom - curTop <= minHeight) {
                    curTop = curBottom - minHeight;
                }
                // The left edge stays put, so distanceX is the whole drag and is added to the
                // width stored at ACTION_DOWN. With left 100, width 200 and a drag of 250, right
                // is 550, which is capped to maxDistance 500.
                curRight = (int) (getLeft() + width + distanceX);
                curRight = curRight >= maxDistance ? maxDistance : curRight;
                if (curRight - curLeft <= minWidth) {
                    curRight = curLeft + minWidth;
                }
                break;
            case ScaleType.SCALE_TYPE_RIGHT_BOTTOM:
                curLeft = getLeft();
                curTop = getTop();
                curRight = (int) (getLeft() + width + distanceX);
                curRight = curRight >= maxDistance ? maxDistance : curRight;
                if (curRight - curLeft <= minWidth) {
                    curRight = curLeft + minWidth;
                }
                curBottom = (int) (getTop() + height + distanceY);
                curBottom = curBottom >= maxDistance ? maxDistance : curBottom;
                if (curBottom - curTop <= minHeight) {
                    curBottom = curTop + minHeight;
                }
                break;
        }


        this.layout(curLeft, curTop, curRight, curBottom);
        if (layoutConfigChangedListener != null) {
            layoutConfigChangedListener.onLayoutConfigChanged(curLeft, curTop, curRight - curLeft, curBottom - curTop);
        }
    }


    /**
     * Tests the four corner zones in a fixed order and returns the first hit, so when the view is
     * smaller than 2*handleSize in a direction, the top or left zone wins. For width 200, height
     * 100 and a touch at (180, 80), x is 20 from the right and y is 20 from the bottom, which
     * gives SCALE_TYPE_RIGHT_BOTTOM.
     */
    public final int checkScaleType(MotionEvent event) {
        Log.i(TAG, "isScale,event.getX()=" + event.getX() + ",event.getY()=" + event.getY());
        if (event.getX() < handleSize && event.getY() < handleSize) { //左上角
            Log.i(TAG, "isScale,左上角 SCALE_TYPE_LEFT_TOP");
            return ScaleType.SCALE_TYPE_LEFT_TOP;
        } else if (event.getX() < handleSize && (height - event.getY()) < handleSize) { //左下角
            Log.i(TAG, "isScale,左下角 SCALE_TYPE_LEFT_BOTTOM");
            return ScaleType.SCALE_TYPE_LEFT_BOTTOM;
        } else if ((width - event.getX()) < handleSize && event.getY() < handleSize) { //右上角
            Log.i(TAG, "isScale,右上角 SCALE_TYPE_RIGHT_TOP");
            return ScaleType.SCALE_TYPE_RIGHT_TOP;
        } else if ((width - event.getX()) < handleSize && (height - event.getY()) < handleSize) { //右下角
            Log.i(TAG, "isScale,右下角 SCALE_TYPE_RIGHT_BOTTOM");
            return ScaleType.SCALE_TYPE_RIGHT_BOTTOM;
        } else {
            return ScaleType.SCALE_TYPE_DEF;
        }
    }

    public void scale(float distanceX, float distanceY) {

    }

    public void moveDistance(float distanceX, float distanceY) {

    }


    /**
     * Corner codes are positive and the move code is negative, which the scaleType > 0 test in
     * onTouchEvent relies on.
     */
    class ScaleType {
        public static final int SCALE_TYPE_DEF = -1;
        public static final int SCALE_TYPE_LEFT_TOP = 1;
        public static final int SCALE_TYPE_LEFT_BOTTOM = 2;
        public static final int SCALE_TYPE_RIGHT_TOP = 3;
        public static final int SCALE_TYPE_RIGHT_BOTTOM = 4;
    }


}
