package org.renvarex.tracker.network

/** The current shift; shift is null when none is open today. */
data class CurrentShiftResponse(val success: Boolean, val shift: ShiftInfo? = null, val error: String? = null)

data class PingBatch(val pings: List<LocationPing>)

data class DeviceStatus(
    val device_uid: String,
    val battery_pct: Int?,
    val charging: Boolean,
    val network_type: String,
    val location_enabled: Boolean
)

/** The latest published app version; apk_url is null until a file is published. */
data class AppVersionResponse(
    val success: Boolean,
    val version_code: Int = 0,
    val version_name: String? = null,
    val apk_url: String? = null
)
