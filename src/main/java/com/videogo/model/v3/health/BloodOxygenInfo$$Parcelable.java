/*
 * Packs a BloodOxygenInfo into an Android Parcel and rebuilds it from one, using the same wrapper,
 * identity-key and reservation scheme as the other Parcelable wrappers. write and read must agree
 * on the order of fourteen values: devType, altitude, statusType, errorCode, pid, userId, sync,
 * measurement, serial, time, sourceTag, saveTime, value, memberId. statusType and errorCode are
 * marked @Ignore in the model, so Realm does not keep them. Here they are read and written
 * directly as fields, so they still survive a trip through a Parcel.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BloodOxygenInfo$$Parcelable implements Parcelable, ParcelWrapper<BloodOxygenInfo> {

    /**
     * The wrapped reading, set once by the constructor and returned unchanged by getParcel.
     */
    private BloodOxygenInfo bloodOxygenInfo$$0;

    public BloodOxygenInfo$$Parcelable(BloodOxygenInfo bloodOxygenInfo$$2) {
        bloodOxygenInfo$$0 = bloodOxygenInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(bloodOxygenInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(BloodOxygenInfo bloodOxygenInfo$$1, Parcel parcel$$0, int flags, IdentityCollection identityCollection$$0) {
        // -1 means this instance has not been written in the current pass; otherwise only its key
        // is written.
        int identity$$0 = identityCollection$$0.getKey(bloodOxygenInfo$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            // The new key is written before the fields so that read can store the rebuilt object
            // under the same number.
            parcel$$0.writeInt(identityCollection$$0.put(bloodOxygenInfo$$1));
            parcel$$0.writeString(bloodOxygenInfo$$1.realmGet$devType());
            parcel$$0.writeInt(bloodOxygenInfo$$1.realmGet$altitude());
            // statusType and errorCode have no realmGet$ accessor, so they are read straight from
            // the fields.
            parcel$$0.writeInt(bloodOxygenInfo$$1.statusType);
            parcel$$0.writeInt(bloodOxygenInfo$$1.errorCode);
            parcel$$0.writeString(bloodOxygenInfo$$1.realmGet$pid());
            parcel$$0.writeString(bloodOxygenInfo$$1.realmGet$userId());
            parcel$$0.writeInt(bloodOxygenInfo$$1.realmGet$sync());
            parcel$$0.writeInt(bloodOxygenInfo$$1.realmGet$measurement());
            parcel$$0.writeString(bloodOxygenInfo$$1.realmGet$serial());
            parcel$$0.writeLong(bloodOxygenInfo$$1.realmGet$time());
            parcel$$0.writeInt(bloodOxygenInfo$$1.realmGet$sourceTag());
            parcel$$0.writeLong(bloodOxygenInfo$$1.realmGet$saveTime());
            parcel$$0.writeInt(bloodOxygenInfo$$1.realmGet$value());
            parcel$$0.writeString(bloodOxygenInfo$$1.realmGet$memberId());
        }
    }

    /**
     * Entry point for rebuilding; the wrapper it returns gives the rebuilt model through
     * getParcel.
     */
    public static final Parcelable.Creator<BloodOxygenInfo$$Parcelable> CREATOR = new Parcelable.Creator<BloodOxygenInfo$$Parcelable>() {
        @Override
        public BloodOxygenInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A new IdentityCollection per parcel keeps keys from different parcels apart.
            return new BloodOxygenInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public BloodOxygenInfo$$Parcelable[] newArray(int size) {
            return new BloodOxygenInfo$$Parcelable[size];
        }
    };

    public static BloodOxygenInfo read(Parcel parcel$$4, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$4.readInt();
        // A key seen earlier in this parcel returns the object already rebuilt, and nothing more
        // is read for it.
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A key that is still only reserved points back at an object under construction, so
            // reading stops with an exception.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BloodOxygenInfo) identityCollection$$1.get(identity$$1);
        }
        // Reserving a slot and registering the empty object before its fields are read marks it as
        // under construction.
        int reservation$$0 = identityCollection$$1.reserve();
        BloodOxygenInfo bloodOxygenInfo$$3 = new BloodOxygenInfo();
        identityCollection$$1.put(reservation$$0, bloodOxygenInfo$$3);
        bloodOxygenInfo$$3.realmSet$devType(parcel$$4.readString());
        bloodOxygenInfo$$3.realmSet$altitude(parcel$$4.readInt());
        // Plain field assignment for the two ignored fields, in the same position that write used
        // for them.
        bloodOxygenInfo$$3.statusType = parcel$$4.readInt();
        bloodOxygenInfo$$3.errorCode = parcel$$4.readInt();
        bloodOxygenInfo$$3.realmSet$pid(parcel$$4.readString());
        bloodOxygenInfo$$3.realmSet$userId(parcel$$4.readString());
        bloodOxygenInfo$$3.realmSet$sync(parcel$$4.readInt());
        bloodOxygenInfo$$3.realmSet$measurement(parcel$$4.readInt());
        bloodOxygenInfo$$3.realmSet$serial(parcel$$4.readString());
        bloodOxygenInfo$$3.realmSet$time(parcel$$4.readLong());
        bloodOxygenInfo$$3.realmSet$sourceTag(parcel$$4.readInt());
        bloodOxygenInfo$$3.realmSet$saveTime(parcel$$4.readLong());
        bloodOxygenInfo$$3.realmSet$value(parcel$$4.readInt());
        bloodOxygenInfo$$3.realmSet$memberId(parcel$$4.readString());
        // Recording the object under the parcel's key lets later references to that key resolve to
        // it.
        identityCollection$$1.put(identity$$1, bloodOxygenInfo$$3);
        return bloodOxygenInfo$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BloodOxygenInfo getParcel() {
        return bloodOxygenInfo$$0;
    }
}
