/*
 * Login credentials sent along with device details, app version and whether the device is rooted.
 */
package org.renvarex.tracker.network

data class LoginRequest(
    val username: String,
    val password: String,
    val device_uid: String,
    val device_model: String,
    val os_version: String,
    val app_version: String,
    val is_rooted: Boolean
)
