/*
 * Builds a new formatter on each call, in the default time zone; Locale.US keeps the digits ASCII.
 */
package app.ads

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date-time stamp in the names of exported videos, to the second. */
object TimeFormatter {
    fun format(timeMillis: Long): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(timeMillis))
}
