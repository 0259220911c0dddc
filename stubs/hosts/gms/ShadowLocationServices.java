// Stand-in for Google Play services, the host app behind play-services-location, which is absent
// under Robolectric: a shadow of LocationServices whose fused-location and settings clients answer
// from Android's LocationManager (tests and the start set positions on Robolectric's
// ShadowLocationManager).
package gms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    /** The LocationManager listener that stands for each registered LocationCallback. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = Collections.synchronizedMap(new WeakHashMap<>());

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fused(context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return fused(activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return settings(context);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return settings(activity);
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static FusedLocationProviderClient fused(Context context) {
        LocationManager manager = manager(context);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            // getCurrentLocation answers with the last known GPS location in this
                            // stub, unlike the Play services client, which tries to obtain a fresh
                            // fix.
                            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        case "requestLocationUpdates": {
                            LocationRequest request = (LocationRequest) args[0];
                            LocationCallback callback = (LocationCallback) args[1];
                            LocationListener listener = location ->
                                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                            LISTENERS.put(callback, listener);
                            Looper looper = args.length > 2 && args[2] instanceof Looper ? (Looper) args[2] : Looper.getMainLooper();
                            // Only the GPS provider is used and the request's priority is ignored
                            // here, unlike the fused client, which chooses its sources by
                            // priority; each result holds exactly one location.
                            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(),
                                    request.getMinUpdateDistanceMeters(), listener, looper);
                            return Tasks.forResult(null);
                        }
                        case "removeLocationUpdates": {
                            LocationListener listener = LISTENERS.remove(args[0]);
                            if (listener != null) manager.removeUpdates(listener);
                            return Tasks.forResult(null);
                        }
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "LocationManager fused client";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static SettingsClient settings(Context context) {
        LocationManager manager = manager(context);
        return (SettingsClient) Proxy.newProxyInstance(
                SettingsClient.class.getClassLoader(), new Class<?>[]{SettingsClient.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("checkLocationSettings")) throw new UnsupportedOperationException(method.getName());
                    // Only whether location is on at all is checked here; the real SettingsClient
                    // also tests the request's priorities against the enabled providers.
                    if (manager.isLocationEnabled()) return Tasks.forResult(null);
                    // Location off: the failure carries the system screen that turns it on
                    PendingIntent resolution = PendingIntent.getActivity(context, 0,
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                    Task<Object> failed = Tasks.forException(new ResolvableApiException(
                            new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
                    return failed;
                });
    }

}
