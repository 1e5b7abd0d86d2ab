/*
 * Implements the unregister data source by forwarding each of its four calls to an UnregisterApi
 * built by RetrofitFactory.createV3(). Each call runs execute() on the caller's thread, so a
 * failure reaches the caller as a VideoGoNetSDKException.
 */
package com.videogo.data.unregister;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.UnregisterApi;
import com.videogo.http.bean.v3.user.UnregisterPassPortResp;
import com.videogo.http.core.RetrofitFactory;

/**
 * 注销
 */

public class UnregisterRemoteDataSource extends BaseDataSource implements UnregisterDataSource {
    public UnregisterRemoteDataSource(BaseRepository repository) {
        super(repository);
    }


    /**
     * Built once per instance when the field is initialised. UnregisterRepository creates a new
     * data source for every request run, so each run also builds a new UnregisterApi.
     */
    private final UnregisterApi mUnregisterApi = RetrofitFactory.createV3().create(UnregisterApi.class);

    @Override
    public void getUnregisterCheckCode(String from, int msgType, String bizType) throws VideoGoNetSDKException {
        // The result of execute() is discarded, so the only signal a caller gets is whether an
        // exception was thrown.
        mUnregisterApi.getUnregisterCheckCode(from,msgType,bizType).execute();
    }

    @Override
    public void checkUserStatus() throws VideoGoNetSDKException {
        mUnregisterApi.checkUserStatus().execute();
    }

    @Override
    public void unregister(String checkCode) throws VideoGoNetSDKException{
        mUnregisterApi.unregister(checkCode).execute();
    }

    @Override
    public UnregisterPassPortResp unregisterPassport(String checkCode) throws VideoGoNetSDKException {
        // This is the only call that hands the server response back, so that
        // UnregisterRepository.unregisterPassport can deliver it.
        return mUnregisterApi.unregisterPassport(checkCode).execute();
    }

}
