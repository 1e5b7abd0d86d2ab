/*
 * Moves a MemberSharedPeopleInfo across an Android Parcel using Parceler's wrapper scheme. write
 * puts an identity number first and writes the fields only the first time it meets an object. read
 * mirrors this, so an object referenced twice in one stream is rebuilt once and shared. The two
 * static methods must keep exactly the same field order, because the parcel stores values without
 * names.
 */
package com.videogo.model.v3.member;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MemberSharedPeopleInfo$$Parcelable implements Parcelable, ParcelWrapper<MemberSharedPeopleInfo> {

    private MemberSharedPeopleInfo memberSharedPeopleInfo;

    public MemberSharedPeopleInfo$$Parcelable(MemberSharedPeopleInfo memberSharedPeopleInfo) {
        this.memberSharedPeopleInfo = memberSharedPeopleInfo;
    }

    @Override
    public MemberSharedPeopleInfo getParcel() {
        return memberSharedPeopleInfo;
    }

    public static final Creator<MemberSharedPeopleInfo$$Parcelable> CREATOR = new Creator<MemberSharedPeopleInfo$$Parcelable>() {
        @Override
        public MemberSharedPeopleInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts with an empty IdentityCollection, so identity numbers only mean
            // something within one parcel.
            return new MemberSharedPeopleInfo$$Parcelable(MemberSharedPeopleInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MemberSharedPeopleInfo$$Parcelable[] newArray(int size) {
            return new MemberSharedPeopleInfo$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection is used on every writeToParcel, so identities restart each
        // time. The flags value is passed to write, which does not read it.
        write(memberSharedPeopleInfo, parcel, flags, new IdentityCollection());
    }


    /**
     * read expects the stream that write produces: an identity int, then, for a new identity, the
     * fields in the order nickName, shareId, shareLocationJson, avatar, ownerAccount, userId,
     * shareUserId, sharePermission, createTime, shareState, the location list, account, memberId,
     * ownerNickName.
     */
    public static MemberSharedPeopleInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();

        MemberSharedPeopleInfo memberSharedPeopleInfo;

        if (!identityMap.containsKey(identity)) {
            // A key is reserved and the new object stored under it before any field is read. In
            // the else branch, an identity that is still reserved leads to a
            // ParcelerRuntimeException instead of a lookup.
            int key = identityMap.reserve();
            memberSharedPeopleInfo = new MemberSharedPeopleInfo();
            identityMap.put(key, memberSharedPeopleInfo);

            memberSharedPeopleInfo.realmSet$nickName(parcel.readString());
            memberSharedPeopleInfo.realmSet$shareId(parcel.readString());
            memberSharedPeopleInfo.realmSet$shareLocationJson(parcel.readString());
            memberSharedPeopleInfo.realmSet$avatar(parcel.readString());
            memberSharedPeopleInfo.realmSet$ownerAccount(parcel.readString());
            memberSharedPeopleInfo.realmSet$userId(parcel.readString());
            memberSharedPeopleInfo.realmSet$shareUserId(parcel.readString());
            memberSharedPeopleInfo.realmSet$sharePermission(parcel.readString());
            memberSharedPeopleInfo.realmSet$createTime(parcel.readLong());
            memberSharedPeopleInfo.realmSet$shareState(parcel.readString());
            List<String> shareLocationList;
            // A size of -1 stands for a null list and 0 for an empty one. For example, size 2
            // followed by "a" and "b" gives an ArrayList of those two strings, while -1 reads no
            // strings and leaves shareLocation null.
            int listSize = parcel.readInt();
            if (listSize < 0) {
                shareLocationList = null;
            } else {
                shareLocationList = new ArrayList<String>(listSize);
                for (int i = 0; i < listSize; i++) {
                    shareLocationList.add(parcel.readString());
                }
            }
            // shareLocation has no realmSet$ accessor, so it is assigned directly on the field.
            memberSharedPeopleInfo.shareLocation = shareLocationList;
            memberSharedPeopleInfo.realmSet$account(parcel.readString());
            memberSharedPeopleInfo.realmSet$memberId(parcel.readString());
            memberSharedPeopleInfo.realmSet$ownerNickName(parcel.readString());
            // The object is stored under the stream's identity only after all its fields are read.
            // Later references with that number then return this same instance.
            identityMap.put(identity, memberSharedPeopleInfo);
        } else {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            memberSharedPeopleInfo = (MemberSharedPeopleInfo) identityMap.get(identity);
        }
        return memberSharedPeopleInfo;
    }


    public static void write(MemberSharedPeopleInfo memberSharedPeopleInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet in the map. Any other value means the object was
        // already written, so only its number is emitted.
        int identity = identityMap.getKey(memberSharedPeopleInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(memberSharedPeopleInfo));

            parcel.writeString(memberSharedPeopleInfo.realmGet$nickName());
            parcel.writeString(memberSharedPeopleInfo.realmGet$shareId());
            parcel.writeString(memberSharedPeopleInfo.realmGet$shareLocationJson());
            parcel.writeString(memberSharedPeopleInfo.realmGet$avatar());
            parcel.writeString(memberSharedPeopleInfo.realmGet$ownerAccount());
            parcel.writeString(memberSharedPeopleInfo.realmGet$userId());
            parcel.writeString(memberSharedPeopleInfo.realmGet$shareUserId());
            parcel.writeString(memberSharedPeopleInfo.realmGet$sharePermission());
            parcel.writeLong(memberSharedPeopleInfo.realmGet$createTime());
            parcel.writeString(memberSharedPeopleInfo.realmGet$shareState());
            // This mirrors the list format in read: -1 for null, otherwise the size followed by
            // each element.
            if (memberSharedPeopleInfo.shareLocation == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(memberSharedPeopleInfo.shareLocation.size());
                for (String location : memberSharedPeopleInfo.shareLocation) {
                    parcel.writeString(location);
                }
            }
            parcel.writeString(memberSharedPeopleInfo.realmGet$account());
            parcel.writeString(memberSharedPeopleInfo.realmGet$memberId());
            parcel.writeString(memberSharedPeopleInfo.realmGet$ownerNickName());
        }
    }
}
