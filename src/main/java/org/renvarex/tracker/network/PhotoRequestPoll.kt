/*
 * Poll result holding at most one PendingPhotoRequest; pending_request is null when none is given.
 */
package org.renvarex.tracker.network

data class PhotoRequestPoll(
    val success: Boolean,
    val pending_request: PendingPhotoRequest?
)
