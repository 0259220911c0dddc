package app.tracker.tasks

import android.view.View
import androidx.lifecycle.withStarted
import org.renvarex.tracker.network.ApiClient
import org.renvarex.tracker.ui.MainActivity

// ─── Tracking service follows the session's tracking switch ──────────────────
suspend fun waitAndStartTracking(activity: MainActivity) {
    activity.lifecycle.withStarted { activity.syncTrackingService() }
}

// ─── App version check: a newer published version locks punch-in ─────────────
suspend fun checkAppVersion(activity: MainActivity) {
    try {
        val latest = ApiClient.service.getLatestVersion(activity.session.token())
        @Suppress("DEPRECATION")
        val own = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        if (latest.success && latest.version_code > own) {
            // The file's address is kept for the download; null until the file is published.
            activity.updateUrl = latest.apk_url?.let { ApiClient.baseUrl.trimEnd('/') + "/" + it.trimStart('/') }
            activity.offDutyLocked = true
            activity.binding.btnDownloadUpdate.visibility = View.VISIBLE
            activity.binding.downloadProgress.visibility = View.VISIBLE
        } else {
            activity.updateUrl = null
            activity.offDutyLocked = false
            activity.binding.btnDownloadUpdate.visibility = View.GONE
            activity.binding.downloadProgress.visibility = View.GONE
        }
        activity.updatePunchButton()
    } catch (e: Exception) {
        // The lock stays as it was when the server cannot be reached
    }
}
