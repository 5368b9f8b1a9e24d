/*
 * Holds one app's name and logo string and parcels them as two strings, read back in the order
 * they were written.
 */
package com.common.module.model

import android.os.Parcel
import android.os.Parcelable

/** One advertised app: its name and logo. */
class AdsOfThisCategory() : Parcelable {
    var appName: String? = null
    var appLogo: String? = null

    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel's order, name then logo; swapping either side swaps the
        // fields. Null fields come back as null.
        appName = parcel.readString()
        appLogo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(appLogo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdsOfThisCategory> {
        override fun createFromParcel(parcel: Parcel): AdsOfThisCategory {
            return AdsOfThisCategory(parcel)
        }

        override fun newArray(size: Int): Array<AdsOfThisCategory?> {
            return arrayOfNulls(size)
        }
    }
}
