/*
 * Lets the user pick a track from a hosted MusicFragment, play it through the shared AudioPlayer
 * singleton and trim it on a CutMusicView. Fragment callbacks set mMusicInfo and isPlaying, and
 * dealMusicPlay either shows the trim panel, resets the trim to the whole track and starts
 * playback, or hides the panel and stops. Dragging the handles updates the time label, and
 * releasing them writes trimIn/trimOut into the MusicInfo. Leaving through the use button or back
 * sets isBackState and stops the player. When the player then reports a stop while isBackState is
 * set, the activity returns RESULT_OK with the MusicInfo and finishes.
 */
package com.veltatix.video.myvideo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.base.utils.FormatUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.myvideo.bean.MusicInfo;
import com.veltatix.video.myvideo.fragment.MusicFragment;
import com.veltatix.video.myvideo.util.AudioPlayer;
import com.veltatix.video.myvideo.view.CutMusicView;

/**
 * 选择音乐的界面，可以裁剪音乐
 */
public class SelectMusicActivity extends BaseActivity {

    private static final String TAG = "Music-SelectMusicActivity";
    private Button mBtUseMusic;
    private CutMusicView mCutMusicView;
    private TextView mTvMusicTime;
    private MusicInfo mMusicInfo;
    /**
     * Set by releaseAudioPlayer and cleared in onResume; onMusicStop only returns a result and
     * finishes while it is true, so the pause in onStop does not close the page.
     */
    private boolean isBackState;
    private ImageView mIvBack;
    private RelativeLayout mRlSelectedMusic;
    private TextView mTvSelectedMusicName;
    private TextView mTvAuthor;
    /**
     * Mirrors the fragment's last selection event rather than the player's real state; onStop and
     * onResume use it to pause and restart playback.
     */
    private boolean isPlaying;
    /**
     * Zero until onCreate runs, so logLocalMusicDiag reports elapsed time from the start of
     * creation.
     */
    private long mPageCreateElapsedRealtimeMs;

    @Override
    public int bindLayout() {
        return R.layout.activity_select_music;
    }

    @Override
    public void initView() {
        mRlSelectedMusic = findViewById(R.id.rl_selected_music_parent);
        mTvSelectedMusicName = findViewById(R.id.tv_music_name);
        mTvAuthor = findViewById(R.id.tv_music_author);
        mTvMusicTime = findViewById(R.id.tv_music_time);
        mCutMusicView = findViewById(R.id.select_music_cut_view);
        mBtUseMusic = findViewById(R.id.bt_use_music);
        mIvBack = findViewById(R.id.iv_back);
        logLocalMusicDiag("initView_before_MusicFragment");
        long commitStartMs = SystemClock.elapsedRealtime();
        // The fragment reports selections through mListener; commitAllowingStateLoss does not
        // throw if the state was already saved, and the measured cost covers only scheduling the
        // transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_music_container, MusicFragment.create(false, mListener)).commitAllowingStateLoss();
        LogUtils.d(TAG, "initView MusicFragment commitAllowingStateLoss done commitCostMs=" + (SystemClock.elapsedRealtime() - commitStartMs) + " sincePageCreateMs=" + (SystemClock.elapsedRealtime() - mPageCreateElapsedRealtimeMs));
        initListener();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so every later diagnostic log measures from the very start
        // of creation.
        mPageCreateElapsedRealtimeMs = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        logLocalMusicDiag("onCreate_after_super");
    }

    /**
     * Only logs; it requests nothing. It checks READ_MEDIA_AUDIO on API 33 and above,
     * READ_EXTERNAL_STORAGE on API 23 to 32, and below 23 there is no runtime grant to check.
     */
    private void logLocalMusicDiag(String phase) {
        long ms = SystemClock.elapsedRealtime() - mPageCreateElapsedRealtimeMs;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            boolean ok = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED;
            LogUtils.d(TAG, "[" + phase + "] READ_MEDIA_AUDIO granted=" + ok + " sdk=" + sdk + " sincePageCreateMs=" + ms);
        } else if (sdk >= Build.VERSION_CODES.M) {
            boolean ok = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            LogUtils.d(TAG, "[" + phase + "] READ_EXTERNAL_STORAGE granted=" + ok + " sdk=" + sdk + " sincePageCreateMs=" + ms);
        } else {
            LogUtils.d(TAG, "[" + phase + "] no runtime storage/audio read check sdk=" + sdk + " sincePageCreateMs=" + ms);
        }
    }


    private void releaseAudioPlayer() {
        // Must be set before stopPlay so that a stop notification from the player is treated as
        // leaving the page.
        isBackState = true;
        AudioPlayer.getInstance().stopPlay();
        AudioPlayer.getInstance().destroyPlayer();
    }

    private void initListener() {
        mBtUseMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not finish directly; the result is sent from onMusicStop once the player
                // reports the stop.
                releaseAudioPlayer();
            }
        });

        mCutMusicView.setOnSeekBarChangedListener(new CutMusicView.OnSeekBarChanged() {
            @Override
            public void onLeftValueChange(long progressUs) {
                // Shows the dragged handle's position over the full track length, both in
                // microseconds, e.g. 30,000,000 on a 180,000,000 track is formatted as 30 s over 3
                // min.
                if (mMusicInfo != null) {
                    String musicTime = FormatUtils.microsecond2Time(progressUs) + "/" + FormatUtils.microsecond2Time(mMusicInfo.getDuration());
                    mTvMusicTime.setText(musicTime);
                }
            }

            @Override
            public void onRightValueChange(long progressUs) {
                if (mMusicInfo != null) {
                    String musicTime = FormatUtils.microsecond2Time(progressUs) + "/" + FormatUtils.microsecond2Time(mMusicInfo.getDuration());
                    mTvMusicTime.setText(musicTime);
                }
            }

            @Override
            public void onCenterTouched(long progress, long offset) {

            }

            @Override
            public void onUpTouched(boolean triggerActionMove, long lastPosUs, long curPosUs) {
                // The two release positions become the trim window. After a drag the indicator
                // jumps to the new in point, and a playing track seeks there so playback follows
                // the trim start.
                if (mMusicInfo != null) {
                    mMusicInfo.setTrimIn(lastPosUs);
                    mMusicInfo.setTrimOut(curPosUs);
                    if (triggerActionMove) {
                        if (isPlaying) {
                            AudioPlayer.getInstance().seekPosition(lastPosUs);
                        }
                        mCutMusicView.setIndicator(lastPosUs);
                    }
                }
            }
        });
        AudioPlayer.getInstance().setPlayListener(new AudioPlayer.OnPlayListener() {
            @Override
            public void onGetCurrentPos(long currentPosUs) {
                // Player progress moves the indicator even when no track is set; the label is only
                // updated when one is.
                mCutMusicView.setIndicator(currentPosUs);
                if (mMusicInfo != null) {
                    mTvMusicTime.setText(String.format("%s/%s", FormatUtils.microsecond2Time(currentPosUs), FormatUtils.microsecond2Time(mMusicInfo.getDuration())));
                }
            }

            @Override
            public void onMusicPlay() {

            }

            @Override
            public void onMusicStop() {
                if (isBackState) {
                    Intent intent = new Intent();
                    // After back, mMusicInfo has already been cleared, so the caller gets
                    // RESULT_OK with no "bundle.data" extra.
                    if (mMusicInfo != null) {
                        intent.putExtra("bundle.data", mMusicInfo);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * autoPlay and autoStop are ignored; a selection always starts playback and an unselection
     * always stops it.
     */
    private final MusicFragment.EventListener mListener = new MusicFragment.EventListener() {
        @Override
        public void onMusicSelected(MusicInfo musicInfo, boolean autoPlay) {
            mMusicInfo = musicInfo;
            isPlaying = true;
            dealMusicPlay();
        }

        @Override
        public void onMusicUnselected(boolean autoStop) {
            isPlaying = false;
            dealMusicPlay();
        }
    };


    public void dealMusicPlay() {
        // A no-op until a track has been selected at least once; unselecting keeps mMusicInfo, so
        // only isPlaying changes.
        if (mMusicInfo == null) {
            return;
        }
        if (isPlaying) {
            if (mRlSelectedMusic.getVisibility() != View.VISIBLE) {
                mRlSelectedMusic.setVisibility(View.VISIBLE);
            }

            mTvSelectedMusicName.setText(mMusicInfo.getTitle());
            mTvAuthor.setText(mMusicInfo.getArtist());
            mTvMusicTime.setVisibility(View.VISIBLE);
            String musicTime = String.format("%s/%s", FormatUtils.microsecond2Time(0), FormatUtils.microsecond2Time(mMusicInfo.getDuration()));
            mTvMusicTime.setText(musicTime);

            // The minimum trim span is 1,000,000 µs, i.e. one second, since durations here are
            // passed to microsecond2Time.
            mCutMusicView.setMinDuration(1000000);
            mCutMusicView.setCanTouchCenterMove(false);
            mCutMusicView.setMaxDuration(mMusicInfo.getDuration());
            mCutMusicView.setInPoint(0);
            mCutMusicView.setOutPoint(mMusicInfo.getDuration());
            // Deferred by 100 ms because the panel may have just become visible and getWidth
            // returns 0 before layout; the cut width excludes both paddings.
            mCutMusicView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCutMusicView.setCutLayoutWidth(mCutMusicView.getWidth() - mCutMusicView.getPaddingEnd() - mCutMusicView.getPaddingStart());
                    mCutMusicView.reLayout();
                }
            }, 100);
            // Matches the handles reset above, so each new selection discards the previous track's
            // trim.
            mMusicInfo.setTrimIn(0);
            mMusicInfo.setTrimOut(mMusicInfo.getDuration());

            // The track must be set on the player before startPlay.
            AudioPlayer.getInstance().setCurrentMusic(mMusicInfo, true);
            AudioPlayer.getInstance().startPlay();
        } else {
            if (mRlSelectedMusic.getVisibility() == View.VISIBLE) {
                mRlSelectedMusic.setVisibility(View.GONE);
            }
            mTvMusicTime.setVisibility(View.GONE);
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing the activity; mMusicInfo is cleared before the
        // release so a following stop callback carries no music.
        super.onBackPressed();
        overridePendingTransition(0, 0);
        mMusicInfo = null;
        releaseAudioPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only pauses; onResume restarts playback when the same conditions hold.
        if (mMusicInfo != null && isPlaying) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the leaving flag so a stop caused by onStop or unselection does not close the
        // page.
        isBackState = false;
        logLocalMusicDiag("onResume");
        if (mMusicInfo != null && isPlaying) {
            AudioPlayer.getInstance().startPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AudioPlayer is a process-wide singleton, so the listener is dropped to stop callbacks
        // reaching this destroyed activity's views.
        AudioPlayer.getInstance().setPlayListener(null);
    }
}
