/*
 * Exposes a native picker widget to React Native under the name YSRNPickerView. Props from
 * JavaScript are forwarded to a NativePickerView, and each selection the widget reports goes back
 * to JavaScript as an onSelected event whose payload holds the chosen strings in a "ret" array.
 * createViewInstance wires the selection listener, and the @ReactProp setters push column count,
 * data, looping, selected values and type. jsEventEmitter delivers the events through the
 * application context held since construction.
 */
package com.videogo.ysmp.widget;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.videogo.ysmp.widget.selector.NativePickerView;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class NativePickerViewManager extends SimpleViewManager<NativePickerView> {

    public static final String REACT_CLASS = "YSRNPickerView";

    private static final String TAG = "NativePickerViewManager";

    /**
     * Captured at construction because jsEventEmitter needs it to reach the RCTEventEmitter JS
     * module.
     */
    private ReactApplicationContext mContext;

    /**
     * Each constant's eventName serves as both the native event key and the JS prop name in
     * getExportedCustomDirectEventTypeConstants, so adding a constant exposes a new direct event.
     */
    public enum ReactEvents {
        ON_SELECTED("onSelected"),
        ;

        public String eventName;

        ReactEvents(String eventName) {
            this.eventName = eventName;
        }
    }

    public NativePickerViewManager(ReactApplicationContext mContext) {
        this.mContext = mContext;
    }

    private Activity getCurrentActivity() {
        return mContext.getCurrentActivity();
    }

    private boolean isFinishing() {
        return getCurrentActivity() == null || getCurrentActivity().isFinishing();
    }


    /**
     * Dispatches the event to the JS component whose React tag equals the view's id. Any failure
     * is printed and swallowed, so a selection callback never throws back into the picker.
     */
    private void jsEventEmitter(View target, String eventName, WritableMap params) {
        try {
            mContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(target.getId(), eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        Map<String, Object> bubblingEvents = new HashMap<>();
        bubblingEvents.put(
                "registrationName",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onSelected"))
        );
        return bubblingEvents;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> events = new HashMap<>();
        // Maps, for example, "onSelected" to {registrationName: "onSelected"}, which lets JS
        // attach a handler through the onSelected prop.
        for (ReactEvents value : ReactEvents.values()) {
            String eventName = value.eventName;
            events.put(eventName, MapBuilder.of("registrationName", eventName));
        }
        return events;
    }

    /**
     * React passes 2 when the prop is absent or reset; in the same way, loop falls back to true
     * and type falls back to 1.
     */
    @ReactProp(name = "column", defaultInt = 2)
    public void setColumn(NativePickerView view, int columns) {
        view.setColumn(columns);
    }

    @ReactProp(name = "data")
    public void setData(NativePickerView view, ReadableArray array) {
        // Deferred with post so the data is applied on the view's message queue after the current
        // work. Runnables posted here and in setSelected run in the order they were posted.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setData(array);
            }
        });
    }

    @ReactProp(name = "loop", defaultBoolean = true)
    public void setLoop(NativePickerView view, boolean loop) {
        view.setCyclic(loop);
    }

    @ReactProp(name = "selected")
    public void setSelected(NativePickerView view, ReadableArray array) {
        // A null selection is ignored, which leaves the current choice unchanged.
        if (array != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Copies the JS array into a String[] of equal size, so ["a", "b"] becomes
                    // {"a", "b"}, the form that NativePickerView.setSelected takes.
                    String[] selectedString = new String[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        selectedString[i] = array.getString(i);
                    }
                    view.setSelected(selectedString);
                }
            });
        }
    }

    @ReactProp(name = "type", defaultInt = 1)
    public void setType(NativePickerView view, int type) {
        view.setType(type);
    }

    @Override
    public NativePickerView createViewInstance(ThemedReactContext reactContext) {
        NativePickerView view = new NativePickerView(reactContext);
        view.setOnSelectListener(new NativePickerView.OnSelectListener() {
            @Override
            public void onSelect(String[] strings) {
                // Converts the selected strings into the event payload {ret: [...]} and keeps
                // their order.
                WritableArray nativeArray = new WritableNativeArray();
                for (String item : strings) {
                    nativeArray.pushString(item);
                }
                WritableMap retObject = new WritableNativeMap();
                retObject.putArray("ret", nativeArray);
                jsEventEmitter(view, ReactEvents.ON_SELECTED.eventName, retObject);
            }
        });
        return view;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

}
