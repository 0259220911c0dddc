/*
 * Carries the current and new password for a change-password request. The property names are the
 * JSON keys that Gson writes.
 */
package org.renvarex.tracker.network

data class ChangePasswordRequest(
    val current_password: String,
    val new_password: String
)
