package com.common.module.model

import android.os.Parcel
import android.os.Parcelable

class ConsentResponse() : Parcelable {
    var data: Data? = null

    var isError: Boolean? = null

    /**
     * Only isError is parcelled; data is never written, so a recreated instance always has data
     * null.
     */
    constructor(parcel: Parcel) : this() {
        // writeValue keeps null, so null, true and false all survive the round trip.
        isError = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isError)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsentResponse> {
        override fun createFromParcel(parcel: Parcel): ConsentResponse {
            return ConsentResponse(parcel)
        }

        override fun newArray(size: Int): Array<ConsentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
