/*
 * One location reading with device context; accuracy, speed, battery_pct and network_type may be
 * null.
 */
package org.renvarex.tracker.network

data class LocationPing(
    val lat: Double,
    val lng: Double,
    val accuracy: Float?,
    val speed: Float?,
    val battery_pct: Int?,
    val is_mock: Boolean,
    val network_type: String?,
    val recorded_at: String,
    val device_uid: String
)
