/*
 * Registers native modules and view managers with React Native. A fixed set of modules and
 * managers is always added. Optional classes are loaded by name through reflection; any that is
 * missing or fails to instantiate is skipped after its stack trace is printed, so the rest still
 * register. The two addExtra hooks run last and receive the lists being built.
 */
package com.videogo.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.webview.RCTJsbridgeWebViewManager;
import com.videogo.reactnative.moudle.EZRNBusinessMoudle;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.reactnative.moudle.EZRNDeviceDataMoudle;
import com.videogo.reactnative.moudle.EZRNFlutterModule;
import com.videogo.reactnative.moudle.EZRNUserMoudle;
import com.videogo.reactnative.moudle.EZRNUtilMoudle;
import com.videogo.reactnative.script.RNScriptManager;
import com.videogo.reactnative.view.RNComponentViewManager;
import com.videogo.reactnative.view.RNNativeImageViewManager;
import com.videogo.util.LogUtil;
import com.videogo.ysmp.widget.NativePickerViewManager;

import java.util.ArrayList;
import java.util.List;

public class OblatixRNPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(OblatixRNManager.getInstance(reactContext));
        modules.add(EZRNCommonMoudle.getInstance(reactContext));
        modules.add(EZRNBusinessMoudle.getInstance(reactContext));
        modules.add(EZRNDeviceDataMoudle.getInstance(reactContext));
        modules.add(EZRNUtilMoudle.getInstance(reactContext));
        modules.add(EZRNUserMoudle.getInstance(reactContext));
        modules.add(EZRNFlutterModule.getInstance(reactContext));
        // RNScriptManager contributes whatever module its initRnModule builds for this context.
        modules.add(RNScriptManager.Companion.getInstance().initRnModule(reactContext));
        try {
            // TianjiModule is optional. ClassNotFoundException when it is absent, a failing
            // instantiation or a ClassCastException from the cast is all caught below, so the
            // other modules are still returned. Class.newInstance needs an accessible no-argument
            // constructor.
            Class<?> klass = Class.forName("com.videogo.tianji.TianjiModule");
            NativeModule moudle = (NativeModule) klass.newInstance();
            if (null != moudle) {
                modules.add(moudle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every built-in module is added, so anything it appends comes last.
        addExtraNativeModules(modules, reactContext);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // These four managers are built directly with the context and are always present; the ones
        // below depend on their classes being loadable.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new NativePickerViewManager(reactContext));
        viewManagers.add(new RCTJsbridgeWebViewManager(reactContext));
        //Oblatix View
        viewManagers.add(new RNComponentViewManager(reactContext));
        viewManagers.add(new RNNativeImageViewManager(reactContext));

        try {
            // Each optional manager has its own try block, so one missing class does not stop the
            // rest. These managers are built through an accessible no-argument constructor, and a
            // cast failure is caught the same way as a missing class.
            Class<?> klass = Class.forName("com.videogo.play.component.rn.ReactLivePlayManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> klass = Class.forName("com.videogo.play.component.rn.Rs2ReactLivePlayManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The camera-control managers follow, in the same independent pattern, in the order
            // they are registered.
            Class<?> klass = Class.forName("com.videogo.play.component.rn.RNPtzViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> klass = Class.forName("com.videogo.play.component.rn.remotecontrol.RNRemoteControlViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 自定义触摸控制
            Class<?> klass = Class.forName("com.videogo.play.component.rn.touchcontrol.RNTouchControlViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 调焦
            Class<?> klass = Class.forName("com.videogo.play.component.rn.RNFocusAdjustViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 萤石小宝云台控制
            Class<?> klass = Class.forName("com.videogo.play.component.rn.RNOblatixBabyPtzViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Playback managers come from a separate package and are added after the live-play
            // ones, each still in its own try block.
            Class<?> klass = Class.forName("com.videogo.playbackcomponent.rn.ReactPlaybackManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> klass = Class.forName("com.videogo.playbackcomponent.rn.ReactPlaybackDownloadManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> klass = Class.forName("com.videogo.playbackcomponent.rn.RNVideoRecordsViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> klass = Class.forName("com.videogo.playbackcomponent.rn.RNRS2PlaybackContainViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> klass = Class.forName("com.videogo.playbackcomponent.rn.RNPlaybackToolViewManager");
            ViewManager manager = (ViewManager) klass.newInstance();
            if (null != manager) {
                viewManagers.add(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the managers above, these three are built through a constructor taking
        // ReactApplicationContext. If that constructor is absent, getDeclaredConstructor throws
        // NoSuchMethodException, which is caught like a missing class.
        try {
            Class<?> klass = Class.forName("com.videogo.sweepingrobot.rn.YSSweepingRobotV2MapManager");
            viewManagers.add((ViewManager) klass.getDeclaredConstructor(ReactApplicationContext.class).newInstance(reactContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> klass = Class.forName("com.videogo.sweepingrobot.rn.YSSweepingRobotV3MapManager");
            viewManagers.add((ViewManager) klass.getDeclaredConstructor(ReactApplicationContext.class).newInstance(reactContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> klass = Class.forName("com.videogo.tianji.view.EZDTPlayerRCTViewManager");
            viewManagers.add((ViewManager) klass.getDeclaredConstructor(ReactApplicationContext.class).newInstance(reactContext));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Wrapped separately so a failure in the hook still returns the managers already
        // collected; the log text says managers added here need a ReactApplicationContext
        // constructor.
        try {
            addExtraViewManagers(viewManagers, reactContext);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Ezrn", "ViewManager添加失败，注意ViewManager构造方法要有ReactApplicationContext参数。");
        }

        return viewManagers;
    }

    /**
     * Receives the list in progress and the context; as written it leaves the list unchanged, and
     * final stops overriding.
     */
    public final void addExtraViewManagers(List<ViewManager> viewManagers, ReactApplicationContext reactContext) {

    }

    /**
     * Called with the module list after every built-in module is added; as written it leaves the
     * list unchanged.
     */
    public final void addExtraNativeModules(List<NativeModule> nativeModules, ReactApplicationContext reactContext) {

    }
}
