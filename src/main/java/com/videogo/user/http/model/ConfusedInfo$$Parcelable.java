package com.videogo.user.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.model.v3.user.RedirectInfo;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels ConfusedInfo with identity tracking, for the screens of the password reset that hand it
 * on (Parcels.wrap / Parcels.unwrap).
 */
public class ConfusedInfo$$Parcelable
    implements Parcelable, ParcelWrapper<ConfusedInfo>
{
    private ConfusedInfo confusedInfo;
    public static final Creator<ConfusedInfo$$Parcelable> CREATOR = new Creator<ConfusedInfo$$Parcelable>() {
        @Override
        public ConfusedInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ConfusedInfo$$Parcelable(ConfusedInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ConfusedInfo$$Parcelable[] newArray(int size) {
            return new ConfusedInfo$$Parcelable[size];
        }
    };

    public ConfusedInfo$$Parcelable(ConfusedInfo confusedInfo) {
        this.confusedInfo = confusedInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(confusedInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(ConfusedInfo confusedInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written into this parcel is written only as its int key.
        int identity = identityMap.getKey(confusedInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(confusedInfo));
            parcel.writeString(confusedInfo.confusedEmail);
            parcel.writeString(confusedInfo.confusedPhone);
            parcel.writeString(confusedInfo.encryptedReverseUserName);
            parcel.writeString(confusedInfo.encryptedUserName);
            // -1 marks a null redirect; otherwise 1, then its domain and area
            if (confusedInfo.redirectInfo == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString(confusedInfo.redirectInfo.getDomain());
                parcel.writeInt(confusedInfo.redirectInfo.getAreaId());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ConfusedInfo getParcel() {
        return confusedInfo;
    }

    public static ConfusedInfo read(Parcel parcel, IdentityCollection identityMap) {
        ConfusedInfo confusedInfo;
        int identity = parcel.readInt();
        // A reserved key means that instance is still being built, which signals a reference loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            confusedInfo = (ConfusedInfo) identityMap.get(identity);
        } else {
            int key = identityMap.reserve();
            confusedInfo = new ConfusedInfo();
            identityMap.put(key, confusedInfo);
            confusedInfo.confusedEmail = parcel.readString();
            confusedInfo.confusedPhone = parcel.readString();
            confusedInfo.encryptedReverseUserName = parcel.readString();
            confusedInfo.encryptedUserName = parcel.readString();
            if (parcel.readInt() != -1) {
                confusedInfo.redirectInfo = new RedirectInfo();
                confusedInfo.redirectInfo.setDomain(parcel.readString());
                confusedInfo.redirectInfo.setAreaId(parcel.readInt());
            }
            identityMap.put(identity, confusedInfo);
        }
        return confusedInfo;
    }
}
