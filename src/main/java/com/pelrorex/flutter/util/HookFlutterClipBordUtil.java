package com.pelrorex.flutter.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Takes over the clipboard calls of the engine's "flutter/platform" channel, so that Flutter text
 * fields asking whether something can be pasted (Clipboard.hasStrings) are answered from the clip's
 * description, without reading the clip itself (which the system reports to the user). The clip is
 * read only on Clipboard.getData, that is on an actual paste.
 */
public final class HookFlutterClipBordUtil {
    private HookFlutterClipBordUtil() {
    }

    /** Safe to call again: an engine takes the hook once. */
    public static void hookClipBoard(FlutterEngine engine) {
        if (engine != null && !engine.getPlugins().has(ClipboardHook.class)) {
            engine.getPlugins().add(new ClipboardHook());
        }
    }

    public static final class ClipboardHook implements FlutterPlugin, MethodChannel.MethodCallHandler {
        private MethodChannel channel;
        private ClipboardManager clipboard;

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            clipboard = (ClipboardManager) binding.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            channel = new MethodChannel(binding.getBinaryMessenger(), "flutter/platform");
            channel.setMethodCallHandler(this);
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
            channel.setMethodCallHandler(null);
            channel = null;
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            switch (call.method) {
                case "Clipboard.hasStrings": {
                    ClipDescription description = clipboard.getPrimaryClipDescription();
                    Map<String, Object> reply = new HashMap<>();
                    reply.put("value", clipboard.hasPrimaryClip() && description != null
                            && (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                            || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)));
                    result.success(reply);
                    break;
                }
                case "Clipboard.getData": {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                        result.success(null);
                        break;
                    }
                    Map<String, Object> reply = new HashMap<>();
                    reply.put("text", clip.getItemAt(0).getText().toString());
                    result.success(reply);
                    break;
                }
                case "Clipboard.setData": {
                    Object text = call.argument("text");
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text.toString()));
                    result.success(null);
                    break;
                }
                default:
                    result.notImplemented();
            }
        }
    }
}
