/*
 * Reads and records, through the v3 PrivacyApi, whether the user agreed to the privacy policy for
 * a business type.
 */
package com.videogo.data.device.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.data.device.PrivacyDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.PrivacyApi;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.PrivacyResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.util.JsonUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 跟入隐私政策接口调用的服务端存储
 *
 */

public class PrivacyRemoteDataSource extends BaseDataSource implements PrivacyDataSource {

    private PrivacyApi mPrivacyApi;

    public PrivacyRemoteDataSource(BaseRepository repository) {
        super(repository);
        mPrivacyApi = RetrofitFactory.createV3().create(PrivacyApi.class);
    }

    @Override
    public PrivacyResp getPrivacyResult(String bizType) throws VideoGoNetSDKException {
        // The response is returned as received, with no status check.
        return mPrivacyApi.getPrivacyResult(bizType).execute();
    }

    @Override
    public boolean setPrivacyResult(String bizType, int agreeLabel) throws VideoGoNetSDKException {
        // bizType and agreeLabel become the two fields of a JSON body sent as UTF-8
        // application/json.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizType", bizType);
        params.put("agreeLabel", agreeLabel);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.toJson(params));
        BaseRespV3 resp = mPrivacyApi.setPrivacyResult(body).execute();
        // Success needs meta.code 200; a missing response or meta counts as failure.
        return resp != null && resp.meta != null && resp.meta.code == 200;
    }
}
