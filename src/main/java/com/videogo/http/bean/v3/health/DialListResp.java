/*
 * Response whose data holds the dial catalogue as a list of tagged groups.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;

import java.util.List;

/**
 * 表盘列表
 */
public class DialListResp extends BaseRespV3 {
    public List<DialGroupInfo> data;
}
