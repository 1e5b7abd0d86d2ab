package com.videogo.ysmp.data.model;

/**
 * One opened mini-program: its biz and entry page, and whether the user keeps it among the
 * frequently used ones (common 1) under which user app id.
 */
public class MiniAppInfo {
    public String biz = "";
    public String entry = "";
    public int common;
    public String userAppId = "";
}
