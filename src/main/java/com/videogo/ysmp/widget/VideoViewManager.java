/*
 * Bridges a native video player view to React Native as a component whose name defaults to
 * YSMPRealPlayView. createViewInstance builds each VideoViewContainer and hooks its player's state
 * listener, so each state change is sent to JavaScript as a direct event through jsEventEmitter.
 * JavaScript controls the player in two ways. View commands are named in getCommandsMap and
 * dispatched by name in receiveCommand. The @ReactMethod getters take a view tag and a callback,
 * post their work to the main-thread handler, find the container for the tag, and answer through
 * the callback once the player reports a value. Recording, intercom and snapshots first request a
 * runtime permission.
 */
package com.videogo.ysmp.widget;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.videogo.ysmp.R;
import com.videogo.ysmp.api.VideoViewInterface;
import com.videogo.ysmp.core.ExceptionHandler;
import com.videogo.ysmp.util.PermissionUtil;
import com.videogo.ysmp.util.ViewManagerFinder;

import java.util.Map;

public class VideoViewManager extends SimpleViewManager<VideoViewContainer> {
    public static final String REACT_CLASS = "YSMPRealPlayView";
    /**
     * Returned by getName, so it is the component name JavaScript uses; the two-argument
     * constructor lets the same manager be registered under another name.
     */
    private String mName = REACT_CLASS;
    /**
     * Application context used to look up views by tag, emit JS events, request permissions and
     * read string resources.
     */
    private ReactApplicationContext mContext;
    /**
     * Bound to the main looper; each getter posts through it, so the view lookup and player calls
     * run on the UI thread whatever thread invoked the getter.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public VideoViewManager(ReactApplicationContext reactContext) {
        this.mContext = reactContext;
    }

    public VideoViewManager(ReactApplicationContext reactContext, String name) {
        this.mContext = reactContext;
        this.mName = name;
    }

    /**
     * Sends a direct event to the JS component whose tag equals the view's id; the event name must
     * be a key in getExportedCustomDirectEventTypeConstants to reach a JS handler. Any exception
     * is printed and swallowed, so a failed delivery never propagates back into the player's
     * listener call.
     */
    private void jsEventEmitter(View reactEditText, String eventName, WritableMap args) {
        try {
            mContext.getJSModule(RCTEventEmitter.class).receiveEvent(reactEditText.getId(), eventName, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports the alarm state to the callback. If no container is found for the tag, the callback
     * is never invoked, so the JS caller gets no answer rather than an error; every tag-based
     * getter below behaves the same way.
     */
    @ReactMethod
    public void getAlarmState(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);

            if (view != null) {
                view.getVideoView().getAlarmState(state -> c.invoke(state));
            }
        });

    }

    /**
     * Maps command names to numeric ids, e.g. setVideoLevel to 11. receiveCommand switches on the
     * name string, so a new command needs a case there and an entry here for callers that resolve
     * commands through this map.
     */
    @Override
    @Nullable
    public Map getCommandsMap() {

        return MapBuilder.builder().put("startPlay", 0).put("stopPlay", 1).put("startRecord", 2).put("stopRecord",
                3).put("startAlarm", 4).put("stopAlarm", 5).put("startIntercom", 6).put("stopIntercom",
                7).put("dispose", 8).put("setMutedState", 9).put("setPrivateSwitchState",
                10).put("setVideoLevel", 11)
                .build();
    }

    /**
     * 注册事件
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Each key is the event name passed to jsEventEmitter and each registrationName is the JS
        // prop that receives it; the two are kept identical, so onPlayStateChanged arrives as the
        // onPlayStateChanged prop.
        return MapBuilder.of(
                "onPlayStateChanged", MapBuilder.of("registrationName", "onPlayStateChanged"),
                "onRecordStateChanged", MapBuilder.of("registrationName", "onRecordStateChanged"),
                "onAlarmStateChanged", MapBuilder.of("registrationName", "onAlarmStateChanged"),
                "onToolBarDisplayChanged", MapBuilder.of("registrationName", "onToolBarDisplayChanged"),
                "onEncryptionStateChanged", MapBuilder.of("registrationName", "onEncryptionStateChanged"),
                "onPrivateSwitchStateChanged", MapBuilder.of("registrationName", "onPrivateSwitchStateChanged"),
                "onIntercomStateChanged", MapBuilder.of("registrationName", "onIntercomStateChanged")
        );
    }

    @ReactMethod
    public void getIntercomState(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                view.getVideoView().getIntercomState(state -> c.invoke(state));
            }
        });

    }

    @ReactMethod
    public void getMutedState(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                view.getVideoView().getMutedState(state -> c.invoke(state));
            }
        });

    }

    @Override
    public String getName() {
        return this.mName;
    }

    @ReactMethod
    public void getPlayState(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                view.getVideoView().getPlayState(state -> c.invoke(state));
            }
        });

    }

    @ReactMethod
    public void getPrivateSwitchState(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                view.getVideoView().getPrivateSwitchState(state -> c.invoke(state));
            }
        });

    }

    @ReactMethod
    public void getRecordState(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                view.getVideoView().getRecordState(state -> c.invoke(state));
            }
        });

    }

    /**
     * Takes the snapshot only after storage write permission is granted, then calls back with code
     * 0, an empty msg and the saved file path. If permission is denied, onDenied does nothing and
     * the callback is never invoked.
     */
    @ReactMethod
    public void getSnapshot(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                PermissionUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        mContext.getString(R.string.ysmp_permission_get_snap_shot),
                        new PermissionUtil.OnPermissionCallback() {
                            @Override
                            public void onGranted() {
                                view.getVideoView().getSnapshot(path -> {
                                    WritableMap retMap = new WritableNativeMap();
                                    retMap.putInt("code", 0);
                                    retMap.putString("msg", "");
                                    retMap.putString("path", path);
                                    c.invoke(retMap);
                                });
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

            }
        });

    }

    @ReactMethod
    public void getToolBarDisplayState(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                view.getVideoView().getToolBarDisplayState(state -> c.invoke(state));
            }
        });

    }

    @ReactMethod
    public void getVideoCurrentLevel(int tag, Callback c) {
        handler.post(() -> {
            VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
            if (view != null) {
                view.getVideoView().getVideoCurrentLevel(level -> c.invoke(level));
            }
        });

    }

    /**
     * Unlike the other getters, this one wraps the lookup and the request in a try block and
     * passes any exception to ExceptionHandler instead of letting it escape from the posted
     * runnable.
     */
    @ReactMethod
    public void getVideoSupportLevel(int tag, Callback c) {
        handler.post(() -> {
            try {
                VideoViewContainer view = (VideoViewContainer) ViewManagerFinder.getViewManager(mContext, tag);
                if (view != null) {
                    view.getVideoView().getVideoSupportLevelList(list -> c.invoke(list));
                }
            } catch (Exception e) {
                ExceptionHandler.handleException(e);
            }

        });

    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    /**
     * Runs when JS sets the deviceInfo prop; deviceSerial and localIndex are both read as strings
     * and passed straight to the player.
     */
    @ReactProp(name = "deviceInfo")
    public void setDeviceInfo(VideoViewContainer videoViewContainer, ReadableMap value) {
        videoViewContainer.getVideoView().setDeviceInfo(value.getString("deviceSerial"), value.getString("localIndex"));
    }


    /**
     * Each container gets its own listener that closes over that container, so its events carry
     * that container's id and reach only the matching JS component.
     */
    @Override
    public VideoViewContainer createViewInstance(ThemedReactContext reactContext) {

        VideoViewContainer container = new VideoViewContainer(reactContext);

        container.getVideoView().setStateChangedListener(new VideoViewInterface.StateChangeListener() {
            @Override
            public void onAlarmStateChanged(int tag, int errCode, String errInfo) {
                // The three-argument callbacks share one payload shape, with state from the first
                // argument plus the error code and message; e.g. onPlayStateChanged(2, 0, "")
                // becomes {state: 2, code: 0, message: ""}.
                WritableMap map = new WritableNativeMap();
                map.putInt("state", tag);
                map.putInt("code", errCode);
                map.putString("message", errInfo);

                jsEventEmitter(container, "onAlarmStateChanged", map);
            }

            @Override
            public void onEncryptionStateChanged(boolean state) {
                WritableMap map = new WritableNativeMap();
                map.putBoolean("state", state);
                jsEventEmitter(container, "onEncryptionStateChanged", map);
            }

            @Override
            public void onIntercomStateChanged(int tag, int errCode, String errInfo) {
                WritableMap map = new WritableNativeMap();
                map.putInt("state", tag);
                map.putInt("code", errCode);
                map.putString("message", errInfo);

                jsEventEmitter(container, "onIntercomStateChanged", map);
            }

            @Override
            public void onPlayStateChanged(int tag, int errCode, String errInfo) {
                WritableMap map = new WritableNativeMap();
                map.putInt("state", tag);
                map.putInt("code", errCode);
                map.putString("message", errInfo);

                jsEventEmitter(container, "onPlayStateChanged", map);
            }

            @Override
            public void onPrivateSwitchStateChanged(boolean state) {
                WritableMap map = new WritableNativeMap();
                map.putBoolean("state", state);
                jsEventEmitter(container, "onPrivateSwitchStateChanged", map);
            }

            @Override
            public void onRecordStateChanged(int tag, int errCode, String errInfo) {
                WritableMap map = new WritableNativeMap();
                map.putInt("state", tag);
                map.putInt("code", errCode);
                map.putString("message", errInfo);

                jsEventEmitter(container, "onRecordStateChanged", map);
            }

            @Override
            public void onToolBarDisplayChanged(boolean state) {
                // Only the toolbar event uses the key show; the other boolean events use state.
                WritableMap map = new WritableNativeMap();
                map.putBoolean("show", state);
                jsEventEmitter(container, "onToolBarDisplayChanged", map);
            }
        });

        return container;
    }

    /**
     * Dispatches a view command by its name to the container's player. The setter commands read
     * their value from args index 0, so args must be non-null and hold at least one element of the
     * expected type. A name with no matching case is ignored.
     */
    @Override
    public void receiveCommand(@NonNull VideoViewContainer root, String commandId, @Nullable ReadableArray args) {
        VideoViewInterface view = root.getVideoView();
        switch (commandId) {
            case "startPlay":
                view.startPlay();
                break;
            case "stopPlay":
                view.stopPlay();

                break;
            case "startRecord":

                // Recording waits for storage write permission and reuses the snapshot rationale
                // string; if permission is denied, nothing starts.
                PermissionUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        mContext.getString(R.string.ysmp_permission_get_snap_shot),
                        new PermissionUtil.OnPermissionCallback() {
                            @Override
                            public void onGranted() {
                                view.startRecord();
                            }

                            @Override
                            public void onDenied() {

                            }
                        });


                break;
            case "stopRecord":
                view.stopRecord();
                break;
            case "startAlarm":
                view.startAlarm();
                break;

            case "stopAlarm":
                view.stopAlarm();
                break;
            case "startIntercom":

                // Intercom needs microphone access; startIntercom runs only from onGranted, so the
                // command has no effect while permission is denied.
                PermissionUtil.requestPermission(mContext, Manifest.permission.RECORD_AUDIO,
                        mContext.getString(R.string.ysmp_permission_tips_audio_record),
                        new PermissionUtil.OnPermissionCallback() {
                            @Override
                            public void onGranted() {
                                view.startIntercom();
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

                break;
            case "stopIntercom":
                view.stopIntercom();
                break;
            case "dispose":
                view.release();
                break;
            case "setMutedState":
                view.setMutedState(args.getBoolean(0));
                break;
            case "setPrivateSwitchState":
                view.setPrivateSwitchState(args.getBoolean(0));
                break;
            case "setVideoLevel":
                view.setVideoLevel(args.getInt(0));
                break;
            case "setDeviceInfo":
                // The map is read the same way as the deviceInfo prop, so the command and the prop
                // set the device identically.
                ReadableNativeMap map = (ReadableNativeMap) args.getMap(0);
                view.setDeviceInfo(map.getString("deviceSerial"), map.getString("localIndex"));
                break;


        }

    }
}
