/*
 * Saves a captured field-visit photo. On the IO dispatcher it first tries to copy the file into
 * the public Pictures gallery, then records it as pending with its coordinates and capture time.
 * It then asks the tracking service to flush field visits and tells the activity whether the
 * device is offline. If recording fails, the local file is deleted and a toast is shown. In every
 * case the capture flag is cleared and the root view is re-enabled, so another capture can start.
 */
package app.lansatro

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.renvarex.tracker.camera.LansaTroCaptureActivity
import org.renvarex.tracker.service.LocationTrackingService

import connectivity.NetworkStatus

internal suspend fun LansaTroCaptureActivity.saveLansaTroPhoto(file: File, photoType: String, lat: Double, lng: Double, capturedAt: String) {
    try {
        withContext(Dispatchers.IO) {
            // Copying into the public gallery is best effort; the visit is recorded either way.
            try {
                // Any photoType other than the two verification types gets the farm prefix.
                val prefix = when (photoType) { "verification_selfie" -> "RENVAREX_LansaTro_Selfie"; "verification_back" -> "RENVAREX_LansaTro_BackVerify"; else -> "RENVAREX_LansaTro_Farm" }
                // The timestamp has one-second resolution, so two photos of the same type saved in
                // the same second get the same display name.
                val photoTimestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }.format(Date())
                val displayName = "${prefix}_${photoTimestamp}.jpg"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, displayName); put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/RENVAREX Field Visits")
                    }
                    // insert can return null; then nothing is copied and no error is raised.
                    val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    uri?.let { target -> contentResolver.openOutputStream(target)?.use { output -> FileInputStream(file).use { input -> input.copyTo(output, 8192) } } }
                } else {
                    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RENVAREX Field Visits")
                    // The result of mkdirs is unchecked; if the directory is missing,
                    // FileOutputStream throws and the inner catch swallows it.
                    if (!dir.exists()) dir.mkdirs()
                    val target = File(dir, displayName)
                    FileOutputStream(target).use { output -> FileInputStream(file).use { input -> input.copyTo(output, 8192) } }
                    // The scan lets gallery apps list the copied file on versions without
                    // MediaStore relative paths.
                    MediaScannerConnection.scanFile(this@saveLansaTroPhoto, arrayOf(target.absolutePath), arrayOf("image/jpeg"), null)
                }
            } catch (ignored: Exception) {
            }
            // This is outside the inner try, so a failure here reaches the outer catch and deletes
            // the photo file.
            savePendingPhoto(file, photoType, lat, lng, capturedAt)
        }
        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, LocationTrackingService::class.java).setAction("org.renvarex.tracker.action.FLUSH_FIELD_VISITS"))
        // Passes true when the device currently has no network connection.
        onPhotoCaptured(!NetworkStatus.current(applicationContext).connected)
    } catch (error: Exception) {
        withContext(Dispatchers.IO) { file.delete() }
        Toast.makeText(this@saveLansaTroPhoto, "Could not save photo: ${error.localizedMessage}", Toast.LENGTH_LONG).show()
    } finally {
        // This runs on success and on failure, so the activity never stays locked in the capturing
        // state.
        isCapturing = false
        binding.root.isEnabled = true
    }
}
