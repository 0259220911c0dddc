/*
 * Sends device status once a minute until this coroutine's job is cancelled; cancellation during
 * delay also ends the loop.
 */
package app.tracking

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

import org.renvarex.tracker.service.LocationTrackingService

internal suspend fun LocationTrackingService.heartbeatLoopCoroutine() {
    coroutineScope {
        while (coroutineContext[Job]?.isActive != false) {
            sendDeviceStatus()
            delay(60_000L)
        }
    }
}
