/*
 * Plays a short alert for a notice as either vibration or sound, chosen by the device ringer mode.
 * It keeps one shared MediaPlayer and one shared Vibrator in static fields, so each new alert
 * releases or cancels the previous one first. While the door-video flag is set, every playback
 * entry point returns early, and setting the flag also calls stop to silence anything already
 * playing.
 */
package com.videogo.pushui.androidpn;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.videogo.pushui.R;
import com.videogo.util.LogUtil;

public class NoticeVoiceUtil {
    // 铃声
    public static MediaPlayer mediaPlayer;
    // 震动
    public static Vibrator vibrator;

    /**
     * When true, playNotice and play(Context, String) return without playing; it is changed only
     * through setDoorVideoIsShowing.
     */
    public static boolean doorVideoShowing;
    
    public static void setDoorVideoIsShowing(boolean isShowing){
        doorVideoShowing = isShowing;
        if(doorVideoShowing){
            stop();
        }
    }

    // 播放选择类型的提示音
    public static void play(Context context, int noticeType) {
        // The one type argument is passed on as the noticePattern, and the type itself is fixed at
        // 0.
        playNotice(context, 0, noticeType, "");
    }

    public static synchronized void play(Context context, int noticeType, int noticePattern) {
       playNotice(context, noticeType, noticePattern, "");
    }

    /**
     * Silent mode does nothing and vibrate mode only vibrates; normal and any other mode play a
     * sound. noticePattern picks the sound source: 2 uses the resource from getNoticeId, 1 uses
     * the ezdefault raw resource, 3 uses seekPlay or the default notification sound if seekPlay is
     * empty, and any other value uses the default notification sound.
     */
    public static synchronized void playNotice(Context context, int noticeType, int noticePattern, String seekPlay) {
        // 门铃视频界面显示时不播放
        if (doorVideoShowing) {
            LogUtil.d("NoticeVoiceUtil", "DoorVideoActivity is showing, don't play.");
            return;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            // 静音
            case AudioManager.RINGER_MODE_SILENT:
                break;
            // 震动
            case AudioManager.RINGER_MODE_VIBRATE:
                // 停止之前的震动
                if (vibrator == null) {
                    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                } else {
                    vibrator.cancel();
                }
                if (noticePattern == 2) {
                    // With repeat -1 the pattern plays once, alternating a wait and a vibration.
                    // Here that is three 1000 ms pulses, each after 200 ms, about 3.6 s in all,
                    // while the else branch gives one pulse in about 1.2 s.
                    long[] pattern = { 200, 1000, 200, 1000, 200, 1000 };
                    vibrator.vibrate(pattern, -1);
                } else {
                    long[] pattern = { 200, 1000 };
                    vibrator.vibrate(pattern, -1);
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:// 正常模式
            default:
                // 停播
                if (mediaPlayer != null) {
                    // Releasing the earlier player before replacing it keeps two sounds from
                    // overlapping and frees its resources.
                    mediaPlayer.release();
                }
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    // 强提醒或特殊告警使用内置提示音
                    if (noticePattern == 2 ||isSpecialAlarmNotice(noticeType)) {
                        AssetFileDescriptor file = context.getResources()
                                .openRawResourceFd(getNoticeId(noticeType));
                        mediaPlayer.setDataSource(file.getFileDescriptor(),
                                file.getStartOffset(), file.getLength());
                        // The descriptor is closed once it has been passed to setDataSource.
                        file.close();
                    } else {
                        if (noticePattern == 1) {
                            AssetFileDescriptor file = context.getResources()
                                    .openRawResourceFd(R.raw.ezdefault); 
                            mediaPlayer.setDataSource(file.getFileDescriptor(),
                                    file.getStartOffset(), file.getLength());
                            file.close();
                        } else if (noticePattern == 3) {
                            if (!TextUtils.isEmpty(seekPlay)) {
                                mediaPlayer.setDataSource(context, Uri.parse(seekPlay));
                            } else {
                                mediaPlayer.setDataSource(
                                        context,
                                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                            }

                        } else {
                            mediaPlayer.setDataSource(
                                    context,
                                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        }
                    }
                    // prepare is synchronous, so the call blocks until the source is loaded. Any
                    // failure is only logged, which leaves a new player in the field that has not
                    // been started.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("play", "paly error" + e.getMessage());
                }
                break;
        }
    }

    public static synchronized void play(Context context, int noticeType, String seekPath, int noticePattern) {

    }

    // 播放指定 URI 的声音
    public static void play(Context context, String uri) {
        // 门铃视频界面显示时不播放
        if (doorVideoShowing) {
            LogUtil.d("NoticeVoiceUtil", "DoorVideoActivity is showing, don't play.");
            return;
        }
     
        // Same release-then-replace step as playNotice, but this method is not synchronized.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mediaPlayer.setDataSource(context, Uri.parse(uri));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public static int getNoticeId(int noticeType){
        // Returns notice_strong whatever the type is.
        return R.raw.notice_strong;
    }
    
    
    //声音性质相同的提示消息
    public static boolean isSpecialAlarmNotice(int noticeType){
        // Returns false for every type, so only noticePattern 2 takes the built-in resource
        // branch.
        return false;
    }
    

    public static synchronized void stop() {
        if (vibrator != null) {
            vibrator.cancel();
            // Nulling the field makes the next vibrate-mode alert fetch the service again.
            vibrator = null;
        }
        // 音频停播
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Cleared even when already null, so later calls see no player to release.
        mediaPlayer = null;
    }

}
