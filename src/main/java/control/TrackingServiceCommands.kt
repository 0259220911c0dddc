package control

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import org.renvarex.tracker.service.LocationTrackingService

/** Starts and stops the background tracking service. */
object TrackingServiceCommands {
    @JvmStatic
    fun start(context: Context) {
        ContextCompat.startForegroundService(context, Intent(context, LocationTrackingService::class.java))
    }

    @JvmStatic
    fun stop(context: Context) {
        context.stopService(Intent(context, LocationTrackingService::class.java))
    }
}
