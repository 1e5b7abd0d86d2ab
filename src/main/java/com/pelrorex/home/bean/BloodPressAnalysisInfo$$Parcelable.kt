/*
 * Converts BloodPressAnalysisInfo to and from an Android Parcel through the Parceler ParcelWrapper
 * and Parcelable contracts. Writing starts at writeToParcel, which passes the wrapped object to
 * write with a new IdentityCollection. Reading starts at CREATOR.createFromParcel, which calls
 * read with its own new collection. The parcel holds only values and no names, so write and read
 * must visit the fields in exactly the same order. Nested BloodPressInfo values go through their
 * own wrapper with the same IdentityCollection, so all objects in one parcel share one key space.
 */
package com.pelrorex.home.bean

import android.os.Parcel
import android.os.Parcelable
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.`BloodPressInfo$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the object to write, which may be null; getParcel returns it as it was passed in.
 */
class `BloodPressAnalysisInfo$$Parcelable`(private val bloodPressAnalysisInfo: BloodPressAnalysisInfo?) : Parcelable,
    ParcelWrapper<BloodPressAnalysisInfo> {

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<`BloodPressAnalysisInfo$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `BloodPressAnalysisInfo$$Parcelable` {
                return `BloodPressAnalysisInfo$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BloodPressAnalysisInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(input: Parcel, identityCollection: IdentityCollection): BloodPressAnalysisInfo? {
            val key = input.readInt()
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot "
                                + "continue.  This error is most likely due to using @ParcelConstructor or "
                                + "@ParcelFactory."
                    )
                } else {
                    return identityCollection.get(key) as BloodPressAnalysisInfo?
                }
            } else {
                val bloodPressAnalysisInfo = identityCollection.reserve()
                val instance = BloodPressAnalysisInfo()
                // Registering the bare instance in the reserved slot before its fields are read
                // lets a nested value that points back to this object get this same instance
                // instead of the loop error.
                identityCollection.put(bloodPressAnalysisInfo, instance)
                val length = input.readInt()
                // A negative length marks a null map, which the non-null property rejects
                val drawData: LinkedHashMap<Long?, BloodPressInfo?>?
                if (length < 0) {
                    drawData = null
                } else {
                    drawData = LinkedHashMap(length)
                    for (i in 0 until length) {
                        // Each entry is a flag int, then a long only when the flag is
                        // non-negative, then the BloodPressInfo. For example, {1000L to a} is
                        // stored as size 1, flag 1, 1000, then a's data.
                        val drawKey = if (input.readInt() < 0) null else input.readLong()
                        val drawValue = `BloodPressInfo$$Parcelable`.read(input, identityCollection)
                        drawData[drawKey] = drawValue
                    }
                }
                instance.drawData = drawData as LinkedHashMap<Long, BloodPressInfo>
                // The fields after the map are read in the exact order write emits them, so moving
                // one read without moving its matching write shifts every later value.
                instance.newestInfo = `BloodPressInfo$$Parcelable`.read(input, identityCollection)
                instance.minSystolicValue = input.readInt()
                instance.totalDiastolicValue = input.readInt()
                instance.maxSystolicValue = input.readInt()
                instance.minDiastolicValue = input.readInt()
                instance.totalSize = input.readInt()
                // Uses the same size-then-elements layout as the map, with -1 standing for a null
                // list.
                val anomalySize = input.readInt()
                val anomalyList: ArrayList<BloodPressInfo?>?
                if (anomalySize < 0) {
                    anomalyList = null
                } else {
                    anomalyList = ArrayList(anomalySize)
                    for (j in 0 until anomalySize) {
                        anomalyList.add(`BloodPressInfo$$Parcelable`.read(input, identityCollection))
                    }
                }
                instance.anomalyList = anomalyList as List<BloodPressInfo>
                instance.totalSystolicValue = input.readInt()
                val rawSize = input.readInt()
                val rawList: ArrayList<BloodPressInfo?>?
                if (rawSize < 0) {
                    rawList = null
                } else {
                    rawList = ArrayList(rawSize)
                    for (k in 0 until rawSize) {
                        rawList.add(`BloodPressInfo$$Parcelable`.read(input, identityCollection))
                    }
                }
                instance.rawList = rawList as List<BloodPressInfo>
                instance.systolicAbnormalCount = input.readInt()
                instance.maxDiastolicValue = input.readInt()
                instance.diastolicAbnormalCount = input.readInt()
                // write always emits memberId last, and the property's type is a non-null String,
                // so a string is expected here.
                instance.memberId = input.readString()!!
                // Also storing the instance under the parcel key makes later references that carry
                // this key resolve through the cached branch.
                identityCollection.put(key, instance)
                return instance
            }

        }

        @JvmStatic
        fun write(bloodPressAnalysisInfo: BloodPressAnalysisInfo?, output: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an object not yet written to this collection. Otherwise only
            // its key is written, and read returns the earlier instance.
            val key = identityCollection.getKey(bloodPressAnalysisInfo)
            if (key != -1) {
                output.writeInt(key)
            } else {
                // put assigns the next key, and the full field data follows it.
                output.writeInt(identityCollection.put(bloodPressAnalysisInfo))
                val drawData = bloodPressAnalysisInfo!!.drawData
                if (drawData == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(drawData.size)
                    val entryIterator = drawData.entries.iterator()
                    while (entryIterator.hasNext()) {
                        val entry = entryIterator.next() as Map.Entry<*, *>
                        if (entry.key == null) {
                            // A -1 flag marks a null key with no long after it, and a flag of 1 is
                            // followed by the key.
                            output.writeInt(-1)
                        } else {
                            output.writeInt(1)
                            output.writeLong((entry.key as Long))
                        }
                        `BloodPressInfo$$Parcelable`.write(entry.value as BloodPressInfo?, output, flags, identityCollection)
                    }
                }
                `BloodPressInfo$$Parcelable`.write(bloodPressAnalysisInfo.newestInfo, output, flags, identityCollection)
                output.writeInt(bloodPressAnalysisInfo.minSystolicValue)
                output.writeInt(bloodPressAnalysisInfo.totalDiastolicValue)
                output.writeInt(bloodPressAnalysisInfo.maxSystolicValue)
                output.writeInt(bloodPressAnalysisInfo.minDiastolicValue)
                output.writeInt(bloodPressAnalysisInfo.totalSize)
                val anomalyList = bloodPressAnalysisInfo.anomalyList
                if (anomalyList == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(anomalyList.size)
                    val anomalyIterator = anomalyList.iterator()
                    while (anomalyIterator.hasNext()) {
                        val anomalyInfo = anomalyIterator.next()
                        `BloodPressInfo$$Parcelable`.write(anomalyInfo, output, flags, identityCollection)
                    }
                }

                output.writeInt(bloodPressAnalysisInfo.totalSystolicValue)
                val rawList = bloodPressAnalysisInfo.rawList
                if (rawList == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(rawList.size)
                    val rawIterator = rawList.iterator()
                    while (rawIterator.hasNext()) {
                        val rawInfo = rawIterator.next()
                        `BloodPressInfo$$Parcelable`.write(rawInfo, output, flags, identityCollection)
                    }
                }

                output.writeInt(bloodPressAnalysisInfo.systolicAbnormalCount)
                output.writeInt(bloodPressAnalysisInfo.maxDiastolicValue)
                output.writeInt(bloodPressAnalysisInfo.diastolicAbnormalCount)
                // Written last, so it is read last.
                output.writeString(bloodPressAnalysisInfo.memberId)

            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection for each top-level write means keys only refer to objects
        // within this one parcel.
        write(bloodPressAnalysisInfo, dest!!, flags, IdentityCollection())
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun getParcel() = bloodPressAnalysisInfo
}
