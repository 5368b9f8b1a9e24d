/*
 * Wraps a consent reply, a nullable error flag and a Data payload, so it can pass through a
 * Parcel; CREATOR delegates to the parcel constructor.
 */
package com.common.module.model

import android.os.Parcel
import android.os.Parcelable

class ConsentResponse() : Parcelable {
    var data: Data? = null

    var isError: Boolean? = null

    /**
     * Read order must mirror writeToParcel: isError, then data.
     */
    constructor(parcel: Parcel) : this() {
        isError = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        data = parcel.readParcelable(Data::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the type, so a null isError survives the round trip instead of
        // collapsing to false.
        parcel.writeValue(isError)
        parcel.writeParcelable(data, flags)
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
