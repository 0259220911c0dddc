/*
 * Runs the service's photo upload loop within the caller's coroutine.
 */
package app.tracking

import org.renvarex.tracker.service.LocationTrackingService

internal suspend fun LocationTrackingService.photoUploadLoopCoroutine() {
    runPhotoUploadLoop()
}
