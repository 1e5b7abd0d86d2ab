/*
 * Wraps a list of security zone reminder plans so the whole list can travel through an Android
 * Parcel. writeToParcel stores it with one writeList call, and the Parcel constructor, reached
 * through CREATOR, reads it back into a fresh list.
 */
package com.pelrorex.home.http.model

import android.os.Parcel
import android.os.Parcelable

class SecurityZoneRemindPlan() : Parcelable {
    var plan:ArrayList<SecurityZoneRemindPlanInfo> = arrayListOf()
    override fun toString(): String {
       return "SecurityZoneRemindPlan(plan=$plan)"
    }

    constructor(parcel: Parcel) : this() {
        val planList  = arrayListOf<SecurityZoneRemindPlanInfo>()

        // If the parcel holds a null list, plan stays empty rather than null, and each element is
        // rebuilt with SecurityZoneRemindPlanInfo's class loader.
        parcel.readArrayList(SecurityZoneRemindPlanInfo::class.java.classLoader)?.let {
            planList.addAll(it as ArrayList<SecurityZoneRemindPlanInfo>)
        }

        plan = planList
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(plan)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecurityZoneRemindPlan> {
        override fun createFromParcel(parcel: Parcel): SecurityZoneRemindPlan {
            return SecurityZoneRemindPlan(parcel)
        }

        override fun newArray(size: Int): Array<SecurityZoneRemindPlan?> {
            return arrayOfNulls(size)
        }
    }
}
