package org.renvarex.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.PowerManager;
import android.os.SystemClock;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.renvarex.tracker.data.AppDatabase;
import org.renvarex.tracker.network.ApiClient;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.renvarex.tracker.service.LocationTrackingService;
import org.renvarex.tracker.ui.MainActivity;

import server.FieldServer;
import session.SessionManager;

/** Starts the server stand-in for each test and helps wait for the app's background work. */
public abstract class AppTestSupport {
    protected FieldServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = FieldServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The database is one instance per process; each test gets a fresh one.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) db.close();
        instance.set(null, null);
        // The service's state lives in its companion, for the whole process; each test starts anew.
        LocationTrackingService.isRunning = false;
        LocationTrackingService.locationState.setValue(null);
        LocationTrackingService.liveSpeed.setValue(null);
        LocationTrackingService.photoRequest.setValue(null);
    }

    /** Runs work off the main thread, as the app's IO work runs, and returns its result. */
    protected static <T> T onIo(java.util.concurrent.Callable<T> work) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Runs the main looper until the app has no request in flight and has handled every answer. */
    protected static void waitForAnswers() throws Exception {
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(ApiClient.getService());
        Field owner = handler.getClass().getDeclaredField("this$0");
        owner.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) owner.get(handler)).callFactory()).dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle(); // a call resumes its caller on the main looper before it ends
    }

    protected void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.CAMERA);
    }

    /** Signs in as the stand-in's user asha through the server, as LoginTask keeps it. */
    protected void signIn() throws Exception {
        String token = server.loginToken("asha", "field123");
        new SessionManager(app).prefs.edit().putString("token", token).putInt("user_id", 7)
                .putString("user_name", "Asha Verma").apply();
    }

    /** The next activity started of the given class, skipping others (system screens). */
    protected Intent nextStarted(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Wi-Fi (true), mobile data (false) or, with null, no connection at all. */
    protected void setNetwork(Boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wifi == null) {
            shadowOf(cm).setActiveNetworkInfo(null);
            return;
        }
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    protected void setLocationEnabled(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    }

    protected void setBatteryUnrestricted(boolean on) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), on);
    }

    /** A GPS fix, as the device would report it, through the LocationManager. */
    protected void fix(double lat, double lng, float speedMs, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(speedMs);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    protected ActivityController<MainActivity> mainController;

    /** Signed in, with location granted: Main as the app opens it, its first loads done. */
    protected MainActivity signedInMain() throws Exception {
        signIn();
        grantLocation();
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = mainController.get();
        waitUntil(() -> main.binding.statusBadge.getText().length() > 0);
        waitForAnswers(); // onCreate and onResume both fetch the shift; neither answer may land later
        return main;
    }

    /** Back to Main from a screen it opened: it pauses and resumes. */
    protected void returnToMain() {
        mainController.pause().resume();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}
