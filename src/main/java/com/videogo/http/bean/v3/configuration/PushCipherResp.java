package com.videogo.http.bean.v3.configuration;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.synchro.UserSynchroSaveData;

/**
 * The answer to storing the user's synchronised key pair: the server's copy when it holds a newer
 * one, else the data version it gave the stored copy.
 */
public class PushCipherResp extends BaseRespV3 {
    public UserSynchroSaveData data;
    public long version;
}
