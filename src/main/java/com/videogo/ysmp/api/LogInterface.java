package com.videogo.ysmp.api;

/**
 * The SDK's former log sink, kept for the apps that still set one; the log now goes through
 * {@link Loger}.
 */
@Deprecated
public interface LogInterface {
}
