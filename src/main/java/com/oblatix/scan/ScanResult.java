package com.oblatix.scan;

/**
 * A decoded code: its text and the engine that read it.
 */
public class ScanResult {

    public static final String ENGINE_ZXING = "zxing";

    private final String content;
    private final String engineType;

    public ScanResult(String content, String engineType) {
        this.content = content;
        this.engineType = engineType;
    }

    public String getContent() {
        return content;
    }

    public String getEngineType() {
        return engineType;
    }
}
