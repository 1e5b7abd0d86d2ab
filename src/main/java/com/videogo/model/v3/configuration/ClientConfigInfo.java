package com.videogo.model.v3.configuration;

/**
 * One item of the client configuration that the server gives: its key and value.
 */
public class ClientConfigInfo {
    public String configKey;
    public String configValue;
}
