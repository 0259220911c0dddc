/*
 * Reports the service's "started" lifecycle event from a coroutine.
 */
package app.tracking

import org.renvarex.tracker.service.LocationTrackingService

internal suspend fun LocationTrackingService.serviceStartedCoroutine() {
    sendLifecycleEvent("started")
}
