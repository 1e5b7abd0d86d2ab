/*
 * Lets a DailyActivitiesAnalysisInfo travel through an Android Parcel by writing and reading its
 * ten stored values in one fixed order. It reaches each value through the Realm proxy-interface
 * getters and setters. writeToParcel starts a fresh IdentityCollection and passes it to the static
 * write. CREATOR.createFromParcel starts a fresh IdentityCollection, passes it to the static read
 * and wraps the result. The collection lets an instance met earlier in the same pass be written as
 * a bare identity int and resolved back to that same object on read. The order read consumes
 * values in must exactly mirror the order write produces them.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DailyActivitiesAnalysisInfo$$Parcelable implements Parcelable, ParcelWrapper<DailyActivitiesAnalysisInfo> {

	/**
	 * The wrapped instance: set by the constructor or by createFromParcel, and handed back
	 * unchanged by getParcel.
	 */
	private DailyActivitiesAnalysisInfo dailyActivitiesAnalysisInfo$$0;

	public DailyActivitiesAnalysisInfo$$Parcelable(DailyActivitiesAnalysisInfo dailyActivitiesAnalysisInfo) {
		dailyActivitiesAnalysisInfo$$0 = dailyActivitiesAnalysisInfo;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A new IdentityCollection per top-level write means identity numbering starts over for
		// every parcel.
		write(dailyActivitiesAnalysisInfo$$0, parcel, flags, new IdentityCollection());
	}

	@SuppressWarnings("unchecked")
	public static void write(DailyActivitiesAnalysisInfo dailyActivitiesAnalysisInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
		// The code treats -1 as "not yet written in this pass"; any other value is an identity
		// already assigned.
		int identity = identityMap.getKey(dailyActivitiesAnalysisInfo);
		if (identity != -1) {
			// Repeat reference: only the identity int goes out, with no field values. For example,
			// writing the same object twice yields identity plus ten values the first time and a
			// single int the second.
			parcel.writeInt(identity);
		} else {
			// The new identity is written before the fields, so read can pick it up first and
			// register the object under it.
			parcel.writeInt(identityMap.put(dailyActivitiesAnalysisInfo));
			// The field order is exerciseDuration, exerciseCount, dataType, pid, consume,
			// stepNumber, saveTime, userId, recordDayTime and memberId. saveTime and recordDayTime
			// are longs and the rest are ints or strings, so read must use the same order and
			// widths or every later value shifts.
			parcel.writeInt(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$exerciseDuration());
			parcel.writeInt(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$exerciseCount());
			parcel.writeInt(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$dataType());
			parcel.writeString(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$pid());
			parcel.writeInt(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$consume());
			parcel.writeInt(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$stepNumber());
			parcel.writeLong(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$saveTime());
			parcel.writeString(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$userId());
			parcel.writeLong(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$recordDayTime());
			parcel.writeString(((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmGet$memberId());
		}
	}

	@Override
	public int describeContents() {
		// Zero says the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	@SuppressWarnings("unchecked")
	public DailyActivitiesAnalysisInfo getParcel() {
		return dailyActivitiesAnalysisInfo$$0;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild the wrapper on the receiving side.
	 */
	public static final Parcelable.Creator<com.videogo.model.v3.health.DailyActivitiesAnalysisInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.videogo.model.v3.health.DailyActivitiesAnalysisInfo$$Parcelable>() {
		@Override
		public com.videogo.model.v3.health.DailyActivitiesAnalysisInfo$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level read uses a fresh identity map, matching the fresh map used in
			// writeToParcel.
			return new com.videogo.model.v3.health.DailyActivitiesAnalysisInfo$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public com.videogo.model.v3.health.DailyActivitiesAnalysisInfo$$Parcelable[] newArray(int size) {
			return new com.videogo.model.v3.health.DailyActivitiesAnalysisInfo$$Parcelable[size];
		}
	};

	@SuppressWarnings("unchecked")
	public static DailyActivitiesAnalysisInfo read(Parcel parcel, IdentityCollection identityMap) {
		// The first int is always an identity, whether or not field values follow it.
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved but unfilled identity means this object is still being built higher up
			// the call chain, so returning it would hand back a half-built instance.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// A known identity returns the already-built object, so two references that were
			// shared on the writing side stay shared after reading.
			return (DailyActivitiesAnalysisInfo) identityMap.get(identity);
		}
		// The instance is reserved and registered right after construction, before any field is
		// read. Any lookup of it during the reads below therefore hits the map rather than
		// building a second copy.
		int reservedIdentity = identityMap.reserve();
		DailyActivitiesAnalysisInfo dailyActivitiesAnalysisInfo = new DailyActivitiesAnalysisInfo();
		identityMap.put(reservedIdentity, dailyActivitiesAnalysisInfo);
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$exerciseDuration( parcel.readInt());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$exerciseCount( parcel.readInt());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$dataType( parcel.readInt());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$pid( parcel.readString());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$consume( parcel.readInt());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$stepNumber( parcel.readInt());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$saveTime( parcel.readLong());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$userId( parcel.readString());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$recordDayTime( parcel.readLong());
		((com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface)dailyActivitiesAnalysisInfo).realmSet$memberId( parcel.readString());
		// Registering under the identity read from the parcel is what lets a later bare identity
		// int for this object resolve to it.
		identityMap.put(identity, dailyActivitiesAnalysisInfo);
		return dailyActivitiesAnalysisInfo;
	}

}
