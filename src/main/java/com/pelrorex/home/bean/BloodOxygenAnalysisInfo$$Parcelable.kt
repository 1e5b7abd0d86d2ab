/*
 * Wraps a BloodOxygenAnalysisInfo as an Android Parcelable in Parceler's identity-tracked format.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and delegate to the static write
 * and read. Those two must agree field for field: an identity id, the anomaly list, the raw list,
 * then totalValue, avgValue, minValue, totalSize, maxValue and memberId. List elements go through
 * BloodOxygenInfo$$Parcelable with the same IdentityCollection, so an element present in both
 * lists is written once and afterwards only referenced by id. Reordering a step in one method
 * without the other misreads every field after it.
 */
package com.pelrorex.home.bean

import android.os.Parcel
import android.os.Parcelable
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.`BloodOxygenInfo$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the wrapped object, which may be null; getParcel hands it back unchanged.
 */
class `BloodOxygenAnalysisInfo$$Parcelable`(private val bloodOxygenAnalysisInfo: BloodOxygenAnalysisInfo?) : Parcelable,
    ParcelWrapper<BloodOxygenAnalysisInfo?> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per top-level write means ids only have meaning within this one
        // parcel.
        write(bloodOxygenAnalysisInfo, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BloodOxygenAnalysisInfo? {
        return bloodOxygenAnalysisInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BloodOxygenAnalysisInfo$$Parcelable`> = object : Parcelable.Creator<`BloodOxygenAnalysisInfo$$Parcelable`> {
            override fun createFromParcel(source: Parcel?): `BloodOxygenAnalysisInfo$$Parcelable` {
                // Reading mirrors writeToParcel, using its own fresh collection.
                return `BloodOxygenAnalysisInfo$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`BloodOxygenAnalysisInfo$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        // Instances already seen are resolved by id, so shared references survive a round trip.
        @JvmStatic
        fun read(source: Parcel?, identityCollection: IdentityCollection): BloodOxygenAnalysisInfo {
            // The leading int is either a new id or a reference to an object already read from
            // this parcel.
            val i = source!!.readInt()
            if (identityCollection.containsKey(i)) {
                // A reserved id belongs to an object still being built, so a reference to it
                // aborts with ParcelerRuntimeException.
                if (identityCollection.isReserved(i)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection[i] as BloodOxygenAnalysisInfo
            }
            // The new instance is registered before its fields are read, so nested records that
            // refer back to it resolve to this same object.
            val nextId: Int = identityCollection.reserve()
            val bloodOxygenAnalysisInfo = BloodOxygenAnalysisInfo()
            identityCollection.put(nextId, bloodOxygenAnalysisInfo)
            // A negative count marks a null list.
            val j: Int = source.readInt()
            val arrayList: ArrayList<BloodOxygenInfo?>? =
                if (j < 0) null else ArrayList<BloodOxygenInfo?>(j)
            var i2 = 0
            while (i2 < j) {
                // When j is negative the loop body never runs, so the null list is never
                // dereferenced here.
                arrayList!!.add(
                    `BloodOxygenInfo$$Parcelable`.read(
                        source,
                        identityCollection
                    )
                )
                i2++
            }
            bloodOxygenAnalysisInfo.anomalyList = arrayList as MutableList<BloodOxygenInfo>;
            val j2: Int = source.readInt()
            val arrayList2: ArrayList<BloodOxygenInfo?>? =
                if (j2 < 0) null else ArrayList(j2)
            for (i3 in 0 until j2) {
                arrayList2!!.add(
                    `BloodOxygenInfo$$Parcelable`.read(
                        source,
                        identityCollection
                    )
                )
            }
            bloodOxygenAnalysisInfo.rawList = arrayList2 as MutableList<BloodOxygenInfo>;
            // These five ints must be read in exactly the order write emits them.
            bloodOxygenAnalysisInfo.totalValue = source.readInt()
            bloodOxygenAnalysisInfo.avgValue = source.readInt()
            bloodOxygenAnalysisInfo.minValue = source.readInt()
            bloodOxygenAnalysisInfo.totalSize = source.readInt()
            bloodOxygenAnalysisInfo.maxValue = source.readInt()
            // A memberId written as null comes back as an empty string.
            bloodOxygenAnalysisInfo.memberId = source.readString() ?: ""
            // Also binds the object to the id read from the stream, which is the id that later
            // back-references in this parcel carry.
            identityCollection.put(i, bloodOxygenAnalysisInfo)
            return bloodOxygenAnalysisInfo
        }

        @JvmStatic
        fun write(bloodOxygenAnalysisInfo: BloodOxygenAnalysisInfo?, parcel: Parcel?, i: Int,
            identityCollection: IdentityCollection) {
            // getKey gives -1 for an object not yet written in this parcel. Any other value means
            // it was written before, so only its id is emitted and read returns the earlier
            // instance.
            val key: Int = identityCollection.getKey(bloodOxygenAnalysisInfo)
            if (key != -1) {
                parcel!!.writeInt(key)
                return
            }
            // put assigns the object a new id, written first so read can register the object under
            // it.
            val put: Int = identityCollection.put(bloodOxygenAnalysisInfo)
            parcel!!.writeInt(put)
            // A count of -1 stands for a null list. Otherwise the size precedes the elements, so
            // two anomalies become 2 followed by two BloodOxygenInfo records.
            if (bloodOxygenAnalysisInfo!!.anomalyList == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(bloodOxygenAnalysisInfo.anomalyList.size)
                for (bloodOxygenInfo in bloodOxygenAnalysisInfo.anomalyList) {
                    `BloodOxygenInfo$$Parcelable`.write(
                        bloodOxygenInfo,
                        parcel,
                        i,
                        identityCollection
                    )
                }
            }
            if (bloodOxygenAnalysisInfo.rawList == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(bloodOxygenAnalysisInfo.rawList.size)
                for (bloodOxygenInfo2 in bloodOxygenAnalysisInfo.rawList) {
                    `BloodOxygenInfo$$Parcelable`.write(
                        bloodOxygenInfo2,
                        parcel,
                        i,
                        identityCollection
                    )
                }
            }
            // The scalar fields follow both lists, in the order read expects.
            parcel.writeInt(bloodOxygenAnalysisInfo.totalValue)
            parcel.writeInt(bloodOxygenAnalysisInfo.avgValue)
            parcel.writeInt(bloodOxygenAnalysisInfo.minValue)
            parcel.writeInt(bloodOxygenAnalysisInfo.totalSize)
            parcel.writeInt(bloodOxygenAnalysisInfo.maxValue)
            parcel.writeString(bloodOxygenAnalysisInfo.memberId)
        }
    }
}
