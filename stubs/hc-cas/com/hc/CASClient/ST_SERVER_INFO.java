package com.hc.CASClient;

/** Stand-in for the maker's CAS client SDK (not served): the relay server a command may use. */
public class ST_SERVER_INFO {
    public String szServerIP = "";
    public int nServerPort;
}
