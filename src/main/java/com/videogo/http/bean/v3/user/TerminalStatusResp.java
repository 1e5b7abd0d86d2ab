package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.TerminalStatus;

/**
 * Whether this phone is bound (trusted) and the terminal check is on.
 */
public class TerminalStatusResp extends BaseRespV3 {
    public TerminalStatus terminalStatus;
}
