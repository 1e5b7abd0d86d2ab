/*
 * Shows an audio clip's waveform on a timeline track as a horizontal row of child slice views,
 * each covering a fixed span of the file. setData reads the file's duration and sample count from
 * the SDK generator, sizes this container to the trimmed span, builds the slices, and then either
 * takes waveform bytes from WaveformDataCache or posts a generation task whose callback stores the
 * bytes, caches them and replays the last scroll. Scrolling decides which slices start drawing:
 * only those within half a screen either side of the scroll point. The generator is created lazily
 * and torn down on detach or when UsbEditorResourceGuard invokes the registered release callback,
 * and while reads are blocked no generator is created, setData does nothing and generator
 * callbacks are dropped. The inner slice views read the outer instance's sample data, duration and
 * speed fields directly.
 */
package com.veltatix.video.myvideo.ui.trackview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meicam.sdk.NvsWaveformDataGenerator;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ScreenUtils;
import com.veltatix.video.engine.UsbEditorResourceGuard;
import com.veltatix.video.myvideo.util.PixelPerMicrosecondUtil;

/**
 * Receives the generator's result callbacks itself; the slice class is an inner class so every
 * slice draws from the same sample arrays held here.
 */
public class NvsWaveformViewWrap extends LinearLayout implements NvsWaveformDataGenerator.WaveformDataCallback
{

    /**
     * 缩放的item宽度
     */
    private int mItemWidth;
    /**
     * Null until ensureWaveformGenerator succeeds and again after releaseUsbResources, so every
     * use checks for null first.
     */
    private NvsWaveformDataGenerator m_waveformDataGenerator;
    /**
     * Zero means no pending task; it is set when a task is posted and reset to zero on completion
     * or cancellation.
     */
    private long m_currentTaskId = 0;
    /**
     * Samples covered by one byte pair of the waveform data; slices skip drawing while this is
     * zero or less.
     */
    private long m_samplesPerGroup = 0;
    private long m_audioFileSampleCount = 0;
    private long m_audioFileDuration = 0;
    /**
     * Holds two bytes per group: the drawing code reads byte 2g as the upper extent and byte 2g+1
     * as the lower extent.
     */
    private byte[] m_leftWaveformData = null;
    private byte[] m_rightWaveformData = null;
    /**
     * Every pixel width is divided by this, so a speed of 2.0 halves the on-screen width of the
     * clip.
     */
    private double mSpeed = 1.0f;
    // 入点
    private long mInPoint;
    private long mTrimIn = 0;
    private long mTrimOut;
    // 音频文件路径
    private String mAudioFilePath;
    private int mLastItemWidth;
    /**
     * Radius of the scroll window used to choose which slices start drawing.
     */
    private int mHalfScreenWidth = 0;

    public NvsWaveformViewWrap(Context context) {
        this(context, null);
    }
    public NvsWaveformViewWrap(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // 半个屏幕
        mHalfScreenWidth = ScreenUtils.getScreenWidth() / 2;

        // item视图宽度为屏幕宽度的1.5倍
        mItemWidth = (int) (ScreenUtils.getScreenWidth() * 1.5);
        // Each slice is 1.5 screens wide at the default scale, so a 1080 px screen gives 1620 px
        // slices.
        ensureWaveformGenerator();
    }

    private void ensureWaveformGenerator() {
        // Creation is refused while detached, in the layout editor, after a release under blocked
        // reads, or while reads are blocked.
        if (m_waveformDataGenerator != null || mDetached || isInEditMode()
                || mUsbResourcesReleased || UsbEditorResourceGuard.isReadBlocked()) {
            return;
        }
        m_waveformDataGenerator = new NvsWaveformDataGenerator();
        m_waveformDataGenerator.setWaveformDataCallback(this);
        // Registration lets the guard call releaseUsbResources when USB reads must stop.
        UsbEditorResourceGuard.registerResource(this, this::releaseUsbResources);
    }

    private boolean mDetached;
    private boolean mUsbResourcesReleased;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDetached = false;
        ensureWaveformGenerator();
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is set before releasing so ensureWaveformGenerator cannot recreate the
        // generator during teardown.
        mDetached = true;
        releaseUsbResources();
        super.onDetachedFromWindow();
    }

    private void releaseUsbResources() {
        // The OR latches the flag: once released while reads were blocked it stays set, and
        // onAttachedToWindow does not clear it.
        mUsbResourcesReleased |= UsbEditorResourceGuard.isReadBlocked();
        UsbEditorResourceGuard.unregisterResource(this);
        // Cancelling runs before the generator is released because cancelCurrentTask needs the
        // generator to cancel the task.
        cancelCurrentTask();
        if (m_waveformDataGenerator != null) {
            // The callback is cleared first so a late result cannot reach this view after release.
            m_waveformDataGenerator.setWaveformDataCallback(null);
            m_waveformDataGenerator.release();
            m_waveformDataGenerator = null;
        }
    }

    private int mWaveformColor;

    private int mBackgroundColor;

    /**
     * Slices the default-scale clip width into slice-sized pieces. With slices of 1620 px and a
     * needed width of 4000 px, 4000 / 1620 = 2.47 gives three slices, the last being 4000 − 2 ×
     * 1620 = 760 px; at 1000 px the ratio is below 1, so the single slice keeps the full 1620 px.
     */
    private void addItemView() {
        // 计算需要多宽的音频画布
        int needWidth = durationToLengthByDefault(m_audioFileDuration);
        //  多少个ItemView
        final float needWidthFloat = needWidth * 1.0f / mItemWidth;
        int needViewCount = (int) Math.ceil(needWidthFloat);

        // 最后一张图应有的宽度
        if (needWidthFloat > 1 && needViewCount > needWidthFloat) {
            mLastItemWidth = needWidth - (int) needWidthFloat * mItemWidth;
        } else {
            mLastItemWidth = mItemWidth;
        }

        for (int i = 0; i < needViewCount; i++) {
            // 创建视图设置属性，添加到音频画布容器
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            NvsWaveformView waveformView = new NvsWaveformView(getContext());
            waveformView.setSingleChannelMode(true);
            waveformView.setBackgroundColor(mBackgroundColor);
            waveformView.setWaveformColor(mWaveformColor);
            // Slice time ranges use the default-scale conversion, so slice i starts at the time
            // matching i slice widths.
            waveformView.setTrimIn(i * lengthToDurationByDefault(mItemWidth));
            if (i == needViewCount - 1) {
                waveformView.setTrimOut(waveformView.m_trimIn + lengthToDurationByDefault(mLastItemWidth));
                // The layout width applies the current global scale and the speed to the
                // default-scale slice width.
                params.width = (int) (mLastItemWidth * PixelPerMicrosecondUtil.getScale() / mSpeed);
            } else {
                waveformView.setTrimOut(waveformView.m_trimIn + lengthToDurationByDefault(mItemWidth));
                params.width = (int) (mItemWidth * PixelPerMicrosecondUtil.getScale() / mSpeed);
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            waveformView.setTag(i);

            // 添加视图
            addView(waveformView, params);
        }
    }

    private int durationToLength(long duration) {
        return PixelPerMicrosecondUtil.durationToLength(duration);
    }
    private int durationToLengthByDefault(long duration) {
        return PixelPerMicrosecondUtil.durationToLengthByDefault(duration);
    }
    private long lengthToDuration(int length) {
        return PixelPerMicrosecondUtil.lengthToDuration(length);
    }
    private long lengthToDurationByDefault(int length) {
        return PixelPerMicrosecondUtil.lengthToDurationByDefault(length);
    }
    /**
     * 更新左边margin
     */
    private void updateLeftMargin() {

        // Only the first child gets the margin; in a horizontal LinearLayout that shifts the whole
        // row left.
        View child = getChildAt(0);
        if (child instanceof NvsWaveformView) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                ((MarginLayoutParams) params).leftMargin = getLeftMargin();
                child.setLayoutParams(params);
            }
        } else {
            LogUtils.e("Get null child!");
        }
    }
    /**
     * 获取左边距
     *
     * @return
     */
    private int getLeftMargin() {
        // Moves the row left by the trimmed-off head. A trim start worth 300 px at speed 2 gives a
        // margin of −150.
        return (int) (-durationToLength(mTrimIn) / mSpeed);
    }


    /**
     * 更新宽度
     */
    private void updateWidth() {
        // The container shows only the trimmed span, at the current scale and adjusted for speed.
        int width = (int) (durationToLength(mTrimOut - mTrimIn) / mSpeed);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // Before this view has a parent it has no layout params, so plain ones are created
            // here.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }
    /**
     * 画布相对屏幕x轴的偏移
     */
    private int mStartX;

    /**
     * 滚动时调用
     * @param x  画布相对屏幕左端的x轴位置
     * @param y
     */
    public void onScrollChanged(int x, int y) {
        // 视频画布某处相对屏幕坐标x
        x = x - durationToLength(mInPoint);

        // Adds the trimmed-off head back so the window is measured in the row's own coordinates.
        int leftMargin = -getLeftMargin();
        int left = x - mHalfScreenWidth + leftMargin;
        int right = x + mHalfScreenWidth + leftMargin;

        mStartX = x;
        // With 1620 px slices at scale 1 and speed 1, x = 2000 and a half width of 540 give left
        // 1460 → slice 0 and right 2540 → slice 1.
        int start = getItemIndexByScrollX(left);
        int end = getItemIndexByScrollX(right);
        final int count = this.getChildCount();
        start = Math.max(start, 0);
        end = Math.min(end, count - 1);
        // A negative end means there are no children or the window lies entirely left of the row;
        // a start past the end simply skips the loop.
        if (end < 0) {
            return;
        }

        for (int i = start; i <= end; i++) {
            View view = this.getChildAt(i);
            if (view instanceof NvsWaveformView) {
                NvsWaveformView waveformView = (NvsWaveformView) view;
                waveformView.startDraw();
            }
        }
    }

    /**
     * 根据scrollX获取item的位置
     * @param x
     * @return 位置
     */
    private int getItemIndexByScrollX(int x) {
        // Floor makes positions left of the row negative, so the caller clamps them to zero.
        return (int) Math.floor((x * 1.0f / (mItemWidth * PixelPerMicrosecondUtil.getScale() / mSpeed)));
    }

    /**
     * 获取期望的纹理图片里的一个像素点的采样点数
     * @return
     */
    private long calcExpectedSamplesPerGroup() {
        // Chooses samples per pixel for the whole trimmed span. A 10 s file of 441000 samples
        // trimmed to 5 s needs 220500 samples; over 1000 px, (220500 + 500) / 1000 = 221, rounded
        // to nearest and at least 1.
        long trimLen = mTrimOut - mTrimIn;
        double trimProportion = trimLen * 1.0 / m_audioFileDuration;
        long needTrimSamples = (long) (m_audioFileSampleCount * trimProportion);

        // 计算时间戳占用的像素长度
        long duration = mTrimOut - mTrimIn;
        int timLength = durationToLengthByDefault(duration);
        if (timLength <= 0) {
            return 1;
        }
        long expectedSamplesPerGroup = Math.max((needTrimSamples + timLength / 2) / timLength, 1);
        return expectedSamplesPerGroup;
    }

    @Override
    public void onWaveformDataReady(long taskId, String filePath, long fileDuration, long samplesPerGroup, byte[] leftWaveformData, byte[] rightWaveformData) {
        // Results arriving after a release or during blocked reads are ignored.
        if (mUsbResourcesReleased || UsbEditorResourceGuard.isReadBlocked() || m_waveformDataGenerator == null) {
            return;
        }
        m_leftWaveformData = leftWaveformData;
        m_rightWaveformData = rightWaveformData;
        m_samplesPerGroup = samplesPerGroup;
        m_currentTaskId = 0;
        // mStartX holds the position minus the in-point length, so adding it back replays the last
        // scroll and starts the visible slices drawing.
        onScrollChanged(mStartX + durationToLength(mInPoint), 0);

        // The cache entry is keyed by file path and keeps only the left channel with its group
        // size.
        WaveformDataCache.getInstance().addData(mAudioFilePath,
                                                new WaveformDataCache.WaveData(leftWaveformData, samplesPerGroup));
    }

    @Override
    public void onWaveformDataGenerationFailed(long taskId, String filePath, long samplesPerGroup) {

    }


    private void cancelCurrentTask() {
        // The layout editor never starts tasks, so there is nothing to cancel.
        if (isInEditMode()) {
            return;
        }
        if (m_currentTaskId != 0) {
            if (m_waveformDataGenerator != null) {
                m_waveformDataGenerator.cancelTask(m_currentTaskId);
            }
            m_currentTaskId = 0;
        }
    }

    /**
     * The container width comes from updateWidth at the current scale; the argument sets only the
     * slice widths. Slices are marked to redraw, since a finished slice otherwise ignores
     * startDraw.
     */
    public void scale(float scale) {
        // 更新宽度
        updateWidth();

        int count = getChildCount();
        updateLeftMargin();
        for (int i = 0; i < count; i++) {
            NvsWaveformView view = (NvsWaveformView) getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (i == count - 1) {
                params.width = (int) (mLastItemWidth * scale / mSpeed);
            } else {
                params.width = (int) (mItemWidth * scale / mSpeed);
            }
            view.forceDraw();
            view.startDraw = true;
            view.setLayoutParams(params);
        }
    }


    public void setData(String audioFilePath,long inPoint, long trimIn, long trimOut, double speed) {
        // Runs first so a view whose generator was released on detach can get a new one.
        ensureWaveformGenerator();
        if (mUsbResourcesReleased || UsbEditorResourceGuard.isReadBlocked()) {
            return;
        }
        if (m_waveformDataGenerator == null) {
            return;
        }
        mAudioFilePath = audioFilePath;
        mSpeed = speed;
        mTrimIn = trimIn;
        mTrimOut = trimOut;
        mInPoint = inPoint;
        mStartX = 0;
        long duration = m_waveformDataGenerator.getAudioFileDuration(audioFilePath);
        long count = m_waveformDataGenerator.getAudioFileSampleCount(mAudioFilePath);
        // Without a positive duration and sample count nothing is laid out, and earlier field
        // values stay as they were.
        if (duration <= 0 || count <= 0)
            return;
        m_audioFileDuration = duration;
        m_audioFileSampleCount = count;


        // The order matters: the width and slices need the file duration just stored, and
        // setTrimIn then sets the first slice's margin.
        updateWidth();
        addItemView();
        setTrimIn(trimIn);
        //查看是否有缓存
        WaveformDataCache.WaveData waveData = WaveformDataCache.getInstance().getData(mAudioFilePath);
        // With cached data no task runs; slices draw on the next scroll.
        if (waveData != null) {
            m_leftWaveformData = waveData.leftWave;
            m_samplesPerGroup = waveData.m_samplesPerGroup;
            m_currentTaskId = 0;
        } else {
            // Posted to run on a later pass of the UI thread's queue, so the guard and generator
            // are checked again inside.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mUsbResourcesReleased || UsbEditorResourceGuard.isReadBlocked()
                            || m_waveformDataGenerator == null) {
                        return;
                    }
                    // The group size comes from the whole trimmed span at the default scale.
                    m_currentTaskId = m_waveformDataGenerator.generateWaveformData(mAudioFilePath, calcExpectedSamplesPerGroup(), 0, 0, 0);
                }
            });
        }
    }

    public void setInPoint(long inPoint) {
        mInPoint = inPoint;
    }
    public void setSpeed(float speed) {
        mSpeed = speed;
        // Re-lays out the container and slices at the current global scale with the new speed.
        scale(PixelPerMicrosecondUtil.getScale());
    }

    public void setTrimIn(long trimIn) {
        // Negative trim starts are clamped to zero.
        mTrimIn = trimIn > 0 ? trimIn : 0;
        updateLeftMargin();
        // Avoids dividing the width by a zero speed.
        if (mSpeed != 0) {
            // 更新宽度
            updateWidth();
        }
    }

    public void setTrimOut(long trimOut) {
        // Clamped to the file duration; before setData stores a duration, that limit is zero.
        mTrimOut = trimOut > m_audioFileDuration ? m_audioFileDuration : trimOut;
        updateWidth();
    }

    public void setWaveformColor(int waveformColor) {
        mWaveformColor = waveformColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    /**
     * One slice of the row; it maps its own trim range onto the shared sample data.
     */
    public class NvsWaveformView extends View
    {
        private long m_trimIn = 0;
        private long m_trimOut = 0;
        private int m_waveformColor = Color.BLACK;
        private boolean m_singleChannelMode = false;

        /**
         * startDraw gates onDraw; once drawFinished is set, startDraw() does nothing until
         * forceDraw clears it.
         */
        private boolean startDraw = false;
        private boolean drawFinished = false;

        private final Rect mLineRect = new Rect();
        private final Paint mPaint = new Paint();
        private final PorterDuffXfermode xFerMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

        /**
         * Same rounding as the outer version, but uses this slice's actual pixel width.
         */
        private long calcExpectedSamplesPerGroup() {

            long trimLen = m_trimOut - m_trimIn;
            double trimProportion = trimLen * 1.0 / m_audioFileDuration;
            long needTrimSamples = (long) (m_audioFileSampleCount * trimProportion);

            // 以视图宽度作为像素长度
            int timLength = this.getWidth();
            if (timLength <= 0) {
                return 1;
            }
            long expectedSamplesPerGroup = Math.max((needTrimSamples + timLength / 2) / timLength, 1);
            return expectedSamplesPerGroup;
        }

        /**
         * A mismatch only triggers a redraw with the existing data; no new data is requested.
         */
        private void validateWaveformData() {
            if (m_samplesPerGroup <= 0) {
                return;
            }

            long expectedSamplesPerGroup = calcExpectedSamplesPerGroup();

            if (expectedSamplesPerGroup != m_samplesPerGroup) {
                invalidate();
            }
        }

        public NvsWaveformView(Context context)
        {
            super(context);
        }

        public void forceDraw() {
            drawFinished = false;
        }

        @Override
        public void onDraw(@NonNull Canvas canvas) {

            super.onDraw(canvas);
            if (!startDraw) {
                return;
            }
            if (isInEditMode()) {
                return;
            }
            if (m_audioFileDuration <= 0) {
                return;
            }

            if (m_samplesPerGroup <= 0 || m_leftWaveformData == null) {
                return;
            }

            // Each group takes two bytes, so the group count is half the array length.
            int leftWaveformDataGroupCount = m_leftWaveformData.length / 2;
            int rightWaveformDataGroupCount = (m_rightWaveformData == null || m_singleChannelMode) ? 0 : (m_rightWaveformData.length / 2);
            if (leftWaveformDataGroupCount == 0) {
                return;
            }

            int width = getWidth();
            int height = getHeight();
            int centerY;
            // With one channel the waveform spans the full height; with two, the left channel uses
            // the top half and the right the bottom half.
            if (rightWaveformDataGroupCount == 0) {
                centerY = height;
            } else {
                centerY = height / 2;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(false);
            mPaint.setColor(m_waveformColor);
            mPaint.setXfermode(xFerMode);
            // Trim times map to sample indices in proportion to the file: a 2 s start in a 10 s,
            // 441000-sample file gives index 88200.
            long startSampleIndex = (long)(m_trimIn / (double)m_audioFileDuration * m_audioFileSampleCount);
            long trimSampleCount = (long)((m_trimOut - m_trimIn) / (double)m_audioFileDuration * m_audioFileSampleCount);
            if (trimSampleCount == 0) {
                return;
            }
            for (int x = 0; x < width; x++) {

                // Each pixel column picks the group holding its sample; when a column spans
                // several groups, the others are not drawn.
                long sampleIndex = (long)(x / (double) width * trimSampleCount);
                sampleIndex += startSampleIndex;
                int groupIndex = (int)(sampleIndex / m_samplesPerGroup);
                if (groupIndex < leftWaveformDataGroupCount) {
                    // byte / 128 lies in [−1, 1); (v + 1) / 2 maps that to [0, 1), and 1 minus it
                    // flips it for downward y. Byte 64 gives 0.5 → 0.75 → y = 0.25 × centerY, and
                    // byte −128 gives y = centerY.
                    int channel0MinHeight = (int) (centerY * (1 - (GetFloatWaveformDataValue(m_leftWaveformData[groupIndex * 2 + 1]) + 1) / 2));
                    int channel0MaxHeight = (int) (centerY * (1 - (GetFloatWaveformDataValue(m_leftWaveformData[groupIndex * 2 + 0]) + 1) / 2));
                    mLineRect.set(x, channel0MinHeight, x + 1, channel0MaxHeight);
                    canvas.drawLine(x, channel0MinHeight, x + 1, channel0MaxHeight, mPaint);
                }

                if (groupIndex < rightWaveformDataGroupCount) {
                    int channel1MinHeight = (int) (centerY * (1 - (GetFloatWaveformDataValue(m_rightWaveformData[groupIndex * 2 + 1]) + 1) / 2));
                    int channel1MaxHeight = (int) (centerY * (1 - (GetFloatWaveformDataValue(m_rightWaveformData[groupIndex * 2 + 0]) + 1) / 2));
                    // The right channel is shifted down by centerY into the lower half.
                    mLineRect.set(x, channel1MinHeight + centerY, x + 1, channel1MaxHeight + centerY);
                    canvas.drawRect(mLineRect, mPaint);
                }
            }
            drawFinished = true;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // 刷新
            if (oldw != w) {
                validateWaveformData();
            }
            super.onSizeChanged(w, h, oldw, oldh);
        }

        public void setSingleChannelMode(boolean singleChannelMode) {
            if (singleChannelMode == m_singleChannelMode) {
                return;
            }

            m_singleChannelMode = singleChannelMode;
        }

        public void setTrimIn(long trimIn) {
            m_trimIn = Math.max(trimIn, 0);
        }

        public void setTrimOut(long trimOut) {
            m_trimOut = trimOut;
        }

        public void setWaveformColor(int waveformColor) {
            if (waveformColor == m_waveformColor) {
                return;
            }

            m_waveformColor = waveformColor;
        }

        /**
         * 将波形数据字节转换为浮点值
         * @return 浮点值
         */
        private float GetFloatWaveformDataValue(byte value) {
            // The signed byte is scaled to a float in [−1, 1).
            return value / 128.0f;
        }
        public void startDraw() {
            // A slice that has finished a full paint is not redrawn by scrolling.
            if (drawFinished) {
                return;
            }
            startDraw = true;
            invalidate();
        }

        public void stopDraw() {
            startDraw = false;
            invalidate();
        }
    }

}
