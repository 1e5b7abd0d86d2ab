package com.videogo.model.v3.user;

/**
 * A country or region that an account can be registered in.
 */
public class AreaInfo {
}
