/*
 * Plays a bundled ringtone on the alarm stream and runs a continuous vibration so a phone can be
 * found, while it holds transient audio focus. start sets the active flag, asks for focus, starts
 * vibrating and prepares the player. Playback begins in the prepared callback, and each time the
 * sound ends, a replay is posted two seconds later on the main-thread handler. Losing focus pauses
 * sound and vibration; regaining focus resumes them only while active. stop clears the flag,
 * cancels pending replays and releases the vibrator, the player and the focus.
 */
package com.pelrorex.device.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.pelrorex.device.R;
import com.videogo.util.LogUtil;

import java.io.IOException;

public class FindPhoneHelper
{
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile FindPhoneHelper instance;

    public final Context context;
    public Vibrator vibrator;
    public MediaPlayer mediaPlayer;
    /**
     * Set by start and cleared by stop. replayRunnable and resume read it, so callbacks that are
     * still queued do nothing after stop.
     */
    public boolean active;
    public AudioFocusRequest audioFocusRequest;
    public AudioManager audioManager;
    /**
     * Any kind of focus loss, including a short loss where ducking is allowed, pauses fully. A
     * focus gain calls resume, which returns at once unless active.
     */
    public final android.media.AudioManager.OnAudioFocusChangeListener audioFocusListener = new android.media.AudioManager.OnAudioFocusChangeListener()
    {
        @Override
        public void onAudioFocusChange(int focusChange)
        {
            LogUtil.d(FindPhoneHelper.class.getSimpleName(), "onAudioFocusChange " + focusChange);
            switch (focusChange)
            {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    pause();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    resume();
                    break;
            }
        }
    };
    /**
     * Bound to the main looper, so delayed replays and the O+ focus callbacks run on the main
     * thread. removeCallbacks works only because the same handler posted them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable replayRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (active)
            {
                startPlayer();
            }
        }
    };

    /**
     * Only the first caller's context is used. Later calls return the existing helper and ignore
     * their argument.
     */
    public static FindPhoneHelper getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (FindPhoneHelper.class)
            {
                if (instance == null)
                {
                    instance = new FindPhoneHelper(context);
                }
            }
        }
        return instance;
    }

    public FindPhoneHelper(Context context)
    {
        // Keeps the application context, which lives as long as the process, so the singleton does
        // not hold on to the caller's context.
        this.context = context.getApplicationContext();
    }

    /**
     * Does nothing if requestAudioFocus never got an AudioManager. On API 26 and above, it also
     * needs the same AudioFocusRequest object that was used to ask for focus.
     */
    public final void abandonAudioFocus()
    {
        if (this.audioManager == null)
        {
            return;
        }
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (this.audioFocusRequest != null)
                {
                    this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
                }
            } else
            {
                this.audioManager.abandonAudioFocus(this.audioFocusListener);
            }
            LogUtil.i(FindPhoneHelper.class.getSimpleName(), "abandonAudioFocus");
        } catch (Exception e)
        {
            LogUtil.e(FindPhoneHelper.class.getSimpleName(), "abandonAudioFocus error: " + e);
        }
    }

    /**
     * Called from onPrepared, from the replay runnable and from resume. The isPlaying check stops
     * a second start while sound is already playing.
     */
    public final void startPlayer()
    {
        if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying())
            this.mediaPlayer.start();
    }

    public final void startVibration()
    {
        if (this.vibrator == null)
        {
            return;
        }
        // The waveform waits 0 ms, then vibrates for 1000 ms. A repeat index of 0 loops it from
        // the start until cancel is called, so the vibration is in effect continuous.
        long[] pattern = {
                0, 1000
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, 0);
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
            this.vibrator.vibrate(vibrationEffect, attributes);
        } else
        {
            //noinspection deprecation
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * Gets the AudioManager on first use and builds the AudioFocusRequest only once, so later
     * abandon calls can pass the same object. The result is only logged, so playback goes ahead
     * even if focus is refused.
     */
    public final void requestAudioFocus()
    {
        try
        {
            if (this.audioManager == null)
            {
                this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (this.audioManager == null)
            {
                return;
            }
            int audioFocusResult;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (this.audioFocusRequest == null)
                {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
                    this.audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            .setAudioAttributes(audioAttributes)
                            .setOnAudioFocusChangeListener(this.audioFocusListener, this.handler)
                            .build();
                }
                audioFocusResult = this.audioManager.requestAudioFocus(this.audioFocusRequest);
            } else
            {
                //noinspection deprecation
                audioFocusResult = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            LogUtil.i(FindPhoneHelper.class.getSimpleName(), "requestAudioFocus result: " + audioFocusResult);
        } catch (Exception e)
        {
            LogUtil.e(FindPhoneHelper.class.getSimpleName(), "requestAudioFocus error: " + e);
        }
    }

    /**
     * Releases any earlier player first, so repeated calls do not leak native players. The new
     * player is set to the alarm stream and plays the raw phone_search sound once per run.
     */
    public final void preparePlayer()
    {
        if (this.mediaPlayer != null)
        {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        this.mediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_ALARM)
                    .build();
            this.mediaPlayer.setAudioAttributes(attributes);
        } else
        {
            //noinspection deprecation
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        }
        try
        {
            AssetFileDescriptor afd = this.context.getResources().openRawResourceFd(R.raw.phone_search);
            // The raw resource sits inside the package file, so its offset and length must be
            // passed as well as the descriptor. The descriptor can be closed once setDataSource
            // returns.
            this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e)
        {
            LogUtil.e(FindPhoneHelper.class.getSimpleName(), "setDataSource error: " + e.toString());
            e.printStackTrace();
            // If the data source fails, the new player stays in place but is never prepared, so no
            // sound plays until the next preparePlayer.
            return;
        }
        this.mediaPlayer.setLooping(false);

        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                startPlayer();
            }
        });

        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                LogUtil.i(FindPhoneHelper.class.getSimpleName(), "Play Completion");
                // A two-second gap between plays. The runnable checks active when it runs, so a
                // stop during the gap stops the replay.
                FindPhoneHelper.this.handler.postDelayed(FindPhoneHelper.this.replayRunnable, 2000);
            }
        });

        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                LogUtil.w(FindPhoneHelper.class.getSimpleName(), "voice play error: " + what + "," + extra);
                // Returning true marks the error as handled, so the completion listener is not
                // called and no replay is posted after an error.
                return true;
            }
        });
        this.mediaPlayer.prepareAsync();
    }

    /**
     * Gets the Vibrator service again after stop has set it to null, then starts the repeating
     * pattern.
     */
    public final void initAndVibrate()
    {
        if (this.vibrator == null)
        {
            this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        startVibration();
    }

    /**
     * Leaves active unchanged, so a later focus gain can resume. Removing the pending replay stops
     * the sound from restarting while focus is lost.
     */
    public void pause()
    {
        this.handler.removeCallbacks(this.replayRunnable);
        if (this.vibrator != null)
        {
            this.vibrator.cancel();
        }
        if (this.mediaPlayer != null && mediaPlayer.isPlaying())
        {
            this.mediaPlayer.pause();
        }
    }

    public void resume()
    {
        if (!this.active)
        {
            return;
        }
        // Vibration is started again because pause cancelled it. The player picks up from where it
        // was paused.
        startVibration();
        startPlayer();
    }

    /**
     * Returns at once if already active, so calls made during a session cannot create a second
     * player. prepareAsync returns before playback begins.
     */
    public void start() {
        if (this.active) return;
        this.active = true;
        requestAudioFocus();
        initAndVibrate();
        preparePlayer();
    }

    public void stop() {
        // The flag is cleared before cleanup, so a replay or focus gain that fires in between
        // finds the helper inactive.
        this.active = false;
        this.handler.removeCallbacks(this.replayRunnable);

        if (this.vibrator != null) {
            this.vibrator.cancel();
            // Set to null so the next start gets the service again through initAndVibrate.
            this.vibrator = null;
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        abandonAudioFocus();
    }
}
