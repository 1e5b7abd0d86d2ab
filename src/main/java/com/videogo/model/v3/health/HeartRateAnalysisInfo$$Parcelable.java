/*
 * Flattens a HeartRateAnalysisInfo into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection to track which instances have already been handled. writeToParcel and
 * createFromParcel each start a new collection and hand off to the static write and read. Other
 * wrappers can call write and read with a shared collection. write emits an identity int and then,
 * only for an instance it has not seen, its six values. read consumes that same sequence in the
 * same order, so a change to the field order in one method must be made in the other as well.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class HeartRateAnalysisInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.videogo.model.v3.health.HeartRateAnalysisInfo>
{

    /**
     * Android uses this creator to rebuild the wrapper on the receiving side, starting from an
     * empty collection; newArray only allocates an array of the requested size.
     */
    public static final Parcelable.Creator<com.videogo.model.v3.health.HeartRateAnalysisInfo$$Parcelable> CREATOR = new Creator<com.videogo.model.v3.health.HeartRateAnalysisInfo$$Parcelable>() {


        @Override
        public com.videogo.model.v3.health.HeartRateAnalysisInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.videogo.model.v3.health.HeartRateAnalysisInfo$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.videogo.model.v3.health.HeartRateAnalysisInfo$$Parcelable[] newArray(int size) {
            return new com.videogo.model.v3.health.HeartRateAnalysisInfo$$Parcelable[size] ;
        }

    };
    /**
     * The wrapped model instance; getParcel returns this same reference.
     */
    private com.videogo.model.v3.health.HeartRateAnalysisInfo heartRateAnalysisInfo$$0;

    public HeartRateAnalysisInfo$$Parcelable(com.videogo.model.v3.health.HeartRateAnalysisInfo heartRateAnalysisInfo) {
        heartRateAnalysisInfo$$0 = heartRateAnalysisInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(heartRateAnalysisInfo$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.videogo.model.v3.health.HeartRateAnalysisInfo heartRateAnalysisInfo, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // getKey returns -1 for an instance that is not yet in the collection. Any other value
        // means the instance was already written, so only its key is emitted, and read resolves
        // that key to the instance it rebuilt earlier.
        int identity = identityMap .getKey(heartRateAnalysisInfo);
        if ((identity) != (-1)) {
            parcel .writeInt(identity);
        } else {
            // put registers the instance and returns its new key. That key is written ahead of the
            // fields so read can find the instance. The values are taken through the realmGet$
            // accessors, so a managed instance supplies its stored values.
            parcel .writeInt(identityMap .put(heartRateAnalysisInfo));
            parcel .writeInt((int)(((Number) heartRateAnalysisInfo .realmGet$dataType()).intValue()));
            parcel .writeString(heartRateAnalysisInfo .realmGet$pid());
            parcel .writeLong((long)(((Number) heartRateAnalysisInfo .realmGet$saveTime()).longValue()));
            parcel .writeString(heartRateAnalysisInfo .realmGet$userId());
            parcel .writeLong((long)(((Number) heartRateAnalysisInfo .realmGet$recordDayTime()).longValue()));
            parcel .writeString(heartRateAnalysisInfo .realmGet$memberId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.videogo.model.v3.health.HeartRateAnalysisInfo getParcel() {
        return heartRateAnalysisInfo$$0;
    }

    public static com.videogo.model.v3.health.HeartRateAnalysisInfo read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved key belongs to an instance whose fields are still being read, so meeting
            // that key again means a back-reference into an unfinished object, which is rejected.
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.videogo.model.v3.health.HeartRateAnalysisInfo) identityMap .get(identity));
        } else {
            // The key is reserved and the empty instance is stored under it before any field is
            // read, so a back-reference is caught by the check above and does not recurse.
            int reservedKey = identityMap .reserve();
            com.videogo.model.v3.health.HeartRateAnalysisInfo heartRateAnalysisInfo = new com.videogo.model.v3.health.HeartRateAnalysisInfo();
            identityMap .put(reservedKey, heartRateAnalysisInfo);
            heartRateAnalysisInfo .realmSet$dataType((int) parcel .readInt());
            heartRateAnalysisInfo .realmSet$pid(parcel .readString());
            heartRateAnalysisInfo .realmSet$saveTime((long) parcel .readLong());
            heartRateAnalysisInfo .realmSet$userId(parcel .readString());
            heartRateAnalysisInfo .realmSet$recordDayTime((long) parcel .readLong());
            heartRateAnalysisInfo .realmSet$memberId(parcel .readString());
            // Registers the finished instance under the identity read from the parcel, so later
            // occurrences of that identity return this same object.
            identityMap .put(identity, heartRateAnalysisInfo);
            return heartRateAnalysisInfo;
        }
    }

}
