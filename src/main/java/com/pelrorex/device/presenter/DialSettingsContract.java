/*
 * Declares the dial settings screen contract: the presenter fetches the remote dial list and a
 * device's dial file list, and the view receives each list back, with null when the request fails.
 */
package com.pelrorex.device.presenter;

import com.videogo.http.bean.v3.health.DialFileGroupInfo;
import com.videogo.http.bean.v3.health.DialGroupInfo;
import com.videogo.ui.BaseContract;

import java.util.List;

public interface DialSettingsContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {
        //查询远端表盘列表
        void getRemoteDialList();

        //获取表盘文件列表
        void getDialFileList(String deviceSerial);
    }


    interface View extends BaseContract.View<Presenter> {
        //远端表盘列表查询汇总
        public void updateRemoteDialList(List<DialGroupInfo> remoteDialList);

        //表盘文件列表
        public void onDialFileListResult(List<DialFileGroupInfo> fileGroupList);

    }
}
