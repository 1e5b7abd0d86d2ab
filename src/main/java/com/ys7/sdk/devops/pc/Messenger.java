package com.ys7.sdk.devops.pc;

/**
 * Sends to the PC over the open connection.
 */
public interface Messenger {

    void sendMsg(Msg response);

    void disconnect();
}
