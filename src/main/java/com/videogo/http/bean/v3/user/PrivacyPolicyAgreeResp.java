package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;

/**
 * Whether the user agreed to the privacy policy (its label).
 */
public class PrivacyPolicyAgreeResp extends BaseRespV3 {
    public int agreeLabel;
}
