package com.videogo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

public class MarketTools
{
    /**
     * Uppercase brand strings compared exactly against the uppercased getBrand result, so a
     * constant must stay uppercase to ever match.
     */
    public static class BRAND
    {
        public static final String GOOGLE_BRAND = "GOOGLE";
        public static final String HONOR_BRAND = "HONOR";
        public static final String HTC_BRAND = "HTC";
        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String LENOVO_BRAND = "LENOVO";
        public static final String MEIZU_BRAND = "MEIZU";
        public static final String NIUBIA_BRAND = "NUBIA";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String QH360_BRAND = "360";
        public static final String SONY_BRAND = "SONY";
        public static final String VIVO_BRAND = "VIVO";
        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String ZTE_BRAND = "ZTE";
        public static final String ZUK_BRAND = "ZUK";
        public static final String OPPO_BRAND = "OPPO";
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
        public static final String MEITU_BRAND = "MEITU";
        public static final String REALME_BRAND = "REALME";

    }

    /**
     * Store app package ids; several brands share one entry, and the TENCENT and BAIDU entries are
     * used by startMarket only for brands that getMarketPackage does not map.
     */
    public static class PACKAGE_NAME
    {
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";
        public static final String OPPO_PACKAGE_NAME1 = "com.oppo.market";
        public static final String OPPO_PACKAGE_NAME2 = "com.heytap.market";
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";

    }

    /**
     * Returns an empty string for null or unlisted brands, since each equals is called on the
     * constant. Matching is exact, so callers must uppercase first. Only the
     * OPPO_BRAND/ONE_PLUS_BRAND/REALME_BRAND branch checks installation; the others return their
     * package whether installed or not, leaving a failed launch to the caller.
     */
    public static String getMarketPackage(final Context context, final String brand)
    {
        String packageName = "";
        if (BRAND.HUAWEI_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        }
        else if (BRAND.OPPO_BRAND.equals(brand) || BRAND.ONE_PLUS_BRAND.equals(brand) || BRAND.REALME_BRAND.equals(brand))
        {
            // Prefers OPPO_PACKAGE_NAME2 when installed, else takes OPPO_PACKAGE_NAME1 unchecked;
            // e.g. "REALME" on a device lacking the second package yields OPPO_PACKAGE_NAME1.
            if (isPackageInstalled(context, PACKAGE_NAME.OPPO_PACKAGE_NAME2))
            {
                packageName = PACKAGE_NAME.OPPO_PACKAGE_NAME2;
            }
            else
            {
                packageName = PACKAGE_NAME.OPPO_PACKAGE_NAME1;
            }
        }
        else if (BRAND.VIVO_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.VIVO_PACKAGE_NAME;
        }
        else if (BRAND.XIAOMI_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        }
        else if (BRAND.LENOVO_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        }
        else if (BRAND.QH360_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.QH360_PACKAGE_NAME;
        }
        else if (BRAND.MEIZU_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        }
        else if (BRAND.HONOR_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        }
        else if (BRAND.XIAOLAJIAO_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        }
        else if (BRAND.ZTE_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.ZTE_PACKAGE_NAME;
        }
        else if (BRAND.NIUBIA_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        }
        else if (BRAND.MEITU_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.MEITU_PACKAGE_NAME;
        }
        else if (BRAND.SONY_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }
        else if (BRAND.GOOGLE_BRAND.equals(brand))
        {
            packageName = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }
        return packageName;
    }

    /**
     * Returned as given; startMarket uppercases it before lookup.
     */
    public static String getBrand() {
        return PrivacyMethod.brand();//手机厂商
    }

    /**
     * Installed means PrivacyMethod.getPackageInfo returned non-null. An empty name returns false
     * at once, and NameNotFoundException is mapped to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed =false;
        if("".equals(packageName))
            return installed;
        if(packageName.length() > 0)
        {
            PackageInfo packageInfo = null;
            try {
                packageInfo = PrivacyMethod.getPackageInfo(context.getPackageManager(),packageName, 0);
            } catch(PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }

            if(packageInfo == null) {
                installed =false;
            } else {
                installed =true;
            }
        }
        return installed;
    }

    public static boolean launchMarketDetail(final Context context, final String thePackage, final String marketPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + thePackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackage);
            // Starting an activity from a non-Activity Context without NEW_TASK throws, and
            // callers may pass any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException exception) {//不存在要跳转的应用市场
            Log.e("MarketTools", "要跳转的应用市场不存在!");
            return false;
        } catch (Exception e) {//其他错误
            Log.e("MarketTools", "其他错误：" + e.getMessage());
            return false;
        }
    }

    /**
     * Opens the store page for the calling app's own package.
     */
    public static boolean startMarket(final Context context) {
        if(context == null)
            return false;
        return startMarket(context, context.getPackageName());
    }

    public static boolean startMarket(final Context context, final String thePackage) {
        if(context == null || TextUtils.isEmpty(thePackage))
            return false;
        try {
            // Lets a lower- or mixed-case brand match its BRAND constant; a null brand throws here
            // and the generic catch returns false.
            String brand = getBrand().toUpperCase();
            if(TextUtils.isEmpty(brand)) {
                Log.e("MarketTools", "没有读取到手机厂商~~");
                return false;
            } else  {
                String marketPackageName = getMarketPackage(context, brand);
                // Mapped brands go straight to their store, even if it is not installed, in which
                // case launchMarketDetail returns false.
                if(!TextUtils.isEmpty(marketPackageName)) {
                    return startMarket(context, thePackage, marketPackageName);
                } else  {
                    // Unlisted brand, e.g. "ACME": tries TENCENT_PACKAGE_NAME, then
                    // BAIDU_PACKAGE_NAME, taking the first installed.
                    if(isPackageInstalled(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME))
                    {
                        return startMarket(context, thePackage, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    }
                    else if(isPackageInstalled(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME))
                    {
                        return startMarket(context, thePackage, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    }
                    else
                    {
                        // With neither fallback installed, marketPackageName is still empty, so
                        // the three-argument overload rejects it and returns false.
                        return startMarket(context, thePackage, marketPackageName);
                    }
                }
            }
        } catch (android.content.ActivityNotFoundException exception) {//不存在要跳转的应用市场
            Log.e("MarketTools", "要跳转的应用市场不存在!");
            return false;
        } catch (Exception e) {//其他错误
            Log.e("MarketTools", "其他错误：" + e.getMessage());
            return false;
        }
    }

    /**
     * A null context or an empty package or store name returns false before any launch attempt.
     */
    public static boolean startMarket(final Context context, final String thePackage, final String marketPackage) {
        if(context == null || TextUtils.isEmpty(thePackage) || TextUtils.isEmpty(marketPackage))
            return false;
        try {
            return launchMarketDetail(context, thePackage, marketPackage);
        } catch (android.content.ActivityNotFoundException exception) {//不存在要跳转的应用市场
            Log.e("MarketTools", "要跳转的应用市场不存在!");
            return false;
        } catch (Exception e) {//其他错误
            Log.e("MarketTools", "其他错误：" + e.getMessage());
            return false;
        }
    }

}
