package org.renvarex.tracker.network

/**
 * event is a free-form name; device_uid may be null.
 */
data class ServiceLifecycleEvent(
    val event: String,
    val device_uid: String?
)
