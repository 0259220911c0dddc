/*
 * Carries one shift record; punch-out time and total minutes are nullable.
 */
package org.renvarex.tracker.network

data class ShiftInfo(
    val id: Int,
    val shift_date: String,
    val punch_in_time: String,
    val punch_out_time: String?,
    val status: String,
    val total_minutes: Int?
)
