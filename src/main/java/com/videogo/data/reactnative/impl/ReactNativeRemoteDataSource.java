/*
 * Fetches mini-app lists and React Native package configurations from the remote API, running each
 * request with execute() and using its response directly. getCommonMiniApp also writes the fetched
 * list to the local source through the repository, so later local reads can return it.
 */
package com.videogo.data.reactnative.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.videogo.data.reactnative.ReactNativeDataSource;
import com.videogo.data.reactnative.ReactNativeRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.ReactNativeApi;
import com.videogo.http.bean.v3.reactnative.RnPakageConfigrationResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.reactnative.MiniAppInfo;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;

import java.util.List;

public class ReactNativeRemoteDataSource extends BaseDataSource implements ReactNativeDataSource {

    /**
     * API proxy created once in the constructor and shared by every request method.
     */
    private ReactNativeApi mReactNativeApi;

    public ReactNativeRemoteDataSource(BaseRepository repository) {
        super(repository);
        mReactNativeApi = RetrofitFactory.createV3().create(ReactNativeApi.class);
    }

    @Override
    @Unimplemented
    public void saveCommonMiniApp(List<MiniAppInfo> miniApps) {

    }

    @Override
    public List<MiniAppInfo> getCommonMiniApp(String type) throws VideoGoNetSDKException {
        List<MiniAppInfo> resp = mReactNativeApi.getCommonMiniApp(type).execute().data;
        // Copies the fetched list into the local source before returning it; if the request
        // throws, this line is not reached and the local copy stays unchanged.
        ReactNativeRepository.saveCommonMiniApp(resp).local();
        return resp;
    }

    @Override
    public List<YSRNModulePakageInfo> getRnPakageConfigration(String paraType) throws VideoGoNetSDKException {
        RnPakageConfigrationResp resp = mReactNativeApi.getRnPakageConfigration(paraType).execute();
        // A response without configs yields null rather than an empty list, so callers must check
        // for null.
        if(resp.configs!=null){
            return resp.configs;
        }
        return null;
    }
}
