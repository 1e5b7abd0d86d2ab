package com.videogo.log.scene;

/**
 * A business scene that scene logs are grouped under (an enum of a business implements it).
 */
public interface SceneInfo {

    /** The scene's name, the log's operation type. */
    String getSceneName();

    /** Whether the scene's operation id is made by the log itself. */
    boolean isAutoGenerateId();
}
