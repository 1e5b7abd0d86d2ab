package com.videogo.data.reactnative;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.reactnative.impl.ReactNativeRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.reactnative.MiniAppInfo;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;

import java.util.List;

/**
 * The React Native configuration of the user: the packages to load and the common mini apps.
 */
@DataSource(remote = ReactNativeRemoteDataSource.class)
public interface ReactNativeDataSource {

    @Method(MethodType.WRITE)
    void saveCommonMiniApp(List<MiniAppInfo> miniApps);

    @Method
    List<MiniAppInfo> getCommonMiniApp(String type) throws VideoGoNetSDKException;

    @Method
    List<YSRNModulePakageInfo> getRnPakageConfigration(String paraType) throws VideoGoNetSDKException;
}
