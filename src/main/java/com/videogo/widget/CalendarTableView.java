/*
 * Draws a weekly timetable on a 10-column by 8-row grid. Row 0 carries hour labels and column 0
 * carries weekday names. Rows 1 to 7 each get a horizontal line plus rounded bars for the minute
 * ranges supplied through setSelectedItem. onDraw recomputes the cell size from the current view
 * size on every pass. A tap, detected in onTouchEvent, is mapped by selectCellAt to a row and
 * column stored in selectedDay and selectedSlot, then the view redraws.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.oblatix.library.view.R;

import java.util.List;

/**
 * calendar of view.
 */
public class CalendarTableView extends View {
    public int mCellColor = Color.parseColor("#ffffff");
    public int mHighlightColor = Color.parseColor("#FF8E57");
    public int mViewWidth;
    public int mViewHeight;
    public float mColumnWidth;
    public float mRowHeight;
    public String[] mWeekdays = new String[7];
    /**
     * Column c (1 to 9) is labelled mHours[c - 1], so each column spans 3 hours, or 180 minutes.
     */
    public int[] mHours = { 0, 3, 6, 9, 12, 15, 18, 21, 24 };

    /**
     * One list per weekday, read as items[r - 1] for rows 1 to 7; each int[] holds {startMinute,
     * endMinute}. When non-null, the array needs at least 7 non-null lists.
     */
    public List<int[]>[] items;
    public int selectedDay;
    public int selectedSlot;
    public float downX = 0;
    public float downY = 0;
    public DisplayMetrics displayMetrics;
    public Paint paint = new Paint();

    public CalendarTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        loadWeekdays(context);
    }

    public final void loadWeekdays(Context context) {
        mWeekdays[0] = context.getString(R.string.monday);
        mWeekdays[1] = context.getString(R.string.tuesday);
        mWeekdays[2] = context.getString(R.string.wednesday);
        mWeekdays[3] = context.getString(R.string.thursday);
        mWeekdays[4] = context.getString(R.string.friday);
        mWeekdays[5] = context.getString(R.string.saturday);
        mWeekdays[6] = context.getString(R.string.sunday);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateCellSize();
        for (int r = 0; r < 8; r++) {
            if (r != 0) {
                paint.setColor(getResources().getColor(R.color.c8));
                paint.setStrokeWidth(1.0f);
                // The line runs from the centre of the "0" label in column 1 to the centre of the
                // "24" label in column 9, at the row's vertical centre.
                canvas.drawLine(paint.measureText(mHours[0] + "") / 2 + mColumnWidth, mRowHeight / 2 + mRowHeight * r,
                        paint.measureText(mHours[mHours.length - 1] + "") / 2 + mColumnWidth * 9, mRowHeight / 2 + mRowHeight * r, paint);

                paint.setColor(mHighlightColor);
                if (items != null) {
                    for (int[] item : items[r - 1]) {
                        // Entries that are not two-element pairs, or whose end is not after the
                        // start, are skipped.
                        if (item != null && item.length == 2 && item[1] > item[0]) {
                            int startSlot = findHourSlot(item[0]);
                            // The bar edge is the slot's column start plus half the label width,
                            // plus the minutes past the slot start scaled by mColumnWidth / 180.
                            // Example: 450 minutes gives slot 2 (6:00 = 360), so the offset is 90
                            // / 180 = half a column past column 3.
                            float xOffsetStart = paint.measureText(mHours[startSlot] + "") / 2 +
                                    (item[0] - mHours[startSlot] * 60f) * mColumnWidth / 180;
                            float startX = (startSlot + 1) * mColumnWidth + xOffsetStart;

                            int endSlot = findHourSlot(item[1]);
                            float xOffsetEnd = paint.measureText(mHours[endSlot] + "") / 2 +
                                    (item[1] - mHours[endSlot] * 60f) * mColumnWidth  / 180;
                            float endX = (endSlot + 1) * mColumnWidth + xOffsetEnd;

                            // Bars are 60 pixels tall and centred on the row's line.
                            float top = mRowHeight / 2 + mRowHeight * r - 30;
                            float bottom = mRowHeight / 2 + mRowHeight * r + 30;
                            canvas.drawRoundRect(new RectF(startX, top, endX, bottom), 4, 4, paint);
                        }
                    }
                }
            }

            if (r == 0) {
                for (int c = 0; c < 10; c++) {
                    paint.setColor(Color.parseColor("#EDEDED"));
                    paint.setStrokeWidth(4.0f);
                    paint.setColor(Color.parseColor("#f5f5f5"));

                    if (c != 0) {
                        // Header labels are drawn with their left edge at the column start and
                        // their baseline at half the row height.
                        String text = String.valueOf(mHours[c - 1]);
                        float x = mColumnWidth * c;
                        float y = mRowHeight / 2;

                        paint.setColor(getResources().getColor(R.color.c4));
                        paint.setTextSize(getResources().getDimension(R.dimen.f28));
                        canvas.drawText(text, x, y, paint);
                    }
                }
            } else {
                for (int c = 0; c < 10; c++) {
                    paint.setColor(Color.parseColor("#EDEDED"));
                    paint.setStrokeWidth(4.0f);

                    // Only a cell with both indices non-zero and matching the selection is
                    // painted, filled red; the other cells only receive a paint colour.
                    if (selectedDay != 0 && selectedSlot != 0 && r == selectedDay && c == selectedSlot) {
                        paint.setColor(Color.parseColor("#FF0000"));
                        canvas.drawRect(mColumnWidth * c, mRowHeight * r, mColumnWidth * (c + 1), mRowHeight * (r + 1), paint);
                        paint.setTextSize(40f);
                        paint.setColor(Color.parseColor("#FFFFFF"));
                    } else {
                        paint.setColor(mCellColor);
                    }
                }

                paint.setTextSize(getResources().getDimension(R.dimen.f28));
                paint.setColor(getResources().getColor(R.color.c4));
                // Subtracting half of (ascent + descent) centres the text vertically in the row.
                float startY = mRowHeight / 2 - (paint.ascent() + paint.descent()) / 2 + mRowHeight * r;
                canvas.drawText(mWeekdays[r - 1], 0, startY, paint);
            }
        }

        paint.setColor(Color.parseColor("#44cdc3"));
        paint.setStrokeWidth(4.0f);
    }

    /**
     * Returns the index of the last mHours entry whose minute value is not above the argument.
     * Example: 450 fails at i = 3 (540) and returns 2. A value of 1440 or more runs past the loop
     * and yields 0.
     */
    public final int findHourSlot(int selectedTimeSpan) {
        for (int i = 0; i < 9; i++) {
            if (selectedTimeSpan < mHours[i] * 60) return i - 1;
        }
        return 0;
    }

    public final void updateCellSize() {
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        // The integer division happens before conversion to float, so a 1005-pixel width gives
        // 100, not 100.5.
        mColumnWidth = mViewWidth / 10;
        mRowHeight = mViewHeight / 8;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        // Only AT_MOST is replaced, by a size scaled with density. EXACTLY and UNSPECIFIED keep
        // the given size.
        if (widthMode == MeasureSpec.AT_MOST)
            width = (int) (300 * displayMetrics.density);
        else
            width = widthSize;
        // Example: at density 2, AT_MOST specs measure 600 by 60 pixels.
        if (heightMode == MeasureSpec.AT_MOST)
            height = (int) (30 * displayMetrics.density);
        else
            height = heightSize;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Movement under 10 pixels on both axes counts as a tap; the midpoint of down and
                // up picks the cell.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();
                    float clickX = (upX + downX) / 2;
                    float clickY = (upY + downY) / 2;
                    selectCellAt(clickX, clickY);
                }
                break;
        }

        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public final void selectCellAt(float x, float y) {
        // col is taken from y and becomes selectedDay; row is taken from x and becomes
        // selectedSlot. Taps in the header row or the weekday column leave the selection unchanged
        // but still trigger a redraw.
        int col = (int) (y / mRowHeight);
        int row = (int) (x / mColumnWidth);
        if (col != 0 && row != 0) {
            setSelectedCell(col, row);
        }

        invalidate();
    }

    public final void setSelectedCell(int col, int row) {
        this.selectedDay = col;
        this.selectedSlot = row;
    }

    /**
     * Replaces the whole range set and redraws; the array is kept by reference.
     */
    public void setSelectedItem(List<int[]>[] items) {
        this.items = items;
        this.invalidate();
    }
}
