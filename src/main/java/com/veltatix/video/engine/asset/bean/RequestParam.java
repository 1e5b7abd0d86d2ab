package com.veltatix.video.engine.asset.bean;

/**
 * Which assets a list asks the server for: their type, category and kind.
 */
public class RequestParam {
    public int type;
    public int categoryId;
    public int kind;

    public RequestParam(int type, int categoryId, int kind) {
        this.type = type;
        this.categoryId = categoryId;
        this.kind = kind;
    }
}
