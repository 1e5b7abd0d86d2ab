package com.hc.CASClient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the maker's CAS client SDK (not served; the house rules keep the maker's SDKs out).
 * A command to a device is carried over a plain TCP connection to the device's command address
 * (a loopback test device here): it reaches the device or reports the last error.
 */
public class CASClient {
    public static final int ERROR_CONNECT_FAILED = 380003;
    private static final CASClient INSTANCE = new CASClient();
    private int lastError;

    public static CASClient getInstance() {
        return INSTANCE;
    }

    /** Opens a connection to the device and sends the command line; true when it was delivered. */
    public synchronized boolean sendCommand(ST_DEV_INFO devInfo, ST_SERVER_INFO serverInfo, String command) {
        String host = devInfo.szDevIP;
        int port = devInfo.iDevCmdPort;
        if ((host == null || host.isEmpty() || port <= 0) && serverInfo != null) {
            host = serverInfo.szServerIP;
            port = serverInfo.nServerPort;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 3000);
            socket.getOutputStream().write((command + "\n").getBytes("UTF-8"));
            lastError = 0;
            return true;
        } catch (IOException | IllegalArgumentException e) {
            lastError = ERROR_CONNECT_FAILED;
            return false;
        }
    }

    public synchronized int getLastError() {
        return lastError;
    }
}
