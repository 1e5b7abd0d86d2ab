/*
 * Realm-stored record of a collected item keyed by pid, with its creation time, also parcelable
 * field by field through Parceler. The realmGet$ and realmSet$ accessors read and write the same
 * public fields as the plain getters and setters; the $$Parcelable wrapper uses them.
 */
package com.videogo.model.v3.talvitro;

import io.realm.RealmModel;
import io.realm.com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class LocalCollectInfo implements RealmModel, com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface {

    /**
     * Primary key, so Realm allows only one record per pid.
     */
    @PrimaryKey
    public String pid;

    public long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getPid() {
        return pid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public LocalCollectInfo() {

    }

    /**
     * Convenience constructor that sets both stored fields at once.
     */
    public LocalCollectInfo(String pid, long createTime){
        this.pid = pid;
        this.createTime = createTime;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public void realmSet$pid(String value) {
        this.pid = value;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(long value) {
        this.createTime = value;
    }
}
