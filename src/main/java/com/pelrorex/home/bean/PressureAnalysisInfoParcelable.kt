/*
 * Wraps a PressureAnalysisInfo as an Android Parcelable using Parceler's identity-tracking scheme.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the companion's
 * write and read, which must walk the fields in the same fixed order. Nested PressureInfo records
 * go through the same IdentityCollection, so an object reached twice is written once and
 * afterwards referred to only by its index.
 */
package com.pelrorex.home.bean

import android.os.Parcel
import android.os.Parcelable
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.`PressureInfo$$Parcelable`
import java.util.ArrayList
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PressureAnalysisInfo$$Parcelable`(private val pressureAnalysisInfo: PressureAnalysisInfo) : Parcelable, ParcelWrapper<PressureAnalysisInfo> {

    override fun getParcel(): PressureAnalysisInfo {
        return pressureAnalysisInfo
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection for each top-level write means shared objects are only
        // detected within this one parcel.
        write(pressureAnalysisInfo, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android 通过反射读取的静态 CREATOR 字段
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`PressureAnalysisInfo$$Parcelable`> = object : Parcelable.Creator<`PressureAnalysisInfo$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `PressureAnalysisInfo$$Parcelable` {
                // This must be a new collection, because the indices read back only make sense
                // against the ones assigned during the matching write.
                val identityCollection = IdentityCollection()
                val pressureAnalysisInfo = read(source, identityCollection)
                return `PressureAnalysisInfo$$Parcelable`(pressureAnalysisInfo)
            }

            override fun newArray(size: Int): Array<`PressureAnalysisInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(obj: PressureAnalysisInfo, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey returns -1 for an object not yet seen in this parcel. For a repeat, only its
            // index is written, so a second reference costs a single int and no fields.
            val check = identity.getKey(obj)
            if (check != -1) {
                dest.writeInt(check)
                return
            }
            val index = identity.put(obj)
            dest.writeInt(index)
            // Field order here is not declaration order and must mirror read exactly. Adding a
            // field to one method without the other shifts every later value.
            dest.writeInt(obj.avgLevel)
            dest.writeInt(obj.totalLittleValue)
            dest.writeInt(obj.overloadCount)
            dest.writeInt(obj.totalRelaxValue)
            dest.writeInt(obj.totalNormalValue)
            dest.writeInt(obj.relaxCount)
            if (obj.minValueList == null) {
                dest.writeInt(-1)
            } else {
                // Lists are written as a count followed by each element, so two items give 2 and
                // then two PressureInfo records. The element writer shares this identity, so
                // duplicates across minValueList, maxValueList and rawList become back-references.
                dest.writeInt(obj.minValueList.size)
                for (item in obj.minValueList) {
                    `PressureInfo$$Parcelable`.write(item, dest, flags, identity)
                }
            }
            dest.writeInt(obj.totalOverloadValue)
            if (obj.maxValueList == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(obj.maxValueList.size)
                for (item in obj.maxValueList) {
                    `PressureInfo$$Parcelable`.write(item, dest, flags, identity)
                }
            }
            dest.writeInt(obj.normalCount)
            if (obj.rawList == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(obj.rawList.size)
                for (item in obj.rawList) {
                    `PressureInfo$$Parcelable`.write(item, dest, flags, identity)
                }
            }
            dest.writeInt(obj.littleCount)
            // These fields come from CommonAnalysisInfo and are written after the
            // pressure-specific ones.
            dest.writeInt(obj.totalValue)
            dest.writeInt(obj.avgValue)
            dest.writeInt(obj.minValue)
            dest.writeInt(obj.totalSize)
            dest.writeInt(obj.maxValue)
            dest.writeString(obj.memberId)
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): PressureAnalysisInfo {
            // The leading int is either the index that write assigned or a back-reference to an
            // object already read.
            val reuseKey = source.readInt()
            if (identity.containsKey(reuseKey)) {
                // A reserved key means that object is still being built, so reaching it again is a
                // cycle that cannot be resolved.
                if (identity.isReserved(reuseKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(reuseKey) as PressureAnalysisInfo
            }
            // Reserving a key first marks this object as in progress while its nested lists are
            // read.
            val key = identity.reserve()
            val pressureAnalysisInfo = PressureAnalysisInfo()
            identity.put(key, pressureAnalysisInfo)
            pressureAnalysisInfo.avgLevel = source.readInt()
            pressureAnalysisInfo.totalLittleValue = source.readInt()
            pressureAnalysisInfo.overloadCount = source.readInt()
            pressureAnalysisInfo.totalRelaxValue = source.readInt()
            pressureAnalysisInfo.totalNormalValue = source.readInt()
            pressureAnalysisInfo.relaxCount = source.readInt()
            val hasItems1 = source.readInt()
            // An ArrayList sized to the count is allocated up front. Items are read in order with
            // the shared identity, so a repeated PressureInfo comes back as the same instance.
            var items1 = if (hasItems1 < 0) null else ArrayList<PressureInfo>(hasItems1)
            if (items1 != null) {
                for (i in 0 until hasItems1) {
                    items1.add(`PressureInfo$$Parcelable`.read(source, identity))
                }
            }
            pressureAnalysisInfo.minValueList = items1!!
            pressureAnalysisInfo.totalOverloadValue = source.readInt()
            val hasItems2 = source.readInt()
            var items2 = if (hasItems2 < 0) null else ArrayList<PressureInfo>(hasItems2)
            if (items2 != null) {
                for (i in 0 until hasItems2) {
                    items2.add(`PressureInfo$$Parcelable`.read(source, identity))
                }
            }
            pressureAnalysisInfo.maxValueList = items2!!
            pressureAnalysisInfo.normalCount = source.readInt()
            val hasItems3 = source.readInt()
            var items3 = if (hasItems3 < 0) null else ArrayList<PressureInfo>(hasItems3)
            if (items3 != null) {
                for (i in 0 until hasItems3) {
                    items3.add(`PressureInfo$$Parcelable`.read(source, identity))
                }
            }
            pressureAnalysisInfo.rawList = items3!!
            pressureAnalysisInfo.littleCount = source.readInt()
            pressureAnalysisInfo.totalValue = source.readInt()
            pressureAnalysisInfo.avgValue = source.readInt()
            pressureAnalysisInfo.minValue = source.readInt()
            pressureAnalysisInfo.totalSize = source.readInt()
            pressureAnalysisInfo.maxValue = source.readInt()
            // A null string from the parcel is stored as an empty memberId, to fit the non-null
            // property.
            pressureAnalysisInfo.memberId = source.readString() ?: ""
            // Registering the object under the index read from the stream lets later
            // back-references to that index return this instance.
            identity.put(reuseKey, pressureAnalysisInfo)
            return pressureAnalysisInfo
        }
    }
}
