/*
 * Packs a BloodOxygenAnalysisMarkInfo into an Android Parcel and rebuilds it from one, holding the
 * instance in a wrapper that getParcel hands back. writeToParcel and CREATOR each start a new
 * IdentityCollection and pass it to the static write and read methods. Those two methods must
 * handle the six fields with the same types in the same order: dataType, pid, saveTime, userId,
 * recordDayTime, memberId. Each object is preceded by an int identity, so an instance met twice in
 * one pass is written once and afterwards referred to only by its key.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BloodOxygenAnalysisMarkInfo$$Parcelable implements Parcelable, ParcelWrapper<com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo> {

    /**
     * The wrapped model, set once by the constructor and returned as is by getParcel.
     */
    private com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo$$0;

    public BloodOxygenAnalysisMarkInfo$$Parcelable(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo$$2) {
        bloodOxygenAnalysisMarkInfo$$0 = bloodOxygenAnalysisMarkInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(bloodOxygenAnalysisMarkInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
        // getKey gives -1 for an instance not yet written in this pass. Any other value means it
        // was already written, so only that key is written and the fields are skipped.
        int identity$$0 = identityCollection$$0.getKey(bloodOxygenAnalysisMarkInfo$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key, which is written ahead of the
            // fields so that read can record the rebuilt object under the same number.
            parcel$$0.writeInt(identityCollection$$0.put(bloodOxygenAnalysisMarkInfo$$1));
            // This order is the wire format that read mirrors. If saveTime and recordDayTime were
            // swapped on one side only, the two longs would be assigned to each other's field with
            // no error.
            parcel$$0.writeInt(bloodOxygenAnalysisMarkInfo$$1.realmGet$dataType());
            parcel$$0.writeString(bloodOxygenAnalysisMarkInfo$$1.realmGet$pid());
            parcel$$0.writeLong(bloodOxygenAnalysisMarkInfo$$1.realmGet$saveTime());
            parcel$$0.writeString(bloodOxygenAnalysisMarkInfo$$1.realmGet$userId());
            parcel$$0.writeLong(bloodOxygenAnalysisMarkInfo$$1.realmGet$recordDayTime());
            parcel$$0.writeString(bloodOxygenAnalysisMarkInfo$$1.realmGet$memberId());
        }
    }

    public static final Parcelable.Creator<com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo$$Parcelable>() {
        @Override
        public com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo$$Parcelable createFromParcel(
                Parcel parcel$$3) {
            // Each top-level parcel gets a new IdentityCollection, so keys from one parcel never
            // resolve to objects from another.
            return new com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo$$Parcelable[] newArray(int size) {
            return new com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo$$Parcelable[size];
        }
    };

    public static com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo read(Parcel parcel$$4, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$4.readInt();
        // A known key means this object was already rebuilt earlier in the same parcel, so the
        // cached instance is returned and no field values are read for it.
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A key that is only reserved points back at an object that is still being built, so
            // reading stops with an exception.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo) identityCollection$$1.get(identity$$1);
        }
        // The empty instance is registered in a reserved slot before its fields are read, which
        // marks it as under construction while the reads run.
        int reservation$$0 = identityCollection$$1.reserve();
        com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo$$3 = new com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo();
        identityCollection$$1.put(reservation$$0, bloodOxygenAnalysisMarkInfo$$3);
        bloodOxygenAnalysisMarkInfo$$3.realmSet$dataType(parcel$$4.readInt());
        bloodOxygenAnalysisMarkInfo$$3.realmSet$pid(parcel$$4.readString());
        bloodOxygenAnalysisMarkInfo$$3.realmSet$saveTime(parcel$$4.readLong());
        bloodOxygenAnalysisMarkInfo$$3.realmSet$userId(parcel$$4.readString());
        bloodOxygenAnalysisMarkInfo$$3.realmSet$recordDayTime(parcel$$4.readLong());
        bloodOxygenAnalysisMarkInfo$$3.realmSet$memberId(parcel$$4.readString());
        // Storing the object under the key read from the parcel lets any later occurrence of that
        // key return this same object.
        identityCollection$$1.put(identity$$1, bloodOxygenAnalysisMarkInfo$$3);
        return bloodOxygenAnalysisMarkInfo$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo getParcel() {
        return bloodOxygenAnalysisMarkInfo$$0;
    }
}
