// Stand-in for the Aliyun face-verification Flutter plug-in (not served; a sign-in/identity service,
// which is not rebuilt here). It attaches to the engine and answers no call: a Dart call on its
// channel gets "not implemented", as from a plug-in that is not there.
package com.aliyun.face.aliyun_face_plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class AliyunFacePlugin implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
