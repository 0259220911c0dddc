/*
 * Describes one halt: numbered stop, 12-hour time strings, duration and coordinates.
 */
package org.renvarex.tracker.network

data class TripHalt(
    val halt_number: Int,
    val start_time_12h: String,
    val end_time_12h: String,
    val duration_minutes: Int,
    val lat: Double,
    val lng: Double
)
