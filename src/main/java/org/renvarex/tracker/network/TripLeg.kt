/*
 * One numbered trip leg: 12-hour time strings, distance, duration, top and average speed,
 * destination halt.
 */
package org.renvarex.tracker.network

data class TripLeg(
    val leg_number: Int,
    val departure_time_12h: String,
    val arrival_time_12h: String,
    val distance_km: Double,
    val duration_minutes: Int,
    val top_speed_kmh: Double,
    val avg_speed_kmh: Double,
    val destination_halt: String
)
