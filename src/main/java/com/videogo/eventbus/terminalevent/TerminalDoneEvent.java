package com.videogo.eventbus.terminalevent;

/**
 * Posted when the terminal (trusted phone) check is done.
 */
public class TerminalDoneEvent {
}
