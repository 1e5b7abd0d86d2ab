/*
 * A FrameLayout for picking a one-to-three-second window over a scrolling strip of video
 * thumbnails and placing a cover line inside that window. It builds its children in code and
 * converts between pixels and microseconds with one pixels-per-microsecond scale, set on the first
 * layout with a positive width. Positions are held as microsecond values: mScrollTimestamp for the
 * strip scroll, the in and out points of mSpanClip for the window, and mCutLineDuration for the
 * line's offset from the window's inner left edge. getCoverLineTimestamp adds these together.
 * Three listeners, for handle drags, line drags and strip scrolls, update these values and report
 * through LiveCutEventListener.
 */
package com.veltatix.video.myvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.SizeUtils;
import com.veltatix.video.myvideo.ui.bean.ITrackClip;
import com.veltatix.video.myvideo.ui.bean.ThumbnailClip;
import com.veltatix.video.myvideo.ui.trackview.MultiThumbnailView;
import com.veltatix.video.myvideo.ui.trackview.SpanView;

import java.util.List;

/**
 * Children are added in the order label, hint, strip, line, span, and FrameLayout draws them in
 * that order, so the span view is drawn over the line view.
 */
public class LiveCutLayout extends FrameLayout {

    /**
     * The selected window in microseconds on the thumbnail timeline; it is handed to mSpanView
     * through setTrackClip, and CutSpanView computes its width from these in and out points.
     */
    private final ThumbnailClip mSpanClip = new ThumbnailClip();
    //默认3秒
    private float mChooseDuration = 3f;
    /**
     * Set to 35dp in init; it is used as the label margin, as the first strip padding, and is
     * subtracted twice from the width when the scale is computed.
     */
    private int mLRMargin = 0;
    private MultiThumbnailView mSequenceView;
    /**
     * Replaced with 12dp in init; it is how far the line view reaches above and below the strip.
     */
    private int mLineExtraH = 7;
    private TextView mTvChooseDuration;
    /**
     * Stays 0 until a layout with a positive width, and onLayout keeps calling the reset until
     * then; durationToLength returns 0 while it is 0.
     */
    private float mPixelPerMicrosecond = 0f;
    /**
     * The strip start padding recorded by the reset; setThumbnailClip restores it so that padding
     * changes from earlier handle drags do not carry over.
     */
    private int mOriginalSequencePadding = 0;
    private CutSpanView mSpanView;
    private LiveCutLineView mLiveCutLine;
    /**
     * 序列帧的时间戳的偏移
     */
    private long mScrollTimestamp = 0;
    /**
     * 切割进度线的偏移时间戳（这里指覆盖线和掐头span最左侧的偏移值），这个不是时间戳
     */
    private long mCutLineDuration = 0;
    private LiveCutEventListener mEventListener;
    /**
     * 选择区域的最小时长
     */
    public static final long MIN_DURATION = 1000_000L;
    /**
     * 选择区域的最大时长
     */
    public static final long MAX_DURATION = 3000_000L;

    /**
     * Handles span handle drags. Down records the cover time and freezes the span, move clamps the
     * in or out point to between MIN_DURATION and MAX_DURATION and refreshes the label, and up
     * realigns the strip scroll, padding and line position.
     */
    private final SpanView.OnHandleChangeListener mHandleListener = new SpanView.OnHandleChangeListener() {
        // The span's full width at press; it lets the left handle drag shift the span right while
        // the span shrinks, so the right edge stays in place.
        public float keepX;
        // The absolute cover time at press; on release it decides where the line is placed.
        private long coverTimestamp = 0;
        // The in-point at press, compared on release to find how far the left edge moved.
        private long inPoint;
        private long outPoint;

        // Translation is reset before keepX is read, so the width is measured from the span's
        // resting position; the line is hidden because its offset is relative to the span's left
        // edge.
        @Override
        public void onHandleDown(boolean isLeftHandle) {
            //记录下此时的进度线的时间戳
            coverTimestamp = getCoverLineTimestamp();
            //按下手柄时记录inPoint、outPoint
            inPoint = mSpanClip.getInPoint();
            outPoint = mSpanClip.getOutPoint();
            //按下手柄的时候将其固定
            mSpanView.setScrollEnable(false);
            mSpanView.setTranslationX(0);
            mLiveCutLine.setVisibility(View.INVISIBLE);
            keepX = mSpanView.getCalculativeWidth();
        }

        // The pixel move is converted to microseconds and added to the current in- or out-point,
        // so each call applies one increment rather than a total since the press.
        @Override
        public void onHandleMove(float move, boolean isLeftHandle, boolean isToLeft, boolean isOutsideMargin) {
            //滚动的时候，去判断span的时长是否在最大最小的范围内
            long newDuration = lengthToDuration((int) move);
            // An else-if chain, so only one clamp applies. Example: with out 3,000,000 and in 0, a
            // move of -200,000 gives -200,000, which becomes 0; a new in-point of 2,500,000 leaves
            // 500,000, which is at most MIN, so in becomes 2,000,000.
            if (isLeftHandle) {
                //如果是移动的左侧，需要看inPoint需要移动的点是否是大于0的
                long inPoint = mSpanClip.getInPoint() + newDuration;
                if (inPoint < 0) {
                    inPoint = 0;
                } else if (mSpanClip.getOutPoint() - inPoint >= MAX_DURATION) {
                    inPoint = mSpanClip.getOutPoint() - MAX_DURATION;
                } else if (mSpanClip.getOutPoint() - inPoint <= MIN_DURATION) {
                    inPoint = mSpanClip.getOutPoint() - MIN_DURATION;
                }

                // Example: keepX 670 and a new width of 600 translate the span 70 px right, so its
                // right edge does not move while the left one follows the finger.
                mSpanClip.setInPoint(inPoint);
                //因为宽度减少的情况下，需要把view向右偏移，保证R端有相同的偏移量
                mSpanView.setTranslationX(keepX - mSpanView.getCalculativeWidth());
            } else {
                //如果是移动的右侧，需要看outPoint与inPoint的差值是否在范围内
                long outPoint = mSpanClip.getOutPoint() + newDuration;
                // The right handle changes only the out-point, clamped to in + MAX or in + MIN;
                // the span stays anchored at its left edge, so no translation is needed.
                if (outPoint - mSpanClip.getInPoint() >= MAX_DURATION) {
                    outPoint = mSpanClip.getInPoint() + MAX_DURATION;
                } else if (outPoint - mSpanClip.getInPoint() <= MIN_DURATION) {
                    outPoint = mSpanClip.getInPoint() + MIN_DURATION;
                }

                mSpanClip.setOutPoint(outPoint);
            }
            // Converts microseconds to seconds for the label, e.g. 1,500,000 gives 1.5.
            mChooseDuration = (mSpanClip.getOutPoint() - mSpanClip.getInPoint()) / 1000_000f;
            //更新时长的显示
            updateChooseDuration();
        }

        // Scrolling is enabled again and the translation is dropped; the strip then scrolls by
        // however far the left edge moved, so the thumbnails under the span keep their times.
        @Override
        public void onHandleUp(boolean isLeftHandle) {
            mSpanView.setTranslationX(0);
            mSpanView.setScrollEnable(true);
            //还原偏移量和更新小线的位置
            long offsetDuration = 0;
            //当移动的是左侧的时候才会在scrollTimestamp使用偏移量做出改变
            if (isLeftHandle) {
                // Positive when the left edge moved right. A right-handle drag leaves the in-point
                // alone, so the offset stays 0.
                offsetDuration = mSpanClip.getInPoint() - inPoint;
            }
            //改变序列帧中的缩略图的padding值，使得当前拖动的是内容是按照时间轴偏移的状态
            mSequenceView.setStartPadding(mSpanView.getLeftMargin() - LEFT_ERROR_X + mSpanView.getHandleWidth());
            // The end padding copies the start padding just set from the span's inner left edge
            // (left margin minus LEFT_ERROR_X plus handle width).
            mSequenceView.setEndPadding(mSequenceView.getStartPadding());
            //这里需要重新将位移的时间记录，如果此时向右移动的话，那么偏移量为0
            mScrollTimestamp += offsetDuration;
            //保证时间戳是大于0的
            if (mScrollTimestamp < 0) {
                // Stops a left-handle drag past the strip start from giving a negative scroll
                // time.
                mScrollTimestamp = 0;
            }
            // Scrolls the strip to the pixel form of the new scroll time so that the view matches
            // mScrollTimestamp.
            int length = durationToLength(mScrollTimestamp);
            mSequenceView.scrollTo(length, 0);
            long spanLeft = mScrollTimestamp + getSpanLeftToSequenceDuration();
            long spanRight = spanLeft + mSpanClip.getOutPoint() - mSpanClip.getInPoint();
            // The line keeps its absolute time if that time is still inside the span. Otherwise it
            // snaps to the nearest end: offset 0 when the span now starts after it, the span
            // length when the span ends before it. Example: scroll 1,000,000, gap 0, span
            // 2,000,000, cover 2,500,000 gives offset 1,500,000.
            if (spanLeft > coverTimestamp) {
                coverTimestamp = mScrollTimestamp;
                //时间戳+长度，贴近于最前
                mCutLineDuration = 0;
                updateCutLinePosition();
            } else if (coverTimestamp > spanRight) {
                //自动定位至最后面
                coverTimestamp = spanRight;
                mCutLineDuration = mSpanClip.getOutPoint() - mSpanClip.getInPoint();
                updateCutLinePosition();
            } else {
                //时间戳+偏移=总长度，所以需要把总长度-时间戳=偏移
                mCutLineDuration = coverTimestamp - mScrollTimestamp - getSpanLeftToSequenceDuration();
                updateCutLinePosition();
            }
            // Reports the final window and the cover time recomputed from the offset just chosen.
            if (mEventListener != null) {
                mEventListener.onSpanCutComplete(mSpanClip.getInPoint(), mSpanClip.getOutPoint(), getCoverLineTimestamp());
            }
            mLiveCutLine.setVisibility(View.VISIBLE);
        }

        // Only a right-handle request is acted on here, and it only turns span scrolling back on;
        // a left-handle request is ignored.
        @Override
        public void onNeedScroll(float dx, boolean isLeft, boolean reachRight) {
            if (!isLeft) {
                //如果是R端就不用滚动了
                mSpanView.setScrollEnable(true);
            }
        }
    };
    /**
     * 按下IconView时左侧距离序列帧左侧的距离，这个不是真实的
     */
    private final static int LEFT_ERROR_X = 2;
    /**
     * 控制覆盖线的逻辑的触摸进行处理
     */
    private final View.OnTouchListener mLineViewOnTouchListener = new View.OnTouchListener() {
        // The x of the previous accepted move; offsets against it drive the per-event view shift.
        private float mLastRawX;
        // The x at press; the total drag from here drives the time, so per-event rounding does not
        // add up.
        private float mDownRawX;
        private boolean mLastIsToLeft;
        // True while the line background is clipped at a span edge; it is passed along when normal
        // margins are restored.
        boolean update;
        // The span's inner edges in window coordinates, with the handles excluded, recorded at
        // press.
        private int mSpanViewLeft;
        private int mSpanViewRight;
        private int mHalfLineWidth;
        // The time offset of the line's center from the span's inner left edge at press.
        private long mDownDuration;
        // Reused on each event to read the line's window position.
        private final int[] mLineViewLocal = new int[2];

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event returns true, so the line view takes the whole gesture.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                //这个是view的真实偏移量
                int[] spanViewLocal = new int[2];
                // The line view is wider than its visible bar, so its center (half the width)
                // marks the time.
                mHalfLineWidth = mLiveCutLine.getWidth() / 2;
                mSpanView.getLocationInWindow(spanViewLocal);
                //去掉两侧手柄的宽度，避免判断边界值出现异常
                mSpanViewLeft = spanViewLocal[0] + mSpanView.getHandleWidth();
                mSpanViewRight = mSpanViewLeft + mSpanView.getWidth() - mSpanView.getHandleWidth() * 2;
                mLiveCutLine.getLocationInWindow(mLineViewLocal);
                //按下的操作记录按下的坐标值
                //以前线的左侧距离+半个线框距离
                int linePoint = mLineViewLocal[0] - mSpanViewLeft + mHalfLineWidth;
                //保存下按下的时候的左侧线框和span的距离值
                mDownDuration = lengthToDuration(linePoint);
                // Both raw x values start at the press point, so the first move measures from
                // there.
                mDownRawX = event.getRawX();
                //记录下最后的一个坐标的时候应该获取RawX
                mLastRawX = event.getRawX();
            } else if (action == MotionEvent.ACTION_MOVE) {
                //这里使用rawX避免移动了view出现实际的坐标不正确的问题
                float rawX = event.getRawX();
                // Raw screen x is used because the line view moves under the finger, which would
                // shift view-relative coordinates.
                float offset = rawX - mLastRawX;
                //这里面需要判断两侧的边界，如果移动到了边界处就不再移动
                mLiveCutLine.getLocationInWindow(mLineViewLocal);
                // The distance from the span's inner left edge to the line's current center.
                int spanMarginLeft = mLineViewLocal[0] - mSpanViewLeft;
                spanMarginLeft = spanMarginLeft + mHalfLineWidth;
                //因为view已经发生偏移了，所以使用此刻span的右侧去比较
                int spanMarginRight = mSpanViewRight - mLineViewLocal[0] - mHalfLineWidth;
                // Stops movement toward an edge once the center has reached it. mLastRawX is left
                // as it was, so the next offset is measured from the last accepted position.
                if (offset < 0 && spanMarginLeft <= 0 || offset > 0 && spanMarginRight <= 0) {
                    return true;
                }
                // Near the left edge the bar is inset by the overlap. Example: half width 75 and
                // center 30 px from the edge give a left inset of 45.
                if (spanMarginLeft < mHalfLineWidth) {
                    //线左侧已经到了view的左侧了，这里需要去切除左侧，向右偏移
                    update = true;
                    mLiveCutLine.setBackgroundMargin(mHalfLineWidth - spanMarginLeft, mLineExtraH, 0, mLineExtraH);
                } else if (spanMarginRight < mHalfLineWidth) {
                    //线右侧已经到了view的右侧了，这里需要去切除右侧
                    update = true;
                    // The same clipping on the right, using the distance to the inner right edge.
                    mLiveCutLine.setBackgroundMargin(0, mLineExtraH, mHalfLineWidth - spanMarginRight, mLineExtraH);
                } else {
                    //恢复正常
                    mLiveCutLine.setBackgroundMargin(0, mLineExtraH, 0, mLineExtraH, update);
                    // Cleared only after the restore call has been given the previous value.
                    update = false;
                }
                //修改了距离之后应该重新去计算调用length转duration的函数
                ViewCompat.offsetLeftAndRight(mLiveCutLine, (int) offset);
                // Example: at 0.00029 px/us, a down offset of 500,000 and a 60 px drag give
                // 500,000 + 206,897.
                mCutLineDuration = mDownDuration + lengthToDuration((int) (rawX - mDownRawX));
                if (mEventListener != null) {
                    mEventListener.onCoverLineChanged(getCoverLineTimestamp());
                }
                //更新最后的点的坐标值
                mLastRawX = rawX;
                mLastIsToLeft = offset < 0;
            }
            return true;
        }
    };
    /**
     * 序列帧的滚动接口
     */
    private final MultiThumbnailView.OnScrollChangeListener mOnScrollListener = new MultiThumbnailView.OnScrollChangeListener() {
        // lastDx and oldScrollX filter out scroll callbacks that repeat the previous values.
        private int lastDx = 0;
        private int oldScrollX;
        // The cover time when the finger went down; after scrolling stops the line tries to keep
        // it.
        private long coverTimestamp = 0;
        // The last sampled scroll x, used to tell when a fling has settled.
        private int upScrollX;

        @Override
        public void onScrollChanged(MultiThumbnailView multiThumbnailView, int scrollX, int dx) {
            //只处理滚动值有变化的事件，忽略重复的滚动事件
            if (dx != lastDx || scrollX != oldScrollX) {
                // The span moves with the scroll and keeps its length: the in-point becomes scroll
                // time plus gap, and out = in + length.
                lastDx = dx;
                oldScrollX = scrollX;
                //转换成时间戳
                mScrollTimestamp = lengthToDuration(scrollX);
                // Example: scrollX 290 at 0.00029 px/us gives 1,000,000; with gap 0 and length
                // 2,000,000 the window becomes 1,000,000 to 3,000,000.
                long totalDuration = mSpanClip.getOutPoint() - mSpanClip.getInPoint();
                long inPoint = mScrollTimestamp + getSpanLeftToSequenceDuration();
                mSpanClip.setInPoint(inPoint);
                mSpanClip.setOutPoint(mSpanClip.getInPoint() + totalDuration);
                if (mEventListener != null) {
                    // Called for every distinct scroll change, including fling frames after the
                    // finger lifts.
                    mEventListener.onTimeScroll(mScrollTimestamp, scrollX, dx);
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                //按下时候记录下最初的时间戳
                coverTimestamp = getCoverLineTimestamp();
                // Cancels a pending settle check from an earlier lift, so a new touch does not
                // show the line mid-scroll.
                removeCallbacks(scrollStopRunnable);
                mLiveCutLine.setVisibility(View.INVISIBLE);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                //滑动停止了，需要重新定位线的位置
                upScrollX = mSequenceView.getScrollX();
                // Starts polling 200 ms after the lift, since a fling may still be moving the
                // strip.
                postDelayed(scrollStopRunnable, 200);
            }
        }

        // Posts itself again while scrollX changed since the last sample; once two samples 200 ms
        // apart match, it shows the line and places it with the same three cases as handle
        // release.
        private final Runnable scrollStopRunnable = new Runnable() {
            @Override
            public void run() {
                if (upScrollX != mSequenceView.getScrollX()) {
                    upScrollX = mSequenceView.getScrollX();
                    postDelayed(this, 200);
                } else {
                    mLiveCutLine.setVisibility(View.VISIBLE);
                    long spanLeft = mScrollTimestamp + getSpanLeftToSequenceDuration();
                    long spanRight = spanLeft + mSpanClip.getOutPoint() - mSpanClip.getInPoint();
                    if (spanLeft > coverTimestamp) {
                        coverTimestamp = mScrollTimestamp;
                        //时间戳+长度，贴近于最前
                        mCutLineDuration = 0;
                        updateCutLinePosition();
                    } else if (coverTimestamp > spanRight) {
                        //自动定位至最后面
                        coverTimestamp = spanRight;
                        mCutLineDuration = mSpanClip.getOutPoint() - mSpanClip.getInPoint();
                        updateCutLinePosition();
                    } else {
                        //时间戳+偏移=总长度，所以需要把总长度-时间戳=偏移
                        mCutLineDuration = coverTimestamp - mScrollTimestamp - getSpanLeftToSequenceDuration();
                        updateCutLinePosition();
                    }
                    if (null != mEventListener) {
                        // Reports the window and the cover time chosen by the branch above.
                        mEventListener.onTimeStopScroll(mSpanClip.getInPoint(), mSpanClip.getOutPoint(), coverTimestamp);
                    }
                }
            }
        };
    };

    public LiveCutLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveCutLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init builds the children whichever constructor
     * inflates the view.
     */
    public LiveCutLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The time between the strip's start padding and the span's inner left edge; LEFT_ERROR_X
     * removes the 2 px that resetPosition adds. Example: margin 92, handle 45, padding 135 gives
     * 92 - 2 + 45 - 135 = 0.
     */
    private long getSpanLeftToSequenceDuration() {
        return lengthToDuration(mSpanView.getLeftMargin() - LEFT_ERROR_X + mSpanView.getHandleWidth() - mSequenceView.getStartPadding());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        //时长的显示
        mTvChooseDuration = new TextView(getContext());
        mTvChooseDuration.setTextColor(getResources().getColor(R.color.white));
        mTvChooseDuration.setTextSize(13f);
        // The label's text is set before it is added, showing the default 3 seconds until a clip
        // is loaded.
        mLRMargin = SizeUtils.dp2px(35f);
        LayoutParams layoutParamsChooseDuration = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsChooseDuration.leftMargin = mLRMargin;
        //设置总时长，根据当前状态，保存下的数值还原
        updateChooseDuration();
        addView(mTvChooseDuration, layoutParamsChooseDuration);
        final TextView tvChooseDurationHint = new TextView(getContext());
        tvChooseDurationHint.setTextColor(getResources().getColor(R.color.color_ff4a4a4a));
        tvChooseDurationHint.setTextSize(10f);
        tvChooseDurationHint.setText(R.string.compile_live_duration_hint);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.rightMargin = mLRMargin;
        params1.gravity = Gravity.END;
        params1.topMargin = SizeUtils.dp2px(2f);
        addView(tvChooseDurationHint, params1);
        int sequenceViewTopMargin = SizeUtils.dp2px(40f);
        int sequenceViewHeight = SizeUtils.dp2px(50f);
        mSequenceView = new MultiThumbnailView(getContext());
        mSequenceView.setThumbnailImageFillMode(1);
        mSequenceView.setStartPadding(mLRMargin);
        mSequenceView.setEndPadding(mLRMargin);
        // Recorded so setThumbnailClip has a padding to restore even if the reset has not run.
        mOriginalSequencePadding = mLRMargin;
        //缩略图不需要播放动画
        mSequenceView.enableThumbnailAnimation(false);
        //缩略图不需要倍速效果
        mSequenceView.enableThumbnailSpeed(false);
        //缩略图的尾巴view不需要
        mSequenceView.setTailViewVisibility(GONE);
        // Scroll events drive mScrollTimestamp and the span in-point through mOnScrollListener.
        mSequenceView.setOnScrollChangeListener(mOnScrollListener);
        LayoutParams sequenceViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, sequenceViewHeight);
        sequenceViewLayoutParams.topMargin = sequenceViewTopMargin;
        //相比于顶部的下移40
        addView(mSequenceView, sequenceViewLayoutParams);
        mLineExtraH = SizeUtils.dp2px(12f);
        mLiveCutLine = new LiveCutLineView(getContext());
        // The line view is as wide as the strip is tall, and 2 × mLineExtraH taller; its top
        // margin of 28dp makes it overhang the strip by 12dp above and below.
        LayoutParams lineParams = new LayoutParams(sequenceViewHeight, sequenceViewHeight + mLineExtraH * 2);
        lineParams.topMargin = sequenceViewTopMargin - mLineExtraH;
        //线的移动事件
        mLiveCutLine.setOnTouchListener(mLineViewOnTouchListener);
        addView(mLiveCutLine, lineParams);
        //替换掉spanview的显示
        mSpanView = new CutSpanView(getContext());
        // The 15dp handle width appears in every edge calculation in this class.
        mSpanView.setHandleWidth(SizeUtils.dp2px(15f));
        mSpanView.setHandleContainerBackground(CommonUtils.getRadiusDrawable(SizeUtils.dp2px(1f), getResources().getColor(R.color.white), SizeUtils.dp2px(3f), getResources().getColor(R.color.transparent)));
        mSpanView.setOnHandleChangeListener(mHandleListener);
        // The span and this layout share mSpanClip, so handle and scroll changes to it show in the
        // span's width.
        mSpanView.setTrackClip(mSpanClip);
        //不显示速度
        mSpanView.displaySpeed(false);
        //显示音量
        mSpanView.displayVolumeIcon();
        //显示脸效果
        mSpanView.displayFaceProp();
        // The width starts as wrap content, and updateWidth replaces it with the width computed
        // from the clip.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, sequenceViewHeight);
        layoutParams.topMargin = sequenceViewTopMargin;
        // Kept invisible until setThumbnailClip loads material longer than MIN_DURATION.
        mSpanView.setVisibility(INVISIBLE);
        addView(mSpanView, layoutParams);
    }

    /**
     * 重置了span的位置和覆盖线的位置（因为更新了偏移量和一些状态）
     */
    private void resetSpanViewAndSequenceView() {
        int width = getWidth();
        // Does nothing until the width is known. Example: width 1080 and margin 105 give 870 /
        // 3,000,000 = 0.00029 px/us, so a full 3 s span fills the space between the margins.
        if (width > 0) {
            //当前Layout宽度确定之后，可以通过每份有多少微秒的时间戳
            mPixelPerMicrosecond = 1f * (width - 2 * mLRMargin) / MAX_DURATION;
            //通过已经确定了的宽度设置给序列帧控件与此同时也设置span的pixel
            mSequenceView.setPixelPerMicrosecond(mPixelPerMicrosecond);
            //span的width设置
            mSpanView.setParentViewWidth(width);
            //span的pixel设置
            mSpanView.setParams(mLRMargin, mPixelPerMicrosecond, MIN_DURATION);
            LogUtils.d("mPixelPerMicrosecond=" + mPixelPerMicrosecond + ",mLRMargin=" + mLRMargin);
            //默认刷新
            mSpanView.update(false);
            //这个时候移动span的位置
            mSpanView.resetPosition();
            // A span shorter than MAX does not fill that space, so the strip padding is moved to
            // the span's inner left edge to start the thumbnails there.
            if (mSpanClip.getOutPoint() - mSpanClip.getInPoint() < MAX_DURATION) {
                //没有超过3秒的时候，当span不占满总宽度的时候，会出现空白的播放效果
                int startPadding = mSpanView.getLeftMargin() + mSpanView.getHandleWidth();
                mSequenceView.setStartPadding(startPadding);
                mSequenceView.setEndPadding(startPadding);
            }
            //还原最小偏移值
            mOriginalSequencePadding = mSequenceView.getStartPadding();
            //更改小线的位置
            updateCutLinePosition();
        }
    }

    /**
     * 更新时长显示
     */
    private void updateChooseDuration() {
        // mChooseDuration is a float in seconds and is passed as the format argument.
        String format = String.format(getResources().getString(R.string.compile_live_duration), mChooseDuration);
        SpannableString spannableString = new SpannableString(format);
        // Characters from index 5 to the end get the white_8 color; the first five keep the
        // TextView's white.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_8)), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvChooseDuration.setText(spannableString);
    }

    /**
     * 更新小线 的位置
     */
    private void updateCutLinePosition() {
        // The line's center is placed at the span's inner left edge plus the offset, and its bar
        // is inset when it would reach past either inner edge.
        ViewGroup.LayoutParams layoutParams = mLiveCutLine.getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            LayoutParams layoutParamsFrame = (LayoutParams) layoutParams;
            //初始化的线的状态，防止通过长度stop出现负数
            int lineWidth = layoutParamsFrame.width / 2;
            //当前偏移的时间转长度
            int durationToLength = durationToLength(mCutLineDuration);
            //span的长度（刨除掉两个handle）减去线的偏移值
            int maxLength = mSpanView.getCalculativeWidthNoHandle() - durationToLength;
            // lineWidth is half the line view's width. Example: 75 with an offset of 30 px gives a
            // left inset of 45 and leftMargin = inner left + 30 - 75.
            if (durationToLength < lineWidth) {
                //左侧将线进行偏移
                mLiveCutLine.setBackgroundMargin(lineWidth - durationToLength, mLineExtraH, 0, mLineExtraH, false);
            } else if (maxLength < lineWidth) {
                //右侧将线进行偏移
                mLiveCutLine.setBackgroundMargin(0, mLineExtraH, lineWidth - maxLength, mLineExtraH, false);
            } else {
                mLiveCutLine.setBackgroundMargin(0, mLineExtraH, 0, mLineExtraH, false);
            }
            // The line's center lands on the offset; a layout pass then applies this margin.
            layoutParamsFrame.leftMargin = mSpanView.getLeftMargin() + mSpanView.getHandleWidth() + durationToLength - lineWidth;
        }
        //更新总位置，使得重新布局
        mLiveCutLine.setLayoutParams(layoutParams);
    }

    /**
     * 时间戳转像素
     */
    public int durationToLength(long duration) {
        // Rounds half up with floor(x + 0.5), e.g. 1,000,000 us × 0.00029 gives 290 px.
        return (int) Math.floor(duration * mPixelPerMicrosecond + 0.5);
    }

    /**
     * 获取覆盖线的时间戳
     *
     * @return 覆盖线所在的时间戳
     */
    public long getCoverLineTimestamp() {
        //需要算全部宽度，时间戳+span开始处到滚动了的位置距离+覆盖线的偏移
        return mScrollTimestamp + getSpanLeftToSequenceDuration() + mCutLineDuration;
    }

    /**
     * 像素转时间戳
     *
     * @param length 像素
     * @return 时间戳
     */
    public long lengthToDuration(int length) {
        // The reverse of durationToLength, rounded the same way, e.g. 290 px / 0.00029 gives
        // 1,000,000 us.
        return (long) Math.floor(length / mPixelPerMicrosecond + 0.5);
    }

    /**
     * The reset runs before the children are laid out, and only while the scale is unset; after
     * that, later width changes keep the first scale.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mPixelPerMicrosecond <= 0) {
            //宽度确定后计算像素比例并重置span和序列帧
            resetSpanViewAndSequenceView();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 需要保证整个过程是从View初始化到View绘制完毕之后再调用的这个方法
     */
    public void setThumbnailClip(List<ITrackClip> thumbnailList) {
        //每次进入都需要以左侧为准，滚动到0的距离
        mSequenceView.scrollTo(0, 0);
        // Replaces the thumbnails after scrolling to 0, and resets both time offsets before the
        // new window is set.
        mSequenceView.setThumbnailList(thumbnailList);
        //还原切割时间偏移
        mCutLineDuration = 0;
        mScrollTimestamp = 0;
        // An empty list leaves the window, padding and span view as they were; only the scroll and
        // the offsets are reset.
        if (thumbnailList.size() > 0) {
            mSpanClip.setInPoint(0);
            //取最后一个素材的出点作为总时长
            ITrackClip thumbnailClip = thumbnailList.get(thumbnailList.size() - 1);
            // The last clip's out-point is taken as the material length; material of 1 s or less
            // hides the span but still updates its clip fields below.
            if (thumbnailClip.getOutPoint() <= MIN_DURATION) {
                //直接不显示span
                mSpanView.setVisibility(GONE);
            } else {
                mSpanView.setVisibility(VISIBLE);
                //取序列帧的最后值和MAX_DURATION的比对，有两种状态，一：最后值小于MAX_DURATION、二：最后值大于MAX_DURATION
                long outPoint = Math.min(thumbnailClip.getOutPoint(), MAX_DURATION);
                // Example: 5 s material gives out 3,000,000, and 2 s material gives 2,000,000.
                mSpanClip.setOutPoint(outPoint);
                mChooseDuration = (mSpanClip.getOutPoint() - mSpanClip.getInPoint()) / 1000_000f;
                updateChooseDuration();
            }
            // Checked against 0 so a padding that was never recorded is not applied.
            if (mOriginalSequencePadding > 0) {
                //这里每次都需要更新最先的偏移值，以防止出现多次进入的时候出现多次偏移的效果，这个对start和end的padding才能偏移，而left和right无效
                mSequenceView.setStartPadding(mOriginalSequencePadding);
                mSequenceView.setEndPadding(mOriginalSequencePadding);
            }
            //line初始位置显示当前中间的位置（这里只要起始的偏移是0的话，就不需要受总padding值的影响）
            mCutLineDuration = (mSpanClip.getOutPoint() - mSpanClip.getInPoint()) / 2;
            //每次切割之后更新一遍span的值
            mSpanClip.setTrimIn(0);
            // The line offset set just above puts it mid-window, e.g. 1,500,000 for a 3 s window.
            // The trim range and original duration cover the whole material, not just the window.
            mSpanClip.setTrimOut(thumbnailClip.getOutPoint());
            mSpanClip.setOriginalDuration(thumbnailClip.getOutPoint());
            mSpanClip.setType("video");
            // Refreshes the span from the updated clip, then recenters it.
            mSpanView.update(false);
            //需要重新更新span的左侧边距
            mSpanView.resetPosition();
        }
    }

    /**
     * A span view whose width comes from the shared clip and the host's scale, and which recenters
     * itself in the parent.
     */
    public static class CutSpanView extends SpanView {
        /**
         * Set by the host from its own width; resetPosition centers the span in it.
         */
        private int mParentViewWidth = 0;
        private int mLeftMargin = 0;

        public CutSpanView(Context context) {
            super(context);
        }

        public CutSpanView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CutSpanView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Returns false for material of MIN_DURATION or less. For a left start drag or a right
         * non-start drag, it allows movement while the duration is at most the smaller of material
         * length and MAX; the other two cases require at least mMinDuration. Example: 2.5 s
         * material allows 2,500,000 but not 2,600,000.
         */
        @Override
        public boolean canMove(boolean leftMove, boolean isStartDrag) {
            long originalDuration = getOrgDuration();
            if (originalDuration <= MIN_DURATION) {
                //素材时长不超过最小值，不可以移动
                return false;
            }
            long duration = getDuration();
            if (leftMove) {
                if (isStartDrag) {
                    //不能超过素材时长和MAX_DURATION中的较小值
                    return duration <= (getOrgDuration() < MAX_DURATION ? getOrgDuration() : MAX_DURATION);
                } else {
                    //大于最小值
                    return duration - mMinDuration >= 0;
                }
            } else {
                if (isStartDrag) {
                    //大于最小值
                    return duration - mMinDuration >= 0;
                } else {
                    //不能超过素材时长和MAX_DURATION中的较小值
                    return duration <= (getOrgDuration() < MAX_DURATION ? getOrgDuration() : MAX_DURATION);
                }
            }
        }

        /**
         * Example: 2,000,000 us at 0.00029 px/us gives 580 px, plus two 45 px handles, 670 px.
         */
        public int getCalculativeWidth() {
            return getCalculativeWidthNoHandle() + getHandleWidth() * 2;
        }

        /**
         * 不包含handle的offset，本身长度
         */
        public int getCalculativeWidthNoHandle() {
            // Reads in and out from the clip on each call, so it picks up changes made by the
            // host's listeners.
            long duration = mTrackClip.getOutPoint() - mTrackClip.getInPoint();
            return durationToLength(duration);
        }

        /**
         * Created on first request and kept in mOnTouch; later calls return the same listener.
         */
        @Override
        public OnTouchListener getHandleTouchListener() {
            if (mOnTouch == null) {
                mOnTouch = new OnTouchListener() {
                    private float lastRawX;
                    private boolean mLastIsToLeft;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_DOWN) {
                            lastRawX = event.getRawX();
                            if (mOnHandleChangeListener != null) {
                                // Which handle was pressed comes from the view id, and the same
                                // test is used for move and up.
                                mOnHandleChangeListener.onHandleDown(view.getId() == R.id.iv_left_hand);
                            }
                            //当用户进行左右点的滑动时候需要拦截滑动事件
                            requestIntercept(true);
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float currentRawX = event.getRawX();
                            // The change since the previous move, so dealMove gets increments.
                            float deltaX = currentRawX - lastRawX;
                            //根据按下的手柄判断左侧还是右侧
                            boolean leftMove = view.getId() == R.id.iv_left_hand;
                            //根据偏移量的正负值判断移动方向
                            boolean isToLeft = deltaX < 0;
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int left = location[0];
                            // The edge zone is the margin minus the handle width, measured from
                            // the handle's screen x.
                            int maxScrollOffAlignValue = mMargin - getHandleWidth();
                            //在边界处继续同方向滑动的时候需要拦截掉
                            if ((left < maxScrollOffAlignValue && isToLeft
                                    || mScreenWidth - left < maxScrollOffAlignValue && !isToLeft) && mLastIsToLeft == isToLeft) {
                                // Ignores a move that goes further into an edge zone in the same
                                // direction as the previous move.
                                return true;
                            }
                            //移动的距离不为0，去执行滚动操作
                            if (deltaX != 0) {
                                // Called only for a nonzero delta, and the direction is recorded
                                // only then.
                                dealMove(deltaX, leftMove, isToLeft, false);
                                //记录最后移动的方向
                                mLastIsToLeft = isToLeft;
                            }
                            // Updated on every move that passes the edge check, so the next delta
                            // starts here.
                            lastRawX = currentRawX;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            //放手之后就不需要拦截了
                            requestIntercept(false);
                            // The span is recentred before onHandleUp, so the host reads the new
                            // left margin when it sets padding.
                            resetPosition();
                            if (mOnHandleChangeListener != null) {
                                mOnHandleChangeListener.onHandleUp(view.getId() == R.id.iv_left_hand);
                            }
                        }
                        // All events are consumed so the drag stays with the handle.
                        return true;
                    }
                };
            }
            return mOnTouch;
        }

        /**
         * The margin last applied by resetPosition; it is 0 before the first call.
         */
        public int getLeftMargin() {
            return mLeftMargin;
        }

        @Override
        public void init(Context context) {
            super.init(context);
            // Hides three child views of SpanView's layout that this span does not show.
            findViewById(R.id.ll_display_container).setVisibility(GONE);
            findViewById(R.id.v_start_empty).setVisibility(GONE);
            findViewById(R.id.v_end_empty).setVisibility(GONE);
        }

        public void resetPosition() {
            //将当前的内容调整至居中位置
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Centers the span in the parent width, plus LEFT_ERROR_X, e.g. parent 1080 and
                // width 900 give 92. Only applied to margin layout params; otherwise
                // mLeftMargin keeps its last value.
                linearLayoutParams.leftMargin = ((mParentViewWidth - linearLayoutParams.width) / 2) + LEFT_ERROR_X;
                mLeftMargin = linearLayoutParams.leftMargin;
            }
            // Applied even when the params are not margin params, which still requests a layout.
            setLayoutParams(layoutParams);
        }

        public void setParentViewWidth(int parentViewWidth) {
            mParentViewWidth = parentViewWidth;
        }

        /**
         * Sets the layout width to the computed width only when a clip is attached; without one
         * the width is left as it is.
         */
        @Override
        public void updateWidth() {
            if (mTrackClip != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = getCalculativeWidth();
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Holds one listener and replaces any earlier one; each callback is null-checked, so passing
     * null stops them.
     */
    public void setEventListener(LiveCutEventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Every method has an empty body, so a subclass overrides only what it needs. Line drags call
     * onCoverLineChanged on each move, handle release calls onSpanCutComplete, a settled scroll
     * calls onTimeStopScroll, and each distinct scroll change calls onTimeScroll.
     */
    public static class LiveCutEventListener {
        public void onCoverLineChanged(long coverLineTimestamp) {
        }

        public void onTimeStopScroll(long spanLeft, long spanRight, long coverLineTimestamp) {
        }

        public void onSpanCutComplete(long spanLeft, long spanRight, long coverLineTimestamp) {
        }

        public void onTimeScroll(long scrollTimestamp, int scrollX, int dx) {
        }
    }
}
