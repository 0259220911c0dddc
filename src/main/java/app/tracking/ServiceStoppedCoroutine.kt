package app.tracking

import auth.AuthPrefs
import org.renvarex.tracker.network.ApiClient
import org.renvarex.tracker.network.ServiceLifecycleEvent
import org.renvarex.tracker.service.LocationTrackingService

internal suspend fun LocationTrackingService.serviceStoppedCoroutine(
    reason: String,
) {
    // Reporting the stop is best effort; failures are ignored.
    try {
        // Sends "stopped" with this device's id and the caller's reason, using the current session token.
        ApiClient.service.sendServiceLifecycleEvent(session.token(), ServiceLifecycleEvent("stopped", AuthPrefs.getDeviceId(this), reason))
    } catch (ignored: Exception) {
    }
}
