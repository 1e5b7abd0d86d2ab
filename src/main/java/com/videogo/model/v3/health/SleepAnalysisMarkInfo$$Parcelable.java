/*
 * Lets a SleepAnalysisMarkInfo travel in an Android Parcel through Parceler's wrapper pattern, as
 * PressureInfo$$Parcelable does for PressureInfo. CREATOR and writeToParcel start a fresh
 * IdentityCollection per parcel and delegate to the static write and read. These write an identity
 * int, then six fields in the order dataType, pid, saveTime, userId, recordDayTime, memberId, and
 * read must consume them in exactly that order.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SleepAnalysisMarkInfo$$Parcelable implements Parcelable, ParcelWrapper<SleepAnalysisMarkInfo>
{

  public static final Parcelable.Creator<SleepAnalysisMarkInfo$$Parcelable> CREATOR = new Parcelable.Creator<SleepAnalysisMarkInfo$$Parcelable>()
  {
    @Override
    public SleepAnalysisMarkInfo$$Parcelable createFromParcel(Parcel parcel)
    {
      return new SleepAnalysisMarkInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SleepAnalysisMarkInfo$$Parcelable[] newArray(int size)
    {
      return new SleepAnalysisMarkInfo$$Parcelable[size];
    }
  };

  private SleepAnalysisMarkInfo sleepAnalysisMarkInfo$$0;

  public SleepAnalysisMarkInfo$$Parcelable(SleepAnalysisMarkInfo sleepAnalysisMarkInfo$$2)
  {
    sleepAnalysisMarkInfo$$0 = sleepAnalysisMarkInfo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(sleepAnalysisMarkInfo$$0, parcel, flags, new IdentityCollection());
  }

  @Override
  public SleepAnalysisMarkInfo getParcel()
  {
    return sleepAnalysisMarkInfo$$0;
  }

  public static void write(SleepAnalysisMarkInfo sleepAnalysisMarkInfo$$1, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    // An instance already written with this collection is emitted as its key alone. A result of -1
    // means first sight, so a new key and all six fields follow.
    int key = identityCollection.getKey(sleepAnalysisMarkInfo$$1);
    if (key != -1)
    {
      parcel.writeInt(key);
    }
    else
    {
      parcel.writeInt(identityCollection.put(sleepAnalysisMarkInfo$$1));
      parcel.writeInt(sleepAnalysisMarkInfo$$1.realmGet$dataType());
      parcel.writeString(sleepAnalysisMarkInfo$$1.realmGet$pid());
      parcel.writeLong(sleepAnalysisMarkInfo$$1.realmGet$saveTime());
      parcel.writeString(sleepAnalysisMarkInfo$$1.realmGet$userId());
      parcel.writeLong(sleepAnalysisMarkInfo$$1.realmGet$recordDayTime());
      parcel.writeString(sleepAnalysisMarkInfo$$1.realmGet$memberId());
    }
  }

  public static SleepAnalysisMarkInfo read(Parcel parcel, IdentityCollection identityCollection)
  {
    int id = parcel.readInt();
    // A known id is a back-reference. If that id is still only reserved, the object is
    // mid-construction and reading fails instead of returning it half-filled.
    if (identityCollection.containsKey(id))
    {
      if (identityCollection.isReserved(id))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SleepAnalysisMarkInfo) identityCollection.get(id);
    }
    int key = identityCollection.reserve();
    // Uses the no-arg constructor, not the six-argument one, so fields are set one at a time
    // through realmSet$ as they come off the parcel.
    SleepAnalysisMarkInfo sleepAnalysisMarkInfo$$2 = new SleepAnalysisMarkInfo();
    identityCollection.put(key, sleepAnalysisMarkInfo$$2);
    sleepAnalysisMarkInfo$$2.realmSet$dataType(parcel.readInt());
    sleepAnalysisMarkInfo$$2.realmSet$pid(parcel.readString());
    sleepAnalysisMarkInfo$$2.realmSet$saveTime(parcel.readLong());
    sleepAnalysisMarkInfo$$2.realmSet$userId(parcel.readString());
    sleepAnalysisMarkInfo$$2.realmSet$recordDayTime(parcel.readLong());
    sleepAnalysisMarkInfo$$2.realmSet$memberId(parcel.readString());
    // The instance is also stored under the id read from the parcel, so a later back-reference
    // carrying that id returns this same object.
    identityCollection.put(id, sleepAnalysisMarkInfo$$2);
    return sleepAnalysisMarkInfo$$2;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

}
