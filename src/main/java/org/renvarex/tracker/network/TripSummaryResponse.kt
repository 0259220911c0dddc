/*
 * Aggregates trip totals for a date, with per-halt and per-leg detail lists.
 */
package org.renvarex.tracker.network

/**
 * Every field except success has a default: zero, an empty list or null.
 */
data class TripSummaryResponse(
    val success: Boolean,
    val date: String? = null,
    val total_distance_km: Double = 0.0,
    val total_moving_minutes: Int = 0,
    val total_stoppage_minutes: Int = 0,
    val top_speed_kmh: Double = 0.0,
    val avg_moving_speed_kmh: Double = 0.0,
    val halts_count: Int = 0,
    val halts: List<TripHalt> = emptyList(),
    val legs: List<TripLeg> = emptyList(),
    val error: String? = null
)
