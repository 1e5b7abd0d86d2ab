package com.ez.stream;

/**
 * Stand-in for the maker's stream SDK (not served): what a stream or a preconnect is opened with.
 */
public class InitParam {
    public String szDevSerial = "";
    public int iChannelNumber;
    public String szDevLocalIP = "";
    public int iDevCmdLocalPort;
    public int iStreamSource;
    public int iP2PVersion;
    public int iP2PSPS;
    public String szStreamSessionUUID = "";
    public String szTicketToken = "";
    public String szStreamUrl = "";
}
