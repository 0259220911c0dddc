/*
 * Downloads an update APK on the IO dispatcher and then restores the download button. It then
 * passes the downloaded file to the installer, and if the download fails it restores the button
 * and shows a toast with the reason.
 */
package app.tracker.tasks

import android.widget.Toast
import app.tracking.LambdaHandler
import app.tracker.update.ApkInstaller
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.renvarex.tracker.ui.MainActivity

// ─── Download APK, then restore the button and install ───────────────────────
suspend fun downloadUpdate(activity: MainActivity, apkUrl: String) {
    try {
        val file = withContext(Dispatchers.IO) {
            ApkInstaller.downloadApk(activity, apkUrl, LambdaHandler(3, activity))
        }

        // The button is restored before installing, so an exception from installApk also reaches
        // the generic catch below.
        activity.binding.btnDownloadUpdate.apply {
            text      = "⬇️ Download Update"
            isEnabled = true
        }

        ApkInstaller.installApk(activity, file)
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as a failed download and the button is
        // left unchanged.
        throw e
    } catch (e: Exception) {
        activity.binding.btnDownloadUpdate.apply {
            text      = "⬇️ Download Update"
            isEnabled = true
        }
        Toast.makeText(activity,
            "Download failed: ${e.localizedMessage}",
            Toast.LENGTH_LONG).show()
    }
}
