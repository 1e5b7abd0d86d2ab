package com.ez.stream;

import com.hc.CASClient.CASClient;

/**
 * Stand-in for the maker's stream SDK (not served): one client that talks to a device. The CAS
 * client it wraps carries commands to the device's command address.
 */
public class EZStreamClient {
    private final InitParam initParam;

    public EZStreamClient(InitParam initParam) {
        this.initParam = initParam;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    public CASClient getCASClient() {
        return CASClient.getInstance();
    }
}
