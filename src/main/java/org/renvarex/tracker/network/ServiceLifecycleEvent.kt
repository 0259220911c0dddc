package org.renvarex.tracker.network

/**
 * event is a free-form name; device_uid and reason may be null.
 */
data class ServiceLifecycleEvent(
    val event: String,
    val device_uid: String?,
    val reason: String? = null
)
