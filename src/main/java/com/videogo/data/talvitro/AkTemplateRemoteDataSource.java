/*
 * Serves the template calls over the V3 HTTP API, executing each request and returning its result
 * directly. Template lists, videos and read marks use one API, while the camera performance value
 * comes from a property query on a second API. Each method turns a non-200 meta code into a
 * fallback rather than an exception: an empty list, -1 or false.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.talvitro.AkTemplateApi;
import com.videogo.http.api.v3.health.PhysicalModelPropertyApi;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.talvitro.AkTemplateResp;
import com.videogo.http.bean.v3.talvitro.AkTemplateVideoResp;
import com.videogo.http.bean.v3.common.PhysicalModelPropertyResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.talvitro.AkTemplateInfo;
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo;
import com.videogo.util.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AkTemplateRemoteDataSource extends BaseDataSource implements AkTemplateDataSource {

    private AkTemplateApi mApi;
    private PhysicalModelPropertyApi mPhysicalModelPropertyApi;
    //物模型请求参数
    private String resourceIdentifier = "global";
    private String localIndex = "0";

    public AkTemplateRemoteDataSource(BaseRepository repository) {
        super(repository);
        mApi = RetrofitFactory.createV3().create(AkTemplateApi.class);
        mPhysicalModelPropertyApi = RetrofitFactory.createV3().create(PhysicalModelPropertyApi.class);
    }

    @Override
    public int getCameraPerformance(String deviceSerial) throws VideoGoNetSDKException {
        // Queries the device's properties with the two fixed names CustomRecordStorage and
        // CustomCameraPerformance.
        PhysicalModelPropertyResp resp = mPhysicalModelPropertyApi.queryProperty(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "CustomRecordStorage",
            "CustomCameraPerformance").execute();

        if (resp.meta.code == 200 && resp.getData() != null) {
            // The data is turned into a Gson tree and reparsed with org.json so timeConsuming can
            // be read as an int; for data {"timeConsuming": 35} the method returns 35.
            JsonElement jsonObject = new Gson().toJsonTree(resp.getData()).getAsJsonObject();
            try {
                JSONObject json = new JSONObject(jsonObject.toString());
                if (json.has("timeConsuming")) {
                    return json.getInt("timeConsuming");
                }
            } catch (JSONException ignore) {
            }
        }
        // Reached on a non-200 code, null data, a missing timeConsuming key or a JSON parse error,
        // so -1 means no value was found.
        return -1;
    }

    @Override
    public List<AkTemplateInfo> getTemplateList(long start) throws VideoGoNetSDKException {
        AkTemplateResp resp = mApi.getTemplateList(start).execute();
        // A null response, null data or any non-200 code all give an empty immutable list, so
        // callers cannot tell a failure from no templates.
        if (resp != null && resp.data != null && resp.meta.code == 200) {
            return resp.data;
        }
        return Collections.emptyList();
    }

    @Override
    public List<AkTemplateVideoInfo> getTemplateVideoList(long keyId, String timeCursor) throws VideoGoNetSDKException {
        AkTemplateVideoResp resp = mApi.getTemplateVideoList(keyId, timeCursor).execute();
        // Same fallback as getTemplateList: anything but a 200 response with data gives an empty
        // list.
        if (resp != null && resp.data != null && resp.meta.code == 200) {
            return resp.data;
        }
        return Collections.emptyList();
    }

    @Override
    public boolean setTaskRead(long taskId) throws VideoGoNetSDKException {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        paramMap.put("read", 1);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        // The JSON body carries the task ID and read fixed at 1, for example taskId 42 with read
        // 1.
        RequestBody body = RequestBody.create(mediaType, JsonUtils.toJson(paramMap));
        BaseRespV3 resp = mApi.setTaskRead(body).execute();
        // True only when a response arrived with meta code 200.
        return resp != null && resp.meta.code == 200;
    }
}
