/*
 * Wraps a BloodOxygenBean as a Parcelable in Parceler's identity-tracked format. The static write
 * emits an identity id, newestTime, newestValue, then the map as a count followed by each entry.
 * Each entry is a key null flag, the key when present, and the value through
 * BloodOxygenAnalysisInfo$$Parcelable. read consumes the same sequence in the same order. One
 * IdentityCollection is passed down through the analysis infos and their BloodOxygenInfo elements,
 * so an instance stored under two keys is written once and then referenced by id.
 */
package com.pelrorex.home.bean

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BloodOxygenBean$$Parcelable`(private val bloodOxygenBean: BloodOxygenBean?) : ParcelWrapper<BloodOxygenBean?>, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(this.bloodOxygenBean, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BloodOxygenBean? {
        return bloodOxygenBean
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BloodOxygenBean$$Parcelable`> = object : Parcelable.Creator<`BloodOxygenBean$$Parcelable`> {
            override fun createFromParcel(source: Parcel?): `BloodOxygenBean$$Parcelable` {
                return `BloodOxygenBean$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`BloodOxygenBean$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        // Instances already seen are resolved by id, so shared references survive a round trip.
        @JvmStatic
        fun read(source: Parcel?, identityCollection: IdentityCollection): BloodOxygenBean {
            val i = source!!.readInt()
            if (identityCollection.containsKey(i)) {
                if (identityCollection.isReserved(i)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection[i] as BloodOxygenBean
            }
            val nextId: Int = identityCollection.reserve()
            val bloodOxygenBean2 = BloodOxygenBean()
            identityCollection.put(nextId, bloodOxygenBean2)
            // The two scalars precede the map, matching the order in write.
            bloodOxygenBean2.newestTime = source.readLong()
            bloodOxygenBean2.newestValue = source.readInt()
            // A negative count marks a null map; each key is preceded by a null flag.
            val j: Int = source.readInt()
            // LinkedHashMap keeps the entries in the order they were written, which is the source
            // map's iteration order.
            val linkedHashMap: LinkedHashMap<Long?, BloodOxygenAnalysisInfo>? =
                if (j < 0) null else LinkedHashMap(j)
            for (i2 in 0 until j) {
                // The flag is read before the key and the value. Flag 1 followed by the long 42
                // yields an entry keyed 42; flag -1 yields a null key and consumes no long.
                linkedHashMap!![if (source.readInt() < 0) null else source.readLong()] =
                    `BloodOxygenAnalysisInfo$$Parcelable`.read(
                        source,
                        identityCollection
                    )
            }
            bloodOxygenBean2.map = linkedHashMap as LinkedHashMap<Long, BloodOxygenAnalysisInfo>
            // Also binds the bean to the id read from the stream, for later back-references in the
            // same parcel.
            identityCollection.put(i, bloodOxygenBean2)
            return bloodOxygenBean2
        }

        @JvmStatic
        fun write(bloodOxygenBean: BloodOxygenBean?, parcel: Parcel?, i: Int, identityCollection: IdentityCollection) {
            // -1 means the bean is not yet in this parcel; any other key is written alone as a
            // back-reference.
            val key: Int = identityCollection.getKey(bloodOxygenBean)
            if (key != -1) {
                parcel!!.writeInt(key)
                return
            }
            val put: Int = identityCollection.put(bloodOxygenBean)
            parcel!!.writeInt(put)
            parcel.writeLong(bloodOxygenBean!!.newestTime)
            parcel.writeInt(bloodOxygenBean.newestValue)
            if (bloodOxygenBean.map == null) {
                parcel.writeInt(-1)
                // Nothing follows the -1 marker, which matches read, where the map is the last
                // field.
                return
            }
            parcel.writeInt(bloodOxygenBean.map.size)
            for (mutableEntry in bloodOxygenBean.map.entries) {
                // The flag tells read whether a long key follows before the value.
                if (mutableEntry.key == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(mutableEntry.key)
                }
                `BloodOxygenAnalysisInfo$$Parcelable`.write(
                    mutableEntry.value,
                    parcel,
                    i,
                    identityCollection
                )
            }
        }
    }
}
