/*
 * Parcelable wrapper for LocalCollectInfo that writes and reads its two fields through the Realm
 * proxy accessors. An IdentityCollection gives each object an int id within one parcel. The first
 * time an object appears, its id and fields are written; every later time, only its id is written.
 * On read, ids already seen return the object that was already rebuilt. CREATOR starts each
 * top-level read with a fresh collection, so ids only have meaning inside one parcel.
 */
package com.videogo.model.v3.talvitro;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "deprecation", "ConstantConditions"})
public class LocalCollectInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.videogo.model.v3.talvitro.LocalCollectInfo>
{
    private com.videogo.model.v3.talvitro.LocalCollectInfo localCollectInfo;
    public static final Creator<LocalCollectInfo$$Parcelable> CREATOR = (Creator) new Creator<LocalCollectInfo$$Parcelable>() {
        @Override
        public com.videogo.model.v3.talvitro.LocalCollectInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new LocalCollectInfo$$Parcelable(LocalCollectInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.videogo.model.v3.talvitro.LocalCollectInfo$$Parcelable[] newArray(int size) {
            return new LocalCollectInfo$$Parcelable[size];
        }
    };

    public LocalCollectInfo$$Parcelable (com.videogo.model.v3.talvitro.LocalCollectInfo localCollectInfo) {
        this.localCollectInfo = localCollectInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(localCollectInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(com.videogo.model.v3.talvitro.LocalCollectInfo localCollectInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written in this parcel; any other value is
        // written alone as a back-reference.
        int identity = identityMap.getKey(localCollectInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Put assigns a new id and it is written first, followed by createTime (long) and then
            // pid (string); read must use exactly this order.
            parcel.writeInt(identityMap.put(localCollectInfo));
            parcel.writeLong(((com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface)localCollectInfo).realmGet$createTime());
            parcel.writeString(((com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface)localCollectInfo).realmGet$pid());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.videogo.model.v3.talvitro.LocalCollectInfo getParcel() {
        return localCollectInfo;
    }

    public static com.videogo.model.v3.talvitro.LocalCollectInfo read(Parcel parcel, IdentityCollection identityMap) {
        com.videogo.model.v3.talvitro.LocalCollectInfo localCollectInfo;
        // The leading int is either a back-reference to an object already read or the id of a new
        // object whose fields follow.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id whose object is not finished yet means a reference loop, and reading
            // cannot go on.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            localCollectInfo = (com.videogo.model.v3.talvitro.LocalCollectInfo) identityMap.get(identity);
        } else {
            // A slot is reserved and filled before the fields are read, and the object is then
            // stored under the written id. Example: if the same object appears twice, the first
            // read builds it and the second returns that same instance.
            int key = identityMap.reserve();
            localCollectInfo = new com.videogo.model.v3.talvitro.LocalCollectInfo();
            identityMap.put(key, localCollectInfo);
            ((com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface)localCollectInfo).realmSet$createTime(parcel.readLong());
            ((com_videogo_model_v3_talvitro_LocalCollectInfoRealmProxyInterface)localCollectInfo).realmSet$pid(parcel.readString());
            identityMap.put(identity, localCollectInfo);
        }
        return localCollectInfo;
    }
}
