/*
 * Writes an AlarmMessage into an Android Parcel and rebuilds it from one, field by field. write
 * and read walk the same fields in the same order. Each instance is preceded by an integer
 * identity held in an IdentityCollection that lasts for one pass. An object met again in the same
 * pass is written as its identity alone, and read returns the instance already built for that
 * identity. This keeps shared or looping relationAlarm links from being written out endlessly.
 */
package com.videogo.model.v3.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AlarmMessage$$Parcelable implements Parcelable, ParcelWrapper<AlarmMessage> {

	/**
	 * Android uses this creator to rebuild the wrapper on the receiving side. newArray only
	 * allocates an array of the requested size, with every slot null.
	 */
	public static final Parcelable.Creator<AlarmMessage$$Parcelable> CREATOR = new Parcelable.Creator<AlarmMessage$$Parcelable>() {
		@Override
		public AlarmMessage$$Parcelable createFromParcel(Parcel in) {
			// Each parcel gets its own new IdentityCollection, so identities from one unparceling
			// never resolve against objects from another.
			return new AlarmMessage$$Parcelable(read(in, new IdentityCollection()));
		}

		@Override
		public AlarmMessage$$Parcelable[] newArray(int size) {
			return new AlarmMessage$$Parcelable[size];
		}
	};

	/**
	 * The wrapped message. writeToParcel writes it, and getParcel hands it back unchanged.
	 */
	private AlarmMessage alarmMessage$$0;

	public AlarmMessage$$Parcelable(AlarmMessage alarmMessage$$0) {
		this.alarmMessage$$0 = alarmMessage$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(alarmMessage$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Recursive writer for one message and, through relationAlarm, for the chain linked to it. A
	 * getKey result of -1 means the object has not yet been written in this pass. Any other value
	 * means the object was already written, so only its identity is emitted. Example: if the same
	 * message is reached a second time and getKey returns 3, the parcel receives the single int 3
	 * and no fields.
	 */
	public static void write(AlarmMessage alarmMessage$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(alarmMessage$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			// The identity goes out before the fields so that read can register the object first.
			// Every field below must stay in exactly the order read consumes them, because the
			// parcel carries no field names.
			int identity$$1 = identityMap$$0.put(alarmMessage$$1);
			parcel$$1.writeInt(identity$$1);
			parcel$$1.writeInt(alarmMessage$$1.channelNo);
			parcel$$1.writeString(alarmMessage$$1.sRecUrl);
			parcel$$1.writeString(alarmMessage$$1.alarmTypeDesc);
			parcel$$1.writeInt(alarmMessage$$1.crypt);
			parcel$$1.writeString(alarmMessage$$1.customerInfo);
			parcel$$1.writeString(alarmMessage$$1.analysisResult);
			parcel$$1.writeInt(alarmMessage$$1.channelType);
			parcel$$1.writeString(alarmMessage$$1.remark);
			parcel$$1.writeInt(alarmMessage$$1.isListPageShowTagInfo);
			parcel$$1.writeInt(alarmMessage$$1.type);
			parcel$$1.writeString(alarmMessage$$1.sampleName);
			parcel$$1.writeString(alarmMessage$$1.picUrl);
			parcel$$1.writeString(alarmMessage$$1.customerType);
			parcel$$1.writeInt(alarmMessage$$1.withTinyVideo);
			parcel$$1.writeString(alarmMessage$$1.alarmId);
			parcel$$1.writeString(alarmMessage$$1.startTime);
			parcel$$1.writeString(alarmMessage$$1.alarmTitle);
			parcel$$1.writeString(alarmMessage$$1.localIndex);
			parcel$$1.writeString(alarmMessage$$1.alarmStartTimeStr);
			// The nested message is written inline through the same identity collection. A
			// relationAlarm that points back to an outer message is therefore written as just that
			// message's identity.
			AlarmMessage$$Parcelable.write(alarmMessage$$1.relationAlarm, parcel$$1, flags$$0, identityMap$$0);
			parcel$$1.writeString(alarmMessage$$1.picUrlGroup);
			parcel$$1.writeString(alarmMessage$$1.alarmFileId);
			parcel$$1.writeInt(alarmMessage$$1.isCloud);
			parcel$$1.writeInt(alarmMessage$$1.isVideo);
			parcel$$1.writeInt(alarmMessage$$1.preTime);
			parcel$$1.writeString(alarmMessage$$1.alarmMessage);
			parcel$$1.writeString(alarmMessage$$1.alarmName);
			parcel$$1.writeString(alarmMessage$$1.relationId);
			parcel$$1.writeString(alarmMessage$$1.picDisplayData);
			parcel$$1.writeString(alarmMessage$$1.userId);
			parcel$$1.writeString(alarmMessage$$1.deviceSerial);
			parcel$$1.writeInt(alarmMessage$$1.alarmType);
			parcel$$1.writeInt(alarmMessage$$1.isCheck);
			parcel$$1.writeInt(alarmMessage$$1.recState);
			parcel$$1.writeInt(alarmMessage$$1.isDetailPageShowTagInfo);
			parcel$$1.writeInt(alarmMessage$$1.cotactType);
			parcel$$1.writeString(alarmMessage$$1.checkSum);
			parcel$$1.writeString(alarmMessage$$1.recUrl);
			parcel$$1.writeString(alarmMessage$$1.alarmStartTime);
			parcel$$1.writeInt(alarmMessage$$1.delayTime);
			parcel$$1.writeString(alarmMessage$$1.alarmTitleColor);
			parcel$$1.writeInt(alarmMessage$$1.analysisType);
			parcel$$1.writeString(alarmMessage$$1.sPicUrl);
			parcel$$1.writeInt(alarmMessage$$1.isEncrypt);
		}
	}

	/**
	 * Reads the identity first. A known identity returns the instance already built for it. A
	 * known identity that is still only reserved throws ParcelerRuntimeException instead of being
	 * returned.
	 */
	public static AlarmMessage read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		int identity$$2 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$2)) {
			if(identityMap$$1.isReserved(identity$$2)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (AlarmMessage) identityMap$$1.get(identity$$2);
		} else {
			int reservation$$0 = identityMap$$1.reserve();
			AlarmMessage alarmMessage$$2 = new AlarmMessage();
			// The new instance is stored under its reservation before any field is read, so it is
			// already in the collection while the nested relationAlarm read runs.
			identityMap$$1.put(reservation$$0, alarmMessage$$2);
			alarmMessage$$2.channelNo = parcel$$2.readInt();
			alarmMessage$$2.sRecUrl = parcel$$2.readString();
			alarmMessage$$2.alarmTypeDesc = parcel$$2.readString();
			alarmMessage$$2.crypt = parcel$$2.readInt();
			alarmMessage$$2.customerInfo = parcel$$2.readString();
			alarmMessage$$2.analysisResult = parcel$$2.readString();
			alarmMessage$$2.channelType = parcel$$2.readInt();
			alarmMessage$$2.remark = parcel$$2.readString();
			alarmMessage$$2.isListPageShowTagInfo = parcel$$2.readInt();
			alarmMessage$$2.type = parcel$$2.readInt();
			alarmMessage$$2.sampleName = parcel$$2.readString();
			alarmMessage$$2.picUrl = parcel$$2.readString();
			alarmMessage$$2.customerType = parcel$$2.readString();
			alarmMessage$$2.withTinyVideo = parcel$$2.readInt();
			alarmMessage$$2.alarmId = parcel$$2.readString();
			alarmMessage$$2.startTime = parcel$$2.readString();
			alarmMessage$$2.alarmTitle = parcel$$2.readString();
			alarmMessage$$2.localIndex = parcel$$2.readString();
			alarmMessage$$2.alarmStartTimeStr = parcel$$2.readString();
			// This read sits at the same position in the sequence as the relationAlarm write,
			// which keeps the fields after it aligned.
			alarmMessage$$2.relationAlarm = AlarmMessage$$Parcelable.read(parcel$$2, identityMap$$1);
			alarmMessage$$2.picUrlGroup = parcel$$2.readString();
			alarmMessage$$2.alarmFileId = parcel$$2.readString();
			alarmMessage$$2.isCloud = parcel$$2.readInt();
			alarmMessage$$2.isVideo = parcel$$2.readInt();
			alarmMessage$$2.preTime = parcel$$2.readInt();
			alarmMessage$$2.alarmMessage = parcel$$2.readString();
			alarmMessage$$2.alarmName = parcel$$2.readString();
			alarmMessage$$2.relationId = parcel$$2.readString();
			alarmMessage$$2.picDisplayData = parcel$$2.readString();
			alarmMessage$$2.userId = parcel$$2.readString();
			alarmMessage$$2.deviceSerial = parcel$$2.readString();
			alarmMessage$$2.alarmType = parcel$$2.readInt();
			alarmMessage$$2.isCheck = parcel$$2.readInt();
			alarmMessage$$2.recState = parcel$$2.readInt();
			alarmMessage$$2.isDetailPageShowTagInfo = parcel$$2.readInt();
			alarmMessage$$2.cotactType = parcel$$2.readInt();
			alarmMessage$$2.checkSum = parcel$$2.readString();
			alarmMessage$$2.recUrl = parcel$$2.readString();
			alarmMessage$$2.alarmStartTime = parcel$$2.readString();
			alarmMessage$$2.delayTime = parcel$$2.readInt();
			alarmMessage$$2.alarmTitleColor = parcel$$2.readString();
			alarmMessage$$2.analysisType = parcel$$2.readInt();
			alarmMessage$$2.sPicUrl = parcel$$2.readString();
			alarmMessage$$2.isEncrypt = parcel$$2.readInt();
			// Once all fields are filled, the instance is also stored under the identity read from
			// the parcel. Later back-references to that identity then return this same object.
			identityMap$$1.put(identity$$2, alarmMessage$$2);
			return alarmMessage$$2;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public AlarmMessage getParcel() {
		return alarmMessage$$0;
	}
}
