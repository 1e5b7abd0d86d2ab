/*
 * Wraps a PressureInfo so Android can pass it through a Parcel, using Parceler's
 * IdentityCollection to write each instance once and to rebuild shared references on the way back.
 * CREATOR and writeToParcel each start a fresh IdentityCollection and delegate to the static read
 * and write, which other wrappers can call with a shared collection. Since the Parcel carries no
 * field names, write and read must visit the fourteen fields in the same order and with the same
 * types.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PressureInfo$$Parcelable implements Parcelable, ParcelWrapper<PressureInfo>
{

  /**
   * Because each createFromParcel uses a new IdentityCollection, back-references only resolve
   * within a single parcel read.
   */
  public static final Parcelable.Creator<PressureInfo$$Parcelable> CREATOR = new Parcelable.Creator<PressureInfo$$Parcelable>()
  {
    @Override
    public PressureInfo$$Parcelable createFromParcel(Parcel parcel)
    {
      return new PressureInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PressureInfo$$Parcelable[] newArray(int size)
    {
      return new PressureInfo$$Parcelable[size];
    }
  };

  private PressureInfo pressureInfo$$0;

  public PressureInfo$$Parcelable(PressureInfo pressureInfo$$2)
  {
    pressureInfo$$0 = pressureInfo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(pressureInfo$$0, parcel, flags, new IdentityCollection());
  }

  @Override
  public PressureInfo getParcel()
  {
    return pressureInfo$$0;
  }

  public static void write(PressureInfo pressureInfo$$1, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    // getKey gives -1 for an instance not yet written. For a known instance only its key goes out,
    // so writing the same object twice with one collection costs just one int the second time.
    int key = identityCollection.getKey(pressureInfo$$1);
    if (key != -1)
    {
      parcel.writeInt(key);
    }
    else
    {
      // The new key is written first so read can register the instance under it. The field
      // sequence below is the wire format and must match read line by line.
      parcel.writeInt(identityCollection.put(pressureInfo$$1));
      parcel.writeString(pressureInfo$$1.realmGet$devType());
      parcel.writeInt(pressureInfo$$1.realmGet$sdnn());
      parcel.writeString(pressureInfo$$1.realmGet$pid());
      parcel.writeInt(pressureInfo$$1.realmGet$remindFlag());
      parcel.writeString(pressureInfo$$1.realmGet$userId());
      parcel.writeInt(pressureInfo$$1.realmGet$sync());
      parcel.writeInt(pressureInfo$$1.realmGet$measurement());
      parcel.writeInt(pressureInfo$$1.realmGet$rmssd());
      parcel.writeString(pressureInfo$$1.realmGet$serial());
      parcel.writeLong(pressureInfo$$1.realmGet$time());
      parcel.writeInt(pressureInfo$$1.realmGet$sourceTag());
      parcel.writeLong(pressureInfo$$1.realmGet$saveTime());
      parcel.writeInt(pressureInfo$$1.realmGet$value());
      parcel.writeString(pressureInfo$$1.realmGet$memberId());
    }
  }

  public static PressureInfo read(Parcel parcel, IdentityCollection identityCollection)
  {
    int id = parcel.readInt();
    if (identityCollection.containsKey(id))
    {
      // A reserved id belongs to an object that is still being built, so reading stops here rather
      // than return it half-filled.
      if (identityCollection.isReserved(id))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PressureInfo) identityCollection.get(id);
    }
    // The new object is registered before its fields are read. At the end it is also stored under
    // the id from the parcel, so later back-references to that id return it.
    int key = identityCollection.reserve();
    PressureInfo pressureInfo$$2 = new PressureInfo();
    identityCollection.put(key, pressureInfo$$2);
    // This sequence mirrors write. Swapping sdnn and pid, for example, would read an int where a
    // string was written and shift every later field.
    pressureInfo$$2.realmSet$devType(parcel.readString());
    pressureInfo$$2.realmSet$sdnn(parcel.readInt());
    pressureInfo$$2.realmSet$pid(parcel.readString());
    pressureInfo$$2.realmSet$remindFlag(parcel.readInt());
    pressureInfo$$2.realmSet$userId(parcel.readString());
    pressureInfo$$2.realmSet$sync(parcel.readInt());
    pressureInfo$$2.realmSet$measurement(parcel.readInt());
    pressureInfo$$2.realmSet$rmssd(parcel.readInt());
    pressureInfo$$2.realmSet$serial(parcel.readString());
    pressureInfo$$2.realmSet$time(parcel.readLong());
    pressureInfo$$2.realmSet$sourceTag(parcel.readInt());
    pressureInfo$$2.realmSet$saveTime(parcel.readLong());
    pressureInfo$$2.realmSet$value(parcel.readInt());
    pressureInfo$$2.realmSet$memberId(parcel.readString());
    identityCollection.put(id, pressureInfo$$2);
    return pressureInfo$$2;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

}
