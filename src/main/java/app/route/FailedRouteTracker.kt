package app.route

import network.Route

/**
 * Shared set of failed routes; every access is synchronized, so callers on different threads see
 * one consistent set.
 */
class FailedRouteTracker {
    private val failedRoutes = mutableSetOf<Route>()

    @Synchronized
    fun forgetRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun recordFailure(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailed(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
