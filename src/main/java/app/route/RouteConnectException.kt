package app.route

import java.io.IOException

class RouteConnectException(firstConnectException: IOException) : RuntimeException(firstConnectException) {
    val firstConnectException: IOException = firstConnectException
    var lastConnectException: IOException = firstConnectException
        private set

    /**
     * Each later failure is suppressed onto the first exception, while lastConnectException tracks
     * the newest.
     */
    fun addConnectException(e: IOException) {
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
