/*
 * Response whose data holds a list of MemberInfo entries, null when absent.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.member.MemberInfo;

import java.util.List;

public class MemberListResp extends BaseRespV3 {
    public List<MemberInfo> data;
}
