// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.activity.ActivityAware (the
// engine is not served and can't run here).
package io.flutter.embedding.engine.plugins.activity;

/** A plug-in that is told when its engine is attached to an activity and detached from it. */
public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
