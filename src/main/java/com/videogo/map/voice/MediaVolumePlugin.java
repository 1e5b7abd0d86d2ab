/*
 * Gives Dart the current media volume (the STREAM_MUSIC stream) as a ratio from 0.0 to 1.0, both
 * on request and as a stream of changes. onAttachedToEngine gets the AudioManager and
 * ContentResolver and wires up both channels. onListen stores the event sink, starts watching
 * Settings.System and sends the current ratio at once. Each observer callback then calls
 * publishVolumeRatio, which re-reads the volume and sends it only if it differs from the last
 * value sent. onCancel and onDetachedFromEngine stop the observer and clear the sink; detaching
 * also drops the channels and system services.
 */
package com.videogo.map.voice;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.privacy.PrivacyResolver;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Publishes the media volume ratio to Dart.
 *
 * <p>Android uses [STREAM_MUSIC].
 */
public final class MediaVolumePlugin
    implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
  public static final String METHOD_CHANNEL = "ez_talvitro/media_volume";
  public static final String EVENT_CHANNEL = "ez_talvitro/media_volume/events";

  private MethodChannel methodChannel;
  private EventChannel eventChannel;
  private AudioManager audioManager;
  private ContentResolver contentResolver;

  @Nullable private ContentObserver volumeObserver;
  @Nullable private EventChannel.EventSink eventSink;
  /**
   * Last ratio sent on the stream; null means nothing has been sent since the last onListen or
   * onCancel, so the next publish always goes out.
   */
  @Nullable private Double lastPublishedRatio;
  /**
   * True only after a registration call returned without SecurityException; it stops a second
   * registration and makes unregistering a no-op when nothing was registered.
   */
  public boolean observerRegistered;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    final Context context = binding.getApplicationContext();
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    contentResolver = context.getContentResolver();

    methodChannel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL);
    methodChannel.setMethodCallHandler(this);

    eventChannel = new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL);
    eventChannel.setStreamHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // Only "getOutputVolumeRatio" is answered; any other method name gets notImplemented.
    if (!"getOutputVolumeRatio".equals(call.method)) {
      result.notImplemented();
      return;
    }
    final Double ratio = currentVolumeRatio();
    // Null comes back before attach, after detach, or when the stream reports a maximum of zero or
    // less.
    if (ratio == null) {
      result.error("UNAVAILABLE", "Media volume is unavailable", null);
      return;
    }
    result.success(ratio);
  }

  @Override
  public void onListen(@Nullable Object arguments, @NonNull EventChannel.EventSink events) {
    // Cleared before publishing so a new listener always gets the current ratio, even if it equals
    // the value sent to an earlier listener.
    lastPublishedRatio = null;
    eventSink = events;
    registerVolumeObserver();
    publishVolumeRatio();
  }

  @Override
  public void onCancel(@Nullable Object arguments) {
    eventSink = null;
    lastPublishedRatio = null;
    unregisterVolumeObserver();
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Unregister runs before contentResolver is nulled below, because unregisterVolumeObserver
    // needs the resolver.
    unregisterVolumeObserver();
    eventSink = null;
    lastPublishedRatio = null;
    if (methodChannel != null) {
      methodChannel.setMethodCallHandler(null);
    }
    if (eventChannel != null) {
      eventChannel.setStreamHandler(null);
    }
    methodChannel = null;
    eventChannel = null;
    audioManager = null;
    contentResolver = null;
  }

  @Nullable
  private Double currentVolumeRatio() {
    if (audioManager == null) {
      return null;
    }
    final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // A non-positive maximum returns null instead of dividing by zero.
    if (maxVolume <= 0) {
      return null;
    }
    final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // Example: volume 7 of a maximum of 15 gives 7 / 15 ≈ 0.467; the clamp keeps any out-of-range
    // reading inside [0, 1].
    final double ratio = (double) currentVolume / (double) maxVolume;
    return Math.max(0.0, Math.min(1.0, ratio));
  }

  /**
   * No-op without a listener or a readable volume; because the observer fires for any
   * Settings.System change, the equality check below filters out changes that leave the ratio the
   * same.
   */
  public final void publishVolumeRatio() {
    final EventChannel.EventSink sink = eventSink;
    final Double ratio = currentVolumeRatio();
    if (sink == null || ratio == null) {
      return;
    }
    // Double.equals compares by value and is false when lastPublishedRatio is null.
    if (ratio.equals(lastPublishedRatio)) {
      return;
    }
    lastPublishedRatio = ratio;
    sink.success(ratio);
  }

  public final void registerVolumeObserver() {
    if (observerRegistered) {
      return;
    }
    final ContentResolver resolver = contentResolver;
    if (resolver == null) {
      return;
    }
    // Built once and kept, so the same observer is reused across later listen and cancel cycles.
    if (volumeObserver == null) {
      volumeObserver =
          new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
              publishVolumeRatio();
            }

            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
              publishVolumeRatio();
            }
          };
    }
    try {
      // The observer watches the whole Settings.System URI including descendants (true);
      // registration goes through PrivacyResolver rather than the resolver directly.
      PrivacyResolver.registerContentObserver(resolver, Settings.System.CONTENT_URI, true, volumeObserver);
      observerRegistered = true;
    } catch (SecurityException ignored) {
    }
  }

  public final void unregisterVolumeObserver() {
    if (!observerRegistered) {
      return;
    }
    final ContentResolver resolver = contentResolver;
    if (resolver != null && volumeObserver != null) {
      resolver.unregisterContentObserver(volumeObserver);
    }
    // Cleared even if the resolver was already gone, so a later register starts fresh.
    observerRegistered = false;
  }
}
