/*
 * Holds one share record of a member: who owns the member, which user it is shared with, that
 * user's state and permission, and a creation time, stored as a Realm model keyed by shareId. Gson
 * can fill it from JSON, where the member id arrives under the name orgId, and Parceler copies it
 * field by field. Equality rests on shareId alone. equals, hashCode, toString and the parcel
 * wrapper go through the realmGet$/realmSet$ accessors rather than the fields.
 */
package com.videogo.model.v3.member;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;
import java.util.Objects;

import org.parceler.Parcel;

/**
 * <p>共享人列表成员</p>
 **/
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class MemberSharedPeopleInfo implements RealmModel,
        com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxyInterface {
    /**
     * 主键，分享信息id
     */
    @PrimaryKey
    public String shareId;
    /**
     * 所属成员id
     */
    @SerializedName("orgId")
    public String memberId;
    /**
     * 成员所属用户
     */
    public String userId;
    /**
     * 成员所属用户昵称
     */
    public String ownerNickName;
    /**
     * 成员所属用户账号
     */
    public String ownerAccount;
    /**
     * 被分享用户id
     */
    public String shareUserId;
    /**
     * 被分享用户昵称
     */
    public String nickName;
    /**
     * 被分享用户账号
     */
    public String account;
    /**
     * 被分享用户头像
     */
    public String avatar;
    /**
     * 被分享用户状态
     */
    public String shareState;
    /**
     * 被分享用户权限
     */
    public String sharePermission;
    /**
     * 共享位置
     */
    @Ignore
    public List<String> shareLocation;
    public String shareLocationJson;

    /**
     * createTime is a primitive long, so it is 0 rather than null when never set.
     */
    public long createTime;

    /**
     * When the running instance is a RealmObjectProxy subclass, the constructor calls
     * realm$injectObjectContext on it. For a plain MemberSharedPeopleInfo the check fails, and
     * every field starts at its default.
     */
    public MemberSharedPeopleInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an instance of a subclass never equals a plain instance,
        // even when both have the same shareId.
        if (o == null || getClass() != o.getClass()) return false;
        MemberSharedPeopleInfo that = (MemberSharedPeopleInfo) o;
        // Only shareId is compared. Two records with the same shareId but different permission or
        // state count as equal, and two with a null shareId are also equal, since Objects.equals
        // treats two nulls as equal.
        return Objects.equals(realmGet$shareId(), that.realmGet$shareId());
    }

    @Override
    public int hashCode() {
        // Hashing shareId alone keeps hashCode in step with equals. A null shareId hashes to 31,
        // the value Objects.hash gives for a single null element.
        return Objects.hash(realmGet$shareId());
    }

    @Override
    public String toString() {
        // Values come through the realmGet$ accessors except shareLocation, which has no accessor
        // and is appended directly, so a null list prints as null.
        return new StringBuilder()
                .append("MemberSharedPeopleInfo{")
                .append("shareId='").append(realmGet$shareId()).append('\'')
                .append(", memberId='").append(realmGet$memberId()).append('\'')
                .append(", userId='").append(realmGet$userId()).append('\'')
                .append(", ownerNickName='").append(realmGet$ownerNickName()).append('\'')
                .append(", ownerAccount='").append(realmGet$ownerAccount()).append('\'')
                .append(", shareUserId='").append(realmGet$shareUserId()).append('\'')
                .append(", nickName='").append(realmGet$nickName()).append('\'')
                .append(", account='").append(realmGet$account()).append('\'')
                .append(", avatar='").append(realmGet$avatar()).append('\'')
                .append(", shareState='").append(realmGet$shareState()).append('\'')
                .append(", sharePermission='").append(realmGet$sharePermission()).append('\'')
                .append(", shareLocation=").append(shareLocation)
                .append(", shareLocationJson='").append(realmGet$shareLocationJson()).append('\'')
                .append(", createTime=").append(realmGet$createTime())
                .append('}').toString();
    }

    /**
     * The accessors only return or assign the backing fields. Because the other methods call them
     * instead of reading fields, a subclass that overrides them decides the values those methods
     * see.
     */
    @Override
    public String realmGet$account() {
        return account;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    @Override
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public String realmGet$ownerAccount() {
        return ownerAccount;
    }

    @Override
    public String realmGet$ownerNickName() {
        return ownerNickName;
    }

    @Override
    public String realmGet$shareId() {
        return shareId;
    }

    @Override
    public String realmGet$shareLocationJson() {
        return shareLocationJson;
    }

    @Override
    public String realmGet$sharePermission() {
        return sharePermission;
    }

    @Override
    public String realmGet$shareState() {
        return shareState;
    }

    @Override
    public String realmGet$shareUserId() {
        return shareUserId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$account(String account) {
        this.account = account;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The setter takes a primitive long, so passing a null Long fails with a NullPointerException
     * when it is unboxed at the call site.
     */
    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$memberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void realmSet$ownerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    @Override
    public void realmSet$ownerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    @Override
    public void realmSet$shareId(String shareId) {
        this.shareId = shareId;
    }

    @Override
    public void realmSet$shareLocationJson(String shareLocationJson) {
        this.shareLocationJson = shareLocationJson;
    }

    @Override
    public void realmSet$sharePermission(String sharePermission) {
        this.sharePermission = sharePermission;
    }

    @Override
    public void realmSet$shareState(String shareState) {
        this.shareState = shareState;
    }

    @Override
    public void realmSet$shareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
