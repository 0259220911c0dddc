package app.tracker.tasks

import org.renvarex.tracker.network.ApiClient

suspend fun logout(token: String) {
    // Any Exception is swallowed, so this never throws one to its caller.
    try {
        ApiClient.service.logout(token)
    } catch (e: Exception) {
        // Server-side logout failure is ignored
    }
}
