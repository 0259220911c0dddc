/*
 * Identity of the user nested in LoginResponse, with id, name, username and role.
 */
package org.renvarex.tracker.network

data class LoginResponseUser(
    val id: Int,
    val name: String,
    val username: String,
    val role: String
)
