/*
 * Flattens an EcgLocalInfo into an Android Parcel and rebuilds it, so the record can travel in
 * Intents or Bundles through Parceler's ParcelWrapper. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read methods, which can also be
 * called with a shared collection. Each instance is written in full only once; any repeat is
 * written as just its identity number, and read maps that number back to the same object. write
 * and read must handle the sixteen values in the same order and with the same types.
 */
package com.videogo.model.v3.health;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class EcgLocalInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.videogo.model.v3.health.EcgLocalInfo>
{

    /**
     * Held by reference, not copied, so changes made to the record after wrapping show up when it
     * is written.
     */
    private com.videogo.model.v3.health.EcgLocalInfo ecgLocalInfo;
    /**
     * Android needs this public static field to rebuild the wrapper on the receiving side;
     * createFromParcel reads with an empty identity map, so identities from one parcel never leak
     * into another.
     */
    public static final android.os.Parcelable.Creator<com.videogo.model.v3.health.EcgLocalInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.videogo.model.v3.health.EcgLocalInfo$$Parcelable>() {


        public com.videogo.model.v3.health.EcgLocalInfo$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.videogo.model.v3.health.EcgLocalInfo$$Parcelable(com.videogo.model.v3.health.EcgLocalInfo$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        public com.videogo.model.v3.health.EcgLocalInfo$$Parcelable[] newArray(int size) {
            return new com.videogo.model.v3.health.EcgLocalInfo$$Parcelable[size] ;
        }

    }
    ;

    public EcgLocalInfo$$Parcelable(com.videogo.model.v3.health.EcgLocalInfo info) {
        ecgLocalInfo = info;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.videogo.model.v3.health.EcgLocalInfo$$Parcelable.write(ecgLocalInfo, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.videogo.model.v3.health.EcgLocalInfo info, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet seen in this write; an object already written is
        // sent as only its identity int, so shared references and cycles are not written twice.
        int identity = identityMap .getKey(info);
        if (identity != -1) {
            parcel .writeInt(identity);
            return ;
        }
        // put assigns the next identity, and that int is written first because read consumes it
        // before any field.
        parcel .writeInt(identityMap .put(info));
        // This order is the wire format: read consumes devType, recordSync, dataSync, filePath,
        // pid, type, userId, duration, rspUrl, serial, time, sourceTag, saveTime, objectId,
        // memberId and md5 in exactly this sequence, so reordering or retyping one call misreads
        // every later value.
        parcel .writeString(info .realmGet$devType());
        parcel .writeInt(info .realmGet$recordSync());
        parcel .writeInt(info .realmGet$dataSync());
        parcel .writeString(info .realmGet$filePath());
        parcel .writeString(info .realmGet$pid());
        parcel .writeInt(info .realmGet$type());
        parcel .writeString(info .realmGet$userId());
        parcel .writeInt(info .realmGet$duration());
        parcel .writeString(info .realmGet$rspUrl());
        parcel .writeString(info .realmGet$serial());
        parcel .writeLong(info .realmGet$time());
        parcel .writeInt(info .realmGet$sourceTag());
        parcel .writeLong(info .realmGet$saveTime());
        parcel .writeString(info .realmGet$objectId());
        parcel .writeString(info .realmGet$memberId());
        parcel .writeString(info .realmGet$md5());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return  0;
    }

    @Override
    public com.videogo.model.v3.health.EcgLocalInfo getParcel() {
        return ecgLocalInfo;
    }

    public static com.videogo.model.v3.health.EcgLocalInfo read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known identity returns the object already built; one that is reserved but not yet
        // filled means a construction loop, and reading aborts with ParcelerRuntimeException.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.videogo.model.v3.health.EcgLocalInfo) identityMap .get(identity));
        }
        com.videogo.model.v3.health.EcgLocalInfo result;
        // The slot is reserved and the empty object stored before any field is read, so nested
        // references to it resolve to this same instance.
        int realIdentity = identityMap .reserve();
        com.videogo.model.v3.health.EcgLocalInfo info = new com.videogo.model.v3.health.EcgLocalInfo();
        identityMap .put(realIdentity, info);
        info .realmSet$devType(parcel .readString());
        info .realmSet$recordSync(parcel .readInt());
        info .realmSet$dataSync(parcel .readInt());
        info .realmSet$filePath(parcel .readString());
        info .realmSet$pid(parcel .readString());
        info .realmSet$type(parcel .readInt());
        info .realmSet$userId(parcel .readString());
        info .realmSet$duration(parcel .readInt());
        info .realmSet$rspUrl(parcel .readString());
        info .realmSet$serial(parcel .readString());
        info .realmSet$time(parcel .readLong());
        info .realmSet$sourceTag(parcel .readInt());
        info .realmSet$saveTime(parcel .readLong());
        info .realmSet$objectId(parcel .readString());
        info .realmSet$memberId(parcel .readString());
        info .realmSet$md5(parcel .readString());
        result = info;
        // Also recorded under the identity read from the parcel, so a later back-reference
        // carrying that number returns this object.
        identityMap .put(identity, result);
        return result;
    }

}
