/*
 * Dial edit result holding a numeric result plus the ids that failed.
 */
package com.videogo.http.bean.v3.health;

import java.util.List;

public class DialEditResp {
    public int result;

    public List<String> failedIdList;
}
