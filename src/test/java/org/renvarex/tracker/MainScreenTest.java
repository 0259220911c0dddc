/*
 * Checks what MainActivity shows and does after a signed-in start: the greeting and shift card,
 * the live clock, the connectivity, location and speed readouts, and the warning card with its fix
 * button. Shift changes are made on the server and picked up by invoking the swipe-refresh
 * listener. Badge and speed changes flow through a LocationTrackingService built by hand, whose
 * shared state the main screen follows. Some cases call Main's own methods directly
 * (updateShiftUi, updatePunchButton, checkLocationSettings) to reach branches the device state
 * alone does not select.
 */
package org.renvarex.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.service.LocationTrackingService;
import org.renvarex.tracker.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh, as a user's
     * pull would; this relies on the library's field name mListener.
     */
    private static void pullToRefresh(MainActivity main) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.binding.swipeRefresh)).onRefresh();
    }

    /** The next started activity with this action, skipping others; null when there is none. */
    private Intent started(String action) {
        Intent intent;
        // Intents that do not match are consumed and lost, so a later call cannot see them.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void dashboardShowsTheUserAndTheShiftFromTheServer() throws Exception {
        // User 7 has no open shift yet, so the first load shows the off-duty card and hides the
        // field-visit button.
        MainActivity main = signedInMain();
        assertEquals("Welcome, Asha Verma", main.binding.welcomeText.getText().toString());
        assertEquals("Staff ID: #7", main.binding.staffIdText.getText().toString());
        assertEquals("Off Duty", main.binding.statusBadge.getText().toString());
        assertEquals("Ready for Shift Check-In", main.binding.statusTitle.getText().toString());
        assertEquals("Punch In Shift", main.binding.punchButton.getText().toString());
        assertEquals(View.GONE, main.binding.dutyButton.getVisibility());

        // The shift opens on the server only now, so the screen can learn of it only through the
        // refresh.
        server.clockIn(7, "2026-12-16 09:05:00");
        pullToRefresh(main);
        waitUntil(() -> main.binding.statusBadge.getText().toString().equals("On Duty"));
        assertEquals("Punched In at 09:05 AM (IST)", main.binding.statusSubtitle.getText().toString());
        assertEquals("Punch Out Shift", main.binding.punchButton.getText().toString());
        assertEquals(View.VISIBLE, main.binding.dutyButton.getVisibility());
        // fetchShift clears the refreshing flag in its finally block, so the spinner stops once
        // the answer is handled.
        assertTrue(!main.binding.swipeRefresh.isRefreshing());
    }

    @Test
    public void liveClockBadgesAndSpeedFollowTheDevice() throws Exception {
        // Wi-Fi is set before Main opens; the badges first show the device's current state, so the
        // first reading already says Wi-Fi.
        setNetwork(true);
        MainActivity main = signedInMain();
        String first = main.binding.tvLiveTime.getText().toString();
        assertTrue(first, first.matches("🕒 Live IST Time: \\d\\d:\\d\\d:\\d\\d [AP]M"));
        Thread.sleep(1100); // the clock shows the real time; the ticker runs each second
        // Sleeping advances the real time the clock reads, and idling the paused looper for 1 s
        // runs the ticker's next post, so the text changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotEquals(first, main.binding.tvLiveTime.getText().toString());
        assertEquals("📶 Internet: Wi-Fi", main.binding.internetStatus.getText().toString());
        assertEquals("📍 Location: ON", main.binding.locationStatus.getText().toString());

        // The tracking service follows connectivity and location; the badges follow the service.
        LocationTrackingService service = Robolectric.buildService(LocationTrackingService.class).create().get();
        setNetwork(null);
        setLocationEnabled(false);
        service.refreshNetworkStatus();
        waitUntil(() -> main.binding.internetStatus.getText().toString().equals("🔴 Internet: OFF"));
        assertEquals("🔴 Location: OFF", main.binding.locationStatus.getText().toString());
        setLocationEnabled(true);
        setNetwork(false);
        service.refreshNetworkStatus();
        waitUntil(() -> main.binding.internetStatus.getText().toString().equals("📶 Internet: Mobile Data"));

        // 3 m/s is 10.8 km/h, shown with one decimal in the speed text and as 11 in the motion
        // text; accuracy 4.6 m is shown as ±5m.
        fix(28.61, 77.20, 3.0f, 4.6f);
        waitUntil(() -> main.binding.speedText.getText().toString().equals("10.8"));
        assertEquals("Moving (11 km/h)", main.binding.motionStatusText.getText().toString());
        assertEquals("GPS: ±5m", main.binding.gpsAccuracyText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the next fix, a request interval later
        // 0.5 m/s (1.8 km/h) reads as idle, and accuracy 4.4 m is shown as ±4m.
        fix(28.6101, 77.20, 0.5f, 4.4f);
        waitUntil(() -> main.binding.motionStatusText.getText().toString().equals("Stationary / Idle"));
        assertEquals("GPS: ±4m", main.binding.gpsAccuracyText.getText().toString());
    }

    @Test
    public void warningCardFollowsLocationAndBatteryAndItsButtonOpensTheFix() throws Exception {
        // With battery optimisation ignored and location on, nothing is missing and the card
        // hides.
        setBatteryUnrestricted(true);
        MainActivity main = signedInMain();
        waitUntil(() -> main.binding.warningCard.getVisibility() == View.GONE);

        setLocationEnabled(false);
        // checkLocationSettings is called directly to make Main recheck; with only location off,
        // the card lists just that item.
        main.checkLocationSettings(false);
        waitUntil(() -> main.binding.warningCard.getVisibility() == View.VISIBLE);
        assertEquals("The following is required for tracking to work:\n• Turn on Location Services",
                main.binding.warningText.getText().toString());

        // The fix button: location first, through its resolution screen
        main.binding.extraButton.performClick();
        // started consumes intents as it polls, so the loop keeps idling the looper until the
        // location-settings screen is recorded.
        waitUntil(() -> started("android.settings.LOCATION_SOURCE_SETTINGS") != null);
        setLocationEnabled(true);
        // With location back on but the battery restricted, the second click rebuilds the card,
        // now ending with the battery item, and opens the battery-optimisation request for this
        // package.
        setBatteryUnrestricted(false);
        main.binding.extraButton.performClick();
        waitUntil(() -> main.binding.warningText.getText().toString().endsWith("• Set Battery to \"Unrestricted\" for this app"));
        Intent battery = started("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        assertTrue("battery screen opened", battery != null);
        assertEquals("package:org.renvarex.tracker", battery.getDataString());
    }

    @Test
    public void shiftCardAndWarningBranches() throws Exception {
        MainActivity main = signedInMain();
        // On duty without shift info: the off-duty texts, but the field-visit button shows.
        main.onDuty = true;
        // A null shift still gives the off-duty texts, but the field-visit button follows onDuty.
        MainActivity.updateShiftUi(main, null);
        assertEquals("Off Duty", main.binding.statusBadge.getText().toString());
        assertEquals(View.VISIBLE, main.binding.dutyButton.getVisibility());

        // The update lock disables punch-in only while off duty.
        main.offDutyLocked = true;
        main.onDuty = false;
        main.updatePunchButton();
        assertTrue(!main.binding.punchButton.isEnabled());
        main.onDuty = true;
        main.updatePunchButton();
        assertTrue(main.binding.punchButton.isEnabled());

        // Location off and battery restricted: both bullets.
        setLocationEnabled(false);
        setBatteryUnrestricted(false);
        main.checkLocationSettings(false);
        // Three lines means the heading plus one bullet for each of the two missing items.
        waitUntil(() -> main.binding.warningText.getText().toString().split("\n").length == 3);
        assertEquals("The following is required for tracking to work:\n• Turn on Location Services\n"
                + "• Set Battery to \"Unrestricted\" for this app", main.binding.warningText.getText().toString());
    }
}
