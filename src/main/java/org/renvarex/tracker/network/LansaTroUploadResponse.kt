/*
 * Result of a photo upload; only success is required, and other fields default to null or zero.
 */
package org.renvarex.tracker.network

data class LansaTroUploadResponse(
    val success: Boolean,
    val visit_token: String? = null,
    val photo_type: String? = null,
    val farm_photo_count: Int = 0,
    val error: String? = null
)
