/*
 * Runs a guided photo capture in three stages: a front-camera selfie, then a back-camera photo,
 * then any number of optional photos, with currentStep recording the stage that the next capture
 * belongs to. onCreate starts the front camera and gives the activity to listener objects for
 * taps, touches, pinch zoom and orientation changes. onPhotoCaptured advances the stage, switches
 * lenses and refreshes the labels. savePendingPhoto moves each photo into app storage through
 * PhotoReencoder and records it in the local database, keeping at most 200 rows. PhotoReencoder
 * shrinks, rotates and recompresses an image, and copies the file unchanged when that fails.
 */
package org.renvarex.tracker.camera

import session.SessionManager
import databinding.FieldVisitBinding
import app.lansatro.CameraSetupTask
import app.lansatro.LansaTroClickListener
import app.lansatro.LansaTroTouchListener
import app.lansatro.OrientationChangeListener
import app.lansatro.PhotoStage
import app.lansatro.ZoomScaleListener
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import org.renvarex.tracker.data.AppDatabase
import org.renvarex.tracker.data.PendingLansaTroPhoto

class LansaTroCaptureActivity : AppCompatActivity() {

    companion object { const val FLAG = 0 }

    lateinit var binding: FieldVisitBinding
    @JvmField var imageCapture: ImageCapture? = null
    @JvmField var camera: Camera? = null
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    /**
     * Starts at SELFIE and only moves forward, inside onPhotoCaptured; applyToggle and
     * updateStepLabels both branch on it.
     */
    @JvmField var currentStep = PhotoStage.SELFIE
    @JvmField var useFrontCamera = false
    /**
     * Counts only the photos taken in the OPTIONAL stage and is shown in the step label.
     */
    @JvmField var optionalPhotoCount = 0
    @JvmField var isCapturing = false
    lateinit var scaleDetector: ScaleGestureDetector
    var orientationListener: OrientationChangeListener? = null
    // One id per activity session, stored with every pending photo
    val sessionId = UUID.randomUUID().toString()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FieldVisitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SessionManager(this)

        // The first stage is the selfie, so the front lens is requested first.
        startCamera(useFront = true)

        scaleDetector = ScaleGestureDetector(this, ZoomScaleListener(this))

      binding.previewView.setOnTouchListener(LansaTroTouchListener(0, this))

        orientationListener = OrientationChangeListener(this).apply { enable() }

        updateStepLabels()

        // All three buttons share one listener class, told apart by the index 0, 1 or 2.
        binding.captureButton.setOnClickListener(LansaTroClickListener(this, 0));
        binding.optionalButton.setOnClickListener(LansaTroClickListener(this, 1));
        binding.doneButton.setOnClickListener(LansaTroClickListener(this, 2));
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the orientation callbacks and unbinds every camera use case, so neither outlives
        // the activity.
        orientationListener?.disable();
        cameraProvider?.unbindAll()
    }

     
     
     
    fun startCamera(useFront: Boolean) {
        // Without the camera permission there is nothing to show, so the activity closes instead
        // of opening the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Camera permission is required.", Toast.LENGTH_LONG).show()
            finish(); return
        }
          val future = ProcessCameraProvider.getInstance(this)
        // The provider arrives asynchronously; CameraSetupTask runs on the main thread once the
        // future completes, with the requested lens, and the rest of the setup is left to it.
        future.addListener(CameraSetupTask(this, future, useFront, 1), ContextCompat.getMainExecutor(this))
    }

     
     

    /** The optional stage's camera toggle: on switches to the front camera, off back to the back one. */
    fun applyToggle(on: Boolean) {
        // In the two required stages the lens is fixed by the stage, so the toggle is ignored
        // there.
        if (currentStep == PhotoStage.OPTIONAL) startCamera(useFront = on)
    }

    fun updateStepLabels() {
        binding.instructionText.text = when (currentStep) {
            PhotoStage.SELFIE -> "Step 1 of 2 (required): Take a selfie to verify who is submitting this visit"
            PhotoStage.BACK_VERIFICATION -> "Step 2 of 2 (required): Take a back-camera photo of your surroundings"
            PhotoStage.OPTIONAL -> "🌾 Both required photos done. Add more photos of the farm (optional)"
        }
        binding.stepLabel.text = when (currentStep) {
            PhotoStage.SELFIE -> "Step 1 of 2 (required): Selfie"
            PhotoStage.BACK_VERIFICATION -> "Step 2 of 2 (required): Back camera"
            // Pluralises on the count, for example 1 gives "1 optional photo added" and 0 gives "0
            // optional photos added".
            PhotoStage.OPTIONAL -> "$optionalPhotoCount optional photo${if (optionalPhotoCount != 1) "s" else ""} added"
        }
    }

    // ── Pending photo storage ─────────────────────────────────────────────────
    suspend fun savePendingPhoto(
        file: File,
        photoType: String,
        latitude: Double,
        longitude: Double,
        capturedAt: String
    ) {
        // Files under filesDir are private to the app, and the directory is created before the
        // first photo is written into it.
        val pendingDir = File(filesDir, "pending_field_visit_photos")
        if (!pendingDir.exists()) {
            pendingDir.mkdirs()
        }
        val target = File(pendingDir, file.name)
        // The re-encoded copy keeps the source file's name; the source is deleted only after
        // reencode returns, and reencode always leaves a file at target.
        PhotoReencoder.reencode(file, target)
        file.delete()

        val dao = AppDatabase.get(applicationContext).pendingLansaTroPhotoDao()
        dao.insert(PendingLansaTroPhoto(0L, target.absolutePath, sessionId, photoType, latitude, longitude, capturedAt))
        // Keep at most 200 pending photos; the oldest are dropped together with their files
        val count = dao.count()
        // Example: with 203 rows, the 3 oldest files are deleted, then their 3 rows. Their paths
        // are read before the rows are removed.
        if (count > 200) {
            dao.getOldest(count - 200).forEach { File(it.filePath).delete() }
            dao.deleteOldest(count - 200)
        }
    }

     /**
      * offline only changes the wording of the toasts; the stage changes the same way either way.
      */
     fun onPhotoCaptured(offline: Boolean) {
        val ofl = if (offline) " (saved offline — will upload automatically once connected)" else ""
        when (currentStep) {
            PhotoStage.SELFIE -> {
                Toast.makeText(this, "Selfie verified ✓$ofl", Toast.LENGTH_SHORT).show()
                currentStep = PhotoStage.BACK_VERIFICATION
                // The second stage needs the back lens, so the camera is restarted with it.
                startCamera(useFront = false)
            }
            PhotoStage.BACK_VERIFICATION -> {
                Toast.makeText(this, "Back-camera verification ✓$ofl", Toast.LENGTH_SHORT).show()
                currentStep = PhotoStage.OPTIONAL
                // Done and the optional photos become available only after both required photos
                // have been taken.
                binding.doneButton.isEnabled = true
                binding.optionalButton.visibility = View.VISIBLE

                binding.optionalHint.visibility = View.VISIBLE
                binding.optionalNote.visibility = View.VISIBLE
            }
            PhotoStage.OPTIONAL -> {
                // The optional stage never ends here; each further capture only raises the count.
                optionalPhotoCount++
                if (offline) Toast.makeText(this, "Photo saved to gallery ✓ — no signal, will upload automatically once connected", Toast.LENGTH_SHORT).show()
                else Toast.makeText(this, "Photo saved ✓ — uploading in background", Toast.LENGTH_SHORT).show()
            }
        }
        updateStepLabels()
    }

}

/**
 * Re-encodes a photo into target: sampled and scaled so the longest side is at most 2560 px, turned
 * upright from its EXIF orientation, JPEG quality 85. The field-visit and punch photos share it.
 */
object PhotoReencoder {
    fun reencode(file: File, target: File) {
        var compressed = false
        try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            // Largest power-of-two sample size that keeps the longest side at 2560 px or more
            var sampleSize = 1
            // Example: an 8000×6000 image stops at sampleSize 2, since 8000/2 = 4000 ≥ 2560 but
            // 8000/4 = 2000 is not. A file that is not an image reports a width of -1, so the loop
            // never runs.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= 2560) {
                sampleSize *= 2
            }
            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inSampleSize = sampleSize
            val decoded = BitmapFactory.decodeFile(file.absolutePath, decodeOptions)
            // decodeFile returns null for data it cannot decode; compressed then stays false and
            // the original file is copied.
            if (decoded != null) {
                val longestSide = maxOf(decoded.width, decoded.height)
                val matrix = Matrix()
                // Sampling only reaches a power of two, so this scale finishes the job: the
                // example's 4000 px side scales by 0.64 to 2560.
                if (longestSide > 2560) {
                    val scale = 2560.0f / longestSide
                    matrix.postScale(scale, scale)
                }
                // Apply the EXIF rotation so the stored JPEG is upright
                val rotation = when (ExifInterface(file.absolutePath)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180.0f
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90.0f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270.0f
                    else -> 0.0f
                }
                if (rotation != 0.0f) {
                    matrix.postRotate(rotation)
                }
                // An identity matrix would only produce a copy, so the decoded bitmap is
                // compressed directly.
                val bitmap = if (!matrix.isIdentity) {
                    val transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
                    // createBitmap may return the same instance, which must not be recycled before
                    // it is compressed.
                    if (transformed !== decoded) {
                        decoded.recycle()
                    }
                    transformed
                } else {
                    decoded
                }
                FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
                bitmap.recycle()
                compressed = true
            }
        } catch (e: Throwable) {
            // A partly written target is removed, and the fallback below writes the original in
            // its place.
            target.delete()
        }
        if (!compressed) {
            // Keep the original file unchanged when it could not be re-encoded
            file.copyTo(target, overwrite = true)
        }
    }
}
