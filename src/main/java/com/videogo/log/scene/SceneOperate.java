package com.videogo.log.scene;

/**
 * The status of a scene operation, as the log writes it.
 */
public enum SceneOperate {
    START("start"),
    COMMAND("command"),
    SUCCESS("success"),
    FAIL("fail");

    public final String operate;

    SceneOperate(String operate) {
        this.operate = operate;
    }
}
