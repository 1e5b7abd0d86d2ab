/*
 * Wraps a MemberInfo so it can be passed through an Android Parcel, writing and reading 18 values
 * in one fixed order. The shareUser list goes through
 * MemberSharedPeopleInfoRealmListParcelConverter at its own slot in the stream. write and read
 * share an IdentityCollection that maps instances to integer ids, so a repeated instance is
 * written as its id alone and comes back as the same object. writeToParcel and CREATOR each start
 * a fresh collection for a single parcel operation.
 */
package com.videogo.model.v3.member;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MemberInfo$$Parcelable implements Parcelable, ParcelWrapper<MemberInfo> {

    private MemberInfo memberInfo;

    public MemberInfo$$Parcelable(MemberInfo info) {
        this.memberInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(memberInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int is always an identity id; only an instance not yet seen in this pass (getKey
     * returns -1) is followed by its fields.
     */
    public static void write(MemberInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(info);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(info));
            // This order, from birthday through height, must match read exactly, since the Parcel
            // holds only raw values in sequence.
            parcel.writeLong(info.realmGet$birthday());
            parcel.writeInt(info.realmGet$role());
            parcel.writeInt(info.realmGet$gender());
            parcel.writeFloat(info.realmGet$weight());
            parcel.writeString(info.realmGet$avatar());
            parcel.writeInt(info.realmGet$sort());
            parcel.writeString(info.realmGet$userId());
            parcel.writeInt(info.realmGet$deviceNum());
            parcel.writeString(info.realmGet$symptom());
            parcel.writeString(info.realmGet$phone());
            parcel.writeLong(info.realmGet$createTime());
            parcel.writeString(info.realmGet$nickname());
            parcel.writeString(info.realmGet$id());
            parcel.writeString(info.realmGet$medicalHistory());
            parcel.writeInt(info.realmGet$isShared());
            (new MemberSharedPeopleInfoRealmListParcelConverter()).toParcel(info.realmGet$shareUser(), parcel);
            parcel.writeString(info.realmGet$memberId());
            parcel.writeFloat(info.realmGet$height());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MemberInfo getParcel() {
        return memberInfo;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MemberInfo$$Parcelable> CREATOR = new Parcelable.Creator<MemberInfo$$Parcelable>() {
        @Override
        public MemberInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new MemberInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MemberInfo$$Parcelable[] newArray(int size) {
            return new MemberInfo$$Parcelable[size];
        }
    };

    /**
     * A known id returns the cached object, but one that is still reserved means the object is
     * still being built, so reading cannot go on.
     */
    public static MemberInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MemberInfo) identityMap.get(identity);
        }

        // The object is registered under a reserved key before its fields are read, so a nested
        // reference reached while reading finds it marked as under construction.
        int reservedIdentity = identityMap.reserve();
        MemberInfo info = new MemberInfo();
        identityMap.put(reservedIdentity, info);
        info.realmSet$birthday(parcel.readLong());
        info.realmSet$role(parcel.readInt());
        info.realmSet$gender(parcel.readInt());
        info.realmSet$weight(parcel.readFloat());
        info.realmSet$avatar(parcel.readString());
        info.realmSet$sort(parcel.readInt());
        info.realmSet$userId(parcel.readString());
        info.realmSet$deviceNum(parcel.readInt());
        info.realmSet$symptom(parcel.readString());
        info.realmSet$phone(parcel.readString());
        info.realmSet$createTime(parcel.readLong());
        info.realmSet$nickname(parcel.readString());
        info.realmSet$id(parcel.readString());
        info.realmSet$medicalHistory(parcel.readString());
        info.realmSet$isShared(parcel.readInt());
        // The converter's result is cast to RealmList to fit realmSet$shareUser; it consumes
        // exactly what toParcel wrote.
        info.realmSet$shareUser((RealmList) (new MemberSharedPeopleInfoRealmListParcelConverter()).fromParcel(parcel));
        info.realmSet$memberId(parcel.readString());
        info.realmSet$height(parcel.readFloat());
        // Registers the finished object under the id from the stream, so later references to that
        // id return this instance.
        identityMap.put(identity, info);
        return info;
    }

}
