/*
 * Maps third-party login and share platforms to a string key, a binding code and Android resource
 * IDs for button text and icon. getOAuthType turns a platform name back into its constant.
 */
package com.videogo.open;

import android.text.TextUtils;

/**
 * 第三方授权类型
 */
public enum OAuthType
{
    /**
     * A resource ID of 0 means no string or drawable is set. The bind codes 1, 2, 4 and 0x40 are
     * distinct powers of two, and ALIPAY uses 0.
     */
    WECHAT("WeChat", 4, com.videogo.common.R.string.wechat_account, com.videogo.common.R.drawable.login_logo_login_weixin),
    WEIBO("WB", 2, 0, 0),
    TENCENT("QQ", 1, com.videogo.common.R.string.tencent_account, 0),
    TAOBAO("Taobao", 0x40, com.videogo.common.R.string.taobao_account, com.videogo.common.R.drawable.login_logo_login_taobao),
    ALIPAY("Alipay", 0, 0, 0);

    /**
     * 键
     */
    private String key;

    /**
     * 绑定时对应的值
     */
    private int bindType;

    /**
     * 对应按钮的文案ID
     */
    private int textResId;

    private int bindDrawableResId;

    private int unboundPromptResId;

    /**
     * Sets unboundPromptResId to 0. Every constant uses this form, so getUnboundPromptResId
     * returns 0 for each of them.
     */
    private OAuthType(String key, int bindType, int textResId, int bindDrawableResId)
    {
        this(key, bindType, textResId, bindDrawableResId, 0);
    }

    private OAuthType(String key, int bindType, int textResId, int bindDrawableResId, int unboundPromptResId)
    {
        this.key = key;
        this.bindType = bindType;
        this.textResId = textResId;
        this.bindDrawableResId = bindDrawableResId;
        this.unboundPromptResId = unboundPromptResId;
    }

    /**
     * 根据开放平台名称获取OAuthType
     */
    public static OAuthType getOAuthType(String platformName)
    {
        // Null or empty names return null. Matching is exact and case-sensitive, so "WeChat" finds
        // WECHAT but "wechat" finds nothing.
        if (TextUtils.isEmpty(platformName))
        {
            return null;
        }

        for (OAuthType oAuthType : values())
        {
            if (platformName.equals(oAuthType.getKey()))
            {
                return oAuthType;
            }
        }

        return null;
    }

    /**
     * <绑定时，绑定显示的第三方图标的Res>
     *
     * @return 绑定时，绑定显示的第三方图标的Res
     */
    public int getBindDrawableResId()
    {
        return bindDrawableResId;
    }

    /**
     * <绑定时对应的值>
     *
     * @return 绑定时对应的值
     */
    public int getBindType()
    {
        return bindType;
    }

    /**
     * <获取对应的键>
     *
     * @return 对应的键
     */
    public String getKey()
    {
        return key;
    }

    /**
     * <获取对应的文案ID>
     *
     * @return 对应的文案ID
     */
    public int getTextResId()
    {
        return textResId;
    }

    public int getUnboundPromptResId()
    {
        return unboundPromptResId;
    }

    private boolean isBoundUser()
    {
        return false;
    }

}
