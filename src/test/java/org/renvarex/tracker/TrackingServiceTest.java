/*
 * Tests the location tracking service against a fake field server. startedByMain signs in, takes
 * the start intent the app issued, and runs the service as Android would. The tests then feed
 * location fixes and read what the server received. One test follows a shift: device status,
 * pings, a server-side refresh request, and the stop event on destroy. The other fills the local
 * pending-ping queue while the server refuses uploads, then checks which pings are kept and in
 * what order they are sent once uploads succeed again.
 */
package org.renvarex.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import auth.AuthPrefs;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.data.AppDatabase;
import org.renvarex.tracker.data.PendingPing;
import org.renvarex.tracker.data.PendingPingDao;
import org.renvarex.tracker.service.LocationTrackingService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.FieldServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingServiceTest extends AppTestSupport {

    /** Main starts the service on sign-in; here it runs as Android would run it. */
    private ServiceController<LocationTrackingService> startedByMain() throws Exception {
        // A battery level of 76 is set here so later assertions can find that exact number in the
        // device status and in each ping.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
        setNetwork(true);
        signedInMain();
        // Takes the intent that signing in made the app send, instead of building one, so the test
        // also proves that Main starts this service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationTrackingService.class.getName(), start.getComponent().getClassName());
        // Creates the service, then delivers one start command with flags 0 and start id 1, the
        // steps Android runs for a started service.
        ServiceController<LocationTrackingService> service = Robolectric.buildService(LocationTrackingService.class, start).create().startCommand(0, 1);
        // Returning only after the server has logged "started" means callers begin once the
        // service has announced itself.
        waitUntil(() -> server.lifecycleEvents.contains("started"));
        return service;
    }

    private List<FieldServer.Ping> serverPings() {
        // getOrDefault gives an empty list before the first upload, so size checks inside
        // waitUntil start at zero rather than failing on null.
        return server.pings.getOrDefault(7, new java.util.ArrayList<>());
    }

    /**
     * Turns the checked exception from onIo into an AssertionError, so the count can be read
     * inside condition lambdas and still fails the test on error.
     */
    private int queued(PendingPingDao dao) {
        try {
            return onIo(dao::count);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void serviceRecordsAndUploadsTheShiftThenStopsWithLogout() throws Exception {
        ServiceController<LocationTrackingService> service = startedByMain();
        assertTrue(LocationTrackingService.isRunning);
        waitUntil(() -> !server.deviceStatuses.isEmpty());
        assertEquals(76, server.deviceStatuses.get(0).get("battery_pct").getAsInt());
        assertEquals("wifi", server.deviceStatuses.get(0).get("network_type").getAsString());

        fix(28.6139, 77.2090, 1.0f, 6f);
        waitUntil(() -> serverPings().size() == 1);
        FieldServer.Ping ping = serverPings().get(0);
        assertEquals(28.6139, ping.lat, 1e-9);
        assertEquals(Integer.valueOf(76), ping.battery_pct);
        assertEquals("wifi", ping.network_type);
        PendingPingDao dao = AppDatabase.get(app).pendingPingDao();
        // An empty local queue after the server holds the ping shows the upload removed what it
        // sent.
        waitUntil(() -> queued(dao) == 0);

        // A refresh request asked on the server brings a fix at once.
        server.requestRefresh(7);
        LocationTrackingService running = service.get();
        // pollRequests is a Kotlin suspend function, so Java drives it through runBlocking, which
        // hands in the Continuation as the lambda's second argument.
        onIo(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> running.pollRequests((kotlin.coroutines.Continuation) c)));
        waitUntil(() -> serverPings().size() == 2);

        // Logging out stops the service; the server hears of it, from this device and with the reason.
        service.destroy();
        assertTrue(!LocationTrackingService.isRunning);
        waitUntil(() -> server.lifecycleEvents.contains("stopped"));
        // lifecycleBodies runs in step with lifecycleEvents, so the index of "stopped" in one
        // finds its body in the other.
        JsonObject stopped = server.lifecycleBodies.get(server.lifecycleEvents.indexOf("stopped"));
        assertEquals(AuthPrefs.INSTANCE.getDeviceId(app), stopped.get("device_uid").getAsString());
        assertEquals("service destroyed", stopped.get("reason").getAsString());
    }

    @Test
    public void queueKeepsTheNewest2000AndWaitsForTheServer() throws Exception {
        startedByMain();
        PendingPingDao dao = AppDatabase.get(app).pendingPingDao();
        // Every upload is refused while failWith is 503, so pings stay queued.
        server.failWith = 503;
        onIo(() -> {
            // Seeds the cap exactly, with latitudes 1.0 up to 2000.0 from oldest to newest.
            for (int i = 0; i < 2000; i++) dao.insert(new PendingPing(1.0 + i, 2.0, 5f, 10f, 50, false, "wifi", "2026-12-16 08:00:00", 0));
            return null;
        });
        fix(28.6139, 77.2090, 0f, 6f);
        // The upload failed, and the queue is kept: the newest 2,000.
        waitUntil(() -> server.refused.contains("/api/pings") && queued(dao) == 2000 && lastQueued(dao) == 28.6139);
        // After the drop, the oldest left is the one with latitude 2.0.
        assertEquals(2.0, onIo(() -> dao.getOldest(1)).get(0).getLatitude(), 1e-9);

        // Back online: the next fix sends the whole queue.
        server.failWith = 0;
        // Runs main-looper tasks due within the next 20 seconds, so anything the service delayed
        // after the refused upload has come due before the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        fix(28.6200, 77.2090, 0f, 6f);
        waitUntil(() -> queued(dao) == 0 && serverPings().stream().anyMatch(p -> p.lat == 28.62));
        // What the cap dropped was never sent; the rest went oldest first.
        assertTrue(serverPings().stream().noneMatch(p -> p.lat == 1.0));
        // The refused uploads stored nothing, so the first two pings the server holds are the
        // oldest queued, 2.0 then 3.0; rising latitude here means oldest first.
        assertTrue(serverPings().get(0).lat < serverPings().get(1).lat);
    }

    /**
     * Reading up to 5,000 oldest-first covers the whole capped queue, so the last element is the
     * newest.
     */
    private double lastQueued(PendingPingDao dao) {
        try {
            List<PendingPing> all = onIo(() -> dao.getOldest(5000));
            return all.get(all.size() - 1).getLatitude();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
