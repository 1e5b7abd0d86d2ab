/*
 * Builds Realm database file names from an optional per-user prefix, an optional module segment
 * and a fixed "realm" suffix, reading the current user ID from LocalInfo for non-global names.
 */
package com.videogo.data.db;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.videogo.util.FileUtil;
import com.videogo.util.LocalInfo;

public class RealmManager {

    @NonNull
    public static String getRealmName(boolean isGlobal, String module) {
        StringBuilder name = new StringBuilder("");
        // Global names, an empty user ID and a prefix that FileUtil rejects all fall back to the
        // same shared prefix.
        if (!isGlobal) {
            String userId = LocalInfo.getInstance().getUserID();
            if (!TextUtils.isEmpty(userId)) {
                // Only the first five characters of the user ID are kept; for example, user ID
                // 1234567890 with module health gives 12345.health.realm when FileUtil accepts the
                // prefix.
                if (userId.length() > 5) {
                    userId = userId.substring(0, 5);
                }
                if (FileUtil.isValidFileName(userId)) {
                    name.append(userId).append('.');
                } else {
                    name.append("oblatix.");
                }
            } else {
                name.append("oblatix.");
            }
        } else {
            name.append("oblatix.");
        }

        if (!TextUtils.isEmpty(module)) {
            name.append(module).append('.');
        }
        name.append("realm");

        return name.toString();
    }

    @NonNull
    public static String getRealmName(boolean isGlobal) {
        return getRealmName(isGlobal, null);
    }

    public static void init(Application application) {}

}
