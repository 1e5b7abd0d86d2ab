package com.videogo.stat;

/**
 * The ids of the actions that {@link HikStat#onEvent(android.content.Context, int)} logs.
 */
public class HikAction {
    public static final int ABOUT_checkVersion = 10001;
    public static final int ABOUT_gotoshipin7 = 10002;
    public static final int ABOUT_servIntroduce = 10003;
    public static final int ABOUT_telephone = 10004;
    public static final int ABOUT_termOfService = 10005;
    public static final int ACTION_DISCOVERY_square_demoplay = 10006;
    public static final int ACTION_HARDWARE_binding = 10007;
    public static final int ACTION_HARDWARE_binding_cancel = 10008;
    public static final int ACTION_HARDWARE_cancel = 10009;
    public static final int ACTION_HARDWARE_open = 10010;
    public static final int ACTION_NO_network = 10011;
    public static final int ACTION_cloud_buy_Alipay = 10012;
    public static final int ACTION_cloud_buy_wechat = 10013;
    public static final int ACTION_homepage_experience_go_buy = 10014;
    public static final int ACTION_more_terminal_manager = 10015;
    public static final int ACTION_my_set_security = 10016;
    public static final int ACTION_store_more_set = 10017;
    public static final int ACTION_user_terminal_limit_cancel = 10018;
    public static final int ACTION_user_terminal_limit_confirm = 10019;
    public static final int ACTION_verification_code_voice = 10020;
    public static final int AM_modPsd = 10021;
    public static final int AM_modPsd_confirm = 10022;
}
