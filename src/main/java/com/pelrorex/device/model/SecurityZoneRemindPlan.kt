package com.pelrorex.device.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class SecurityZoneRemindPlan() : Parcelable {
    var plan: ArrayList<SecurityZoneRemindPlanInfo> = ArrayList()

    // Constructor to create an instance from a Parcel
    constructor(parcel: Parcel) : this() {
        // A null list from the parcel leaves plan empty; elements are added without a type check,
        // so a wrong type only fails when used as SecurityZoneRemindPlanInfo.
        plan = ArrayList<SecurityZoneRemindPlanInfo>().apply {
            @Suppress("UNCHECKED_CAST")
            parcel.readArrayList(SecurityZoneRemindPlanInfo::class.java.classLoader)?.let {
                addAll(it as Collection<SecurityZoneRemindPlanInfo>)
            }
        }
    }

    override fun toString(): String {
        return "SecurityZoneRemindPlan(plan=$plan)"
    }

    // Implement the describeContents method (required by the Parcelable interface)
    override fun describeContents(): Int {
        return 0
    }

    // Implement the writeToParcel method (required by the Parcelable interface)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeList writes each element through writeValue, which throws for types a parcel cannot
        // hold.
        parcel.writeList(plan)
    }

    // Create a Creator for the Parcelable interface
    companion object CREATOR : Parcelable.Creator<SecurityZoneRemindPlan> {
        override fun createFromParcel(parcel: Parcel): SecurityZoneRemindPlan {
            return SecurityZoneRemindPlan(parcel)
        }

        override fun newArray(size: Int): Array<SecurityZoneRemindPlan?> {
            return arrayOfNulls(size)
        }
    }
}
