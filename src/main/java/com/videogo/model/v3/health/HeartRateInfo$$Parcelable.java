/*
 * Flattens a HeartRateInfo into an Android Parcel and rebuilds it, using the same identity scheme
 * as HeartRateAnalysisInfo$$Parcelable. An int identity always comes first, and the seventeen
 * values follow only the first time an instance is written in a given collection. Fifteen of those
 * values go through the realmGet$/realmSet$ accessors; errorCode and positionIndex are read and
 * assigned as plain fields. read must consume the values in exactly the order write produces them.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class HeartRateInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.videogo.model.v3.health.HeartRateInfo>
{

    /**
     * The creator builds each top-level object with a fresh IdentityCollection, so identities are
     * shared only within one parcel operation.
     */
    public static final Parcelable.Creator<com.videogo.model.v3.health.HeartRateInfo$$Parcelable> CREATOR = new Creator<com.videogo.model.v3.health.HeartRateInfo$$Parcelable>() {


        @Override
        public com.videogo.model.v3.health.HeartRateInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.videogo.model.v3.health.HeartRateInfo$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.videogo.model.v3.health.HeartRateInfo$$Parcelable[] newArray(int size) {
            return new com.videogo.model.v3.health.HeartRateInfo$$Parcelable[size] ;
        }

    };
    /**
     * The wrapped model instance; getParcel returns this same reference.
     */
    private com.videogo.model.v3.health.HeartRateInfo heartRateInfo$$0;

    public HeartRateInfo$$Parcelable(com.videogo.model.v3.health.HeartRateInfo heartRateInfo) {
        heartRateInfo$$0 = heartRateInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(heartRateInfo$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.videogo.model.v3.health.HeartRateInfo heartRateInfo, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 means this instance is not yet in the collection; otherwise only its existing key is
        // written, and read returns the instance it rebuilt earlier.
        int identity = identityMap .getKey(heartRateInfo);
        if ((identity) != (-1)) {
            parcel .writeInt(identity);
        } else {
            // The seventeen values are written as a fixed run of ints, longs and strings. Adding,
            // removing or moving one in only one of write and read shifts every later value, for
            // example reading a string where an int was written.
            parcel .writeInt(identityMap .put(heartRateInfo));
            parcel .writeString(heartRateInfo .realmGet$devType());
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$abnormalType()).intValue()));
            // errorCode and positionIndex have no realmGet$ accessor because Realm ignores them,
            // so they are read from the fields. The parcel still carries them even though Realm
            // does not store them.
            parcel .writeInt((int)(((Number) heartRateInfo .errorCode).intValue()));
            parcel .writeString(heartRateInfo .realmGet$pid());
            parcel .writeString(heartRateInfo .realmGet$userId());
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$sync()).intValue()));
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$measurement()).intValue()));
            parcel .writeString(heartRateInfo .realmGet$serial());
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$zone()).intValue()));
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$afStatus()).intValue()));
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$model()).intValue()));
            parcel .writeInt((int)(((Number) heartRateInfo .positionIndex).intValue()));
            parcel .writeLong((long)(((Number) heartRateInfo .realmGet$time()).longValue()));
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$sourceTag()).intValue()));
            parcel .writeLong((long)(((Number) heartRateInfo .realmGet$saveTime()).longValue()));
            parcel .writeInt((int)(((Number) heartRateInfo .realmGet$value()).intValue()));
            parcel .writeString(heartRateInfo .realmGet$memberId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.videogo.model.v3.health.HeartRateInfo getParcel() {
        return heartRateInfo$$0;
    }

    public static com.videogo.model.v3.health.HeartRateInfo read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity means an instance whose values are still being read, so meeting
            // it again is an instance loop and read stops with an exception.
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.videogo.model.v3.health.HeartRateInfo) identityMap .get(identity));
        } else {
            // The instance is stored under a reserved key before its values are read, which is
            // what lets the check above detect a loop.
            int reservedKey = identityMap .reserve();
            com.videogo.model.v3.health.HeartRateInfo heartRateInfo = new com.videogo.model.v3.health.HeartRateInfo();
            identityMap .put(reservedKey, heartRateInfo);
            heartRateInfo .realmSet$devType(parcel .readString());
            heartRateInfo .realmSet$abnormalType((int) parcel .readInt());
            // Assigned to the fields directly, matching how write read these two values.
            heartRateInfo .errorCode = (int) parcel .readInt();
            heartRateInfo .realmSet$pid(parcel .readString());
            heartRateInfo .realmSet$userId(parcel .readString());
            heartRateInfo .realmSet$sync((int) parcel .readInt());
            heartRateInfo .realmSet$measurement((int) parcel .readInt());
            heartRateInfo .realmSet$serial(parcel .readString());
            heartRateInfo .realmSet$zone((int) parcel .readInt());
            heartRateInfo .realmSet$afStatus((int) parcel .readInt());
            heartRateInfo .realmSet$model((int) parcel .readInt());
            heartRateInfo .positionIndex = (int) parcel .readInt();
            heartRateInfo .realmSet$time((long) parcel .readLong());
            heartRateInfo .realmSet$sourceTag((int) parcel .readInt());
            heartRateInfo .realmSet$saveTime((long) parcel .readLong());
            heartRateInfo .realmSet$value((int) parcel .readInt());
            heartRateInfo .realmSet$memberId(parcel .readString());
            // Registers the instance under the identity read from the parcel, so later references
            // to that identity get this same object.
            identityMap .put(identity, heartRateInfo);
            return heartRateInfo;
        }
    }

}
