/*
 * Fetches the user's trip using the session token and hides the progress bar. It then either fills
 * the screen from the response or shows a toast with the server's error or a fallback message.
 */
package app.tracker.tasks

import kotlinx.coroutines.CancellationException
import org.renvarex.tracker.ui.TripSummaryActivity

// ─── Trip load — actual API call ──────────────────────────────────────────────
suspend fun loadTripSummary(activity: TripSummaryActivity) {
    try {
        val token = activity.session.token()
        val resp  = org.renvarex.tracker.network.ApiClient.service.getMyTrip(token)

        // The spinner is hidden before the success check, so it stops whether the server accepts
        // or rejects the request.
        activity.binding.progressBar.visibility = android.view.View.GONE

        if (resp.success) {
            activity.populate(resp)
        } else {
            android.widget.Toast.makeText(
                activity, resp.error ?: "Could not load trip data.",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    } catch (e: CancellationException) {
        // Leaving the screen cancels the load: no error to show, and the cancellation goes on.
        throw e
    } catch (e: Exception) {
        // The bar is hidden again here because an exception from token() or getMyTrip skips the
        // earlier line.
        activity.binding.progressBar.visibility = android.view.View.GONE
        android.widget.Toast.makeText(
            activity, "Network error loading trip data.",
            android.widget.Toast.LENGTH_LONG
        ).show()
    }
}
