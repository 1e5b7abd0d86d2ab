/*
 * Supplies the shared base for the Flutter screens. The engine comes from the FlutterEngineManager
 * singleton and is keyed by an initial route that getInitialRoute builds from the arguments init()
 * set from the route options. configureFlutterEngine registers the generated plugins, finds or
 * adds the OblatixFlutterPlugin in the engine's registry, then registers the trajectory, vibrate,
 * coordinate batch, voice input and capture plugins. onResume points that plugin at this
 * fragment's activity. onDestroy and cleanUpFlutterEngine clear it only while it still refers to
 * this fragment's activity.
 */
package com.pelrorex.flutter.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.flutter.FlutterEngineManager;
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions;
import com.pelrorex.flutter.plugins.BaseFlutterPlugin;
import com.pelrorex.flutter.plugins.base.OblatixFlutterPlugin;
import com.pelrorex.flutter.util.CoordBatchPluginRegistrar;
import com.pelrorex.flutter.util.HookFlutterClipBordUtil;
import com.pelrorex.flutter.util.JsonBundleUtil;
import com.pelrorex.flutter.util.NativeCapturePluginRegistrar;
import com.pelrorex.flutter.util.TrajectoryPluginRegistrar;
import com.pelrorex.flutter.util.VibratePluginRegistrar;
import com.pelrorex.flutter.util.VoiceInputPluginRegistrar;
import com.videogo.util.LogUtil;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Base for Flutter screens. It builds the initial route from the arguments, takes its engine from
 * FlutterEngineManager, and keeps OblatixFlutterPlugin pointed at the activity of the fragment last
 * resumed.
 */
abstract class OblatixFlutterFragment<T extends FlutterFragment> extends FlutterFragment {
    private static final String TAG = "OblatixFlutterFragment";
    /**
     * Assigned in configureFlutterEngine from the engine's plugin registry. It stays null if
     * getFlutterEngine() returned null there, and every later use checks for null.
     */
    @Nullable
    public OblatixFlutterPlugin mOblatixFlutterPlugin;

    /**
     * Clears the plugin's activity only when it is still this fragment's activity, so detaching
     * here cannot wipe an activity that another fragment set in its onResume.
     */
    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        BaseFlutterPlugin plugin = mOblatixFlutterPlugin;
        if (plugin != null) {
            if (plugin.getPluginCurrentActivity() == this.getActivity()) {
                mOblatixFlutterPlugin.setPluginCurrentActivity(null);
            }
        }
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        LogUtil.d(TAG, "configureFlutterEngine");

        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        // Reuse the plugin already registered on the engine, otherwise add a new one.
        if (getFlutterEngine() != null) {
            PluginRegistry pluginRegistry = getFlutterEngine().getPlugins();
            if (pluginRegistry.has(OblatixFlutterPlugin.class)) {
                mOblatixFlutterPlugin = (OblatixFlutterPlugin) pluginRegistry.get(OblatixFlutterPlugin.class);
            } else {
                mOblatixFlutterPlugin = new OblatixFlutterPlugin();
                pluginRegistry.add(mOblatixFlutterPlugin);
            }
        }
        // Setting the activity here, and not only in onResume, gives the plugin an activity as
        // soon as the engine is configured.
        if (mOblatixFlutterPlugin != null) {
            mOblatixFlutterPlugin.setPluginCurrentActivity(this.getActivity());
        }
        // These registrars take the engine parameter directly, so they run even when no
        // OblatixFlutterPlugin was found or added above.
        TrajectoryPluginRegistrar.registerWithoutNavigation(flutterEngine);
        VibratePluginRegistrar.register(flutterEngine);
        CoordBatchPluginRegistrar.register(flutterEngine);
        //VoiceInputPlugin
        VoiceInputPluginRegistrar.register(flutterEngine, getActivity());
        //Capture
        NativeCapturePluginRegistrar.register(flutterEngine, getActivity());

    }

    /**
     * Builds "route?key=value&…" from the arguments and skips the "initialRoute" entry itself. For
     * example, initialRoute "/health" with id=7 gives "/health?id=7". Keys follow the Bundle's
     * keySet order. With no other keys, the route is returned without a "?", and with no arguments
     * at all the framework default is used.
     */
    @Override
    public String getInitialRoute() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return super.getInitialRoute();
        }
        String route = bundle.getString("initialRoute");
        // pass all other arguments to flutter side as query parameters.
        StringBuilder fullRoute = new StringBuilder();
        try {
            for (String key : bundle.keySet()) {
                if (!"initialRoute".equals(key)) {
                    if (fullRoute.length() != 0) {
                        fullRoute.append("&");
                    }
                    // Values are URL-decoded here, not encoded, so "a%20b" becomes "a b"; one that
                    // doesn't decode, such as a lone "%", goes as it is.
                    String value = bundle.get(key).toString();
                    fullRoute.append(key).append("=");
                    try {
                        fullRoute.append(URLDecoder.decode(value, "UTF-8"));
                    } catch (IllegalArgumentException e) {
                        fullRoute.append(value);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            //ignore, the parameters collected so far are still used
        }
        if (fullRoute.length() > 0) {
            route = route + "?" + fullRoute;
        }

        return route;
    }

    /**
     * Do initialization work here.
     *
     * @param routeOptions RouteOptions
     * @return the fragment from createInstance() with the route arguments set
     */
    public T init(OblatixFlutterRouteOptions routeOptions) {
        // The route options' arguments go through a JSONObject into a Bundle, which
        // getInitialRoute later turns into the route and its query string.
        T fragment = createInstance();
        fragment.setArguments(JsonBundleUtil.toBundle(new JSONObject(routeOptions.arguments())));
        return fragment;
    }

    /**
     * Subclasses return the instance that init() configures.
     *
     * @return an instance of the subclass
     */
    public abstract T createInstance();


    /**
     * Applies the same guarded clearing as cleanUpFlutterEngine on the destroy path.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseFlutterPlugin plugin = mOblatixFlutterPlugin;
        if (plugin != null) {
            if (plugin.getPluginCurrentActivity() == this.getActivity()) {
                mOblatixFlutterPlugin.setPluginCurrentActivity(null);
            }
        }
    }

    /**
     * The engine group is created lazily from the application context the first time any fragment
     * asks. The engine is then requested for this fragment's initial route, which must be non-null
     * or requireNonNull throws NullPointerException.
     */
    @Nullable
    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        FlutterEngineManager manager = FlutterEngineManager.INSTANCE;
        if (manager.getFlutterEngineGroup() == null) {
            LogUtil.d(TAG, "create FlutterEngineGroup");
            manager.initEngineGroup(context.getApplicationContext());
        }
        LogUtil.d(TAG, "create FlutterEngine");
        return manager.getFlutterEngine(context, Objects.requireNonNull(getInitialRoute()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return to the foreground this re-applies the clipboard hook to the current
        // engine and re-points the plugin at this activity. Both steps are skipped when
        // configureFlutterEngine left the plugin null.
        if (mOblatixFlutterPlugin != null) {
            HookFlutterClipBordUtil.hookClipBoard(getFlutterEngine());
            mOblatixFlutterPlugin.setPluginCurrentActivity(this.getActivity());
        }
    }
}
