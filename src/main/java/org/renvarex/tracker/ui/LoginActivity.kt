/*
 * Runs the login screen and the setup steps that follow a login: location permissions, background
 * location, the device's location settings and the battery-optimisation exemption, ending in
 * MainActivity with the task cleared. Each step that waits on the system uses an activity-result
 * launcher, and LoginCallbacks, built with a per-launcher code, handles the result. Errors appear
 * in the screen's error text.
 */
package org.renvarex.tracker.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.lansatro.ClickAction
import app.tracker.tasks.LoginCallbacks
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import common.LoginActivityBinding
import session.SessionManager

@Suppress("UNCHECKED_CAST")
class LoginActivity : AppCompatActivity() {
    companion object {
        const val initialState = 0
    }

    lateinit var binding: LoginActivityBinding
    lateinit var session: SessionManager

    /** The location-settings resolution; its result goes on to the battery step. */
    @JvmField
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), LoginCallbacks(this, 2) as ActivityResultCallback<ActivityResult>)

    /**
     * The launchers are field initialisers because registerForActivityResult must be called before
     * the activity is started. The casts only give each LoginCallbacks the callback type its
     * launcher expects.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), LoginCallbacks(this, 0) as ActivityResultCallback<Map<String, Boolean>>)

    private val backgroundLocationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), LoginCallbacks(this, 1) as ActivityResultCallback<Boolean>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager(this)
        binding.loginButton.setOnClickListener(ClickAction(1, this))
    }

    fun showError(text: String) {
        binding.errorText.text = text
        binding.errorText.visibility = View.VISIBLE
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** The first step after a login: fine and coarse location. */
    fun requestLocationPermissions() {
        // Both permissions are requested together so the user can grant either precise or
        // approximate location.
        locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /** Background location is asked for only once fine location is granted. */
    fun requestBackgroundLocation() {
        // Android requires background location to be requested on its own, after foreground
        // access. For example, if fine location was denied or background is already granted, the
        // flow goes straight to the settings check.
        if (granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            checkLocationSettings()
        }
    }

    /** The location-settings check: success goes on to the battery step, failure to LoginCallbacks. */
    fun checkLocationSettings() {
        // Uses the same priority and 15 s interval as the service's own request, so a passing
        // check covers what tracking will ask for.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 15000L).build()
        // A failure goes to a LoginCallbacks with code 2, the same code that handles the settings
        // launcher's result, but as a separate instance.
        LocationServices.getSettingsClient(this)
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
            .addOnSuccessListener { requestBatteryExemption() }
            .addOnFailureListener(LoginCallbacks(this, 2))
    }

    /** Asks once for the battery-optimisation exemption, then opens Main with the back stack cleared. */
    fun requestBatteryExemption() {
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        val power = getSystemService(POWER_SERVICE) as PowerManager
        // An app that is already exempt is never asked. The flag is stored before the screen
        // opens, so even a launch that throws counts as asked until the app data is cleared.
        if (!power.isIgnoringBatteryOptimizations(packageName) && !prefs.getBoolean("battery_exemption_asked", false)) {
            prefs.edit().putBoolean("battery_exemption_asked", true).apply()
            try {
                startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
            } catch (e: Exception) {
                // No screen to ask with; tracking goes on without the exemption
            }
        }
        // startActivity does not wait for the exemption screen, so MainActivity opens straight
        // after. The flags clear the task so Back cannot return to the login screen.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
