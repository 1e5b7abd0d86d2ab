package com.videogo.restful.bean.resp;

/**
 * The terminal status as the v2 API returns it (see com.videogo.model.v3.user.TerminalStatus).
 */
public class TerminalStatus {
    public int terminalBinded;
    public int terminalOpened;
}
