/*
 * Asks the server, through the v3 RsaApi, to decrypt or sign data with a key chosen by keyType,
 * and fetches a public key for a key type and version.
 */
package com.videogo.data.device.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.data.device.RsaDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.health.RsaApi;
import com.videogo.http.bean.v3.health.RsaDataResp;
import com.videogo.http.bean.v3.health.RsaPublicKeyResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.util.JsonUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提供rsa的远程接口实现源
 *
 */

public class RsaRemoteDataSource extends BaseDataSource implements RsaDataSource {

    private final RsaApi mRsaApi;

    public RsaRemoteDataSource(BaseRepository repository) {
        super(repository);
        mRsaApi = RetrofitFactory.createV3().create(RsaApi.class);
    }

    @Override
    public String decrypt(int keyType, String data) throws VideoGoNetSDKException {
        // decrypt and sign build the same keyType/data JSON body and differ only in the endpoint
        // called.
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyType", keyType);
        params.put("data", data);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.toJson(params));
        RsaDataResp resp = mRsaApi.rsaDecrypt(body).execute();
        // Returns the response's data string with no status check.
        return resp.data;
    }

    @Override
    public RsaPublicKeyResp queryPublicKey(int keyType, int keyVersion) throws VideoGoNetSDKException {
        RsaPublicKeyResp result = mRsaApi.getPublicKey(keyType, keyVersion).execute();
        // A response without data is turned into null, so callers get either a key-bearing
        // response or null.
        if (result != null && result.data != null) {
            return result;
        }
        return null;
    }

    @Override
    public String sign(int keyType, String data) throws VideoGoNetSDKException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyType", keyType);
        params.put("data", data);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.toJson(params));
        RsaDataResp resp = mRsaApi.rsaSign(body).execute();
        // Same unchecked return of the data string as decrypt.
        return resp.data;
    }
}
