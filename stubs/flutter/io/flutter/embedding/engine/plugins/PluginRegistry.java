// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.PluginRegistry (the engine is
// not served and can't run here).
package io.flutter.embedding.engine.plugins;

/** The plug-ins of one engine, at most one of each class. */
public interface PluginRegistry {

    /** Attaches the plug-in to the engine (and to the activity, when one is attached); a second plug-in of the same class is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
