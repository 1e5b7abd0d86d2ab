package com.videogo.data.configuration;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.configuration.impl.GrayConfigRealmDataSource;
import com.videogo.data.configuration.impl.GrayConfigRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;

import java.util.List;

/**
 * Gray (staged rollout) switches: fetched from the server, kept in the config store.
 */
@DataSource(local = GrayConfigRealmDataSource.class, remote = GrayConfigRemoteDataSource.class)
public interface GrayConfigDataSource {

    @Method
    GrayConfigInfo getGrayConfig(GrayConfigType grayType) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void saveGrayConfig(GrayConfigInfo grayConfig);

    @Method
    List<GrayConfigInfo> getGrayConfig(GrayConfigType[] grayTypes) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void saveGrayConfig(List<GrayConfigInfo> grayConfigs);
}
