/*
 * Turns a BloodPressInfo into Android Parcel data and back for the Parceler library. writeToParcel
 * and CREATOR.createFromParcel each start a fresh IdentityCollection and hand it to the static
 * write and read methods. Those two methods share one record format: an identity key, followed by
 * the field values in a fixed order only for an instance's first occurrence. read must take values
 * in exactly the order write puts them, so adding, removing or reordering a field means changing
 * both methods together.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BloodPressInfo$$Parcelable implements Parcelable, ParcelWrapper<com.videogo.model.v3.health.BloodPressInfo> {

  /**
   * Android calls createFromParcel to rebuild the wrapper; because each call starts a new
   * IdentityCollection, repeated references are recognised only within this one top-level read.
   */
  public static final Parcelable.Creator<BloodPressInfo$$Parcelable> CREATOR = new Creator<BloodPressInfo$$Parcelable>() {
    @Override public BloodPressInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new BloodPressInfo$$Parcelable(BloodPressInfo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override public BloodPressInfo$$Parcelable[] newArray(int size) {
      return new BloodPressInfo$$Parcelable[size];
    }
  };

  /**
   * The wrapped instance: getParcel returns it unchanged and writeToParcel writes it out.
   */
  private com.videogo.model.v3.health.BloodPressInfo bloodPressInfo$$0;

  public BloodPressInfo$$Parcelable(com.videogo.model.v3.health.BloodPressInfo bloodPressInfo) {
    bloodPressInfo$$0 = bloodPressInfo;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    BloodPressInfo$$Parcelable.write(bloodPressInfo$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * If this instance was already written with the same identityMap, only its key is written, so a
   * shared instance is stored once; otherwise put assigns a new key, which is written ahead of the
   * fields.
   */
  public static void write(com.videogo.model.v3.health.BloodPressInfo bloodPressInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(bloodPressInfo);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(bloodPressInfo));
      parcel.writeString(bloodPressInfo.realmGet$devType());
      parcel.writeString(bloodPressInfo.realmGet$ext());
      // waitToUploadSize, statusType and errorCode are @Ignore fields that Realm does not store,
      // but they still travel through the parcel.
      parcel.writeInt(bloodPressInfo.getWaitToUploadSize());
      parcel.writeInt(bloodPressInfo.getStatusType());
      parcel.writeInt(bloodPressInfo.getErrorCode());
      parcel.writeString(bloodPressInfo.realmGet$pid());
      parcel.writeString(bloodPressInfo.realmGet$userId());
      parcel.writeInt(bloodPressInfo.realmGet$sync());
      parcel.writeInt(bloodPressInfo.realmGet$systolic());
      parcel.writeInt(bloodPressInfo.realmGet$diastolic());
      parcel.writeString(bloodPressInfo.realmGet$serial());
      parcel.writeInt(bloodPressInfo.realmGet$pulse());
      parcel.writeInt(bloodPressInfo.realmGet$meanValue());
      parcel.writeLong(bloodPressInfo.realmGet$time());
      parcel.writeInt(bloodPressInfo.realmGet$tag());
      parcel.writeInt(bloodPressInfo.realmGet$sourceTag());
      parcel.writeLong(bloodPressInfo.realmGet$saveTime());
      parcel.writeString(bloodPressInfo.realmGet$memberId());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public com.videogo.model.v3.health.BloodPressInfo getParcel() {
    return bloodPressInfo$$0;
  }

  /**
   * Reads the key first. A key already in identityMap returns the instance built earlier, unless
   * that key is only reserved, meaning its object is still being built; in that case the exception
   * stops an endless loop.
   */
  public static com.videogo.model.v3.health.BloodPressInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.videogo.model.v3.health.BloodPressInfo) identityMap.get(identity);
    }
    // The new instance is registered under a reserved key before any field is read, and under the
    // key taken from the parcel once every field is set.
    int reservedKey = identityMap.reserve();
    com.videogo.model.v3.health.BloodPressInfo bloodPressInfo = new com.videogo.model.v3.health.BloodPressInfo();
    identityMap.put(reservedKey, bloodPressInfo);
    bloodPressInfo.realmSet$devType(parcel.readString());
    bloodPressInfo.realmSet$ext(parcel.readString());
    bloodPressInfo.setWaitToUploadSize(parcel.readInt());
    bloodPressInfo.setStatusType(parcel.readInt());
    bloodPressInfo.setErrorCode(parcel.readInt());
    bloodPressInfo.realmSet$pid(parcel.readString());
    bloodPressInfo.realmSet$userId(parcel.readString());
    bloodPressInfo.realmSet$sync(parcel.readInt());
    bloodPressInfo.realmSet$systolic(parcel.readInt());
    bloodPressInfo.realmSet$diastolic(parcel.readInt());
    bloodPressInfo.realmSet$serial(parcel.readString());
    bloodPressInfo.realmSet$pulse(parcel.readInt());
    bloodPressInfo.realmSet$meanValue(parcel.readInt());
    bloodPressInfo.realmSet$time(parcel.readLong());
    bloodPressInfo.realmSet$tag(parcel.readInt());
    bloodPressInfo.realmSet$sourceTag(parcel.readInt());
    bloodPressInfo.realmSet$saveTime(parcel.readLong());
    bloodPressInfo.realmSet$memberId(parcel.readString());
    identityMap.put(identity, bloodPressInfo);
    return bloodPressInfo;
  }
}
