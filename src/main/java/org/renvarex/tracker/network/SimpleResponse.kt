/*
 * Success flag plus optional message and error text, both defaulting to null.
 */
package org.renvarex.tracker.network

data class SimpleResponse(val success: Boolean, val message: String? = null, val error: String? = null)
