/*
 * Walks a list of package names and, for each non-empty name, looks up that package's PackageInfo
 * with its services through the PrivacyMethod wrapper. Each package that is found is handed to
 * MiPushClient.awakePushServiceByPackageInfo. Any Throwable is logged and ends the loop, so later
 * names are not tried.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;

final class AwakePushServiceTask implements Runnable {
    public final String[] packageNames;
    public final Context context;

    public AwakePushServiceTask(String[] packageNames, Context context) {
        this.packageNames = packageNames;
        this.context = context;
    }

    @Override
    public void run() {
        // A null packageNames array throws at the length read and is logged by the catch.
        try {
            String[] names = this.packageNames;
            int i = 0;
            int count = names.length;
            while (i < count) {
                String packageName = names[i];
                // Null and empty names are skipped without a lookup.
                if (!TextUtils.isEmpty(packageName)) {
                    // GET_SERVICES makes the returned PackageInfo include the package's declared
                    // services.
                    PackageInfo packageInfo = PrivacyMethod.getPackageInfo(this.context.getPackageManager(), packageName, PackageManager.GET_SERVICES);
                    // A null lookup result skips this package and the loop moves on.
                    if (packageInfo != null) {
                        MiPushClient.awakePushServiceByPackageInfo(this.context, packageInfo);
                    }
                }
                i++;
            }
        } catch (Throwable th) {
            com.xiaomi.channel.commonutils.logger.CommonLogger.log(th);
        }
    }
}
