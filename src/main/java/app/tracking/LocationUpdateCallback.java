package app.tracking;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.tracker.tasks.SpeedDisplayTask;

import org.renvarex.tracker.service.LocationTrackingService;
import org.renvarex.tracker.ui.MainActivity;

/**
 * Fused-location callback. kind 0 is the tracking service's (each fix is queued as a ping and its
 * speed published); kind 1 is MainActivity's (the fix is kept and its speed, motion and accuracy
 * shown).
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final Object owner;
    public final int kind;

    public LocationUpdateCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        for (Location location : result.getLocations()) {
            // Location speed is in m/s; the screen shows km/h.
            float speedKmh = location.getSpeed() * 3.6f;
            if (kind == 0) {
                ((LocationTrackingService) owner).onFix(location, new LiveSpeedData(speedKmh, location.getAccuracy()));
            } else {
                MainActivity activity = (MainActivity) owner;
                activity.setLastLocation(location);
                activity.setLastUpdateTime(System.currentTimeMillis());
                activity.runOnUiThread(new SpeedDisplayTask(activity, speedKmh, location.getAccuracy()));
            }
        }
    }
}
