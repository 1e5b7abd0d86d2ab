package com.veltatix.video.myvideo.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.myvideo.bean.MusicInfo;

import java.io.IOException;

/**
 * Plays the music being picked, from its trim in to its trim out (microseconds), over and over
 * when asked, and reports the playing position to its listener every tenth of a second; one
 * player for the whole app.
 */
public class AudioPlayer {
    private static final long POSITION_INTERVAL_MS = 100;
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private MusicInfo mMusicInfo;
    private boolean mLoop;
    private OnPlayListener mListener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void setPlayListener(OnPlayListener listener) {
        mListener = listener;
    }

    /**
     * Prepares the music; with loop on, it starts again from its trim in when it reaches its trim
     * out.
     */
    public void setCurrentMusic(MusicInfo musicInfo, boolean loop) {
        stopPlay();
        destroyPlayer();
        mMusicInfo = musicInfo;
        mLoop = loop;
        if (musicInfo == null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(musicInfo.getFilePath());
            mMediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("audio player can't open " + musicInfo.getFilePath() + ": " + e);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void startPlay() {
        if (mMediaPlayer == null || mMusicInfo == null) {
            return;
        }
        mMediaPlayer.seekTo((int) (mMusicInfo.getTrimIn() / 1000));
        mMediaPlayer.start();
        if (mListener != null) {
            mListener.onMusicPlay();
        }
        mHandler.removeCallbacks(mPositionUpdater);
        mHandler.postDelayed(mPositionUpdater, POSITION_INTERVAL_MS);
    }

    /**
     * Stops the music, if any plays, and tells the listener.
     */
    public void stopPlay() {
        mHandler.removeCallbacks(mPositionUpdater);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        if (mListener != null) {
            mListener.onMusicStop();
        }
    }

    public void seekPosition(long positionUs) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo((int) (positionUs / 1000));
        }
    }

    public void destroyPlayer() {
        mHandler.removeCallbacks(mPositionUpdater);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private final Runnable mPositionUpdater = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || mMusicInfo == null) {
                return;
            }
            long positionUs = mMediaPlayer.getCurrentPosition() * 1000L;
            if (positionUs >= mMusicInfo.getTrimOut() || !mMediaPlayer.isPlaying()) {
                if (mLoop) {
                    mMediaPlayer.seekTo((int) (mMusicInfo.getTrimIn() / 1000));
                    mMediaPlayer.start();
                    positionUs = mMusicInfo.getTrimIn();
                } else {
                    stopPlay();
                    return;
                }
            }
            if (mListener != null) {
                mListener.onGetCurrentPos(positionUs);
            }
            mHandler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    public interface OnPlayListener {
        void onGetCurrentPos(long currentPosUs);

        void onMusicPlay();

        void onMusicStop();
    }
}
