/*
 * Parses the recent login list: once paserCode accepts the result code, each object in the data
 * array is copied into a new LoginInfoItem by ReflectionUtils, and the items are collected in
 * array order.
 */
package com.videogo.restful.model.vod;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.LoginInfoItem;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentLoginInfoResp extends BaseResponse {

    private static final String DATA              = "data";

    @Override
    public Object paser(String jsonStr) throws VideoGoNetSDKException,
            JSONException {
        if (paserCode(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getJSONArray throws JSONException when data is missing or not an array, and
            // getJSONObject does the same for a non-object element; an empty array yields an empty
            // list, not null.
            JSONArray shareJson = jsonObject.getJSONArray(DATA);
            int length = shareJson.length();
            List<LoginInfoItem> loginInfoItems = new ArrayList<LoginInfoItem>();
            for (int i = 0; i < length; i++) {
                JSONObject oneCameraInfo = shareJson.getJSONObject(i);
                LoginInfoItem loginInfoItem = new LoginInfoItem();
                ReflectionUtils.convJSONToObject(oneCameraInfo, loginInfoItem);
                loginInfoItems.add(loginInfoItem);
            }
            return loginInfoItems;
        } else {
            return null;
        }
    }
}
