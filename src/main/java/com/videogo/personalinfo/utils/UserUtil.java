package com.videogo.personalinfo.utils;

/**
 * 用户资料的输入检查
 */
public class UserUtil {

    private static final String ILLEGAL_CHARS = "<>\"'&\\%";

    /**
     * 是否含有不允许的字符（标记符号或表情）
     */
    public static boolean checkAddr(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (ILLEGAL_CHARS.indexOf(c) >= 0 || Character.isSurrogate(c)) {
                return true;
            }
        }
        return false;
    }
}
