/*
 * Builds a pending location ping from a fix plus battery level, network type and capture time. It
 * stores the ping in the local database, keeps at most 2,000 rows, then sends one device status.
 */
package app.tracking

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.renvarex.tracker.data.AppDatabase
import org.renvarex.tracker.data.PendingPing
import org.renvarex.tracker.service.LocationTrackingService

internal suspend fun LocationTrackingService.pendingPingCoroutine(
    location: Location,
    requestedAccuracy: Float,
    charging: Boolean,
) {
    // This is null when the battery service is unavailable.
    val batteryPercent = (getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
        ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    val connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
    // Wi-Fi is checked before cellular, so a network with both transports reports "wifi".
    val networkType = when {
        network == null -> "none"
        network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        else -> "other"
    }
    // Uses the current clock in Asia/Kolkata time, not the location fix's own time.
    val capturedAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("Asia/Kolkata")
    }.format(Date())

    PendingPing(
        latitude = location.latitude,
        longitude = location.longitude,
        locationAccuracy = location.accuracy,
        requestedAccuracy = requestedAccuracy,
        batteryPercent = batteryPercent,
        charging = charging,
        networkType = networkType,
        capturedAt = capturedAt,
    ).also { ping ->
        val dao = AppDatabase.get(applicationContext).pendingPingDao()
        dao.insert(ping)
        val pending = dao.count()
        // For example, 2,003 rows after the insert deletes the 3 oldest, leaving 2,000.
        if (pending > 2_000) dao.deleteOldest(pending - 2_000)
    }

    sendDeviceStatusOnce()
}
