package com.bytedance.android.openlive.broadcast;

import android.app.Activity;

import com.bytedance.android.openlive.broadcast.api.AccountAuthCallback;
import com.bytedance.android.openlive.broadcast.api.model.AccountInfoResp;
import com.bytedance.android.openlive.broadcast.api.model.BaseResponse;
import com.bytedance.android.openlive.broadcast.api.model.CamType;
import com.bytedance.android.openlive.broadcast.api.model.LiveAngle;
import com.bytedance.android.openlive.broadcast.api.model.RoomStatusResp;
import com.bytedance.android.openlive.broadcast.api.model.StartLiveResp;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served; a sign-in and broadcast service is not
 * rebuilt): the Douyin app and its account service are not here, so a login fails, no account is
 * authorized, a broadcast is refused as unauthorized, and no room is known.
 */
public final class DouyinBroadcastApi {
    /** the service's status when the account is not authorized */
    public static final int STATUS_UNAUTHORIZED = 4019002;
    /** the service's status when the room is not known */
    public static final int STATUS_ROOM_NOT_FOUND = 4019004;
    /** the login error when the Douyin app is missing */
    public static final int ERROR_APP_NOT_INSTALLED = -2;

    private DouyinBroadcastApi() {
    }

    public static boolean isAuthorized() {
        return false;
    }

    public static void quitLogin() {
    }

    public static void login(Activity activity, AccountAuthCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR_APP_NOT_INSTALLED, "Douyin is not installed");
        }
    }

    /** No account is authorized, so there is none to read. */
    public static AccountInfoResp getAccountInfo() {
        return null;
    }

    public static StartLiveResp startBroadcast(LiveAngle angle, CamType camType) {
        StartLiveResp resp = new StartLiveResp();
        resp.statusCode = STATUS_UNAUTHORIZED;
        resp.prompts = "not logged in to Douyin";
        return resp;
    }

    public static BaseResponse turnOffBroadcast(String openRoomId) {
        BaseResponse resp = new BaseResponse();
        resp.statusCode = STATUS_ROOM_NOT_FOUND;
        resp.prompts = "room " + openRoomId + " not found";
        return resp;
    }

    public static RoomStatusResp getRoomStatus(String openRoomId) {
        RoomStatusResp resp = new RoomStatusResp();
        resp.statusCode = STATUS_ROOM_NOT_FOUND;
        resp.prompts = "room " + openRoomId + " not found";
        return resp;
    }
}
