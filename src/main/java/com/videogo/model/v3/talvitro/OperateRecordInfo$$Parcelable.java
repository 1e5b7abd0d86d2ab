/*
 * Parcelable wrapper for OperateRecordInfo that writes and reads its six fields through the Realm
 * proxy accessors. Each object gets an int id from an IdentityCollection. An object seen for the
 * first time is written as its id followed by its fields; every repeat is written as its id alone.
 * Reading mirrors this, so a repeated id gives back the instance already rebuilt. Each top-level
 * write or CREATOR read starts a new collection, so ids only have meaning inside one parcel.
 */
package com.videogo.model.v3.talvitro;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "deprecation", "ConstantConditions"})
public class OperateRecordInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.videogo.model.v3.talvitro.OperateRecordInfo>
{
    private com.videogo.model.v3.talvitro.OperateRecordInfo operateRecordInfo;
    public static final Creator<OperateRecordInfo$$Parcelable> CREATOR = (Creator) new Creator<OperateRecordInfo$$Parcelable>() {
        @Override
        public com.videogo.model.v3.talvitro.OperateRecordInfo$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per top-level read matches the new one created in
            // writeToParcel.
            return new OperateRecordInfo$$Parcelable(OperateRecordInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.videogo.model.v3.talvitro.OperateRecordInfo$$Parcelable[] newArray(int size) {
            return new OperateRecordInfo$$Parcelable[size];
        }
    };

    public OperateRecordInfo$$Parcelable (com.videogo.model.v3.talvitro.OperateRecordInfo operateRecordInfo) {
        this.operateRecordInfo = operateRecordInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(operateRecordInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(com.videogo.model.v3.talvitro.OperateRecordInfo operateRecordInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this object has not been written to this parcel yet; any other id is written as
        // a back-reference with no fields.
        int identity = identityMap.getKey(operateRecordInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Field order on the wire is isMirroring (int), rotationAngle (int), pid (string),
            // startTime (long), endTime (long), source (int); read must follow the same order, or
            // the values shift into the wrong fields.
            parcel.writeInt(identityMap.put(operateRecordInfo));
            parcel.writeInt(((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmGet$isMirroring());
            parcel.writeInt(((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmGet$rotationAngle());
            parcel.writeString(((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmGet$pid());
            parcel.writeLong(((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmGet$startTime());
            parcel.writeLong(((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmGet$endTime());
            parcel.writeInt(((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmGet$source());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.videogo.model.v3.talvitro.OperateRecordInfo getParcel() {
        return operateRecordInfo;
    }

    public static com.videogo.model.v3.talvitro.OperateRecordInfo read(Parcel parcel, IdentityCollection identityMap) {
        com.videogo.model.v3.talvitro.OperateRecordInfo operateRecordInfo;
        // The leading int is either a back-reference to an already rebuilt object or the id of a
        // new object whose six fields follow.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved but unfinished id means the object refers back to itself while still
            // being built, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            operateRecordInfo = (com.videogo.model.v3.talvitro.OperateRecordInfo) identityMap.get(identity);
        } else {
            // The reserved slot holds the new object while its fields are read; it is then stored
            // under the id read from the parcel, so later back-references to that id resolve to
            // it.
            int key = identityMap.reserve();
            operateRecordInfo = new com.videogo.model.v3.talvitro.OperateRecordInfo();
            identityMap.put(key, operateRecordInfo);
            ((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmSet$isMirroring(parcel.readInt());
            ((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmSet$rotationAngle(parcel.readInt());
            ((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmSet$pid(parcel.readString());
            ((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmSet$startTime(parcel.readLong());
            ((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmSet$endTime(parcel.readLong());
            ((com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface)operateRecordInfo).realmSet$source(parcel.readInt());
            identityMap.put(identity, operateRecordInfo);
        }
        return operateRecordInfo;
    }
}
