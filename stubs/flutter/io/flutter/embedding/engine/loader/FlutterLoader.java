// Stand-in for the Flutter engine's io.flutter.embedding.engine.loader.FlutterLoader (the engine is
// not served and can't run here): there are no native libraries to load, only the bundle's path.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    private boolean initialized;

    public void startInitialization(Context applicationContext) {
        initialized = true;
    }

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!initialized) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
    }

    /** The assets folder that holds the app's Dart bundle. */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
