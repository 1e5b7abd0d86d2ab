package com.videogo.http.bean.user;

import com.videogo.http.bean.BaseResp;

/**
 * Whether the account's changes wait for review (v2 API).
 */
public class UserIsNeedReviewResp extends BaseResp {
    public boolean needReview;
}
