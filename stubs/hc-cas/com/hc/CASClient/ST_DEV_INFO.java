package com.hc.CASClient;

/** Stand-in for the maker's CAS client SDK (not served): the device address a command goes to. */
public class ST_DEV_INFO {
    public String szDevSerial = "";
    public String szDevIP = "";
    public int iDevCmdPort;
    public String szOperationCode = "";
    public String szKey = "";
    public int iChannelNumber;
}
