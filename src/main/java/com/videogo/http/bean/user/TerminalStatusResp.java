package com.videogo.http.bean.user;

import com.videogo.http.bean.BaseResp;
import com.videogo.restful.bean.resp.TerminalStatus;

/**
 * Whether this phone is bound (trusted) and the terminal check is on (v2 API).
 */
public class TerminalStatusResp extends BaseResp {
    public TerminalStatus terminalStatus;
}
