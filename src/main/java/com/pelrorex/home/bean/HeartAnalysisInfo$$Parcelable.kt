/*
 * Wraps a HeartAnalysisInfo so it can pass through an Android Parcel in the Parceler library's
 * wrapper form. write first emits an identity id and, the first time an object is seen, its fields
 * in a fixed order: minInfo, anomalyList as a length plus its items, maxInfo, rawList in the same
 * form, five ints and memberId. read consumes the same sequence. One IdentityCollection is shared
 * across the whole pass, so an object already written is sent again only as its id and is rebuilt
 * as the same instance. CREATOR and writeToParcel each start a new collection, and nested
 * HeartRateInfo values go through HeartRateInfo$$Parcelable using that same collection.
 */
package com.pelrorex.home.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.health.`HeartRateInfo$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Class: HeartAnalysisInfo$$Parcelable
 * Description: 心率分析协议
 */
@SuppressLint("ParcelCreator")
class `HeartAnalysisInfo$$Parcelable`(private val heartAnalysisInfo: HeartAnalysisInfo) : Parcelable,
    ParcelWrapper<HeartAnalysisInfo> {

    companion object {
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): HeartAnalysisInfo {
            // The leading int is the identity id that write emitted. If the collection already has
            // that id, the object was read earlier from this parcel.
            val id: Int = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // A reserved id refers to an object whose read has not finished, which is a
                // reference loop that this reader cannot resolve, so it throws.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                // Returns the earlier instance so that references shared on the writing side stay
                // shared after reading.
                return identityCollection.get(id) as HeartAnalysisInfo
            } else {
                // Registers the empty instance under a newly reserved key before any nested values
                // are read. It is stored under the parcel's own id only at the end.
                val reserve = identityCollection.reserve()
                val item1 = HeartAnalysisInfo()
                identityCollection.put(reserve, item1)
                // From here the read order mirrors write field for field, starting with minInfo.
                item1.minInfo = `HeartRateInfo$$Parcelable`.read(parcel, identityCollection)
                // This is the length prefix: 3 reads three HeartRateInfo entries, and 0 gives an
                // empty list.
                val length0 = parcel.readInt()
                // a negative length stands for a null list, which the non-null property rejects
                item1.anomalyList =
                    (if (length0 < 0) null else ArrayList<HeartRateInfo>(length0).apply {
                        for (index0 in 0 until length0) add(
                            `HeartRateInfo$$Parcelable`.read(
                                parcel,
                                identityCollection
                            )
                        )
                    })!!
                item1.maxInfo = `HeartRateInfo$$Parcelable`.read(parcel, identityCollection)
                // rawList uses the same length-then-items scheme and comes after maxInfo.
                val length1 = parcel.readInt()
                item1.rawList =
                    (if (length1 < 0) null else ArrayList<HeartRateInfo>(length1).apply {
                        for (index0 in 0 until length1) add(
                            `HeartRateInfo$$Parcelable`.read(
                                parcel,
                                identityCollection
                            )
                        )
                    })!!
                // The five ints arrive in write's order (totalValue, avgValue, minValue,
                // totalSize, maxValue). Swapping any two would, for example, put totalSize into
                // minValue.
                item1.totalValue = parcel.readInt()
                item1.avgValue = parcel.readInt()
                item1.minValue = parcel.readInt()
                item1.totalSize = parcel.readInt()
                item1.maxValue = parcel.readInt()
                // A null string from the parcel becomes an empty memberId.
                item1.memberId = parcel.readString() ?: ""
                // Stores the finished instance under the incoming id, so any later occurrence of
                // that id returns this object.
                identityCollection.put(id, item1)
                return item1
            }
        }

        @JvmStatic
        fun write(
            item12: HeartAnalysisInfo,
            parcel: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            // getKey returns -1 for an object not yet written in this pass. Any other value means
            // only the id is written, and read resolves it to the earlier instance.
            val id = identityCollection.getKey(item12)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns a new id, and that id is written ahead of the fields.
                parcel.writeInt(identityCollection.put(item12))
                `HeartRateInfo$$Parcelable`.write(
                    if (item12.minInfo != null) item12.minInfo!! else null,
                    parcel,
                    flags,
                    identityCollection
                )
                // -1 marks a missing list, which read recognises through its negative-length
                // check.
                if (item12.anomalyList == null) {
                    parcel.writeInt(-1)
                } else {
                    // Writes the size and then each item, so two anomalies produce 2 followed by
                    // two HeartRateInfo records.
                    parcel.writeInt(item12.anomalyList.size)
                    for (item1 in item12.anomalyList) {
                        `HeartRateInfo$$Parcelable`.write(item1, parcel, flags, identityCollection)
                    }
                }
                `HeartRateInfo$$Parcelable`.write(
                    if (item12.maxInfo != null) item12.maxInfo!! else null,
                    parcel,
                    flags,
                    identityCollection
                )
                if (item12.rawList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(item12.rawList.size)
                    for (item1 in item12.rawList) {
                        `HeartRateInfo$$Parcelable`.write(item1, parcel, flags, identityCollection)
                    }
                }
                // Uses the same five-int order that read expects.
                parcel.writeInt(item12.totalValue)
                parcel.writeInt(item12.avgValue)
                parcel.writeInt(item12.minValue)
                parcel.writeInt(item12.totalSize)
                parcel.writeInt(item12.maxValue)
                parcel.writeString(item12.memberId)
            }
        }

        /**
         * Builds the wrapper by reading with a new IdentityCollection, so ids only refer to
         * objects within a single parcelled graph.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`HeartAnalysisInfo$$Parcelable`> =
            object : Parcelable.Creator<`HeartAnalysisInfo$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `HeartAnalysisInfo$$Parcelable` {
                    return `HeartAnalysisInfo$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`HeartAnalysisInfo$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }
    }


    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents() = 0

    /**
     * Returns the wrapped HeartAnalysisInfo as given to the constructor.
     */
    override fun getParcel(): HeartAnalysisInfo? {
        return heartAnalysisInfo
    }

    /**
     * Starts a new IdentityCollection, the counterpart of CREATOR's read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(heartAnalysisInfo, parcel, flags, IdentityCollection())
    }
}
