/*
 * Fetches gray config switches from the v3 configuration API for one or more GrayConfigType
 * values. It turns the server's map, keyed by type, into GrayConfigInfo records and saves them
 * through GrayConfigRepository's local call before returning them. The single-type getter wraps
 * its argument in an array and delegates to the list getter, so both paths go through the same
 * save.
 */
package com.videogo.data.configuration.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.videogo.data.configuration.GrayConfigDataSource;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.ConfigurationApi;
import com.videogo.http.bean.v3.configuration.GrayConfigInfoResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.util.GlobalVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrayConfigRemoteDataSource extends BaseDataSource implements GrayConfigDataSource {
    private ConfigurationApi mConfigurationApi;

    public GrayConfigRemoteDataSource(BaseRepository baseRepository) {
        super(baseRepository);
        // Each instance builds its Retrofit service once, from the v3 factory.
        mConfigurationApi = RetrofitFactory.createV3().create(ConfigurationApi.class);
    }

    @Override
    public GrayConfigInfo getGrayConfig(GrayConfigType grayType) throws VideoGoNetSDKException {
        // A type the server leaves out gives an empty list and so null. When the reply holds
        // several entries, only the first in the map's iteration order is kept.
        List<GrayConfigInfo> result = getGrayConfig(new GrayConfigType[]{grayType});
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    @Override
    @Unimplemented
    public void saveGrayConfig(GrayConfigInfo grayConfig) {

    }

    @Override
    public List<GrayConfigInfo> getGrayConfig(GrayConfigType[] grayTypes) throws VideoGoNetSDKException {
        if (grayTypes.length == 0) {
            return new ArrayList<>();
        }
        // Joins the type keys with commas, so keys 3 and 7 give "3,7,". deleteCharAt then drops
        // the trailing comma to leave "3,7". The empty check above keeps this from deleting at
        // index -1.
        StringBuilder types = new StringBuilder();
        for (GrayConfigType type : grayTypes) {
            types.append(type.key);
            types.append(',');
        }
        types.deleteCharAt(types.length() - 1);
        // A VideoGoNetSDKException from the request propagates to the caller before anything is
        // saved locally.
        GrayConfigInfoResp result = mConfigurationApi.getGrayConfigInfo(types.toString(), GlobalVariable.USERCONFIG.get()).execute();
        List<GrayConfigInfo> grayConfigInfos = new ArrayList<>();
        for (Map.Entry<String, GrayConfigInfo> entry : result.grayConfigInfos.entrySet()) {
            // A null value still yields a record that carries only the type, so answered types are
            // always stored. The key is parsed as an int, so a non-numeric key throws
            // NumberFormatException.
            if (entry.getValue() == null) {
                grayConfigInfos.add(new GrayConfigInfo(Integer.parseInt(entry.getKey()), null, null));
                continue;
            }
            // The type is copied in from the map key, so later local lookups by grayType can match
            // the record.
            entry.getValue().setGrayType(Integer.parseInt(entry.getKey()));
            grayConfigInfos.add(entry.getValue());
        }
        // When the server returned no entries, the local write is skipped and earlier stored
        // records stay untouched.
        if (grayConfigInfos.size() > 0) {
            GrayConfigRepository.saveGrayConfig(grayConfigInfos).local();
        }
        return grayConfigInfos;
    }

    @Override
    @Unimplemented
    public void saveGrayConfig(List<GrayConfigInfo> grayConfigs) {

    }
}
