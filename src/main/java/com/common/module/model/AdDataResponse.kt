/*
 * Carries an ad-data reply through a Parcel: an error flag, a list of AdData, a privacy URL and a
 * nested ChangeStatus. The parcel constructor reads these fields in the same order that
 * writeToParcel writes them. CREATOR passes framework unparcelling to that constructor.
 */
package com.common.module.model

import android.os.Parcel
import android.os.Parcelable

class AdDataResponse() : Parcelable {
    var isError: Boolean = false
    var data: ArrayList<AdData>? = null
    var privacyUrl: String? = ""
    var changeStatus: ChangeStatus? = null

    constructor(parcel: Parcel) : this() {
        // The flag is stored as one byte, and any non-zero byte reads back as true.
        isError = parcel.readByte() != 0.toByte()
        data = parcel.createTypedArrayList(AdData.CREATOR)
        privacyUrl = parcel.readString()
        changeStatus = parcel.readParcelable(ChangeStatus::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isError) 1 else 0)
        // A null list is written as a marker, so createTypedArrayList restores null rather than an
        // empty list.
        parcel.writeTypedList(data)
        parcel.writeString(privacyUrl)
        parcel.writeParcelable(changeStatus, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdDataResponse> {
        override fun createFromParcel(parcel: Parcel): AdDataResponse {
            return AdDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<AdDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
