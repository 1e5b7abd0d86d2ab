/*
 * Base for request builders that turn a BaseInfo into the form parameters sent to the server;
 * subclasses implement buidParams, call addPublicParams first and then append their own fields to
 * the shared nvps list.
 */
package com.videogo.restful.model;

import com.videogo.restful.NameValuePair;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest
{
    private static final String CLIENTTYPE   = "clientType";
    private static final String OSVERSION    = "osVersion";
    private static final String CLIENTVERSION = "clientVersion";
    private static final String NETTYPE      = "netType";
    private static final String CLIENTNO     = "clientNo";
    private static final String CLIENTNAME   = "clientName";
    public static final String SESSIONID    = "sessionId";

    /**
     * Both addPublicParams and subclass buidParams only append to this list, so building twice on
     * one instance repeats every entry.
     */
    public List<NameValuePair> nvps            = new ArrayList<NameValuePair>();

    public abstract List<NameValuePair> buidParams(final  BaseInfo  baseInfo);

    /**
     * 将公共参数加入nvps
     */
    public void addPublicParams(final BaseInfo baseInfo)
    {
        // Adds sessionId first, then the six client fields in this fixed order, with values taken
        // from baseInfo as they are.
        LogUtil.debugLog("BaseRequest","SESSIONID:" + baseInfo.getSessionId());
        nvps.add( new NameValuePair(SESSIONID, baseInfo.getSessionId()));
        nvps.add( new NameValuePair(CLIENTTYPE, baseInfo.getClientType()));
        nvps.add( new NameValuePair(OSVERSION, baseInfo.getOsVersion()));
        nvps.add( new NameValuePair(CLIENTVERSION, baseInfo.getClientVersion()));
        nvps.add( new NameValuePair(NETTYPE, baseInfo.getNetType()));
        nvps.add( new NameValuePair(CLIENTNO, baseInfo.getClientNo()));
        nvps.add( new NameValuePair(CLIENTNAME, baseInfo.getClientName()));
    }

}
