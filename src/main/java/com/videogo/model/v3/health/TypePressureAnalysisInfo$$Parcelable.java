/*
 * Wraps a TypePressureAnalysisInfo so it can be passed through an Android Parcel, writing and
 * reading its six values in one fixed order. write and read share an IdentityCollection that maps
 * instances to integer ids, so an instance already handled in the same pass is written as its id
 * alone and comes back as the same object. writeToParcel and CREATOR each start a fresh
 * collection, so this sharing lasts for one parcel operation only. The value order in write and
 * read must stay identical, because a Parcel carries no field names.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TypePressureAnalysisInfo$$Parcelable implements Parcelable, ParcelWrapper<TypePressureAnalysisInfo> {

    private TypePressureAnalysisInfo typePressureAnalysisInfo;

    public TypePressureAnalysisInfo$$Parcelable(TypePressureAnalysisInfo info) {
        this.typePressureAnalysisInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(typePressureAnalysisInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int is always an identity id. When getKey returns -1 the instance is new in this
     * pass, so put assigns it an id and the fields follow. A repeat of the same instance writes
     * only the id.
     */
    public static void write(TypePressureAnalysisInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(info);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(info));
            // Order is dataType, pid, saveTime, userId, recordDayTime, memberId, and read consumes
            // them in that order; reordering either side shifts every later value.
            parcel.writeInt(info.realmGet$dataType());
            parcel.writeString(info.realmGet$pid());
            parcel.writeLong(info.realmGet$saveTime());
            parcel.writeString(info.realmGet$userId());
            parcel.writeLong(info.realmGet$recordDayTime());
            parcel.writeString(info.realmGet$memberId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TypePressureAnalysisInfo getParcel() {
        return typePressureAnalysisInfo;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TypePressureAnalysisInfo$$Parcelable> CREATOR = new Parcelable.Creator<TypePressureAnalysisInfo$$Parcelable>() {
        @Override
        public TypePressureAnalysisInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new TypePressureAnalysisInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TypePressureAnalysisInfo$$Parcelable[] newArray(int size) {
            return new TypePressureAnalysisInfo$$Parcelable[size];
        }
    };

    /**
     * Reads the id first. A known id returns the object already built, unless that id is still
     * reserved, which means the object is still being built and a cycle would follow.
     */
    public static TypePressureAnalysisInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TypePressureAnalysisInfo) identityMap.get(identity);
        }

        // The new object is registered under a reserved key before its fields are read, so a
        // nested reference met during reading finds it marked as under construction.
        int reservedIdentity = identityMap.reserve();
        TypePressureAnalysisInfo info = new TypePressureAnalysisInfo();
        identityMap.put(reservedIdentity, info);
        info.realmSet$dataType(parcel.readInt());
        info.realmSet$pid(parcel.readString());
        info.realmSet$saveTime(parcel.readLong());
        info.realmSet$userId(parcel.readString());
        info.realmSet$recordDayTime(parcel.readLong());
        info.realmSet$memberId(parcel.readString());
        // Registers the finished object under the id taken from the stream, so later references to
        // that id return this instance.
        identityMap.put(identity, info);
        return info;
    }

}
