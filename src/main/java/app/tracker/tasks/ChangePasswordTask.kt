/*
 * Sends the old and new passwords with the session token, then updates the settings screen: it
 * clears the three password fields and shows a toast on success, or shows an error message
 * otherwise.
 */
package app.tracker.tasks

import org.renvarex.tracker.network.ChangePasswordRequest
import org.renvarex.tracker.ui.SettingsActivity

// ─── Change Password submit — actual API call ─────────────────────────────────
suspend fun changePassword(
    activity: SettingsActivity,
    oldPassword: String,
    newPassword: String
) {
    try {
        val token = activity.session.token()
        val resp  = org.renvarex.tracker.network.ApiClient.service.changePassword(
            token, ChangePasswordRequest(oldPassword, newPassword)
        )
        if (resp.success) {
            activity.binding.tvError.visibility = android.view.View.GONE
            activity.binding.etCurrentPassword.text.clear()
            activity.binding.etNewPassword.text.clear()
            activity.binding.etConfirmPassword.text.clear()
            android.widget.Toast.makeText(
                activity, "Password updated successfully.",
                android.widget.Toast.LENGTH_LONG
            ).show()
        } else {
            // If the server rejects the change without any error text, a generic message is used
            // instead.
            activity.showError(resp.error ?: "Could not update password.")
        }
    } catch (e: Exception) {
        activity.showError("Network error — please try again.")
    } finally {
        // This sits in finally, so the submit button is re-enabled after success, rejection or a
        // thrown error.
        activity.binding.btnChangePassword.isEnabled = true
    }
}
