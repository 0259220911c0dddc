/*
 * Refresh check result; refresh_requested defaults to false when not supplied.
 */
package org.renvarex.tracker.network

data class RefreshCheckResponse(
    val success: Boolean,
    val refresh_requested: Boolean = false
)
