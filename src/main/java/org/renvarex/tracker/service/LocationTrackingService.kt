/*
 * Runs the foreground service that owns the location, network and battery readings and the upload
 * work for a shift. onCreate posts the notification, feeds connectivity and location-mode changes
 * into locationState, launches the start-event, heartbeat and photo coroutines in one IO scope,
 * and requests a fix every 15 s. Each fix passes through onFix, which publishes the speed and
 * queues a ping. sendDeviceStatus reports status, drains the ping queue in batches of 500 and then
 * polls for photo and refresh requests, while uploadPendingPhotos empties the photo queue. Two
 * mutexes let only one coroutine at a time work each queue.
 */
package org.renvarex.tracker.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.BatteryManager
import android.os.IBinder
import android.os.Looper
import app.tracking.LiveSpeedData
import app.tracking.LocationUpdateCallback
import app.tracking.heartbeatLoopCoroutine
import app.tracking.pendingPingCoroutine
import app.tracking.serviceStartedCoroutine
import app.tracking.photoUploadLoopCoroutine
import app.tracking.serviceStoppedCoroutine
import auth.AuthPrefs
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import connectivity.NetworkStatus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.renvarex.tracker.data.AppDatabase
import org.renvarex.tracker.network.ApiClient
import org.renvarex.tracker.network.DeviceStatus
import org.renvarex.tracker.network.LocationPing
import org.renvarex.tracker.network.PendingPhotoRequest
import org.renvarex.tracker.network.PingBatch
import org.renvarex.tracker.network.ServiceLifecycleEvent
import session.SessionManager

/**
 * Foreground service that records the position the whole shift: each fix is queued as a ping and
 * uploaded, device status goes out every 60 s, photo and refresh requests are polled, and pending
 * field-visit photos are uploaded.
 */
class LocationTrackingService : Service() {

    companion object {
        /**
         * An intent with this action makes onStartCommand run one photo upload pass at once.
         */
        const val ACTION_FLUSH_FIELD_VISITS = "org.renvarex.tracker.action.FLUSH_FIELD_VISITS"
        /**
         * The foreground notification is posted on this channel, and buildNotification creates the
         * channel before building it.
         */
        const val CHANNEL_ID = "tracking"
        /** Pings per upload request. */
        const val PING_BATCH = 500
        /** The accuracy, in metres, the location request asks for with each ping. */
        const val REQUESTED_ACCURACY_M = 10.0f

        /**
         * Set in onCreate and cleared in onDestroy, so it tells whether an instance of this
         * service is alive in the process.
         */
        @JvmField
        var isRunning = false

        /** Connectivity and location on/off, as the service last saw them. */
        @JvmField
        val locationState = MutableStateFlow<NetworkStatus?>(null)

        /**
         * Written by onFix and kept between fixes; onDestroy does not reset it.
         */
        @JvmField
        val liveSpeed = MutableStateFlow<LiveSpeedData?>(null)

        /** The admin's pending photo request, null when there is none. */
        @JvmField
        val photoRequest = MutableStateFlow<PendingPhotoRequest?>(null)
    }

    lateinit var session: SessionManager
    /**
     * SupervisorJob lets one failing coroutine end without cancelling its siblings. Dispatchers.IO
     * is used because the DAO calls here are blocking, and Room refuses them on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serialises uploadPendingPhotos, which both the upload loop and the flush action can start,
     * so the same photo is not sent by two passes at once.
     */
    private val uploadLock = Mutex()
    /**
     * Serialises sendDeviceStatusOnce so that two drains never read and send the same batch.
     */
    private val pingLock = Mutex()
    /**
     * Both stay null when requesting updates throws, and in that case onDestroy has nothing to
     * remove.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationUpdateCallback? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Any location-mode change rereads the whole status, not just the location flag.
     */
    private val locationModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refreshNetworkStatus()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        session = SessionManager(this)
        isRunning = true
        // startForeground runs first so the service is in the foreground before the rest of the
        // setup, as Android expects soon after a foreground start.
        startForeground(1, buildNotification())
        // Fills locationState before the callbacks are registered, so readers see a value even if
        // no network event ever arrives.
        refreshNetworkStatus()
        val connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = refreshNetworkStatus()
            override fun onLost(network: Network) = refreshNetworkStatus()
        }.also { connectivity.registerDefaultNetworkCallback(it) }
        // Switching location on or off is not a network event, so it needs its own broadcast
        // receiver.
        registerReceiver(locationModeReceiver, IntentFilter(LocationManager.MODE_CHANGED_ACTION))

        scope.launch { serviceStartedCoroutine() }
        scope.launch { heartbeatLoopCoroutine() }
        scope.launch { photoUploadLoopCoroutine() }
        // This runs last. If permission is missing, only location updates are lost and the
        // coroutines above keep running.
        startLocationUpdates()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The intent is null when the system restarts the service, and the ?. check makes that
        // case do nothing.
        if (intent?.action == ACTION_FLUSH_FIELD_VISITS) scope.launch { uploadPendingPhotos() }
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        isRunning = false
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        unregisterReceiver(locationModeReceiver)
        // Cancelling the scope stops the loops and any upload in progress. The stop event
        // therefore goes out from a new scope that this cancel does not reach.
        scope.cancel()
        CoroutineScope(Dispatchers.IO).launch { serviceStoppedCoroutine("service destroyed") }
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists leaves the user's settings for it unchanged. Low
        // importance keeps the ongoing notification silent.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Location tracking", NotificationManager.IMPORTANCE_LOW))
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("Shift tracking is on")
            .setContentText("Your location is being recorded for this shift.")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setOngoing(true)
            .build()
    }

    fun refreshNetworkStatus() {
        locationState.value = NetworkStatus.current(this)
    }

    private fun startLocationUpdates() {
        val client = LocationServices.getFusedLocationProviderClient(this)
        val callback = LocationUpdateCallback(this, 0)
        // High accuracy every 15 s. The minimum interval is set to the same value so fixes that
        // other apps request are not delivered here more often.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 15_000L)
            .setMinUpdateIntervalMillis(15_000L)
            .build()
        try {
            // Callbacks are delivered on the main looper.
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            locationClient = client
            locationCallback = callback
        } catch (e: SecurityException) {
            // Without location permission nothing is recorded
        }
    }

    /** A fix from the fused-location client: its speed is published and it is queued as a ping. */
    fun onFix(location: Location, speed: LiveSpeedData) {
        liveSpeed.value = speed
        // Charging is read now, so the ping records the state at the moment of the fix rather than
        // at upload time.
        scope.launch { pendingPingCoroutine(location, REQUESTED_ACCURACY_M, isCharging()) }
    }

    /**
     * Returns false when the battery service is unavailable.
     */
    private fun isCharging(): Boolean =
        (getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)?.isCharging == true

    suspend fun sendLifecycleEvent(name: String) {
        try {
            // Any failure is swallowed, so a lifecycle event never stops its caller.
            ApiClient.service.sendServiceLifecycleEvent(session.token(), ServiceLifecycleEvent(name, AuthPrefs.getDeviceId(this)))
        } catch (ignored: Exception) {
        }
    }

    /** Device status with battery and network, the queued pings, then the photo and refresh polls. */
    suspend fun sendDeviceStatus() {
        refreshNetworkStatus()
        try {
            // Falls back to a fresh reading if the flow is still null. For example, connected
            // without Wi-Fi gives cellular, and not connected gives none whatever the Wi-Fi flag
            // says.
            val status = locationState.value ?: NetworkStatus.current(this)
            ApiClient.service.sendDeviceStatus(
                session.token(),
                DeviceStatus(
                    device_uid = AuthPrefs.getDeviceId(this),
                    battery_pct = (getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
                        ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
                    charging = isCharging(),
                    network_type = if (!status.connected) "none" else if (status.wifi) "wifi" else "cellular",
                    location_enabled = status.locationEnabled
                )
            )
        } catch (ignored: Exception) {
        }
        // Runs after the status try block, so a failed status call still lets the queued pings and
        // the polls go out.
        sendDeviceStatusOnce()
        pollRequests()
    }

    /** Sends the queued pings, oldest first, and deletes those the server took. */
    suspend fun sendDeviceStatusOnce() = pingLock.withLock {
        val dao = AppDatabase.get(applicationContext).pendingPingDao()
        val deviceId = AuthPrefs.getDeviceId(this)
        // Example with 1200 queued: a batch of 500 is sent and deleted, then another 500, then
        // 200, and since 200 < 500 the loop stops without querying again. With exactly 1000
        // queued, a third query returns empty and ends the loop.
        while (true) {
            val batch = dao.getOldest(PING_BATCH)
            if (batch.isEmpty()) return@withLock
            val pings = batch.map {
                LocationPing(it.latitude, it.longitude, it.locationAccuracy, null, it.batteryPercent, false, it.networkType, it.capturedAt, deviceId)
            }
            val taken = try {
                ApiClient.service.sendPings(session.token(), PingBatch(pings)).success
            } catch (e: Exception) {
                false
            }
            // A failed upload keeps the queue for the next attempt.
            if (!taken) return@withLock
            // Deletes by the ids just sent, so pings queued during the request stay for the next
            // batch.
            dao.delete(batch.map { it.id })
            if (batch.size < PING_BATCH) return@withLock
        }
    }

    /** The admin's photo request feeds photoRequest; a refresh request takes a fix at once. */
    suspend fun pollRequests() {
        try {
            val poll = ApiClient.service.pollPhotoRequest(session.token())
            // Only a successful poll writes the flow, and it writes null too. An answered request
            // therefore clears photoRequest, while a failed poll keeps the old value.
            if (poll.success) photoRequest.value = poll.pending_request
        } catch (ignored: Exception) {
        }
        try {
            // Kept in its own try so that a failing photo poll still lets the refresh check run.
            if (ApiClient.service.checkRefresh(session.token()).refresh_requested) takeFixNow()
        } catch (ignored: Exception) {
        }
    }

    private fun takeFixNow() {
        try {
            // getCurrentLocation may yield null, and that fix is dropped. Speed arrives in m/s and
            // is passed on in km/h, so 10 m/s becomes 36.
            LocationServices.getFusedLocationProviderClient(this)
                .getCurrentLocation(CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_HIGH_ACCURACY).build(), null)
                .addOnSuccessListener { location: Location? ->
                    if (location != null) onFix(location, LiveSpeedData(location.speed * 3.6f, location.accuracy))
                }
        } catch (e: SecurityException) {
        }
    }

    /** Uploads the pending field-visit photos every minute while the service runs. */
    suspend fun runPhotoUploadLoop() {
        // The loop ends once scope is cancelled. delay also throws on cancellation, so onDestroy
        // cuts the minute wait short.
        while (scope.isActive) {
            uploadPendingPhotos()
            delay(60_000L)
        }
    }

    /** Sends each pending field-visit photo; its row and file go once the server answers success. */
    suspend fun uploadPendingPhotos() = uploadLock.withLock {
        val dao = AppDatabase.get(applicationContext).pendingLansaTroPhotoDao()
        val text = "text/plain".toMediaType()
        // The count is used as the limit, so one pass reads every row queued at that moment,
        // oldest first. Rows added during the pass wait for the next one.
        for (photo in dao.getOldest(dao.count())) {
            val file = File(photo.filePath)
            // A row whose file is gone can never upload, so it is dropped rather than retried.
            if (!file.exists()) {
                dao.delete(photo.id)
                continue
            }
            val ok = try {
                ApiClient.service.uploadFieldVisitPhoto(
                    session.token(),
                    photo.sessionId.toRequestBody(text),
                    photo.photoType.toRequestBody(text),
                    photo.latitude.toString().toRequestBody(text),
                    photo.longitude.toString().toRequestBody(text),
                    photo.capturedAt.toRequestBody(text),
                    MultipartBody.Part.createFormData("photo", file.name, file.asRequestBody("image/jpeg".toMediaType()))
                ).success
            } catch (e: Exception) {
                // An exception ends the whole pass and leaves this photo and the later ones queued
                // for the next call.
                return@withLock
            }
            // A reply with success false keeps the row and its file and moves on to the next
            // photo.
            if (ok) {
                dao.delete(photo.id)
                file.delete()
            }
        }
    }
}
