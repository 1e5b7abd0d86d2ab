package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.Terminal;

import java.util.List;

/**
 * The phones (terminals) the account signed in on.
 */
public class TerminalsResp extends BaseRespV3 {
    public List<Terminal> terminals;
}
