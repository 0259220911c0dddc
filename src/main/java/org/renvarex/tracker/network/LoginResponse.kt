/*
 * Login outcome whose token, user and error may each be null.
 */
package org.renvarex.tracker.network

data class LoginResponse(
    val success: Boolean,
    val token: String?,
    val user: LoginResponseUser?,
    val error: String?
)
