/*
 * A single photo request: its id and its expiry time, kept as a String.
 */
package org.renvarex.tracker.network

data class PendingPhotoRequest(
    val id: Int,
    val expires_at: String
)
