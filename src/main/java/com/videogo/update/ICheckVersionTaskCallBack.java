package com.videogo.update;

import com.videogo.model.v3.configuration.IClientVersionInfo;

/**
 * The result of a version check (CheckVersionAsyncTask): type is the update type, or 100 on a
 * network error and 1000 when there is no update.
 */
public interface ICheckVersionTaskCallBack {
    void callback(int type, IClientVersionInfo info, boolean silence);
}
