/*
 * Holds a status-change notice and lets it travel through a Parcel. The notice has a title, a
 * description, button text, a store URL, a logo and a suspended flag. writeToParcel and the parcel
 * constructor form a matched pair, and CREATOR passes unparcelling to that constructor.
 * AdDataResponse embeds this type through writeParcelable and readParcelable.
 */
package com.common.module.model

import android.os.Parcel
import android.os.Parcelable

class ChangeStatus() : Parcelable {
    var description: String? = null
    var buttonText: String? = null
    var playStoreUrl: String? = null
    var appLogo: String? = null
    var isSuspended: Boolean = false
    var title: String? = null

    /**
     * Read order must mirror writeToParcel: four strings, the isSuspended byte, then the title. Reordering
     * either side shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        description = parcel.readString()
        buttonText = parcel.readString()
        playStoreUrl = parcel.readString()
        appLogo = parcel.readString()
        isSuspended = parcel.readByte() != 0.toByte()
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(buttonText)
        parcel.writeString(playStoreUrl)
        parcel.writeString(appLogo)
        // The flag is stored as 1 or 0, and on read any non-zero byte gives true.
        parcel.writeByte(if (isSuspended) 1 else 0)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeStatus> {
        override fun createFromParcel(parcel: Parcel): ChangeStatus {
            return ChangeStatus(parcel)
        }

        override fun newArray(size: Int): Array<ChangeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
