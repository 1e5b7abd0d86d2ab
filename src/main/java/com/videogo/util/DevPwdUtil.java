package com.videogo.util;

import android.content.Context;

import com.videogo.security.SecuritySpace;

import java.util.HashMap;
import java.util.Map;

/**
 * The device passwords kept on this phone for the user, by device serial, in a security space of
 * the user's own.
 */
public class DevPwdUtil {

    private static SecuritySpace space(Context context) {
        return SecuritySpace.getInstance(context, "DEVICE_PWD_" + GlobalVariable.USER_ID.get());
    }

    /** Every kept password, by device serial. */
    public static Map<String, String> getAllPwd(Context context) {
        Map<String, String> passwords = new HashMap<>();
        SecuritySpace space = space(context);
        String[] serials = space.getAllKeys();
        if (serials != null) {
            for (String serial : serials) {
                passwords.put(serial, space.getString(serial, ""));
            }
        }
        return passwords;
    }
}
