package com.videogo.map.trailnavi.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.util.LogUtil;

import java.util.Locale;

/**
 * Speaks navigation prompts on the system TextToSpeech. A prompt of a higher or equal priority
 * cuts off the one being spoken; a lower one waits in the queue. Before the engine is ready only
 * the most important prompt is kept and spoken once it is.
 */
public final class NavigationTtsController implements TextToSpeech.OnInitListener {
    private static final String TAG = "NavigationTtsController";

    private final TextToSpeech textToSpeech;
    private boolean ready;
    private boolean shutdown;
    private int speakingPriority;
    @Nullable
    private String pendingText;
    private int pendingPriority;
    private int utteranceCount;

    public NavigationTtsController(@NonNull Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public synchronized void onInit(int status) {
        if (shutdown) {
            return;
        }
        ready = status == TextToSpeech.SUCCESS;
        if (!ready) {
            LogUtil.w(TAG, "text to speech unavailable: " + status);
            pendingText = null;
            return;
        }
        textToSpeech.setLanguage(Locale.CHINA);
        if (pendingText != null) {
            String text = pendingText;
            pendingText = null;
            speak(text, pendingPriority);
        }
    }

    public synchronized void speak(@Nullable String text, int priority) {
        if (shutdown || text == null || text.trim().isEmpty()) {
            return;
        }
        if (!ready) {
            if (pendingText == null || priority >= pendingPriority) {
                pendingText = text;
                pendingPriority = priority;
            }
            return;
        }
        boolean interrupt = !textToSpeech.isSpeaking() || priority >= speakingPriority;
        speakingPriority = interrupt ? priority : Math.max(speakingPriority, priority);
        textToSpeech.speak(text, interrupt ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null,
                "navi-" + (++utteranceCount));
    }

    /** Stops the prompt being spoken and drops the queued ones. */
    public synchronized void pause() {
        pendingText = null;
        speakingPriority = 0;
        if (ready) {
            textToSpeech.stop();
        }
    }

    public synchronized void shutdown() {
        shutdown = true;
        pendingText = null;
        textToSpeech.stop();
        textToSpeech.shutdown();
    }
}
