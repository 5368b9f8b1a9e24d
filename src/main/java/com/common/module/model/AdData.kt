/*
 * Holds a nullable list of advertised apps and moves it through a Parcel. Writing and reading use
 * the matching typed-list calls, so the order is kept.
 */
package com.common.module.model

import android.os.Parcel
import android.os.Parcelable

/** One group of the server's ads. */
class AdData() : Parcelable {
    var items: ArrayList<AdsOfThisCategory>? = null

    constructor(parcel: Parcel) : this() {
        // A null list written by writeTypedList reads back as null here.
        items = parcel.createTypedArrayList(AdsOfThisCategory.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdData> {
        override fun createFromParcel(parcel: Parcel): AdData {
            return AdData(parcel)
        }

        override fun newArray(size: Int): Array<AdData?> {
            return arrayOfNulls(size)
        }
    }
}
