package com.videogo.model.v3.configuration;

/**
 * One item of the client configuration that the server gives.
 */
public class ClientConfigInfo {
}
