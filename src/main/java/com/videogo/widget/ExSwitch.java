/*
 * Draws a segmented switch on a Button: a track drawable spans the measured width, a thumb
 * drawable slides over one of itemCount slots, and optional text labels sit one per slot.
 * Measurement (onMeasure, updateTextLayouts) derives the slot width itemWidthPx, the gap itemGap
 * and the thumb width. onLayout places the track rectangle and resets thumbOffset from
 * selectedIndex, and onDraw paints from those same fields. A touch either taps a slot through the
 * gesture detector or drags the thumb once the finger passes the touch slop, and release snaps to
 * an index through setSelectedIndex, which notifies OnSwitchListener. Measurement must run before
 * layout and drawing give sensible positions.
 */
package com.videogo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Button;

import com.oblatix.library.view.R;

@SuppressLint("AppCompatCustomView")
public class ExSwitch extends Button {

    /**
     * Sentinel for "size from content"; onMeasure also uses it for minTrackWidth to mean "no
     * minimum".
     */
    public static final int WRAP_CONTENT = -1;
    public Drawable thumbDrawable;
    public Drawable trackDrawable;
    /**
     * 0 means idle, 1 means the finger went down on the thumb but has not passed the slop, and 2
     * means dragging; handleTouchRelease and the up/cancel branch reset it to 0.
     */
    public int touchState;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The constructor replaces this default with the attribute value, which is null when the
     * attribute is absent.
     */
    public CharSequence[] textArray = new String[0];
    /**
     * One centred layout per label, each itemWidthPx wide; stays null until updateTextLayouts runs
     * with a nonzero measured width.
     */
    public Layout[] textLayouts;
    public int selectedIndex;
    public int itemCount;
    public int thumbPaddingTop;
    public int thumbPaddingBottom;
    public int thumbPaddingLeft;
    public int thumbPaddingRight;
    /**
     * Pixel width per item from the itemWidth attribute or setItemWidth, or WRAP_CONTENT to size
     * items from the thumb or the widest label.
     */
    public int fixedItemWidth = WRAP_CONTENT;
    /**
     * Scratch rect shared by every getPadding call, so each reader must use it right after filling
     * it.
     */
    public Rect paddingRect = new Rect();
    /**
     * Thumb position in pixels from the track's inner left edge; settled value is (itemWidthPx +
     * itemGap) * selectedIndex.
     */
    public float thumbOffset;
    public int itemWidthPx;
    /**
     * Space between neighbouring slots, chosen so the slots fill the measured width.
     */
    public int itemGap;
    public int maxTextHeight;
    public int thumbWidth;
    public int touchSlop;
    public float lastTouchX;
    public float lastTouchY;
    public OnSwitchListener switchListener;
    public boolean draggable;
    public int minFlingVelocity;
    public int trackTop;
    public int trackBottom;
    public int trackLeft;
    public int trackRight;
    /**
     * Measured width; serves as the track width and as the scale for mapping a tap to a slot.
     */
    public int viewWidth;
    public int trackHeight;
    public int maxItemWidth;
    /**
     * Obtained once and kept for the view's life; onTouchEvent adds every event to it.
     */
    public VelocityTracker velocityTracker = VelocityTracker.obtain();
    public final GestureDetector gestureDetector;


    public ExSwitch(Context context) {
        this(context, null);
    }

    public ExSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExSwitch(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = getResources();
        textPaint.density = res.getDisplayMetrics().density;

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ExSwitch, defStyle, 0);

        thumbDrawable = a.getDrawable(R.styleable.ExSwitch_thumb);
        trackDrawable = a.getDrawable(R.styleable.ExSwitch_switchTrack);

        // getTextArray returns null when the attribute is missing; itemCount then comes from
        // numItems instead.
        textArray = a.getTextArray(R.styleable.ExSwitch_textArray);

        if (textArray != null) {
            itemCount = textArray.length;
        } else {
            itemCount = a.getInt(R.styleable.ExSwitch_numItems, 0);
        }

        fixedItemWidth = a.getDimensionPixelSize(R.styleable.ExSwitch_itemWidth, WRAP_CONTENT);

        // The general thumbPadding is the fallback for each side that has no own attribute.
        int thumbPadding = a.getDimensionPixelSize(R.styleable.ExSwitch_thumbPadding, 0);
        thumbPaddingTop = a.getDimensionPixelSize(R.styleable.ExSwitch_thumbPaddingTop, thumbPadding);
        thumbPaddingBottom = a.getDimensionPixelSize(R.styleable.ExSwitch_thumbPaddingBottom, thumbPadding);
        thumbPaddingLeft = a.getDimensionPixelSize(R.styleable.ExSwitch_thumbPaddingLeft, thumbPadding);
        thumbPaddingRight = a.getDimensionPixelSize(R.styleable.ExSwitch_thumbPaddingRight, thumbPadding);

        draggable = a.getBoolean(R.styleable.ExSwitch_draggable, true);

        textPaint.setTextSize(getTextSize());

        requestLayout();
        a.recycle();

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // A release faster than three times the system minimum fling velocity steps one item
        // instead of snapping to the nearest slot.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 3;

        refreshDrawableState();

        // Clickable so the Button base class keeps handling the touch events passed on to it.
        setClickable(true);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Example: itemCount 3 and viewWidth 300, a tap at x 150 fails i 0 (450 <= 300 is
                // false) and passes i 1 (450 <= 600), selecting index 1. A tap right of the width
                // selects nothing.
                float ex = e.getX();
                for (int i = 0; i < itemCount; i++) {
                    if (ex * itemCount <= viewWidth * (i + 1)) {
                        setSelectedIndex(i, true);
                        break;
                    }
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector follow the gesture and report
                // onSingleTapUp.
                return true;
            }
        });
    }

    /**
     * Sends a copy of the event to the Button base as ACTION_CANCEL so its pressed state clears
     * without a click; the copy is recycled and the caller's event is left as it was.
     */
    public final void dispatchCancelEvent(MotionEvent event) {
        MotionEvent cancelEventCopy = MotionEvent.obtain(event);
        cancelEventCopy.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancelEventCopy);
        cancelEventCopy.recycle();
    }

    /**
     * Scales the offset by itemCount over the scroll range and truncates. Example: offset 100,
     * itemCount 3, range 200 gives (300 - 0.5) / 200 = 1.4975, so index 1.
     */
    private int getTargetIndex() {
        return (int) ((thumbOffset * itemCount  - 0.5f) / getThumbScrollRange());
    }

    /**
     * Track width less thumb width, thumb side paddings and the track's own horizontal padding; 0
     * without a track. Drag positions are clamped to this value.
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(paddingRect);
        return viewWidth - thumbWidth - thumbPaddingRight - thumbPaddingLeft - paddingRect.left - paddingRect.right;
    }

    /**
     * Width available per item: measured width less track and thumb horizontal padding, split over
     * itemCount, or left undivided when itemCount is 0. Reads the measured width, so it only holds
     * after measurement.
     */
    public final void computeMaxItemWidth() {

        if (trackDrawable == null) {
            paddingRect.setEmpty();
        } else {
            trackDrawable.getPadding(paddingRect);
        }
        maxItemWidth = (getMeasuredWidth() - paddingRect.left - paddingRect.right -
                thumbPaddingLeft - thumbPaddingRight);
        if (itemCount != 0)
        {
            maxItemWidth /= itemCount;
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        int[] myDrawableState = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    /**
     * true moves to selectedIndex + 1 and false to selectedIndex - 1; at either end selectedIndex
     * comes back unchanged. handleTouchRelease passes xvel > 0, so a rightward fling raises the
     * index.
     */
    public final int getAdjacentIndex(boolean leftShift) {
        if (leftShift) {
            if (selectedIndex < (itemCount - 1)) {
                return selectedIndex + 1;
            }
        } else {
            if (selectedIndex > 0) {
                return selectedIndex - 1;
            }
        }
        return selectedIndex;
    }

    /**
     * Requires thumbDrawable. The box reaches touchSlop past the thumb's left, top and bottom
     * edges; its right edge is left + thumb width + thumb padding, because the slop added there
     * cancels the slop taken from left.
     */
    public final boolean isThumbHit(float x, float y) {
        thumbDrawable.getPadding(paddingRect);

        float top = trackTop;
        int left = trackLeft + (int) (thumbOffset + 0.5f) - touchSlop;
        int right = left + thumbWidth + paddingRect.left + paddingRect.right + touchSlop;
        int bottom = trackBottom + touchSlop;

        return (x > left) && (x < right) && (y > (top - touchSlop)) && (y < bottom);
    }

    public final Layout createLayout(CharSequence text, int width) {
        // Centred lines, single spacing, wrapping at width.
        return new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
    }

    public int getItemWidth() {
        // Returns the configured width or WRAP_CONTENT (-1), not the computed itemWidthPx.
        return fixedItemWidth;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public CharSequence[] getTextArray() {
        return this.textArray;
    }

    /**
     * Ends a drag. For an enabled ACTION_UP, velocity in px/s decides: a fling above
     * minFlingVelocity steps one index its way, otherwise getTargetIndex picks by position; a
     * cancel or a disabled view returns to selectedIndex. setSelectedIndex runs with anim true in
     * every case, so the listener and click sound fire even when the index stays the same.
     */
    public final void handleTouchRelease(MotionEvent event) {
        touchState = 0;
        int targetIndex = -1;
        boolean valid = (event.getAction() == MotionEvent.ACTION_UP) && isEnabled();
        dispatchCancelEvent(event);

        if (valid) {
            // Unit 1000 gives pixels per second, the unit minFlingVelocity uses.
            velocityTracker.computeCurrentVelocity(1000);
            float xvel = velocityTracker.getXVelocity();
            if (Math.abs(xvel) > minFlingVelocity) {
                targetIndex = getAdjacentIndex(xvel > 0);
            } else {
                targetIndex = getTargetIndex();
            }
        } else {
            targetIndex = selectedIndex;
        }

        setSelectedIndex(targetIndex, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int top = trackTop;
        int bottom = trackBottom;
        int left = trackLeft;
        int right = trackRight;

        trackDrawable.setBounds(left, top, right, bottom);
        trackDrawable.draw(canvas);

        canvas.save();

        trackDrawable.getPadding(paddingRect);

        // Track padding gives the inner area: l..r for the thumb and text, t..b for centring the
        // text.
        int l = left + paddingRect.left;
        int t = top + paddingRect.top;
        int r = right - paddingRect.right;
        int b = bottom - paddingRect.bottom;
        // Clips to the padded sides but the full track height, so the thumb never draws beyond the
        // track's inner left and right.
        canvas.clipRect(l, top, r, bottom);

        thumbDrawable.getPadding(paddingRect);
        int thumbPos = (int) (thumbOffset + 0.5f);
        // Inner left plus the rounded offset plus thumbPaddingLeft, shifted left by the thumb's
        // own padding so its visible body starts there; the right edge adds thumbWidth and the
        // thumb's right padding.
        int thumbLeft = l + (thumbPos - paddingRect.left + thumbPaddingLeft);
        r = thumbLeft + thumbWidth + paddingRect.right;

        thumbDrawable.setBounds(thumbLeft, top + thumbPaddingTop, r, bottom - thumbPaddingBottom);
        thumbDrawable.draw(canvas);

        if (textLayouts != null) {
            canvas.save();
            // Moves to the first slot and centres the tallest label on the padded centre. Example:
            // t 10, b 50, maxTextHeight 20 gives y 30 - 10 = 20.
            canvas.translate(l + thumbPaddingLeft, ((t + b) / 2 - maxTextHeight / 2));
            ColorStateList textColorStateList = getTextColors();
            // updateTextLayouts builds one layout per textArray entry, and setTextArray clears the
            // old layouts, so the two arrays line up whenever textLayouts is non-null.
            for (int i = 0; i < textArray.length; i++) {
                if (textColorStateList != null) {
                    // The selected label takes the colour for state_selected alone; the others
                    // take the colour for the view's drawable state, with the default colour as
                    // fallback.
                    if (i == selectedIndex) {
                        textPaint.setColor(textColorStateList.getColorForState(new int[] {android.R.attr.state_selected}, textColorStateList.getDefaultColor()));
                    } else {
                        textPaint.setColor(textColorStateList.getColorForState(getDrawableState(), textColorStateList.getDefaultColor()));
                    }
                }
                textLayouts[i].draw(canvas);
                // Steps by the same slot pitch as thumbOffset, so each label lines up with the
                // thumb at its index.
                canvas.translate(itemWidthPx + itemGap, 0);
            }
            canvas.restore();
        }

        // Pairs with the save before the clip; the inner save/restore pair only undoes the text
        // translation.
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs on each layout pass, so thumbOffset is reset from selectedIndex and any drag
        // position in progress is replaced.
        super.onLayout(changed, l, t, r, b);

        thumbOffset = (itemWidthPx + itemGap) * selectedIndex;

        int right = getWidth() - getPaddingRight();
        // The track ends at the right padded edge and extends viewWidth, the full measured width,
        // to the left.
        int left = right - viewWidth;
        int top;
        int bottom;
        {
            // Vertical gravity places the track; any value other than CENTER_VERTICAL or BOTTOM
            // falls to TOP. Example CENTER_VERTICAL: padding 0, height 100, trackHeight 40 gives
            // centre 50, top 30, bottom 70.
            final int switchGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            switch (switchGravity) {
                default:
                case Gravity.TOP:
                    top = getPaddingTop();
                    bottom = top + trackHeight;
                    break;

                case Gravity.CENTER_VERTICAL:
                    final int paddedCenter = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
                    top = paddedCenter - (trackHeight / 2);
                    bottom = top + trackHeight;
                    break;

                case Gravity.BOTTOM:
                    bottom = getHeight() - getPaddingBottom();
                    top = bottom - trackHeight;
                    break;
            }
        }

        trackLeft = left;
        trackTop = top;
        trackBottom = bottom;
        trackRight = right;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without labels the item width comes from the thumb's intrinsic width or the fixed width,
        // capped by maxItemWidth. With labels the layouts are built here only while textLayouts is
        // null; later changes rebuild them through setTextArray or setItemWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (textArray == null) {
            computeMaxItemWidth();
            if (fixedItemWidth == WRAP_CONTENT) {
                // thumbDrawable is required here when there is no text array.
                itemWidthPx = thumbDrawable.getIntrinsicWidth();
            } else {
                itemWidthPx = fixedItemWidth;
            }

            if (itemWidthPx > maxItemWidth) {
                itemWidthPx = maxItemWidth;
            }

        } else if ((textLayouts == null) && (textArray.length > 0)) {
            updateTextLayouts();
        }

        if (trackDrawable == null) {
            paddingRect.setEmpty();
        } else {
            trackDrawable.getPadding(paddingRect);
        }
        int contentWidth = itemWidthPx * itemCount + paddingRect.left + paddingRect.right
                + thumbPaddingLeft + thumbPaddingRight;
        // Spreads the leftover width between items so the first slot starts at the left and the
        // last ends at the right. Example: width 300, three items of 80, no padding gives
        // contentWidth 240 and gap 30, slots at 0, 110 and 220. Integer division drops any
        // remainder; a single item gets gap 0.
        itemGap = (itemCount > 1) ? (getMeasuredWidth() - contentWidth) / (itemCount - 1) : 0;

        // With WRAP_CONTENT items the track drawable's intrinsic height becomes a minimum;
        // otherwise no minimum applies.
        int minTrackWidth = (fixedItemWidth == WRAP_CONTENT) ? (trackDrawable.getIntrinsicHeight()) : WRAP_CONTENT;

        int trackHeight = getMeasuredHeight();

        thumbWidth = itemWidthPx;
        viewWidth = getMeasuredWidth();

        // The stored track height is that intrinsic height when it applies, else the measured
        // height.
        this.trackHeight = (minTrackWidth == WRAP_CONTENT ) ? trackHeight : minTrackWidth;

        // A measured height below the minimum is raised to it, keeping the measured width.
        if (trackHeight < minTrackWidth) {            trackHeight = minTrackWidth;
            super.setMeasuredDimension(getMeasuredWidth(), trackHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                if (isEnabled() && isThumbHit(x, y)) {
                    touchState = 1;
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchState) {
                    case 1: {
                        float x = event.getX();
                        float y = event.getY();
                        // Travel past the slop on either axis counts.
                        if (((Math.abs(x - lastTouchX) > touchSlop)) ||
                                (Math.abs(y - lastTouchY) > touchSlop)) {
                            if (draggable) {
                                touchState = 2;
                            }
                            // Enforce dragging
                            ViewParent parent = ExSwitch.this.getParent();
                            // Stops the parent from intercepting later moves, even when draggable
                            // is false and the state stays 1; needs the view to have a parent.
                            parent.requestDisallowInterceptTouchEvent(true);
                            lastTouchX = x;
                            lastTouchY = y;
                            return true;
                        }
                        break;
                    }

                    case 2: {
                        float x = event.getX();
                        // The thumb follows the finger's travel, clamped to 0..scroll range.
                        // lastTouchX only updates when the offset changes. Example: offset 190,
                        // range 200, a 30 px move clamps to 200.
                        float offset = Math.max(0, Math.min(thumbOffset + (x - lastTouchX), this
                                .getThumbScrollRange()));
                        if (offset != thumbOffset) {
                            thumbOffset = offset;
                            lastTouchX = x;
                            invalidate();
                        }

                        // Fires on every move in the drag state, even when the offset did not
                        // change.
                        if (switchListener != null) {
                            switchListener.onDragging();
                        }

                        return true;
                    }

                    default: {
                        break;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchState == 2) {
                    handleTouchRelease(event);
                    return true;
                } else {
                    touchState = 0;
                    // Clears the tracker so the next gesture's velocity starts fresh.
                    velocityTracker.clear();
                }
                break;
            }

            default: {
                break;
            }
        }

        // The result is false only when both the detector and the Button base decline the event.
        if (!gestureDetector.onTouchEvent(event))
        {
            if (!super.onTouchEvent(event))
            {
                return false;
            }
        }
        return true;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setItemWidth(int itemWidth) {
        // Rebuilds the layouts at the new width at once, then asks for a new measure.
        fixedItemWidth = itemWidth;
        updateTextLayouts();
        requestLayout();
    }

    /**
     * Update text content layout.
     */
    public final void updateTextLayouts() {
        // maxItemWidth comes from the current measured width; before the first measure that width
        // is 0 and the guard below skips building layouts.
        computeMaxItemWidth();
        if ((textArray != null) && (getMeasuredWidth() != 0)) {
            if (fixedItemWidth == WRAP_CONTENT) {
                itemWidthPx = 0;
                for (int i=0; i < textArray.length; i++) {
                    // Widest label's desired width, rounded up; labels of 41.2 and 57.6 px give
                    // 58.
                    itemWidthPx = Math.max(itemWidthPx, (int) Math.ceil(Layout.getDesiredWidth(textArray[i], textPaint)));
                }
            } else {
                itemWidthPx = fixedItemWidth;
            }
            if (itemWidthPx > maxItemWidth) {
                itemWidthPx = maxItemWidth;
            }

            maxTextHeight = 0;
            textLayouts = new Layout[textArray.length];
            for (int i=0; i < textArray.length; i++) {
                textLayouts[i] = createLayout(textArray[i], itemWidthPx);
                if (textLayouts[i].getHeight() > maxTextHeight) {
                    maxTextHeight = textLayouts[i].getHeight();;
                }
            }
        }
    }

    public void setOnSwitchListener(OnSwitchListener l) {
        switchListener = l;
    }

    /**
     * Set the selected index of this switch.
     *
     * @param index The new selected index.
     */
    public void setSelectedIndex(int index) {
        setSelectedIndex(index, false);
    }

    public void setSelectedIndex(int index, boolean anim) {
        // The listener gets the new and old index before the change, even when they are equal; the
        // index is not range-checked.
        if (switchListener != null) {
            switchListener.onSwitch(index, selectedIndex);
        }
        selectedIndex = index;
        // Uses the same slot pitch as onDraw and onLayout so the thumb lands on the slot.
        thumbOffset = (itemWidthPx + itemGap) * index;
        // anim only plays the click sound; the thumb jumps and the view just redraws.
        if (anim) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        invalidate();
    }

    public void setTextArray(CharSequence[] textArray) {
        // null is accepted and gives itemCount 0. If the view is not yet measured, the layouts
        // stay null until onMeasure builds them.
        this.textArray = textArray;
        itemCount = (textArray == null) ? 0 : textArray.length;
        textLayouts = null;
        updateTextLayouts();
        requestLayout();
    }

    public void setThumb(Drawable thumb) {
        this.thumbDrawable = thumb;
        // A new layout pass lets onMeasure read the new thumb's intrinsic width when there are no
        // labels.
        requestLayout();
    }

    /**
     * Arguments come in left, top, right, bottom order.
     */
    public void setThumbPadding(int pl, int pt, int pr, int pb) {
        this.thumbPaddingTop = pt;
        this.thumbPaddingBottom = pb;
        this.thumbPaddingLeft = pl;
        this.thumbPaddingRight = pr;
        requestLayout();
    }

    public void setTrack(Drawable track) {
        this.trackDrawable = track;
        requestLayout();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Lets the thumb and track schedule redraws and callbacks on this view.
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }

    public interface OnSwitchListener {
        /**
         * Triggers on item changed.
         *
         * @param newIndex The selected item index
         * @param oldIndex The previous selected item index
         */
        void onSwitch(int newIndex, int oldIndex);

        /**
         * Called for each move while the thumb is dragged.
         */
        void onDragging();
    }
}
