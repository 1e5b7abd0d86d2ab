package com.bytedance.android.openlive.broadcast.api.model;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served): the authorized account.
 */
public class AccountInfoResp extends BaseResponse {
    public String nickName;
    public String avatarThumb;

    @Override
    public String toString() {
        return "AccountInfoResp{nickName=" + nickName + ", avatarThumb=" + avatarThumb + "}";
    }
}
