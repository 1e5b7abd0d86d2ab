/*
 * Lets a BloodPressAnalysisMarkInfo travel through an Android Parcel by wrapping it and writing
 * its six values in a fixed order that read consumes in the same order. An IdentityCollection
 * shared across one write or one read gives each instance an integer id, so an instance already
 * seen is written as just its id and rebuilt as the same object. writeToParcel and CREATOR are the
 * Android entry points; each starts a new IdentityCollection and delegates to the static write or
 * read.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BloodPressAnalysisMarkInfo$$Parcelable implements Parcelable, ParcelWrapper<com.videogo.model.v3.health.BloodPressAnalysisMarkInfo> {

    /**
     * The wrapped model; the constructor stores it and getParcel returns it, including after
     * createFromParcel.
     */
    private com.videogo.model.v3.health.BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo$$0;

    public BloodPressAnalysisMarkInfo$$Parcelable(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo$$2) {
        bloodPressAnalysisMarkInfo$$0 = bloodPressAnalysisMarkInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(bloodPressAnalysisMarkInfo$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * On first sight of an instance, getKey gives -1, put returns a new id, and that id is written
     * before the six values; on a repeat, only the id is written. Example: writing one object
     * twice with the same collection emits its id plus six values, then the id alone.
     */
    public static void write(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo$$1, Parcel parcel$$3, int flags, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(bloodPressAnalysisMarkInfo$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            parcel$$3.writeInt(identityCollection$$0.put(bloodPressAnalysisMarkInfo$$1));
            // This order, dataType, pid, saveTime, userId, recordDayTime, memberId, is the wire
            // format; read must use the same order and types or every later value is misread.
            parcel$$3.writeInt(bloodPressAnalysisMarkInfo$$1.realmGet$dataType());
            parcel$$3.writeString(bloodPressAnalysisMarkInfo$$1.realmGet$pid());
            parcel$$3.writeLong(bloodPressAnalysisMarkInfo$$1.realmGet$saveTime());
            parcel$$3.writeString(bloodPressAnalysisMarkInfo$$1.realmGet$userId());
            parcel$$3.writeLong(bloodPressAnalysisMarkInfo$$1.realmGet$recordDayTime());
            parcel$$3.writeString(bloodPressAnalysisMarkInfo$$1.realmGet$memberId());
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.videogo.model.v3.health.BloodPressAnalysisMarkInfo getParcel() {
        return bloodPressAnalysisMarkInfo$$0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling, so it must keep that
     * name and stay public.
     */
    public static final Parcelable.Creator<BloodPressAnalysisMarkInfo$$Parcelable> CREATOR = new Parcelable.Creator<BloodPressAnalysisMarkInfo$$Parcelable>() {

        @Override
        public BloodPressAnalysisMarkInfo$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new BloodPressAnalysisMarkInfo$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public BloodPressAnalysisMarkInfo$$Parcelable[] newArray(int size) {
            return new BloodPressAnalysisMarkInfo$$Parcelable[size];
        }

    };

    /**
     * Reads the id first: a known id returns the cached instance, and a known id still marked
     * reserved means an instance loop, which ends in ParcelerRuntimeException. Otherwise a slot is
     * reserved and filled with the empty instance before any value is read, and once all six
     * values are set the instance is also stored under the id from the parcel.
     */
    public static com.videogo.model.v3.health.BloodPressAnalysisMarkInfo read(Parcel parcel$$0, IdentityCollection identityCollection$$2) {
        int identity$$3 = parcel$$0.readInt();
        if (identityCollection$$2.containsKey(identity$$3)) {
            if (identityCollection$$2.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.videogo.model.v3.health.BloodPressAnalysisMarkInfo) identityCollection$$2.get(identity$$3);
        }
        int key = identityCollection$$2.reserve();
        com.videogo.model.v3.health.BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo$$3 = new com.videogo.model.v3.health.BloodPressAnalysisMarkInfo();
        identityCollection$$2.put(key, bloodPressAnalysisMarkInfo$$3);
        bloodPressAnalysisMarkInfo$$3.realmSet$dataType(parcel$$0.readInt());
        bloodPressAnalysisMarkInfo$$3.realmSet$pid(parcel$$0.readString());
        bloodPressAnalysisMarkInfo$$3.realmSet$saveTime(parcel$$0.readLong());
        bloodPressAnalysisMarkInfo$$3.realmSet$userId(parcel$$0.readString());
        bloodPressAnalysisMarkInfo$$3.realmSet$recordDayTime(parcel$$0.readLong());
        bloodPressAnalysisMarkInfo$$3.realmSet$memberId(parcel$$0.readString());
        identityCollection$$2.put(identity$$3, bloodPressAnalysisMarkInfo$$3);
        return bloodPressAnalysisMarkInfo$$3;
    }

}
