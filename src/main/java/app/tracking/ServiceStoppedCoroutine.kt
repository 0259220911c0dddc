package app.tracking

import org.renvarex.tracker.network.ApiClient
import org.renvarex.tracker.network.ServiceLifecycleEvent
import org.renvarex.tracker.service.LocationTrackingService

internal suspend fun LocationTrackingService.serviceStoppedCoroutine(
    reason: String,
) {
    // Reporting the stop is best effort; failures are ignored.
    try {
        // Sends "stopped" with the caller's reason, using the current session token.
        ApiClient.service.sendServiceLifecycleEvent(session.token(), ServiceLifecycleEvent("stopped", reason))
    } catch (ignored: Exception) {
    }
}
