/*
 * Wraps a PressureDayAnalysisInfo as a Parcelable, writing its Long-keyed map entry by entry in
 * iteration order and restoring it into a LinkedHashMap so that order survives. Each value is
 * delegated to PressureAnalysisInfo's write and read with the same IdentityCollection. An analysis
 * held under several keys is therefore written once and restored as one shared instance.
 */
package com.pelrorex.home.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PressureDayAnalysisInfo$$Parcelable`(private val pressureDayAnalysisInfo: PressureDayAnalysisInfo) : Parcelable, ParcelWrapper<PressureDayAnalysisInfo> {

    override fun getParcel(): PressureDayAnalysisInfo {
        return pressureDayAnalysisInfo
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(pressureDayAnalysisInfo, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android 通过反射读取的静态 CREATOR 字段
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`PressureDayAnalysisInfo$$Parcelable`> = object : Parcelable.Creator<`PressureDayAnalysisInfo$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `PressureDayAnalysisInfo$$Parcelable` {
                val identityCollection = IdentityCollection()
                val pressureDayAnalysisInfo = read(source, identityCollection)
                return `PressureDayAnalysisInfo$$Parcelable`(pressureDayAnalysisInfo)
            }

            override fun newArray(size: Int): Array<`PressureDayAnalysisInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(obj: PressureDayAnalysisInfo, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // As in the other wrappers, an object already in this identity is written only as its
            // index.
            val check = identity.getKey(obj)
            if (check != -1) {
                dest.writeInt(check)
                return
            }
            val index = identity.put(obj)
            dest.writeInt(index)
            if (obj.pressureDayAnalysisInfoMap == null) {
                dest.writeInt(-1)
            } else {
                // The layout is the index, then the entry count, then for each entry a presence
                // flag (1 for a key, -1 for none), the long key if present, and the value record.
                // For example, one entry writes the index, 1, 1, the key and then the analysis.
                dest.writeInt(obj.pressureDayAnalysisInfoMap.size)
                for ((key, value) in obj.pressureDayAnalysisInfoMap) {
                    if (key == null) {
                        dest.writeInt(-1)
                    } else {
                        dest.writeInt(1)
                        dest.writeLong(key)
                    }
                    `PressureAnalysisInfo$$Parcelable`.write(value, dest, flags, identity)
                }
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): PressureDayAnalysisInfo {
            val reuseKey = source.readInt()
            if (identity.containsKey(reuseKey)) {
                if (identity.isReserved(reuseKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(reuseKey) as PressureDayAnalysisInfo
            }
            val key = identity.reserve()
            val pressureDayAnalysisInfo = PressureDayAnalysisInfo()
            identity.put(key, pressureDayAnalysisInfo)
            val size1 = source.readInt()
            // Allocating a LinkedHashMap keeps the entries in the order they were written.
            val map1 = if (size1 < 0) null else LinkedHashMap<Long?, PressureAnalysisInfo?>(size1)
            if (map1 != null) {
                for (i in 0 until size1) {
                    // The presence flag is read first, and only a non-negative flag is followed by
                    // a long.
                    val key1 = if (source.readInt() < 0) null else source.readLong()
                    // The value must be read right after its key, matching the interleaving in
                    // write.
                    val value = `PressureAnalysisInfo$$Parcelable`.read(source, identity)
                    map1.put(key1, value)
                }
            }
            pressureDayAnalysisInfo.pressureDayAnalysisInfoMap = map1 as LinkedHashMap<Long, PressureAnalysisInfo>
            // Storing the object under the stream index lets later back-references resolve to this
            // map holder.
            identity.put(reuseKey, pressureDayAnalysisInfo)
            return pressureDayAnalysisInfo
        }
    }
}
