package com.bytedance.android.openlive.broadcast.api.model;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served): a service answer, 0 on success.
 */
public class BaseResponse {
    public int statusCode;
    public String prompts;
}
