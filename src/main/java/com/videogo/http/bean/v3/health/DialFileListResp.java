/*
 * Response whose data holds the list of dial file groups.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;

import java.util.List;

/**
 * 表盘文件列表
 */
public class DialFileListResp extends BaseRespV3 {
    public List<DialFileGroupInfo> data;
}
