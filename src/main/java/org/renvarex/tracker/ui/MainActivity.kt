/*
 * Drives the main screen of a shift tracking app: it shows the on/off duty state and the punch
 * button, starts or stops the background tracking service, checks the device location settings and
 * takes high-rate location updates while the screen is in the foreground. onCreate must run first,
 * because it sets the lateinit binding and session that every other method reads. The outside task
 * functions and callbacks get this activity and work through its public fields, such as onDuty,
 * offDutyLocked, photoRequestId and updateUrl. updateShiftUi and updatePunchButton then turn that
 * shared state into the look of the views.
 */
package org.renvarex.tracker.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.card.MaterialCardView
import control.TrackingServiceCommands
import databinding.ActivityMainBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.renvarex.tracker.network.ShiftInfo
import org.renvarex.tracker.service.LocationTrackingService
import session.SessionManager
import app.tracker.tasks.checkAppVersion
import app.tracker.tasks.downloadUpdate
import app.tracker.tasks.liveClock
import tasks.fetchShift
import app.tracker.tasks.LocationSettingsCallback
import app.tracker.tasks.MainCallbacks
import app.tracker.tasks.MainClickListener
import tasks.observeLiveSpeed
import tasks.observeNetworkStatus
import tasks.observePhotoRequest
import app.tracker.tasks.waitAndStartTracking
import app.tracking.LocationUpdateCallback

class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var session: SessionManager
    var locationClient: FusedLocationProviderClient? = null
    /**
     * Holds the callback from the most recent onResume, so that onPause and onDestroy can remove
     * that same callback from the client.
     */
    var locationCallback: LocationUpdateCallback? = null
    var lastLocation: Location? = null
    var lastUpdateTime = 0L
    /**
     * Starts true and is cleared only in onDestroy, so code holding this activity can tell that
     * the screen is gone.
     */
    var isActive = true
    @JvmField var onDuty = false
    @JvmField var photoRequestId: Int? = null
    /**
     * Has an effect only while onDuty is false; see updatePunchButton.
     */
    @JvmField var offDutyLocked = false
    @JvmField var updateUrl: String? = null

    /**
     * Both launchers are created as field initializers, so they are registered during
     * construction, before the activity is started, which the Activity Result API requires; each
     * shares MainCallbacks and is told apart by its second argument.
     */
    @JvmField val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MainCallbacks(this, 0) as ActivityResultCallback<ActivityResult>)

    @JvmField val backgroundPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainCallbacks(this, 1) as ActivityResultCallback<ActivityResult>)

    companion object {
        const val initialState = 0

        // Shows the on-duty look only when onDuty is true and info is not null, and the off-duty
        // look otherwise. The duty button's visibility follows onDuty alone. It ends with
        // updatePunchButton, so the punch button's enabled state is refreshed on every call.
        @JvmStatic
        fun updateShiftUi(activity: MainActivity, info: ShiftInfo?) {
            if (activity.onDuty && info != null) {
                activity.binding.statusBadge.text = "On Duty"
                activity.binding.statusBadge.setBackgroundColor(ContextCompat.getColor(activity, 2131034152))
                activity.binding.statusBadge.setTextColor(ContextCompat.getColor(activity, 2131034153))
                activity.binding.statusTitle.text = "Active Shift In Progress"
                // A time that cannot be parsed is shown exactly as received.
                val time = formatTimeIst(info.punch_in_time)
                activity.binding.statusSubtitle.text = "Punched In at ${time} (IST)"
                activity.binding.punchButton.text = "Punch Out Shift"
                activity.binding.punchButton.setBackgroundColor(ContextCompat.getColor(activity, 2131034146))
            } else {
                activity.binding.statusBadge.text = "Off Duty"
                activity.binding.statusBadge.setBackgroundColor(ContextCompat.getColor(activity, 2131034150))
                activity.binding.statusBadge.setTextColor(ContextCompat.getColor(activity, 2131034156))
                activity.binding.statusTitle.text = "Ready for Shift Check-In"
                activity.binding.statusSubtitle.text = "Tap below to punch in with GPS verification"
                activity.binding.punchButton.text = "Punch In Shift"
                activity.binding.punchButton.setBackgroundColor(ContextCompat.getColor(activity, 2131034142))
            }
            activity.binding.dutyButton.visibility = if (activity.onDuty) View.VISIBLE else View.GONE
            activity.updatePunchButton()
        }

        // Parses and prints in the same zone, so the clock time is kept and only the format
        // changes: a value whose time part is 14:07:00 becomes 02:07 PM. If parsing throws, as it
        // does for null or badly formed text, the input is returned unchanged, so the result can
        // be null.
        @JvmStatic
        fun formatTimeIst(str: String?): String? {
            return try {
                val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                input.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
                val date = input.parse(str)
                val output = SimpleDateFormat("hh:mm a", Locale.US)
                output.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
                if (date != null) output.format(date) else str
            } catch (e: Exception) {
                str
            }
        }
    }

    /**
     * The work runs in lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    fun fetchCurrentShift() {
        lifecycleScope.launch { fetchShift(this@MainActivity) }
    }

    fun checkLocationSettings(force: Boolean) {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Read once here and passed to the callback, so the callback sees the exemption as it was
        // when the check started.
        val isExempt = powerManager.isIgnoringBatteryOptimizations(packageName)

        val priority = Priority.PRIORITY_HIGH_ACCURACY
        val intervalMillis = 15000L
        val minUpdateIntervalMillis = 15000L
        val minUpdateDistanceMeters = 0.0f
        // The maximum location age and the maximum batching delay both equal the 15000 ms
        // interval, and max(0, 15000) leaves the delay at 15000.
        val maxUpdateAgeMillis = intervalMillis

        val maxUpdateDelayMillis = kotlin.math.max(0L, intervalMillis)
        val locationRequest = LocationRequest.Builder(priority, intervalMillis)
            .setMinUpdateIntervalMillis(minUpdateIntervalMillis)
            .setMaxUpdateDelayMillis(maxUpdateDelayMillis)
            .setMinUpdateDistanceMeters(minUpdateDistanceMeters)
            .setWaitForAccurateLocation(true)
            .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
            .build()
        val requests = ArrayList<LocationRequest>()
        requests.add(locationRequest)
        val request = LocationSettingsRequest.Builder().addAllLocationRequests(requests).build()
        // The check is asynchronous, and its outcome is handled by LocationSettingsCallback
        // together with the exemption flag and force.
        LocationServices.getSettingsClient(this).checkLocationSettings(request).addOnCompleteListener(
            LocationSettingsCallback(
                this,
                isExempt,
                force
            ) as OnCompleteListener<LocationSettingsResponse>
        )
    }

    fun startUpdateDownload(url: String) {
        // The button is disabled before the task starts, so further taps cannot launch another
        // download while it stays off.
        binding.submitButton.isEnabled = false
        lifecycleScope.launch { downloadUpdate(this@MainActivity, url) }
    }

    /**
     * Brings the service in line with the session setting. When tracking is off, the service is
     * stopped only if it is running. When tracking is on but fine location is not granted, nothing
     * is started or stopped.
     */
    fun syncTrackingService() {
        if (!session.isTrackingEnabled()) {
            if (LocationTrackingService.isRunning) TrackingServiceCommands.stop(this)
            return
        }

        val hasFineLocation = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (hasFineLocation) {
            TrackingServiceCommands.start(this)
        }
    }

    /**
     * Locks the button only when off duty, so a user who is on duty can always reach the punch
     * button.
     */
    fun updatePunchButton() {
        if (!onDuty && offDutyLocked) {
            binding.punchButton.isEnabled = false
            binding.punchButton.alpha = 0.5f
        } else {
            binding.punchButton.isEnabled = true
            binding.punchButton.alpha = 1.0f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the view is attached only later, through setContentView.
        val view = layoutInflater.inflate(2131427359, null, false)

        // Looks up a child of the inflated layout and fails with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T {
            val child: View? = view.findViewById(id)
            @Suppress("UNCHECKED_CAST")
            return child as T? ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        // The cast throws if the layout root is not a SwipeRefreshLayout; the same root is passed
        // to the binding twice.
        val root = view as SwipeRefreshLayout
        // Each view that the binding needs is looked up by ID, and a missing one stops onCreate
        // with the resource name in the message.
        this.binding = ActivityMainBinding(
            root,
            requireChild<Button>(2131230822),
            requireChild<Button>(2131230824),
            requireChild<Button>(2131230826),
            requireChild<Button>(2131230829),
            requireChild<Button>(2131230830),
            requireChild<Button>(2131230831),
            requireChild<Button>(2131230833),
            requireChild<MaterialCardView>(2131230838),
            requireChild<MaterialCardView>(2131230840),
            requireChild<MaterialCardView>(2131230841),
            root,
            requireChild<TextView>(2131231244),
            requireChild<TextView>(2131231247),
            requireChild<TextView>(2131231249),
            requireChild<TextView>(2131231250),
            requireChild<TextView>(2131231251),
            requireChild<TextView>(2131231252).also {
                // These views are not kept by the binding but must still be present
                requireChild<TextView>(2131231258)
                requireChild<TextView>(2131231259)
            },
            requireChild<TextView>(2131231260),
            requireChild<TextView>(2131231261),
            requireChild<TextView>(2131231262),
            requireChild<TextView>(2131231263),
            requireChild<TextView>(2131231264),
            requireChild<TextView>(2131231270),
            requireChild<TextView>(2131231271),
            requireChild<TextView>(2131231273)
        )
        setContentView(this.binding.swipeRefresh)

        this.session = SessionManager(this)

        // A missing name falls back to "Staff"; a missing ID shows as -1, giving "Staff ID: #-1".
        this.binding.welcomeText.text =
            "Welcome, " + (session.prefs.getString("user_name", null) ?: "Staff")
        this.binding.staffIdText.text = "Staff ID: #" + session.prefs.getInt("user_id", -1)

        // Start tracking right away when location access is already granted
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (session.isTrackingEnabled()) TrackingServiceCommands.start(this)
        } else {
            // No permission request is made here; the user is only told to grant it in Settings.
            Toast.makeText(
                this,
                "Location permission is required for tracking. Please enable it in Settings.",
                Toast.LENGTH_LONG
            ).show()
        }

        // All seven buttons share MainClickListener, and each is told apart by its index.
        this.binding.punchButton.setOnClickListener(MainClickListener(this, 0))
        this.binding.menuButton.setOnClickListener(MainClickListener(this, 1))
        this.binding.optionButton.setOnClickListener(MainClickListener(this, 2))
        this.binding.detailButton.setOnClickListener(MainClickListener(this, 3))
        this.binding.dutyButton.setOnClickListener(MainClickListener(this, 4))
        this.binding.submitButton.setOnClickListener(MainClickListener(this, 5))
        this.binding.extraButton.setOnClickListener(MainClickListener(this, 6))
        this.locationClient = LocationServices.getFusedLocationProviderClient(this)
        // Each observer runs as its own coroutine in lifecycleScope, so none waits on another, and
        // all are cancelled on destroy.
        lifecycleScope.launch { observeNetworkStatus(this@MainActivity) }
        lifecycleScope.launch { observeLiveSpeed(this@MainActivity) }
        lifecycleScope.launch { observePhotoRequest(this@MainActivity) }
        lifecycleScope.launch { waitAndStartTracking(this@MainActivity) }
        lifecycleScope.launch { checkAppVersion(this@MainActivity) }
        lifecycleScope.launch { liveClock(this@MainActivity) }
        fetchCurrentShift()
        // Called with force false; the same call is made on every resume.
        checkLocationSettings(false)

        this.binding.swipeRefresh.setOnRefreshListener(MainCallbacks(this, 3))
    }

    /**
     * Removes the foreground updates again in case onPause did not run first.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        val client = locationClient
        if (client != null) {
            val cb = locationCallback
            if (cb != null) {
                client.removeLocationUpdates(cb)
            }
        }
    }
    /**
     * Stops the foreground updates while the screen is hidden; onResume registers a new callback.
     */
    override fun onPause() {
        super.onPause()
        val client = locationClient
        if (client != null) {
            val cb = locationCallback
            if (cb != null) {
                client.removeLocationUpdates(cb)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground starts another version check and shift fetch.
        lifecycleScope.launch { checkAppVersion(this@MainActivity) }
        fetchCurrentShift()
        checkLocationSettings(false)
        
        val client = locationClient
        if (client != null) {
            // Asks for updates every 2000 ms, at most every 1000 ms and after 0.5 m of movement,
            // which is much finer than the 15-second request used for the settings check.
            val r = LocationRequest.Builder(100, 2000L)
            r.setMinUpdateIntervalMillis(1000L)
            r.setMinUpdateDistanceMeters(0.5f)
            val request = r.build()
            // A new callback replaces the field on each resume, so the one removed on the next
            // pause is always the one registered here.
            val cb = LocationUpdateCallback(this, 1)
            this.locationCallback = cb
            try {
                // Updates are delivered on the main looper, so the callback can touch views
                // directly.
                client.requestLocationUpdates(request, cb, getMainLooper())
            } catch (e: SecurityException) {
                // Without location permission no updates are requested
            }
        }
    }
}
