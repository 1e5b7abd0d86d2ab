/*
 * Holds one health device record that Realm stores, Gson fills from JSON, and Android passes
 * between components as a Parcelable. Persisted fields are read and written only through the
 * realmGet$/realmSet$ pairs, so Realm's proxy subclass can send them to the database. The @Ignore
 * fields are plain Java fields that exist only in memory and in the Parcel. writeToParcel,
 * readFromParcel and the Parcel constructor share one fixed field order, and CREATOR rebuilds
 * instances through that constructor. Equality and hashing depend only on the device serial, which
 * is also the Realm primary key.
 */
package com.videogo.model.v3.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class HealthDeviceInfo implements RealmModel, Parcelable,
        com_videogo_model_v3_device_HealthDeviceInfoRealmProxyInterface {
    /**
     * Primary key: Realm keeps at most one stored record per serial, and equals and hashCode
     * compare this same value.
     */
    @PrimaryKey
    private String deviceSerial; // 设备序列号
    private String userId; // 用户id

    @Ignore
    private String pid; // 设备pid

    @Ignore
    private String random;

    @Ignore
    private String deviceId;

    private String name; // 设备名称

    private String version;//fw
    private String deviceType; // 设备类型
    private String       category;
    private String       deviceCategory;
    private String       supportExtShort;
    /**
     * Gson fills this from the JSON key deviceUser, not memberId.
     */
    @SerializedName("deviceUser")
    private String memberId; // 设备所有者的用户 id
    /**
     * Gson fills this from the JSON key mac.
     */
    @SerializedName("mac")
    private String bleAddress; // 蓝牙地址
    private String         btAddress; // 经典蓝牙地址
    private long         lastConnectedTime; //上次连接的时间
    private String        userDeviceCreateTime;
    private long       createTime;
    private int       extStatus;
    private int          isShared; //  设备是否被共享

    private int       status; // 当前设备连接状态
    private int       deviceAddType; // 设备添加来源类型
    private long       statusUpdateTime; // 状态更新时间

    @Ignore
    private String extDate; // 额外状态更新时间

    private String         jsonSupportStr;// 能力集字符串

    @Ignore
    private String         featureCode;

    /**
     * Two records are equal when they have exactly the same class and equal serials; no other
     * field is compared. This object's serial must be non-null, because equals is called on it.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HealthDeviceInfo that = (HealthDeviceInfo) o;
        return realmGet$deviceSerial().equals(that.realmGet$deviceSerial());
    }


    /**
     * Each getter for a persisted field goes through its realmGet$ accessor rather than the field.
     * On a Realm proxy that accessor reads the database, while the field itself may not hold the
     * value.
     */
    public String getBleAddress() {
        return realmGet$bleAddress();
    }

    public String getBtAddress() {
        return realmGet$btAddress();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public int getDeviceAddType() {
        return realmGet$deviceAddType();
    }

    public String getDeviceCategory() {
        return realmGet$deviceCategory();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public String getDeviceType() {
        return realmGet$deviceType();
    }

    public String getExtDate() {
        return extDate;
    }

    public int getExtStatus() {
        return realmGet$extStatus();
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public int getIsShared() {
        return realmGet$isShared();
    }

    public String getJsonSupportStr() { return realmGet$jsonSupportStr();}

    public long getLastConnectedTime() {
        return realmGet$lastConnectedTime();
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPid() {
        return pid;
    }

    public String getRandom() {
        return random;
    }

    public int getStatus() {
        return realmGet$status();
    }

    public long getStatusUpdateTime() {
        return realmGet$statusUpdateTime();
    }

    public String getSupportExtShort() {
        return realmGet$supportExtShort();
    }

    public String getUserDeviceCreateTime() {
        return realmGet$userDeviceCreateTime();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public String getVersion() {
        return realmGet$version();
    }

    @Override
    public int hashCode() {
        // The hash is taken over the serial alone, matching equals. A null serial hashes as the
        // text "null", so this does not throw.
        return String.valueOf(realmGet$deviceSerial()).hashCode();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so a reordered or missing read shifts every later value into the wrong field. For example,
     * if the status and extStatus writes were swapped but these reads were not, the two ints would
     * silently trade places. The Parcel constructor repeats this same sequence.
     */
    public void readFromParcel(Parcel in) {
        realmSet$deviceSerial(in.readString());
        realmSet$userId(in.readString());
        realmSet$name(in.readString());
        realmSet$version(in.readString());
        realmSet$deviceType(in.readString());
        realmSet$category(in.readString());
        realmSet$deviceCategory(in.readString());
        realmSet$supportExtShort(in.readString());
        realmSet$jsonSupportStr(in.readString());
        realmSet$status(in.readInt());
        realmSet$extStatus(in.readInt());
        realmSet$memberId(in.readString());
        realmSet$bleAddress(in.readString());
        realmSet$userDeviceCreateTime(in.readString());
        realmSet$createTime(in.readLong());
        realmSet$isShared(in.readInt());
        realmSet$deviceAddType(in.readInt());
        realmSet$lastConnectedTime(in.readLong());
        realmSet$btAddress(in.readString());
        realmSet$statusUpdateTime(in.readLong());
        // The five ignored fields come last and are assigned directly, because they have no realm
        // setters.
        pid = in.readString();
        random = in.readString();
        deviceId = in.readString();
        extDate = in.readString();
        featureCode = in.readString();
    }

    public void setBleAddress(String bleAddress) {
        realmSet$bleAddress(bleAddress);
    }

    public void setBtAddress(String btAddress) {
        realmSet$btAddress(btAddress);
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public void setDeviceAddType(int deviceAddType) {
        realmSet$deviceAddType(deviceAddType);
    }

    public void setDeviceCategory(String deviceCategory) {
        realmSet$deviceCategory(deviceCategory);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Changing the serial changes equals and hashCode. Only change it while the object is not held
     * in a hash-based set or used as a map key.
     */
    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public void setDeviceType(String deviceType) {
        realmSet$deviceType(deviceType);
    }

    public void setExtDate(String extDate) {
        this.extDate = extDate;
    }

    public void setExtStatus(int extStatus) {
        realmSet$extStatus(extStatus);
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setIsShared(int isShared) {
        realmSet$isShared(isShared);
    }

    public void setJsonSupportStr(String jsonSupportStr) {
        realmSet$jsonSupportStr(jsonSupportStr);
    }

    public void setLastConnectedTime(long lastConnectedTime) {
        realmSet$lastConnectedTime(lastConnectedTime);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setStatusUpdateTime(long statusUpdateTime) {
        realmSet$statusUpdateTime(statusUpdateTime);
    }

    public void setSupportExtShort(String supportExtShort) {
        realmSet$supportExtShort(supportExtShort);
    }

    public void setUserDeviceCreateTime(String userDeviceCreateTime) {
        realmSet$userDeviceCreateTime(userDeviceCreateTime);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    @Override
    public String toString() {
        // Prints only persisted fields and leaves out supportExtShort; none of the @Ignore fields
        // appear.
        return "HealthDeviceInfo{" +
                "deviceSerial='" + realmGet$deviceSerial() + '\'' +
                ", userId='" + realmGet$userId() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", version='" + realmGet$version() + '\'' +
                ", deviceType='" + realmGet$deviceType() + '\'' +
                ", category='" + realmGet$category() + '\'' +
                ", deviceCategory='" + realmGet$deviceCategory() + '\'' +
                ", status=" + realmGet$status() +
                ", extStatus=" + realmGet$extStatus() +
                ", statusUpdateTime=" + realmGet$statusUpdateTime() +
                ", memberId='" + realmGet$memberId() + '\'' +
                ", bleAddress='" + realmGet$bleAddress() + '\'' +
                ", btAddress='" + realmGet$btAddress() + '\'' +
                ", userDeviceCreateTime='" + realmGet$userDeviceCreateTime() + '\'' +
                ", createTime=" + realmGet$createTime() +
                ", deviceAddType=" + realmGet$deviceAddType() +
                ", lastConnectedTime=" + realmGet$lastConnectedTime() +
                ", jsonSupportStr=" + realmGet$jsonSupportStr() +
                ", isShared=" + realmGet$isShared() +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format. Every insertion, removal or reordering here must
        // be mirrored in readFromParcel and in the Parcel constructor. Strings, ints and longs
        // must stay paired with the matching read type, or the read position drifts.
        dest.writeString(realmGet$deviceSerial());
        dest.writeString(realmGet$userId());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$version());
        dest.writeString(realmGet$deviceType());
        dest.writeString(realmGet$category());
        dest.writeString(realmGet$deviceCategory());
        dest.writeString(realmGet$supportExtShort());
        dest.writeString(realmGet$jsonSupportStr());
        dest.writeInt(realmGet$status());
        dest.writeInt(realmGet$extStatus());
        dest.writeString(realmGet$memberId());
        dest.writeString(realmGet$bleAddress());
        dest.writeString(realmGet$userDeviceCreateTime());
        dest.writeLong(realmGet$createTime());
        dest.writeInt(realmGet$isShared());
        dest.writeInt(realmGet$deviceAddType());
        dest.writeLong(realmGet$lastConnectedTime());
        dest.writeString(realmGet$btAddress());
        dest.writeLong(realmGet$statusUpdateTime());
        // Ignored values are written after all persisted ones, matching the order in which both
        // readers assign them.
        dest.writeString(pid);
        dest.writeString(random);
        dest.writeString(deviceId);
        dest.writeString(extDate);
        dest.writeString(featureCode);
    }

    /**
     * The instanceof check is false for a plain new HealthDeviceInfo(). It is true only when Realm
     * creates its proxy subclass, which needs its object context injected before any accessor is
     * used.
     */
    public HealthDeviceInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Makes the same proxy check first, then repeats readFromParcel's read order value for value.
     * Both readers must change together with writeToParcel.
     */
    public HealthDeviceInfo(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$deviceSerial(in.readString());
        realmSet$userId(in.readString());
        realmSet$name(in.readString());
        realmSet$version(in.readString());
        realmSet$deviceType(in.readString());
        realmSet$category(in.readString());
        realmSet$deviceCategory(in.readString());
        realmSet$supportExtShort(in.readString());
        realmSet$jsonSupportStr(in.readString());
        realmSet$status(in.readInt());
        realmSet$extStatus(in.readInt());
        realmSet$memberId(in.readString());
        realmSet$bleAddress(in.readString());
        realmSet$userDeviceCreateTime(in.readString());
        realmSet$createTime(in.readLong());
        realmSet$isShared(in.readInt());
        realmSet$deviceAddType(in.readInt());
        realmSet$lastConnectedTime(in.readLong());
        realmSet$btAddress(in.readString());
        realmSet$statusUpdateTime(in.readLong());
        pid = in.readString();
        random = in.readString();
        deviceId = in.readString();
        extDate = in.readString();
        featureCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this static field by the name CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final Creator<HealthDeviceInfo> CREATOR = new Creator<HealthDeviceInfo>() {
        @Override
        public HealthDeviceInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so instances rebuilt here are plain objects,
            // not Realm-managed ones.
            return new HealthDeviceInfo(source);
        }

        @Override
        public HealthDeviceInfo[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new HealthDeviceInfo[size];
        }
    };

    // Realm 代理接口的字段访问方法

    @Override
    public String realmGet$bleAddress() {
        // On a plain instance these accessors only read or write the backing field. A Realm proxy
        // subclass overrides them, which is why the rest of the class goes through them.
        return bleAddress;
    }

    @Override
    public String realmGet$btAddress() {
        return btAddress;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public int realmGet$deviceAddType() {
        return deviceAddType;
    }

    @Override
    public String realmGet$deviceCategory() {
        return deviceCategory;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public String realmGet$deviceType() {
        return deviceType;
    }

    @Override
    public int realmGet$extStatus() {
        return extStatus;
    }

    @Override
    public int realmGet$isShared() {
        return isShared;
    }

    @Override
    public String realmGet$jsonSupportStr() {
        return jsonSupportStr;
    }

    @Override
    public long realmGet$lastConnectedTime() {
        return lastConnectedTime;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$statusUpdateTime() {
        return statusUpdateTime;
    }

    @Override
    public String realmGet$supportExtShort() {
        return supportExtShort;
    }

    @Override
    public String realmGet$userDeviceCreateTime() {
        return userDeviceCreateTime;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$bleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    @Override
    public void realmSet$btAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$deviceAddType(int deviceAddType) {
        this.deviceAddType = deviceAddType;
    }

    @Override
    public void realmSet$deviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        // Writes the primary-key field itself. Callers outside the proxy interface use
        // setDeviceSerial.
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$deviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void realmSet$extStatus(int extStatus) {
        this.extStatus = extStatus;
    }

    @Override
    public void realmSet$isShared(int isShared) {
        this.isShared = isShared;
    }

    @Override
    public void realmSet$jsonSupportStr(String jsonSupportStr) {
        this.jsonSupportStr = jsonSupportStr;
    }

    @Override
    public void realmSet$lastConnectedTime(long lastConnectedTime) {
        this.lastConnectedTime = lastConnectedTime;
    }

    @Override
    public void realmSet$memberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$statusUpdateTime(long statusUpdateTime) {
        this.statusUpdateTime = statusUpdateTime;
    }

    @Override
    public void realmSet$supportExtShort(String supportExtShort) {
        this.supportExtShort = supportExtShort;
    }

    @Override
    public void realmSet$userDeviceCreateTime(String userDeviceCreateTime) {
        this.userDeviceCreateTime = userDeviceCreateTime;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }
}
