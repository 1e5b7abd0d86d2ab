package com.videogo.hybrid;

/**
 * A customer-service page's recording command, as its script sends it: {"command": "startVoice"}
 * or {"command": "stopVoice"}.
 */
public class AudioRecordbean {
    private String command;

    public String getCommand() {
        return command;
    }
}
