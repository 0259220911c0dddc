/*
 * Drives the trip summary, settings and logout screens against the fake server. Pings are placed
 * straight into the server's store for today, and the trip screen's text is checked against the
 * totals, halts and legs the server derives from them. Trip errors are tested with a refused
 * request and with a replaced token. Password change is checked first for its local rules, which
 * send no request, and then on the server. The theme choice is checked in shared preferences, in
 * the process-wide night mode, and after a recreate and a splash start. Logout is checked for the
 * stopped service, the cleared session, the dead token and the routing to login.
 */
package org.renvarex.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.service.LocationTrackingService;
import org.renvarex.tracker.ui.LoginActivity;
import org.renvarex.tracker.ui.MainActivity;
import org.renvarex.tracker.ui.SettingsActivity;
import org.renvarex.tracker.ui.SplashActivity;
import org.renvarex.tracker.ui.TripSummaryActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.FieldServer;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class TripAndSettingsTest extends AppTestSupport {

    /**
     * Writes a ping straight into the fake server's store, bypassing the device, dated today so
     * that today's trip includes it.
     */
    private void ping(String time, double lat, double lng) {
        FieldServer.Ping p = new FieldServer.Ping();
        p.lat = lat;
        p.lng = lng;
        p.recorded_at = FieldServer.today() + " " + time;
        server.pings.computeIfAbsent(7, k -> new java.util.ArrayList<>()).add(p);
    }

    /**
     * failWith is set before the click, so the trip request the screen makes is the one that fails
     * or succeeds.
     */
    private TripSummaryActivity openTrip(int failWith) throws Exception {
        MainActivity main = signedInMain();
        server.failWith = failWith;
        main.binding.optionButton.performClick();
        return launch(TripSummaryActivity.class, nextStarted(TripSummaryActivity.class));
    }

    @Test
    public void tripScreenShowsWhatTheServerComputedFromThePings() throws Exception {
        // 10 minutes at one place, 1 km in 3 minutes, 10 minutes at another place
        ping("09:00:00", 28.6000, 77.2000);
        ping("09:10:00", 28.6000, 77.2000);
        ping("09:13:00", 28.6090, 77.2000);
        ping("09:23:00", 28.6090, 77.2000);
        TripSummaryActivity trip = openTrip(0);
        // The progress bar goes away when loading ends, so the text fields are read only after the
        // server's answer arrived.
        waitUntil(() -> trip.binding.progressBar.getVisibility() == View.GONE);
        assertEquals("Total distance: 1.00 km", trip.binding.distanceText.getText().toString());
        assertEquals("Moving time: 3m", trip.binding.movingTimeText.getText().toString());
        assertEquals("Stoppage time: 20m", trip.binding.stoppageTimeText.getText().toString());
        assertEquals("Top speed: 20.0 km/h", trip.binding.topSpeedText.getText().toString());
        assertEquals("Halts: 2", trip.binding.haltsCountText.getText().toString());
        assertEquals(2, trip.binding.haltsList.getChildCount());
        assertEquals("Halt 1: 09:00 AM – 09:10 AM (10m)", ((TextView) trip.binding.haltsList.getChildAt(0)).getText().toString());
        assertEquals(1, trip.binding.legsList.getChildCount());
        // The leg names the halt it ends at, Halt 2, and shows its own distance, time and speeds.
        assertEquals("Leg 1: 09:10 AM – 09:13 AM, 1.00 km, 3m, top 20.0 km/h, avg 20.0 km/h → Halt 2",
                ((TextView) trip.binding.legsList.getChildAt(0)).getText().toString());
        trip.binding.backButton.performClick();
        assertTrue(trip.isFinishing());
    }

    @Test
    public void tripErrorsShowTheServersTextOrANetworkMessage() throws Exception {
        TripSummaryActivity trip = openTrip(500);
        waitUntil(() -> trip.binding.progressBar.getVisibility() == View.GONE);
        // A 500 answer shows the network message, not any text from the server.
        assertEquals("Network error loading trip data.", ShadowToast.getTextOfLatestToast());

        server.failWith = 0;
        // Replacing the stored token makes the next request unauthorised, which should give the
        // session-expired toast.
        new SessionManager(app).prefs.edit().putString("token", "expired").apply();
        // This launch uses a plain intent rather than a click from Main; the expired token is what
        // matters here.
        TripSummaryActivity again = launch(TripSummaryActivity.class, new Intent(app, TripSummaryActivity.class));
        waitUntil(() -> "Session expired — please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, again.binding.progressBar.getVisibility());
    }

    private SettingsActivity openSettings() throws Exception {
        MainActivity main = signedInMain();
        main.binding.detailButton.performClick();
        return launch(SettingsActivity.class, nextStarted(SettingsActivity.class));
    }

    private static void change(SettingsActivity s, String current, String next, String confirm) {
        s.binding.currentPassword.setText(current);
        s.binding.newPassword.setText(next);
        s.binding.confirmPassword.setText(confirm);
        // Sets all three fields before the click, so each call tests one full submission.
        s.binding.changePasswordButton.performClick();
    }

    @Test
    public void passwordChangeChecksThenChangesItOnTheServer() throws Exception {
        SettingsActivity settings = openSettings();
        change(settings, "not-mine", "wrong-one", "wrong-one");
        // The button comes back enabled once the request finishes, so the error text is read only
        // after the server answered.
        waitUntil(() -> settings.binding.btnChangePassword.isEnabled());
        assertEquals("Current password is incorrect.", settings.binding.tvError.getText().toString());

        change(settings, "field123", "new-pass", "new-pass");
        waitUntil(() -> settings.binding.btnChangePassword.isEnabled());
        assertEquals("Password updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", settings.binding.etCurrentPassword.getText().toString());
        assertEquals("", settings.binding.etConfirmPassword.getText().toString());
        // loginToken gives null for a rejected login, so the old password failing and the new one
        // working show the change reached the server.
        assertNull(server.loginToken("asha", "field123"));
        assertTrue(server.loginToken("asha", "new-pass") != null);
    }

    @Test
    public void passwordRulesAreCheckedInOrder() throws Exception {
        SettingsActivity settings = openSettings();
        // Counting requests before and after shows all three rule failures are caught on the
        // device without a call.
        int before = server.requestCount();
        change(settings, "", "abc", "abd");
        assertEquals("Please fill in all password fields.", settings.binding.tvError.getText().toString());
        // Each step fixes the error before it, so the next rule in order is reached: empty field,
        // then the length under 4 ("abc"), then the mismatch ("abcd" against "abce").
        change(settings, "field123", "abc", "abd");
        assertEquals("New password must be at least 4 characters.", settings.binding.tvError.getText().toString());
        change(settings, "field123", "abcd", "abce");
        assertEquals("New password and confirmation do not match.", settings.binding.tvError.getText().toString());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void themeChoiceIsStoredAppliedAndKeptAfterARestart() throws Exception {
        // Built directly, without signing in, since only the theme options are used.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertTrue(controller.get().binding.systemThemeOption.isChecked());
        controller.get().binding.darkThemeOption.performClick();
        assertEquals("dark", app.getSharedPreferences("app_prefs", 0).getString("theme_mode", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Recreating rebuilds the activity, so the checked option must come from the stored choice
        // and not from view state.
        controller.recreate();
        assertTrue(controller.get().binding.darkThemeOption.isChecked());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Night mode is reset first, so the splash screen must apply the stored "dark" again on
        // its own.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        controller.get().binding.lightThemeOption.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("light", app.getSharedPreferences("app_prefs", 0).getString("theme_mode", null));
        // The default night mode is static and process-wide, so it is put back for tests that run
        // after this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void logOutStopsTrackingEndsTheTokenAndOpensLogin() throws Exception {
        SettingsActivity settings = openSettings();
        String token = new SessionManager(app).token();
        settings.binding.logoutButton.performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Log out?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the confirm click before its effects are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(LocationTrackingService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(new SessionManager(app).isLoggedIn());
        Intent login = nextStarted(LoginActivity.class);
        // Both flags clear the back stack, so Back cannot return to a signed-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(settings.isFinishing());
        // Polled because the server-side logout may finish after the screen has moved on.
        waitUntil(() -> !tokenWorks(token));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the clock past the splash delay so its routing runs; with the session cleared it
        // must open login.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextStarted(LoginActivity.class);
    }

    /**
     * Sends the token as the Authorization header. HttpURLConnection throws IOException from
     * getInputStream for error statuses, so a rejected token gives false.
     */
    private boolean tokenWorks(String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "api/current-shift").openConnection();
            c.setRequestProperty("Authorization", token);
            return new String(c.getInputStream().readAllBytes()).contains("\"success\":true");
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
