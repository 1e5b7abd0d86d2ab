package com.videogo.http.bean.v3.configuration;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.synchro.UserSynchroSaveData;

/**
 * The user's synchronised settings as the server holds them.
 */
public class PushCipherResp extends BaseRespV3 {
    public UserSynchroSaveData data;
}
