package org.renvarex.tracker.camera

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.lansatro.CameraSetupTask
import app.lansatro.CaptureTaskCallback
import app.lansatro.ClickAction
import app.lansatro.DualPhotoCoroutine
import app.lansatro.DualPhotoFileCoroutine
import app.lansatro.FileDeleteCoroutine
import app.lansatro.TempFilesCleanupCoroutine
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import common.CaptureBinding
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.renvarex.tracker.network.ApiClient
import org.renvarex.tracker.service.LocationTrackingService
import session.SessionManager

/**
 * Punch in, punch out and the admin's photo request: a selfie with the front camera, a photo with
 * the back camera, then both sent with the position and the trigger.
 */
class DualPhotoCaptureActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0

        /** Re-encodes a raw photo into app storage by savePendingPhoto's rules (PhotoReencoder). */
        @JvmStatic
        fun compressPhoto(activity: DualPhotoCaptureActivity, raw: File): File {
            val dir = File(activity.filesDir, "punch_photos").apply { mkdirs() }
            val target = File(dir, "c_" + raw.name)
            PhotoReencoder.reencode(raw, target)
            return target
        }
    }

    lateinit var binding: CaptureBinding
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var imageCapture: ImageCapture? = null
    /** "selfie" for the first shot, "back" for the second; part of each raw file's name. */
    @JvmField var currentSide = "selfie"
    private var rawSelfie: File? = null
    private lateinit var triggerType: String
    private var photoRequestId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        triggerType = intent.getStringExtra("trigger_type") ?: "clock_in"
        photoRequestId = if (intent.hasExtra("photo_request_id")) intent.getIntExtra("photo_request_id", 0) else null
        binding.stepText.text = "Step 1 of 2: Take a selfie"
        binding.captureButton.setOnClickListener(ClickAction(0, this))
        startCamera(useFront = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraProvider?.unbindAll()
    }

    fun startCamera(useFront: Boolean) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Camera permission is required.", Toast.LENGTH_LONG).show()
            finish(); return
        }
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener(CameraSetupTask(this, future, useFront, 0), ContextCompat.getMainExecutor(this))
    }

    /** A shot is saved: the selfie moves on to the back camera, the back photo to the position. */
    fun onPhotoSaved(file: File) {
        val selfie = rawSelfie
        if (selfie == null) {
            rawSelfie = file
            currentSide = "back"
            binding.stepText.text = "Step 2 of 2: Take a back-camera photo"
            binding.statusText.text = "Selfie captured ✓"
            startCamera(useFront = false)
        } else {
            binding.captureButton.isEnabled = false
            binding.statusText.text = "📍 Getting your location…"
            val client = LocationServices.getFusedLocationProviderClient(this)
            client.lastLocation.addOnCompleteListener(CaptureTaskCallback(this, selfie, file, client, 0) as OnCompleteListener<Location>)
        }
    }

    fun onPhotoFailed(message: String?) {
        binding.statusText.text = "Capture failed: " + message
    }

    /** Compresses both photos, sends them with the trigger and position, and finishes on success. */
    @Suppress("UNCHECKED_CAST")
    fun submitLocationPhotos(latitude: Double?, longitude: Double?, rawSelfie: File, rawBack: File) {
        binding.captureButton.isEnabled = false
        binding.statusText.text = "⏳ Sending…"
        lifecycleScope.launch {
            val compSelfie = Ref.ObjectRef<File>()
            val compBack = Ref.ObjectRef<File>()
            try {
                compSelfie.element = withContext(Dispatchers.IO, DualPhotoCoroutine(this@DualPhotoCaptureActivity, rawSelfie, null) as suspend CoroutineScope.() -> File)
                compBack.element = withContext(Dispatchers.IO, DualPhotoFileCoroutine(this@DualPhotoCaptureActivity, rawBack, null) as suspend CoroutineScope.() -> File)
                val text = "text/plain".toMediaType()
                val jpeg = "image/jpeg".toMediaType()
                val resp = ApiClient.service.punch(
                    SessionManager(this@DualPhotoCaptureActivity).token(),
                    triggerType.toRequestBody(text),
                    latitude?.toString()?.toRequestBody(text),
                    longitude?.toString()?.toRequestBody(text),
                    photoRequestId?.toString()?.toRequestBody(text),
                    MultipartBody.Part.createFormData("selfie", compSelfie.element.name, compSelfie.element.asRequestBody(jpeg)),
                    MultipartBody.Part.createFormData("back_photo", compBack.element.name, compBack.element.asRequestBody(jpeg))
                )
                if (resp.success) {
                    Toast.makeText(this@DualPhotoCaptureActivity, resp.message ?: "Submitted ✓", Toast.LENGTH_LONG).show()
                    if (triggerType == "admin_request") LocationTrackingService.photoRequest.value = null
                    withContext(NonCancellable + Dispatchers.IO, TempFilesCleanupCoroutine(rawSelfie, rawBack, compSelfie, compBack, null) as suspend CoroutineScope.() -> Unit)
                    finish()
                    return@launch
                }
                offerRetry(resp.error ?: "Could not submit — please try again.", latitude, longitude, rawSelfie, rawBack, compSelfie, compBack)
            } catch (e: Exception) {
                offerRetry("Network error — please try again.", latitude, longitude, rawSelfie, rawBack, compSelfie, compBack)
            }
        }
    }

    /** A failed send keeps the raw photos; the capture button becomes a retry of the same send. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun offerRetry(
        message: String, latitude: Double?, longitude: Double?, rawSelfie: File, rawBack: File,
        compSelfie: Ref.ObjectRef<File>, compBack: Ref.ObjectRef<File>
    ) {
        for (file in listOfNotNull(compSelfie.element, compBack.element)) {
            withContext(Dispatchers.IO, FileDeleteCoroutine(file, null) as suspend CoroutineScope.() -> Boolean)
        }
        binding.statusText.text = message
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        binding.captureButton.text = "🔁 Retry"
        binding.captureButton.isEnabled = true
        binding.captureButton.setOnClickListener { submitLocationPhotos(latitude, longitude, rawSelfie, rawBack) }
    }
}
