/*
 * Holds one activity record with its owner, type, department, place, remark, check value and
 * detail list, and can be passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Each nullable Int is a flag int (1
 * present, 0 null) followed by the value when present. Strings are written directly. The detail
 * list is a flag, a size and then each ActivityDetails in turn.
 */
package com.android.attendance.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class Activity (
    var id: Int? = null,
    var activityName: String? = null,
    var date: String? = null,
    var userId: String? = null,
    var userName:String? = null,
    var typeName: String? = null,
    var typeId : Int? = null,
    var deptId : Int? = null,
    var place: String? = null,
    var remark: String? = null,
    var check: Int? = null,
    var acdetails: List<ActivityDetails>? = null
): Parcelable {
    /**
     * Constructor arguments are evaluated left to right, so each readInt takes the next value in
     * write order; an id of 5 is stored as 1, 5 and a null id as just 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0 ) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0 ) parcel.readInt() else null,
        if (parcel.readInt() != 0) {
            // A list of two details reads as 1, then 2, then two ActivityDetails records built by
            // their own creator.
            val size = parcel.readInt()
            ArrayList<ActivityDetails>(size).apply {
                repeat(size) {
                    add(ActivityDetails.CREATOR.createFromParcel(parcel) as ActivityDetails)
                }
            }
        } else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } ?: parcel.writeInt(0)
        parcel.writeString(activityName)
        parcel.writeString(date)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(typeName)
        typeId?.let {
            parcel.writeInt(1)
            parcel.writeInt(typeId!!)
        } ?: parcel.writeInt(0)
        deptId?.let {
            parcel.writeInt(1)
            parcel.writeInt(deptId!!)
        } ?: parcel.writeInt(0)
        parcel.writeString(place)
        parcel.writeString(remark)
        check?.let {
            parcel.writeInt(1)
            parcel.writeInt(check!!)
        } ?: parcel.writeInt(0)
        acdetails?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (details in it) {
                // Each element writes itself inline with no null marker of its own, so the reader
                // must call ActivityDetails.CREATOR at the same positions.
                details.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Activity> {
        override fun createFromParcel(parcel: Parcel): Activity {
            return Activity(parcel)
        }

        override fun newArray(size: Int): Array<Activity?> {
            return arrayOfNulls(size)
        }
    }


}
