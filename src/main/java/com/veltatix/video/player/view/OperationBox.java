package com.veltatix.video.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltatix.video.player.view.bean.OperationBoxInfo;

import java.util.List;

/**
 * The box drawn around the caption, sticker or watermark being edited on the preview, with an
 * icon at its corners. A tap on an icon is a corner click (1 to 3; the scale corner drags to
 * rotate and scale about the box's middle), a drag inside moves the object, two fingers rotate and
 * scale it, and any other tap is told with whether it fell inside the box.
 */
public class OperationBox extends View {
    private static final int CORNER_SIZE = 60;
    private static final int TAP_SLOP = 10;
    /**
     * The corner (index in the corner list) of each quadrant 1 to 4.
     */
    private static final int[] QUADRANT_CORNERS = {0, 3, 1, 2};
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationBoxInfo mBoxInfo = new OperationBoxInfo();
    private boolean mBoxVisible;
    private OperationListener mOperationListener;
    private PointF mDownPoint;
    private PointF mLastPoint;
    private int mDownQuadrant;
    private boolean mMoved;
    private float mLastFingerDistance;
    private float mLastFingerAngle;

    public OperationBox(Context context) {
        this(context, null);
    }

    public OperationBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBoxPaint.setColor(Color.WHITE);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(3);
        mCornerPaint.setColor(Color.parseColor("#FF4A90E2"));
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    public void update(OperationBoxInfo info) {
        mBoxInfo = info == null ? new OperationBoxInfo() : info;
        invalidate();
    }

    public OperationBoxInfo getBoxInfo() {
        return mBoxInfo;
    }

    public void changeBoxVisibility(boolean visible) {
        mBoxVisible = visible;
        invalidate();
    }

    /**
     * Whether the box shows now (the view shown and the box switched on).
     */
    public boolean isVisible() {
        return mBoxVisible && getVisibility() == VISIBLE;
    }

    public void notifyBoxChanged() {
        invalidate();
    }

    /**
     * Whether (x, y) lies inside the polygon of the points.
     */
    public boolean insideOperationBox(List<PointF> pointFList, int x, int y) {
        if (pointFList == null || pointFList.size() < 3) {
            return false;
        }
        // Counts the polygon's edges that a ray from the point to the right crosses: odd is inside.
        boolean inside = false;
        for (int i = 0, j = pointFList.size() - 1; i < pointFList.size(); j = i++) {
            PointF a = pointFList.get(i);
            PointF b = pointFList.get(j);
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The index of the item inside the box (a compound caption's caption) under the point, or -1.
     */
    public int getInsideIndex(PointF point) {
        List<List<PointF>> items = mBoxInfo.getInsidePointList();
        if (items == null || point == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (insideOperationBox(items.get(i), (int) point.x, (int) point.y)) {
                return i;
            }
        }
        return -1;
    }

    private PointF corner(int quadrant) {
        List<PointF> corners = mBoxInfo.getCornerPointList();
        int index = QUADRANT_CORNERS[quadrant - 1];
        return corners == null || corners.size() <= index ? null : corners.get(index);
    }

    private PointF center() {
        List<PointF> corners = mBoxInfo.getCornerPointList();
        float x = 0;
        float y = 0;
        for (PointF point : corners) {
            x += point.x;
            y += point.y;
        }
        return new PointF(x / corners.size(), y / corners.size());
    }

    /**
     * The quadrant (1 to 4) whose icon is under the point, or 0.
     */
    private int quadrantAt(PointF point) {
        for (int quadrant = 1; quadrant <= 4; quadrant++) {
            PointF corner = corner(quadrant);
            if (corner != null && mBoxInfo.getQuadrantIcon(quadrant) != 0
                    && Math.abs(point.x - corner.x) <= CORNER_SIZE / 2f && Math.abs(point.y - corner.y) <= CORNER_SIZE / 2f) {
                return quadrant;
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PointF> corners = mBoxInfo.getCornerPointList();
        if (!mBoxVisible || corners == null || corners.size() < 4) {
            return;
        }
        Path path = new Path();
        path.moveTo(corners.get(0).x, corners.get(0).y);
        for (int i = 1; i < corners.size(); i++) {
            path.lineTo(corners.get(i).x, corners.get(i).y);
        }
        path.close();
        canvas.drawPath(path, mBoxPaint);
        for (int quadrant = 1; quadrant <= 4; quadrant++) {
            int icon = mBoxInfo.getQuadrantIcon(quadrant);
            PointF corner = corner(quadrant);
            if (icon == 0 || corner == null) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon);
            RectF rect = new RectF(corner.x - CORNER_SIZE / 2f, corner.y - CORNER_SIZE / 2f, corner.x + CORNER_SIZE / 2f, corner.y + CORNER_SIZE / 2f);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rect, null);
            } else {
                canvas.drawOval(rect, mCornerPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        if (mOperationListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mOperationListener.interceptClick(point)) {
                    return false;
                }
                mDownPoint = point;
                mLastPoint = point;
                mMoved = false;
                mDownQuadrant = isVisible() ? quadrantAt(point) : 0;
                mOperationListener.onTouchDown(point);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mLastFingerDistance = fingerDistance(event);
                    mLastFingerAngle = fingerAngle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDownPoint == null) {
                    return true;
                }
                if (!mMoved && Math.hypot(point.x - mDownPoint.x, point.y - mDownPoint.y) < TAP_SLOP && event.getPointerCount() < 2) {
                    return true;
                }
                mMoved = true;
                List<PointF> corners = mBoxInfo.getCornerPointList();
                if (!isVisible() || corners == null || corners.isEmpty()) {
                    return true;
                }
                PointF center = center();
                if (event.getPointerCount() >= 2) {
                    float distance = fingerDistance(event);
                    float angle = fingerAngle(event);
                    if (mLastFingerDistance > 0) {
                        mOperationListener.onScale(angle - mLastFingerAngle, distance / mLastFingerDistance, center);
                    }
                    mLastFingerDistance = distance;
                    mLastFingerAngle = angle;
                } else if (mDownQuadrant != 0 && mDownQuadrant == mBoxInfo.getScaleQuadrant()) {
                    float lastDistance = (float) Math.hypot(mLastPoint.x - center.x, mLastPoint.y - center.y);
                    float distance = (float) Math.hypot(point.x - center.x, point.y - center.y);
                    float rotation = (float) Math.toDegrees(Math.atan2(point.y - center.y, point.x - center.x)
                            - Math.atan2(mLastPoint.y - center.y, mLastPoint.x - center.x));
                    if (lastDistance > 0) {
                        mOperationListener.onRotationAndScale(rotation, distance / lastDistance, center);
                    }
                } else if (mDownQuadrant == 0) {
                    mOperationListener.onTranslate(mLastPoint, point, center);
                }
                mLastPoint = point;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownPoint == null) {
                    return true;
                }
                if (!mMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mDownQuadrant != 0 && mDownQuadrant != mBoxInfo.getScaleQuadrant()) {
                        mOperationListener.onClickCorner(mDownQuadrant, mDownPoint);
                    } else if (mDownQuadrant == 0) {
                        mOperationListener.onClickOther(isVisible() && insideOperationBox(mBoxInfo.getCornerPointList(), (int) point.x, (int) point.y), point);
                    }
                }
                mOperationListener.onTouchUp(point);
                mDownPoint = null;
                return true;
            default:
                return true;
        }
    }

    private static float fingerDistance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float fingerAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Told what the user does with the box; every method may be left as it is.
     */
    public abstract static class OperationListener {
        /**
         * True keeps the touch from the box.
         */
        public boolean interceptClick(PointF point) {
            return false;
        }

        public void onClickOther(boolean inside, PointF point) {
        }

        /**
         * type is the quadrant of the icon tapped: 1 first, 2 second, 3 third.
         */
        public void onClickCorner(int type, PointF down) {
        }

        public boolean onTouchDown(PointF down) {
            return true;
        }

        public boolean onTouchUp(PointF point) {
            return true;
        }

        public void onTranslate(PointF down, PointF moveTo, PointF center) {
        }

        /**
         * The scale corner dragged: the turn in degrees and the scale since the last move.
         */
        public void onRotationAndScale(float rotation, float scale, PointF pivot) {
        }

        /**
         * Two fingers: the turn in degrees and the scale since the last move.
         */
        public boolean onScale(float rotation, float scale, PointF pivot) {
            return true;
        }
    }
}
