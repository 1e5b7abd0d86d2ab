/*
 * Flattens a UserInfo into an Android Parcel and rebuilds it, wrapping the object so it can be
 * passed wherever a Parcelable is expected. write emits an identity key followed by nineteen field
 * values, and read consumes the same sequence in the same order, so the two lists must always be
 * edited together. An IdentityCollection shared across one write or read pass maps objects to
 * integer keys, so an instance that appears twice is written once and comes back as one shared
 * object.
 */
package com.videogo.model.v3.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.videogo.model.v3.user.UserInfo>
{

    /**
     * Android looks up this static field to rebuild the wrapper. Each parcel is read with a fresh
     * IdentityCollection, so back-references never reach across separate parcels.
     */
    public static final Parcelable.Creator<UserInfo$$Parcelable> CREATOR = new Parcelable.Creator<UserInfo$$Parcelable>() {


        @Override
        public UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new UserInfo$$Parcelable(UserInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UserInfo$$Parcelable[] newArray(int size) {
            return new UserInfo$$Parcelable[size] ;
        }

    }
    ;
    private com.videogo.model.v3.user.UserInfo userInfo$$0;

    public UserInfo$$Parcelable(com.videogo.model.v3.user.UserInfo userInfo$$2) {
        userInfo$$0 = userInfo$$2;
    }

    @Override
    public com.videogo.model.v3.user.UserInfo getParcel() {
        return userInfo$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Starts a new IdentityCollection, so identity keys are shared only among objects written
        // during this one call.
        write(userInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.videogo.model.v3.user.UserInfo userInfo$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identity$$1) {
        // getKey gives -1 for an object not yet written in this pass. Any other value means the
        // object was already written, so only its key is emitted and the reader reuses the
        // instance it built for that key.
        int identity$$2 = identity$$1 .getKey(userInfo$$1);
        if (identity$$2 != (-1)) {
            parcel$$1 .writeInt(identity$$2);
        } else {
            // put registers the object and returns its new key. The key goes first so read can
            // tell a full record from a back-reference.
            parcel$$1 .writeInt(identity$$1 .put(userInfo$$1));
            // From here on, the order and types must mirror read exactly: gender int, memberLevel
            // int, avatarPath string and so on. Swapping two writes, or pairing writeLong for
            // regDate with a readInt, would shift every later value.
            parcel$$1 .writeInt(userInfo$$1 .realmGet$gender());
            parcel$$1 .writeInt(userInfo$$1 .realmGet$memberLevel());
            parcel$$1 .writeString(userInfo$$1 .realmGet$avatarPath());
            parcel$$1 .writeString(userInfo$$1 .realmGet$memberName());
            parcel$$1 .writeString(userInfo$$1 .realmGet$birth());
            parcel$$1 .writeLong(userInfo$$1 .realmGet$regDate());
            parcel$$1 .writeInt(userInfo$$1 .realmGet$nickNameStatus());
            parcel$$1 .writeString(userInfo$$1 .realmGet$sessionId());
            parcel$$1 .writeString(userInfo$$1 .realmGet$userName());
            parcel$$1 .writeString(userInfo$$1 .realmGet$userId());
            parcel$$1 .writeInt(userInfo$$1 .realmGet$avatarStatus());
            parcel$$1 .writeString(userInfo$$1 .realmGet$lastLoginTime());
            parcel$$1 .writeString(userInfo$$1 .realmGet$referral());
            parcel$$1 .writeString(userInfo$$1 .realmGet$phone());
            parcel$$1 .writeString(userInfo$$1 .realmGet$homeTitle());
            parcel$$1 .writeString(userInfo$$1 .realmGet$location());
            parcel$$1 .writeString(userInfo$$1 .realmGet$lastLoginDevice());
            parcel$$1 .writeInt(userInfo$$1 .realmGet$userType());
            parcel$$1 .writeString(userInfo$$1 .realmGet$email());
        }
    }

    @SuppressWarnings("unchecked")
    public static com.videogo.model.v3.user.UserInfo read(Parcel parcel$$2, IdentityCollection identity$$3) {
        // The leading int is either a key already seen in this pass, which returns the stored
        // object, or a new key followed by nineteen field values.
        int id$$2 = parcel$$2 .readInt();
        if (identity$$3 .containsKey(id$$2)) {
            // A key that is still only reserved has no finished object behind it, so the read
            // stops with ParcelerRuntimeException instead of returning one.
            if (identity$$3 .isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.videogo.model.v3.user.UserInfo) identity$$3 .get(id$$2));
        } else {
            int id$$3 = identity$$3 .reserve();
            // The object is registered under a reserved key before its fields are read. It is
            // stored again under the key from the parcel once all nineteen are set, and that entry
            // is what a later back-reference to id$$2 finds.
            com.videogo.model.v3.user.UserInfo userInfo$$3 = new com.videogo.model.v3.user.UserInfo();
            identity$$3 .put(id$$3, userInfo$$3);
            userInfo$$3 .realmSet$gender(parcel$$2 .readInt());
            userInfo$$3 .realmSet$memberLevel(parcel$$2 .readInt());
            userInfo$$3 .realmSet$avatarPath(parcel$$2 .readString());
            userInfo$$3 .realmSet$memberName(parcel$$2 .readString());
            userInfo$$3 .realmSet$birth(parcel$$2 .readString());
            userInfo$$3 .realmSet$regDate(parcel$$2 .readLong());
            userInfo$$3 .realmSet$nickNameStatus(parcel$$2 .readInt());
            userInfo$$3 .realmSet$sessionId(parcel$$2 .readString());
            userInfo$$3 .realmSet$userName(parcel$$2 .readString());
            userInfo$$3 .realmSet$userId(parcel$$2 .readString());
            userInfo$$3 .realmSet$avatarStatus(parcel$$2 .readInt());
            userInfo$$3 .realmSet$lastLoginTime(parcel$$2 .readString());
            userInfo$$3 .realmSet$referral(parcel$$2 .readString());
            userInfo$$3 .realmSet$phone(parcel$$2 .readString());
            userInfo$$3 .realmSet$homeTitle(parcel$$2 .readString());
            userInfo$$3 .realmSet$location(parcel$$2 .readString());
            userInfo$$3 .realmSet$lastLoginDevice(parcel$$2 .readString());
            userInfo$$3 .realmSet$userType(parcel$$2 .readInt());
            userInfo$$3 .realmSet$email(parcel$$2 .readString());
            identity$$3 .put(id$$2, userInfo$$3);
            return userInfo$$3;
        }
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only ints, longs and strings and no file descriptors.
        return  0;
    }

}
