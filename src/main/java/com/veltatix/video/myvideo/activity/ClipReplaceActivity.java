/*
 * Lets the user pick a start point for a fixed-length window inside one video and returns that
 * start time to the caller. initData reads the path and window length from the intent extras. It
 * builds a timeline holding the whole file on one track and registers it with the shared
 * EditorController. initView attaches a PlayerFragment and a TailorView. Scrolling the TailorView
 * converts the pixel offset into mNowStartTime and seeks there. Playback callbacks move the
 * TailorView and loop the window. The confirm button returns mNowStartTime as RESULT_OK, and
 * onDestroy removes the timeline from the controller.
 */
package com.veltatix.video.myvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.editor.EditorController;
import com.veltatix.video.player.fragment.PlayerFragment;
import com.veltatix.video.player.view.MultiThumbnailSequenceView2;
import com.veltatix.video.player.view.TailorView;
import com.veltatix.video.player.view.bean.TailorClip;

public class ClipReplaceActivity extends BaseActivity implements PlayerFragment.PlayEventListener {

    public static final String VIDEO_PATH = "videoPath";
    public static final String VIDEO_LIMIT = "videoLimit";
    public static final String INTENT_TRAM = "intentTrim";

    private TailorView mTailorView;

    private LinearLayout mActivityTailorFragmentContainer;
    private EditorController mEditorController;
    private PlayerFragment mPlayerFragment;
    private String mVideoPath;
    private long mVideoLimit;
    private MeicamTimeline mTimeline;
    private TailorClip mTailorClip;
    private int mState = -1;
    /**
     * This is the window start in timeline microseconds. It stays 0 until the user scrolls, so
     * confirming without scrolling returns 0.
     */
    private long mNowStartTime = 0;

    private void addVideoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        mPlayerFragment = PlayerFragment.create();
        mPlayerFragment.setPlayListener(this);
        mPlayerFragment.setTimelineAndContext(mTimeline, mEditorController.getStreamingContext());
        fm.beginTransaction().add(R.id.activity_tailor_fragment_container, mPlayerFragment).commitAllowingStateLoss();
        fm.beginTransaction().show(mPlayerFragment);
        // The seek is posted to the container's queue rather than called directly because the
        // fragment transaction above is committed asynchronously.
        mActivityTailorFragmentContainer.post(() -> mPlayerFragment.seekTimeline(0));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_clip_replace;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEditorController = EditorController.getInstance();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, mVideoPath stays null and mVideoLimit stays 0.
        if (bundle != null) {
            mVideoPath = bundle.getString(VIDEO_PATH);
            mVideoLimit = bundle.getLong(VIDEO_LIMIT);
        }
        // The timeline is sized to the editing resolution of this video and handed to the
        // controller. Later seeks and plays through mEditorController act on it until onDestroy
        // removes it.
        mTimeline = new MeicamTimeline.TimelineBuilder(mEditorController.getStreamingContext(), 0)
                .setVideoResolution(EditorEngine.getVideoEditResolution(mVideoPath))
                .build();
        mEditorController.setMeicamTimeNoEngine(mTimeline);
        NvsAVFileInfo nvsAVFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(mVideoPath);
        // The value stays -1 when the file info cannot be read, and that -1 is then passed as the
        // clip length to both TailorClip and addVideoClip.
        long duration = -1;
        if (nvsAVFileInfo != null) {
            duration = nvsAVFileInfo.getDuration();
        }
        mTailorClip = new TailorClip(mVideoPath, mVideoLimit, 0, duration);
        mTimeline.appendVideoTrack().addVideoClip(mVideoPath, 0, 0, duration);
    }

    @Override
    public void initView() {
        mActivityTailorFragmentContainer = (LinearLayout) findViewById(R.id.activity_tailor_fragment_container);
        addVideoFragment();
        ImageView tailorBack = (ImageView) findViewById(R.id.activity_tailor_back);
        tailorBack.setOnClickListener(view ->onBackPressed());
        Button tailortSure = (Button) findViewById(R.id.activity_tailor_sure);
        tailortSure.setOnClickListener(view -> {
            Intent intent = new Intent();
            // Under the key INTENT_TRAM, the caller receives only the window start. The window
            // length is the mVideoLimit it sent in.
            intent.putExtra(INTENT_TRAM, mNowStartTime);
            setResult(RESULT_OK, intent);
            finish();
        });
        tailortSure.setBackground(CommonUtils.getRadiusDrawable(Color.WHITE, Color.WHITE
                , getResources().getDimensionPixelOffset(R.dimen.dp_px_150), getResources().getColor(R.color.activity_tailor_button_background)));

        mTailorView = (TailorView) findViewById(R.id.activity_tailor_view);
        mTailorView.setOnScrollListener(new MultiThumbnailSequenceView2.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY) {
                // The scroll offset in pixels is turned into a time through the TailorView's
                // pixels-per-microsecond scale, and that time becomes the new window start.
                long start = mEditorController.lengthToDuration(scrollX, mTailorView.getPixelPerMicrosecond());
                mNowStartTime = start;
                mEditorController.seekTimeline(start, 0);
            }

            @Override
            public void onScrollStopped() {
                // This passes the current position plus mVideoLimit to playNow once the user stops
                // dragging.
                mEditorController.playNow(mEditorController.nowTime() + mVideoLimit);
            }

            @Override
            public void onSeekingTimeline() {
                // Playback is stopped while the view seeks, so playback position callbacks do not
                // fight the drag.
                mEditorController.stop();
            }
        });
        mTailorView.setTailorClip(mTailorClip);
        TextView textView = (TextView) findViewById(R.id.activity_tailor_text_limit);
        // The limit is in microseconds and integer division drops the fraction. For example,
        // 15000000 shows "15S" and 15500000 also shows "15S".
        textView.setText(mVideoLimit / 1000000 + "S");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEditorController.removeTimeline();
    }

    @Override
    public void playBackEOF(NvsTimeline timeline) {
        // When playback reaches the end, it restarts at mNowStartTime and runs to mNowStartTime
        // plus mVideoLimit, so the preview keeps looping over the selected window.
        mEditorController.playNow(mNowStartTime, mNowStartTime + mVideoLimit);
    }

    @Override
    public void playStopped(NvsTimeline timeline) {

    }

    @Override
    public void playbackTimelinePosition(NvsTimeline timeline, long stamp) {
        mState = 0;
        // During playback, the TailorView is moved to the reported timestamp, measured against the
        // current window start.
        mTailorView.seekToPosition(stamp, 0, mNowStartTime);
    }

    @Override
    public void streamingEngineStateChanged(int state) {
        // The TailorView gets state 0 while the controller reports playing and state 1 otherwise.
        if (mEditorController.isPlaying()) {
            mState = 0;
            mTailorView.setState(0);
        } else {
            mTailorView.setState(1);
        }
    }

    @Override
    public void onPlayBackPrepare() {

    }
}
