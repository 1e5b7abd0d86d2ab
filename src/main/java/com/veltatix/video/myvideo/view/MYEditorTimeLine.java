package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veltatix.video.base.utils.SizeUtils;
import com.veltatix.video.databinding.TimelineEditorViewLayoutBinding;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.myvideo.ui.bean.ITrackClip;
import com.veltatix.video.myvideo.ui.bean.ThumbnailClip;
import com.veltatix.video.myvideo.ui.trackview.MultiThumbnailView;
import com.veltatix.video.myvideo.util.PixelPerMicrosecondUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The main track of the timeline being edited (timeline_editor_view_layout): its clips' thumbnails in a strip that starts and
 * ends half a screen from the edges, so that the middle of the view marks the current time. When
 * the user scrolls the strip, the time under the middle goes to the listener; the current time
 * moves the strip when the preview plays.
 */
public class MYEditorTimeLine extends LinearLayout {
    private final MultiThumbnailView mThumbnailView;
    private OnTimeChangeListener mListener;
    private boolean mUserScrolling;

    public MYEditorTimeLine(Context context) {
        this(context, null);
    }

    public MYEditorTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TimelineEditorViewLayoutBinding binding = TimelineEditorViewLayoutBinding.inflate(LayoutInflater.from(context), this);
        // No clip is picked on the main track yet, so its trimming span is hidden.
        binding.llSpanView.setVisibility(GONE);
        mThumbnailView = binding.editorMultiThumbnailSequenceView;
        mThumbnailView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
        int halfScreen = getResources().getDisplayMetrics().widthPixels / 2;
        mThumbnailView.setStartPadding(halfScreen);
        mThumbnailView.setEndPadding(halfScreen);
        mThumbnailView.setTailViewVisibility(GONE);
        mThumbnailView.setPixelPerMicrosecond(PixelPerMicrosecondUtil.getPixelPerMicrosecond(context));
        mThumbnailView.setOnScrollChangeListener(new MultiThumbnailView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(MultiThumbnailView view, int scrollX, int dx) {
                if (mUserScrolling && mListener != null) {
                    mListener.onTimeChanged(PixelPerMicrosecondUtil.lengthToDuration(scrollX));
                }
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mUserScrolling = true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mUserScrolling = false;
                }
            }
        });
    }

    /**
     * Shows the clips of the timeline's main track.
     */
    public void setTimeline(MeicamTimeline timeline) {
        List<ITrackClip> clips = new ArrayList<>();
        MeicamVideoTrack track = timeline == null ? null : timeline.getVideoTrack(0);
        if (track != null) {
            for (int i = 0; i < track.getClipCount(); i++) {
                MeicamVideoClip videoClip = track.getVideoClip(i);
                ThumbnailClip clip = new ThumbnailClip();
                clip.setAssetPath(videoClip.getFilePath());
                clip.setIndexInTrack(i);
                clip.setInPoint(videoClip.getInPoint());
                clip.setOutPoint(videoClip.getOutPoint());
                clip.setTrimIn(videoClip.getTrimIn());
                clip.setTrimOut(videoClip.getTrimOut());
                clips.add(clip);
            }
        }
        mThumbnailView.setThumbnailList(clips);
    }

    /**
     * Moves the strip to the time (microseconds), unless the user is scrolling it.
     */
    public void updateTime(long time) {
        if (!mUserScrolling) {
            mThumbnailView.scrollTo(PixelPerMicrosecondUtil.durationToLength(time), 0);
        }
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        mListener = listener;
    }

    public interface OnTimeChangeListener {
        void onTimeChanged(long time);
    }
}
