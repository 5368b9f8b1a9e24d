package activityresult

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * A container for an activity result. This class holds the result code and data sent back by the activity.
 * This class implements [Parcelable], allowing it to be written to and read from a [Parcel].
 *
 * @property resultCode The result code sent back by the activity. This typically indicates success or failure.
 * @property data The data sent back by the activity, or null if no data was returned.
 */
class ActivityResult(val resultCode: Int, val data: Intent?) : Parcelable {

    /**
     * Creates an `ActivityResult` from a [Parcel]. This constructor is used by [CREATOR].
     *
     * @param parcel The parcel containing the result code and data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
    )

    /**
     * 0 means this object reports no special content flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns a string representation of the `ActivityResult`, including the result code and the data Intent.
     *
     * @return A string describing the result code and data.
     */
    override fun toString(): String {
        return "ActivityResult{resultCode=${resultCodeToString(this.resultCode)}, data=$data}"
    }

    /**
     * Writes the `ActivityResult` to a [Parcel].
     *
     * @param dest The parcel being written to.
     * @param flags Additional flags about how the object should be written. May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the parcel constructor's read order: result code, presence flag,
        // then the Intent if present.
        dest.writeInt(resultCode)
        if (data == null) {
            // A 0 flag marks null data, so the reader skips Intent creation.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(parcel: Parcel): ActivityResult {
                return ActivityResult(parcel)
            }

            override fun newArray(size: Int): Array<ActivityResult?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Codes other than RESULT_OK (-1) and RESULT_CANCELED (0) print as plain numbers; e.g. 1
         * gives "1".
         */
        fun resultCodeToString(resultCode: Int): String {
            return when (resultCode) {
                Activity.RESULT_OK -> "RESULT_OK"
                Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                else -> resultCode.toString()
            }
        }
    }
}
