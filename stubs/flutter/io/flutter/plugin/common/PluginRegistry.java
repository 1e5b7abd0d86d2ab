// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry (its listener types only).
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    /** Told of the host activity's onActivityResult; true when it handled the result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
