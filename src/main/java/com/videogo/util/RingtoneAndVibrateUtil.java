/*
 * Rings and vibrates according to the device ringer mode through one shared instance, whose
 * player, vibrator and stop timer are its state. Each start reschedules a 30-second stop on the
 * main thread, tears down what the previous start left running, then picks silence, vibration
 * only, or a looping ringtone plus vibration. Stopping, by that timer or by an outside call,
 * cancels the timer and releases both outputs. Start and stop are both synchronized on the
 * instance, so a timed stop cannot interleave with a start.
 */
package com.videogo.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.videogo.common.util.R;

/**
 * 按照系统内设置的模式进行响铃和震动，铃声循环播放，30秒后自动停止
 * 外部也可以调用 stopRingtoneAndVibrate 停止
 */
public class RingtoneAndVibrateUtil {

    /**
     * Volatile so the unlocked null check in getInstance never sees a partly constructed object.
     */
    public static volatile RingtoneAndVibrateUtil instance;
    public MediaPlayer mediaPlayer = null;
    public Vibrator vibrator = null;
    /**
     * Bound to the main looper, so the timed stop runs on the main thread whichever thread called
     * start.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopRingtoneAndVibrate();
        }
    };

    /**
     * The lock is taken only while the instance is null; the second check keeps two racing threads
     * from both creating one.
     */
    public static RingtoneAndVibrateUtil getInstance() {
        if (instance == null) {
            synchronized (RingtoneAndVibrateUtil.class) {
                if (instance == null) {
                    instance = new RingtoneAndVibrateUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 开始响铃和震动
     */
    public synchronized void startRingtoneAndVibrate(Context context) {
        // Removing first makes repeated starts extend the timeout instead of stacking it: starts
        // at 0 s and 20 s give one stop at 50 s.
        handler.removeCallbacks(stopTask);
        handler.postDelayed(stopTask,1000 * 30);
        try {
            //2 移除上次的ringtone
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Cleared in finally so a failing stop or release still drops the old player.
            mediaPlayer = null;
        }
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                vibrator.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            vibrator = null;
        }
        //3 根据系统设置添加新的铃声
        int ringerMode = 0;
        //AudioManager.RINGER_MODE_SILENT    0    无声
        //AudioManager.RINGER_MODE_VIBRATE   1    震动
        //AudioManager.RINGER_MODE_NORMAL    2    普通
        try {
            // If the audio service is missing or throws, ringerMode stays 0 and the switch treats
            // the device as silent.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                ringerMode = audioManager.getRingerMode();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        switch (ringerMode) {
            case 0:
                //完全无声
                break;
            case 1:
                //只需要震动
                try {
                    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        // 数组参数意义：第一个参数为等待指定时间后开始震动，震动时间为第二个参数。后边的参数依次是等待震动和震动的时间
                        // 第二个参数是重复的起始下标，-1为不重复，0为一直震动
                        long[] pattern = {200, 500, 200, 500};
                        // With pattern 200, 500, 200, 500 and repeat index 0 the device waits 200
                        // ms, buzzes 500 ms, waits 200 ms, buzzes 500 ms, then restarts, a 1400 ms
                        // cycle that runs until cancel.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes mAudioAttributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                    .build();
                            vibrator.vibrate(pattern, 0, mAudioAttributes);
                        } else {
                            vibrator.vibrate(pattern, 0);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            // Ringer mode 2 and any other value land here: the raw ring resource loops until
            // stopped while the same vibration pattern runs.
            default:
                //恢复铃声
                mediaPlayer = MediaPlayer.create(context, R.raw.video_intercom_ring);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

                //恢复震动
                try {
                    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        // 数组参数意义：第一个参数为等待指定时间后开始震动，震动时间为第二个参数。后边的参数依次是等待震动和震动的时间
                        // 第二个参数是重复的起始下标，-1为不重复，0为一直震动
                        long[] pattern = {200, 500, 200, 500};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes mAudioAttributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                    .build();
                            vibrator.vibrate(pattern, 0, mAudioAttributes);
                        } else {
                            vibrator.vibrate(pattern, 0);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                break;
        }
    }

    /**
     * 停止响铃和震动
     */
    public synchronized void stopRingtoneAndVibrate() {
        // Cancelling the timer first means an outside stop is not followed by a second, timed one.
        handler.removeCallbacks(stopTask);
        try {
            //2 移除上次的ringtone
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            mediaPlayer = null;
        }
        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            vibrator = null;
        }
    }
}
