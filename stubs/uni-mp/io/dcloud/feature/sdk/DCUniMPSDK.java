package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

/**
 * Stand-in for the uni mini-program SDK (DCloud's uniMP, not served on Maven Central). Its render
 * engine is not rebuilt: it keeps the installed apps under {@code files/unimp/<appid>/}, reads their
 * version from the app's {@code manifest.json} ({@code "version": {"name", "code"}}) and opens an
 * installed app as a running {@link IUniMP} that holds the asked page and data.
 */
public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private DCSDKInitConfig config;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public boolean isInitialize() {
        return context != null;
    }

    /** The folder that holds the installed apps, ending with a separator: an app is {@code base + appid}. */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "unimp").getAbsolutePath() + File.separator;
    }

    public boolean isExistsApp(String appid) {
        return context != null && new File(getAppBasePath(context) + appid).isDirectory();
    }

    /** {"name", "code"} of the installed app's version, or null when the app or its version is missing. */
    public JSONObject getAppVersionInfo(String appid) {
        if (!isExistsApp(appid)) {
            return null;
        }
        File manifest = new File(getAppBasePath(context) + appid, "manifest.json");
        try {
            JSONObject version = new JSONObject(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8))
                    .optJSONObject("version");
            if (version == null) {
                return null;
            }
            return new JSONObject().put("name", version.optString("name")).put("code", version.optString("code"));
        } catch (Exception e) {
            return null;
        }
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!isInitialize()) {
            throw new IllegalStateException("uniMP SDK is not initialized");
        }
        if (!isExistsApp(appid)) {
            throw new IllegalArgumentException("uni app " + appid + " is not installed");
        }
        return new UniMP(appid, configuration);
    }

    private static final class UniMP implements IUniMP {
        private final String appid;
        private final UniMPOpenConfiguration configuration;
        private volatile boolean running = true;

        UniMP(String appid, UniMPOpenConfiguration configuration) {
            this.appid = appid;
            this.configuration = configuration;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public boolean isRuning() {
            return running;
        }

        @Override
        public boolean closeUniMP() {
            boolean wasRunning = running;
            running = false;
            return wasRunning;
        }

        @Override
        public boolean showUniMP() {
            return running;
        }
    }
}
