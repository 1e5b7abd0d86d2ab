/*
 * Holds a user's authorization for one third-party platform: the OAuthType key, access token, user
 * ID and expiry time, plus the account name, avatar and open ID shown in the UI. It is Parcelable
 * so it can travel in Intents and Bundles, and the Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.videogo.open;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <open授权信息> 用户访问某些第三方平台的授权信息
 */
public class OpenAccessInfo implements Parcelable {

    /**
     * 授权类型 {@link OAuthType}
     */
    public String authType;

    /**
     * accessToken
     */
    public String accessToken;

    /**
     * 用户的openApp对应的userId
     */
    public String userId;

    /**
     * accessToken的过期时间
     */
    public long expireTime;

    // 以下是第三方账号信息，用于界面展示
    /**
     * 第三方用户名
     */
    public String username;

    public String avatar;

    public String openId;

    /**
     * 授权时的构造函数，此时只有authType有值
     */
    public OpenAccessInfo(String authType) {
        this.authType = authType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * A session is valid only with a non-empty token and a current time before expireTime. Since
     * expireTime is compared with System.currentTimeMillis, it is in epoch milliseconds, and its
     * default of 0 makes a new instance invalid.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * @return 第三方用户名
     */
    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 从Parcel恢复授权信息
     */
    public OpenAccessInfo(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, including the long between
        // userId and username; changing one side alone shifts every later field.
        authType = in.readString();
        accessToken = in.readString();
        userId = in.readString();
        expireTime = in.readLong();
        username = in.readString();
        avatar = in.readString();
        openId = in.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authType);
        dest.writeString(accessToken);
        dest.writeString(userId);
        dest.writeLong(expireTime);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(openId);

    }

    /**
     * Required by Parcelable for unmarshalling; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OpenAccessInfo> CREATOR = new Parcelable.Creator<OpenAccessInfo>() {
        public OpenAccessInfo createFromParcel(Parcel in) {
            return new OpenAccessInfo(in);
        }

        public OpenAccessInfo[] newArray(int size) {
            return new OpenAccessInfo[size];
        }
    };

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
