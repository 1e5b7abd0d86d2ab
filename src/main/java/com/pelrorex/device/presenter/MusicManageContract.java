/*
 * Defines the music management contract: the presenter asks the watch for its music file list and
 * storage info, and the view receives each result, with null on failure.
 */
package com.pelrorex.device.presenter;

import com.pelrorex.btbusiness.model.StorageInfo;
import com.videogo.model.v3.health.MediaFileInfo;
import com.videogo.ui.BaseContract;

import java.util.List;

public interface MusicManageContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter {
        void queryMusicFileList();
        void queryStorageInfoFromDevice();
    }

    interface View extends BaseContract.View<Presenter>{
        void onMusicFileList(List<MediaFileInfo> list);
        void onStorageInfo(StorageInfo storageInfo);
    }

}
