/*
 * Response carrying one MemberInfo in data, left null when the key is absent.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.member.MemberInfo;

public class DataMemberResp extends BaseRespV3 {
    public MemberInfo data;
}
