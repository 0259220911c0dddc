package app.lansatro

import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.renvarex.tracker.camera.LansaTroCaptureActivity

/** The coroutine body that saves a located field-visit photo; the continuation argument is unused. */
class LocatedPhotoCoroutine(
    private val activity: LansaTroCaptureActivity,
    private val file: File,
    private val photoType: String,
    private val latitude: Double,
    private val longitude: Double,
    private val capturedAt: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.saveLansaTroPhoto(file, photoType, latitude, longitude, capturedAt)
}
