/*
 * Carries one activity record (ids, name, begin and end time strings, user and role) and flattens
 * it into an Android Parcel so it can pass between components. writeToParcel and the Parcel
 * constructor must handle fields in the same order: id, the five strings, roleId, then activityId.
 * Changing one side alone misaligns every later read.
 */
package com.android.attendance.model

import android.os.Parcel
import android.os.Parcelable

data class ActivityDetails(
    var id: Long? = null,
    var name: String? = null,
    var realID: String? = null,
    var bTime: String? = null,
    var eTime: String? = null,
    var userID: String? = null,
    var roleId: Int? = null,
    var activityId: Int? = null,
) : Parcelable {
    // Nullable numbers are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for
        // writeLong.
        val id = this.id
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no presence flag because writeString accepts null and readString gives it
        // back.
        parcel.writeString(name)
        parcel.writeString(realID)
        parcel.writeString(bTime)
        parcel.writeString(eTime)
        parcel.writeString(userID)
        val roleId = this.roleId
        // For example, roleId 3 writes 1 then 3, while null writes only 0.
        if (roleId != null) {
            parcel.writeInt(1)
            parcel.writeInt(roleId)
        } else {
            parcel.writeInt(0)
        }
        val activityId = this.activityId
        if (activityId != null) {
            parcel.writeInt(1)
            parcel.writeInt(activityId)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityDetails> {
        override fun createFromParcel(parcel: Parcel): ActivityDetails {
            return ActivityDetails(parcel)
        }

        override fun newArray(size: Int): Array<ActivityDetails?> {
            return arrayOfNulls(size)
        }
    }
}
