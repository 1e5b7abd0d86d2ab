/*
 * Supplies the private "dev_helper" SharedPreferences file and the key names the debug tools read
 * and write there, such as the last entered server address.
 */
package com.videogo.personalinfo.debug;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public static final String KEY_LAST_INPUT_SERVER = "KEY_LAST_INPUT_SERVER";

    public static final String KEY_LEAK_SWITCH = "KEY_LEAK_SWITCH";
    public static final String KEY_DEV_ENTRY_SWITCH = "KEY_DEV_ENTRY_SWITCH";
    public static final String KEY_HTTP_LOG = "KEY_HTTP_LOG";

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("dev_helper", Context.MODE_PRIVATE);
    }

}
