/*
 * Converts CommonAnalysisInfo to and from an Android Parcel through the Parceler ParcelWrapper and
 * Parcelable contracts. Each object is prefixed by an int key from the IdentityCollection. A
 * repeated object is written as its key alone and read back from the cache. A new object is
 * written as its key followed by five ints and the memberId string. write and read list the fields
 * in the same fixed order, and that order is the only thing that tells the values apart in the
 * parcel.
 */
package com.pelrorex.home.bean

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CommonAnalysisInfo$$Parcelable`(private val commonAnalysisInfo: CommonAnalysisInfo?) : Parcelable,
    ParcelWrapper<CommonAnalysisInfo> {

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CommonAnalysisInfo$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `CommonAnalysisInfo$$Parcelable` {
                return `CommonAnalysisInfo$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CommonAnalysisInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(input: Parcel, identityCollection: IdentityCollection): CommonAnalysisInfo? {
            val key = input.readInt()
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot "
                                + "continue.  This error is most likely due to using @ParcelConstructor or "
                                + "@ParcelFactory."
                    )
                } else {
                    return identityCollection.get(key) as CommonAnalysisInfo?
                }
            } else {
                val commonAnalysisInfo = identityCollection.reserve()
                val instance = CommonAnalysisInfo()
                // The instance goes into the reserved slot before its fields are read, matching
                // the order used by the other wrappers.
                identityCollection.put(commonAnalysisInfo, instance)
                // The order is totalValue, avgValue, minValue, totalSize, maxValue, then memberId.
                // Swapping two reads, for example avg and min, would silently exchange their
                // values.
                instance.totalValue = input.readInt()
                instance.avgValue = input.readInt()
                instance.minValue = input.readInt()
                instance.totalSize = input.readInt()
                instance.maxValue = input.readInt()
                instance.memberId = input.readString()!!
                // Registered under the parcel key so that later references carrying this key
                // return this instance.
                identityCollection.put(key, instance)
                return instance
            }

        }

        @JvmStatic
        fun write(commonAnalysisInfo: CommonAnalysisInfo?, output: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // A result of -1 means the object is not yet in this collection, so its full data must
            // follow a newly assigned key.
            val key = identityCollection.getKey(commonAnalysisInfo)
            if (key != -1) {
                output.writeInt(key)
            } else {
                output.writeInt(identityCollection.put(commonAnalysisInfo))
                output.writeInt(commonAnalysisInfo!!.totalValue)
                output.writeInt(commonAnalysisInfo.avgValue)
                output.writeInt(commonAnalysisInfo.minValue)
                output.writeInt(commonAnalysisInfo.totalSize)
                output.writeInt(commonAnalysisInfo.maxValue)
                output.writeString(commonAnalysisInfo.memberId)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a new IdentityCollection, so keys are only meaningful inside
        // one parcel.
        write(commonAnalysisInfo, dest!!, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = commonAnalysisInfo
}
