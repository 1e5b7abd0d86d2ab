/*
 * Holds one member profile stored in Realm, keyed by memberId, which Parceler can also carry in
 * field mode, with shareUser passed through a custom list converter. equals and hashCode depend
 * only on memberId, in line with the primary key, so two instances with the same memberId compare
 * equal whatever their other values are. Every public getter and setter routes through the
 * realmGet$/realmSet$ accessors. Those accessors are plain field access here and are overridden by
 * a RealmObjectProxy subclass when the object is managed.
 */
package com.videogo.model.v3.member;

import androidx.annotation.NonNull;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_member_MemberInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * 成员信息
 *
 */

@Parcel(Parcel.Serialization.FIELD)
@RealmClass
public class MemberInfo implements RealmModel, com_videogo_model_v3_member_MemberInfoRealmProxyInterface {

    /**
     * A string separate from memberId; memberId, not id, is the primary key and the basis of
     * equality.
     */
    public String id;
    /**
     * Primary key: equals, hashCode and Realm row identity all rest on this value.
     */
    @PrimaryKey
    public String memberId;
    public String userId;
    public int role;//角色
    public String avatar;
    public String nickname;
    public int gender;//性别
    public long birthday;
    public String phone;
    public float height;
    public float weight;
    public long createTime;
    public int deviceNum;
    public int isShared;//是否共享
    public String medicalHistory;
    public String symptom;
    public int sort;//排序

    /**
     * Tells Parceler which converter handles the list; MemberInfo$$Parcelable calls the same
     * converter directly at the shareUser slot.
     */
    @ParcelPropertyConverter(MemberSharedPeopleInfoRealmListParcelConverter.class)
    public RealmList<MemberSharedPeopleInfo> shareUser;

    /**
     * Needed by MemberInfo$$Parcelable.read, which creates an empty instance and then fills it.
     * The proxy branch runs only when this object is a Realm proxy subclass.
     */
    public MemberInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Uses getClass rather than instanceof, so a Realm proxy and a plain MemberInfo differ in
     * class and are not equal even with the same memberId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MemberInfo that = (MemberInfo) o;
        // Objects.equals treats two null memberIds as equal, so two instances without a key
        // compare equal.
        return Objects.equals(getMemberId(), that.getMemberId());
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public long getBirthday() {
        return realmGet$birthday();
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public int getDeviceNum() {
        return realmGet$deviceNum();
    }

    public int getGender() {
        return realmGet$gender();
    }

    public float getHeight() {
        return realmGet$height();
    }

    public String getId() {
        return realmGet$id();
    }

    public int getIsShared() {
        return realmGet$isShared();
    }

    public String getMedicalHistory() {
        return realmGet$medicalHistory();
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public int getRole() {
        return realmGet$role();
    }

    /**
     * Returns whatever the accessor holds; in this class that is the stored list itself, so
     * changes made through it show up in this object.
     */
    public RealmList<MemberSharedPeopleInfo> getShareUser() {
        return realmGet$shareUser();
    }

    public int getSort() {
        return realmGet$sort();
    }

    public String getSymptom() {
        return realmGet$symptom();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public float getWeight() {
        return realmGet$weight();
    }

    /**
     * Kept consistent with equals by hashing memberId alone. For example, a null memberId gives
     * Objects.hash(null) = 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getMemberId());
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setBirthday(long birthday) {
        realmSet$birthday(birthday);
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public void setDeviceNum(int deviceNum) {
        realmSet$deviceNum(deviceNum);
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public void setHeight(float height) {
        realmSet$height(height);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setIsShared(int isShared) {
        realmSet$isShared(isShared);
    }

    public void setMedicalHistory(String medicalHistory) {
        realmSet$medicalHistory(medicalHistory);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public void setRole(int role) {
        realmSet$role(role);
    }

    /**
     * Stores the given list reference as is, without copying its elements.
     */
    public void setShareUser(RealmList<MemberSharedPeopleInfo> shareUser) {
        realmSet$shareUser(shareUser);
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public void setSymptom(String symptom) {
        realmSet$symptom(symptom);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setWeight(float weight) {
        realmSet$weight(weight);
    }

    /**
     * Prints 13 values through the accessors and leaves out id, medicalHistory, symptom, sort and
     * shareUser.
     */
    @NonNull
    @Override
    public String toString() {
        return "MemberInfo{" +
                "memberId='" + realmGet$memberId() + '\'' +
                ", userId='" + realmGet$userId() + '\'' +
                ", role=" + realmGet$role() +
                ", avatar='" + realmGet$avatar() + '\'' +
                ", nickname='" + realmGet$nickname() + '\'' +
                ", gender=" + realmGet$gender() +
                ", birthday=" + realmGet$birthday() +
                ", phone='" + realmGet$phone() + '\'' +
                ", height=" + realmGet$height() +
                ", weight=" + realmGet$weight() +
                ", createTime=" + realmGet$createTime() +
                ", deviceNum=" + realmGet$deviceNum() +
                ", isShared=" + realmGet$isShared() +
                '}';
    }

    /**
     * Each realmGet$ here returns the field as is; a managed proxy overrides it to read from Realm
     * storage.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public long realmGet$birthday() {
        return birthday;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public int realmGet$deviceNum() {
        return deviceNum;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public float realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isShared() {
        return isShared;
    }

    @Override
    public String realmGet$medicalHistory() {
        return medicalHistory;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$role() {
        return role;
    }

    /**
     * Returns the same list reference that realmSet$shareUser stored, or null when none was set.
     */
    @Override
    public RealmList<MemberSharedPeopleInfo> realmGet$shareUser() {
        return shareUser;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public String realmGet$symptom() {
        return symptom;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public float realmGet$weight() {
        return weight;
    }

    /**
     * Each realmSet$ here assigns the field directly; the public setters call these so a proxy can
     * redirect the write.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$birthday(long birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$deviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$height(float height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isShared(int isShared) {
        this.isShared = isShared;
    }

    @Override
    public void realmSet$medicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    @Override
    public void realmSet$memberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$role(int role) {
        this.role = role;
    }

    /**
     * Keeps the caller's list reference; shareUser stays null until a list is set or read back
     * from a parcel.
     */
    @Override
    public void realmSet$shareUser(RealmList<MemberSharedPeopleInfo> shareUser) {
        this.shareUser = shareUser;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$symptom(String symptom) {
        this.symptom = symptom;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$weight(float weight) {
        this.weight = weight;
    }
}
