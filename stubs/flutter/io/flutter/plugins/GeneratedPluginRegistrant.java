// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant, which the Flutter tool generates from
// the Dart app's pubspec. The Dart app is not in this tree, so it lists no plug-in: the app's own
// plug-ins are added by the hosts (OblatixFlutterWithEngineGroupActivity, the Flutter fragments).
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
