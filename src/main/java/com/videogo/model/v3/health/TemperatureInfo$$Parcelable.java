/*
 * Carries one TemperatureInfo across an Android Parcel. write emits an identity number followed by
 * the fields in a fixed order, and read consumes the same sequence in the same order, so the two
 * lists must change together. An IdentityCollection shared within one pass maps instances to
 * numbers: an object already written is emitted only as its number, and reading that number
 * returns the instance already built.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})
public class TemperatureInfo$$Parcelable implements Parcelable, ParcelWrapper<TemperatureInfo> {

    private TemperatureInfo temperatureInfo;

    public TemperatureInfo$$Parcelable(TemperatureInfo info) {
        temperatureInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new IdentityCollection, so identity numbers are shared
        // only within this one write.
        TemperatureInfo$$Parcelable.write(temperatureInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(TemperatureInfo info, Parcel parcel, int flags, IdentityCollection collection) {
        // A key other than -1 means info was already written in this pass, so only its number goes
        // out and the fields are not repeated.
        int key = collection.getKey(info);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The number from put is written before the fields because read takes it first to
            // decide whether to rebuild the object. errorCode is sent even though Realm ignores
            // it.
            parcel.writeInt(collection.put(info));
            parcel.writeString(info.realmGet$devType());
            parcel.writeString(info.realmGet$serial());
            parcel.writeFloat(info.realmGet$bodyTemperature());
            parcel.writeInt(info.errorCode);
            parcel.writeString(info.realmGet$pid());
            parcel.writeFloat(info.realmGet$skinTemperature());
            parcel.writeLong(info.realmGet$time());
            parcel.writeInt(info.realmGet$sourceTag());
            parcel.writeLong(info.realmGet$saveTime());
            parcel.writeString(info.realmGet$userId());
            parcel.writeInt(info.realmGet$sync());
            parcel.writeString(info.realmGet$memberId());
        }
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public TemperatureInfo getParcel() {
        return temperatureInfo;
    }

    public static final Parcelable.Creator<TemperatureInfo$$Parcelable> CREATOR = new Parcelable.Creator<TemperatureInfo$$Parcelable>() {
        @Override
        public TemperatureInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Reading also starts from a fresh collection, which mirrors writeToParcel.
            return new TemperatureInfo$$Parcelable(TemperatureInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TemperatureInfo$$Parcelable[] newArray(int size) {
            return new TemperatureInfo$$Parcelable[size];
        }
    };

    public static TemperatureInfo read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        if (collection.containsKey(identity)) {
            // A reserved but unfilled identity means that object is still being built, so instead
            // of returning a partial instance the method throws.
            if (collection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TemperatureInfo) collection.get(identity);
        } else {
            // The slot is reserved before any field is read, so a lookup during construction sees
            // the object as in progress. The finished instance is then stored under the number
            // read from the parcel.
            int reservation = collection.reserve();
            TemperatureInfo info = new TemperatureInfo();
            collection.put(reservation, info);
            info.realmSet$devType(parcel.readString());
            info.realmSet$serial(parcel.readString());
            info.realmSet$bodyTemperature(parcel.readFloat());
            info.errorCode = parcel.readInt();
            info.realmSet$pid(parcel.readString());
            info.realmSet$skinTemperature(parcel.readFloat());
            info.realmSet$time(parcel.readLong());
            info.realmSet$sourceTag(parcel.readInt());
            info.realmSet$saveTime(parcel.readLong());
            info.realmSet$userId(parcel.readString());
            info.realmSet$sync(parcel.readInt());
            info.realmSet$memberId(parcel.readString());
            collection.put(identity, info);
            return info;
        }
    }
}
