package org.renvarex.tracker.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A location fix queued for upload with the battery and network state at that moment. */
@Entity(tableName = "pending_pings")
data class PendingPing(
    val latitude: Double,
    val longitude: Double,
    val locationAccuracy: Float,
    val requestedAccuracy: Float,
    val batteryPercent: Int?,
    val charging: Boolean,
    val networkType: String,
    val capturedAt: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
