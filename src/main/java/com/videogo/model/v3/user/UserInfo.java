/*
 * Holds one user's account and profile data as an object that Realm can persist, with userId as
 * the primary key, and that Parceler flattens field by field. The public getters and setters all
 * delegate to the realmGet$/realmSet$ accessors, which in this class just read and write the
 * matching field; the constructor checks for a RealmObjectProxy subclass. Two methods derive
 * display values: getShowName picks a name to show, and getFullAvatarPath prefixes a relative
 * avatar path with the server address. The nineteen fields are also listed by hand in
 * UserInfo$$Parcelable and in UserInfoDao's field table and copy, so adding or renaming one means
 * updating all of those.
 */
package com.videogo.model.v3.user;

import android.text.TextUtils;

import com.videogo.util.LocalInfo;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_user_UserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * 用户实体描述
 */
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class UserInfo implements RealmModel, com_videogo_model_v3_user_UserInfoRealmProxyInterface {
    /**
     * Realm treats userId as the unique key. UserInfoDao registers the same field as its keyField,
     * with String as the key type.
     */
    @PrimaryKey
    public String  userId;                     //用户id
    public String  userName;                   //用户名称
    public String  location;                   //位置
    public String  phone;                      //电话
    public String  email;                      //邮箱
    public String  lastLoginTime;              //最后登录时间
    public String  lastLoginDevice;            //最后登录设备
    public String  homeTitle;                  //居家标题
    public String  avatarPath;                 //头像
    public int     userType;                   //用户类型
    public String  referral;                   //推荐人
    public int memberLevel;               //会员等级
    public String memberName;                        //会员名称
    public String birth;                        //出生日期
    public int gender; //性别

    /**
     * sessionId sits with the profile fields, so it is written into every parcel of this object
     * and carried over by the DAO's copy.
     */
    public String sessionId;                   //sessionId

    /**
     * A long, unlike the string-typed lastLoginTime and birth. The parcel writes it with writeLong
     * and the DAO boxes it as Long.
     */
    public long regDate;                       //注册日期
    public int avatarStatus;                   //头像审核状态
    public int nickNameStatus;                   //昵称审核状态

    /**
     * For a plain UserInfo the instanceof test is false, so construction does nothing: every
     * String stays null and every number stays 0 until set.
     */
    public UserInfo() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors go through realmGet$/realmSet$ instead of the field, so a subclass that overrides
     * those methods decides what callers see.
     */
    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getLastLoginTime() {
        return realmGet$lastLoginTime();
    }

    public void setLastLoginTime(String lastLoginTime) {
        realmSet$lastLoginTime(lastLoginTime);
    }

    public String getLastLoginDevice() {
        return realmGet$lastLoginDevice();
    }

    public void setLastLoginDevice(String lastLoginDevice) {
        realmSet$lastLoginDevice(lastLoginDevice);
    }

    public String getHomeTitle() {
        return realmGet$homeTitle();
    }

    public void setHomeTitle(String homeTitle) {
        realmSet$homeTitle(homeTitle);
    }

    public String getAvatarPath() {
        return realmGet$avatarPath();
    }

    public void setAvatarPath(String avatarPath) {
        realmSet$avatarPath(avatarPath);
    }

    public int getUserType() {
        return realmGet$userType();
    }

    public void setUserType(int userType) {
        realmSet$userType(userType);
    }

    public String getReferral() {
        return realmGet$referral();
    }

    public void setReferral(String referral) {
        realmSet$referral(referral);
    }

    public int getMemberLevel() {
        return realmGet$memberLevel();
    }

    public void setMemberLevel(int memberLevel) {
        realmSet$memberLevel(memberLevel);
    }

    public String getMemberName() {
        return realmGet$memberName();
    }

    public void setMemberName(String memberName) {
        realmSet$memberName(memberName);
    }

    public String getBirth() {
        return realmGet$birth();
    }

    public void setBirth(String birth) {
        realmSet$birth(birth);
    }

    public int getGender() {
        return realmGet$gender();
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public String getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(String sessionId) {
        realmSet$sessionId(sessionId);
    }

    public long getRegDate() {
        return realmGet$regDate();
    }

    public void setRegDate(long regDate) {
        realmSet$regDate(regDate);
    }

    public int getAvatarStatus() {
        return realmGet$avatarStatus();
    }

    public void setAvatarStatus(int avatarStatus) {
        realmSet$avatarStatus(avatarStatus);
    }

    public int getNickNameStatus() {
        return realmGet$nickNameStatus();
    }

    public void setNickNameStatus(int nickNameStatus) {
        realmSet$nickNameStatus(nickNameStatus);
    }

    /**
     * Never returns null. homeTitle wins when it is non-null and non-empty. Otherwise userName is
     * used whenever it is non-null, even if empty, and "" is returned only when both fail.
     * Example: homeTitle "" and userName "user1" give "user1"; homeTitle "Home" and userName
     * "user1" give "Home"; both null give "".
     */
    public String getShowName(){
        if (!TextUtils.isEmpty(getHomeTitle())) {
            return getHomeTitle();
        } else if (getUserName() != null) {
            return getUserName();
        } else {
            return "";
        }
    }

    /**
     * A non-empty path that does not start with "http" is treated as relative and appended
     * directly to LocalInfo's server address, with no separator added. Null, "" and any value
     * starting with "http" (which includes "https") come back unchanged. Example: server address S
     * and avatarPath "/img/1.jpg" give S + "/img/1.jpg".
     */
    public String getFullAvatarPath() {
        String fullPath;
        if (!TextUtils.isEmpty(realmGet$avatarPath())
                && !realmGet$avatarPath().startsWith("http")) {
            // The server address is fetched on every call and the result is not stored, so a
            // change in LocalInfo shows up on the next call.
            fullPath = LocalInfo.getInstance().getServAddr() + realmGet$avatarPath();
        } else {
            fullPath = realmGet$avatarPath();
        }
        return fullPath;
    }

    /**
     * These implement the Realm proxy interface. Here each is a plain field read or write with no
     * checks, so nulls and any int value are accepted as given.
     */
    @Override
    public String realmGet$avatarPath() {
        return avatarPath;
    }

    @Override
    public int realmGet$avatarStatus() {
        return avatarStatus;
    }

    @Override
    public String realmGet$birth() {
        return birth;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$homeTitle() {
        return homeTitle;
    }

    @Override
    public String realmGet$lastLoginDevice() {
        return lastLoginDevice;
    }

    @Override
    public String realmGet$lastLoginTime() {
        return lastLoginTime;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public int realmGet$memberLevel() {
        return memberLevel;
    }

    @Override
    public String realmGet$memberName() {
        return memberName;
    }

    @Override
    public int realmGet$nickNameStatus() {
        return nickNameStatus;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$referral() {
        return referral;
    }

    @Override
    public long realmGet$regDate() {
        return regDate;
    }

    @Override
    public String realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public int realmGet$userType() {
        return userType;
    }

    /**
     * UserInfo$$Parcelable.read and UserInfoDao's copy fill new objects through these setters, so
     * any logic added to them would also run during unparcelling and copying.
     */
    @Override
    public void realmSet$avatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public void realmSet$avatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    @Override
    public void realmSet$birth(String birth) {
        this.birth = birth;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$homeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    @Override
    public void realmSet$lastLoginDevice(String lastLoginDevice) {
        this.lastLoginDevice = lastLoginDevice;
    }

    @Override
    public void realmSet$lastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$memberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    @Override
    public void realmSet$memberName(String memberName) {
        this.memberName = memberName;
    }

    @Override
    public void realmSet$nickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$referral(String referral) {
        this.referral = referral;
    }

    @Override
    public void realmSet$regDate(long regDate) {
        this.regDate = regDate;
    }

    @Override
    public void realmSet$sessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public void realmSet$userType(int userType) {
        this.userType = userType;
    }
}
