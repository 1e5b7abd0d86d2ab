package com.videogo.user.accountmgt;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

/**
 * 账号管理：登录后把头像下载到本地缓存
 */
public final class AccountMgtCtrl {

    private static final String TAG = "AccountMgtCtrl";

    private static String downloadedUrl;

    private AccountMgtCtrl() {
    }

    /**
     * 把当前用户的头像下载到图片缓存，个人页可离线显示；force 为 false 时同一地址只下载一次。
     * 阻塞调用线程，须在后台线程调用。
     */
    public static void downAvatarEvent(boolean force) {
        String url = GlobalVariable.USER_AVATAR_PATH.get();
        if (TextUtils.isEmpty(url) || (!force && url.equals(downloadedUrl))) {
            return;
        }
        try {
            Glide.with(LocalInfo.getInstance().getContext()).downloadOnly().load(url).submit().get();
            downloadedUrl = url;
        } catch (Exception e) {
            LogUtil.w(TAG, "avatar download failed: " + e.getMessage());
        }
    }
}
