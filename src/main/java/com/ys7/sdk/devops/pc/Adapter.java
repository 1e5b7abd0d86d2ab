package com.ys7.sdk.devops.pc;

/**
 * The business side of a PC connection: which page type the PC opens, and the answers to its
 * messages.
 */
public interface Adapter {

    Type getType();

    void onConnected(Messenger messenger);

    void onMessage(Msg msg, Messenger messenger);
}
