package com.videogo.reactnative;

import com.videogo.ezhybridnativesdk.nativemodules.interfaces.PubParamsInterface;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.util.LanguageUtil;
import com.videogo.util.LocalInfo;

/**
 * The public request parameters that React Native pages and mini-programs send with their calls:
 * the app's server, session, client and device, read from the app at each call.
 */
public class ImplPubParams implements PubParamsInterface {

    /** This app's product line; the mini-program SDK treats "iot" apps apart. */
    public static final String PRODUCT_LINE = "ys";

    /**
     * The server with its scheme and without the closing slash, as its readers take it: requests
     * are this plus "/v3/...", and the open platform's host is made from it.
     */
    @Override
    public String getHost() {
        String addr = LocalInfo.getInstance().getServAddr();
        return addr.endsWith("/") ? addr.substring(0, addr.length() - 1) : addr;
    }

    @Override
    public String getSessionId() {
        return LocalInfo.getInstance().getSessionID();
    }

    @Override
    public String getClientType() {
        return RestfulBaseInfo.getInstance().getClientType();
    }

    @Override
    public String getClientVersion() {
        return RestfulBaseInfo.getInstance().getClientVersion();
    }

    @Override
    public String getNetType() {
        return RestfulBaseInfo.getInstance().getNetType();
    }

    @Override
    public String getLanguage() {
        return LanguageUtil.getConfigLanguage(LocalInfo.getInstance().getContext().getResources().getConfiguration());
    }

    @Override
    public String getProductLine() {
        return PRODUCT_LINE;
    }

    @Override
    public String getHardCode() {
        return LocalInfo.getInstance().getHardwareCode();
    }
}
