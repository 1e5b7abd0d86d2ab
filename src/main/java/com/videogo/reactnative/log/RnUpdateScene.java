package com.videogo.reactnative.log;

import com.videogo.log.scene.SceneInfo;

/**
 * The steps of a React Native bundle hot update that a scene error log is filed under; the bundle
 * side names the step by its constant's name.
 */
public enum RnUpdateScene implements SceneInfo {
    CHECK_UPDATE("rn_update_check"),
    DOWNLOAD("rn_update_download"),
    UNZIP("rn_update_unzip"),
    VERIFY("rn_update_verify"),
    LOAD("rn_update_load");

    private final String sceneName;

    RnUpdateScene(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public String getSceneName() {
        return sceneName;
    }

    @Override
    public boolean isAutoGenerateId() {
        return true;
    }
}
