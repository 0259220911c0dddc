/*
 * Covers the path from the splash screen through login to Main against the FieldServer.
 * loginFromSplash sets up the splash, checks the timing of its hand-off, and launches the
 * LoginActivity it started. The tests sign in and check the saved session and the restart that
 * skips login, show the server's error for a wrong password, and stop blank input before any
 * request is made.
 */
package org.renvarex.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.ui.LoginActivity;
import org.renvarex.tracker.ui.MainActivity;
import org.renvarex.tracker.ui.SplashActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends AppTestSupport {

    private LoginActivity loginFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash delay lies between 1.9 s and 2.1 s: nothing is started at the first mark, and
        // the splash is finishing at the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return launch(LoginActivity.class, nextStarted(LoginActivity.class));
    }

    @Test
    public void splashOpensLoginThenAServerUserReachesMain() {
        // Location permissions are granted up front so the permission step after login can run
        // through to Main.
        grantLocation();
        LoginActivity login = loginFromSplash();
        // Spaces around the username do not stop the sign-in.
        login.binding.emailInput.setText("  asha ");
        login.binding.passwordInput.setText("field123");
        login.binding.loginButton.performClick();

        // The permission and setup chain ends in Main, opened with a cleared back stack.
        Intent[] main = new Intent[1];
        // Other activities started along the way are consumed and skipped until Main's intent
        // turns up.
        waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) main[0] = next;
            return main[0] != null;
        });
        // Both flags must be set, so the masked value is compared with the pair, not just tested
        // as non-zero.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, main[0].getFlags() & cleared);
        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        assertEquals(7, session.prefs.getInt("user_id", -1));
        assertEquals("Asha Verma", session.prefs.getString("user_name", null));

        // Signed in, the next start goes straight to Main.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextStarted(MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndEnablesTheButton() {
        LoginActivity login = loginFromSplash();
        login.binding.emailInput.setText("asha");
        login.binding.passwordInput.setText("nope");
        login.binding.loginButton.performClick();
        // The button comes back enabled once the server's answer has been handled, which is what
        // this wait relies on.
        waitUntil(() -> login.binding.loginButton.isEnabled());
        assertEquals("Invalid username or password.", login.binding.errorText.getText().toString());
        assertEquals(View.VISIBLE, login.binding.errorText.getVisibility());
        assertTrue(!new SessionManager(app).isLoggedIn());
    }

    @Test
    public void blankUsernameOrPasswordAsksForBothAndCallsNothing() {
        LoginActivity login = loginFromSplash();
        // A whitespace-only username counts as blank: the error shows at once and the button stays
        // enabled.
        login.binding.emailInput.setText("   ");
        login.binding.passwordInput.setText("field123");
        login.binding.loginButton.performClick();
        assertEquals("Please enter username and password.", login.binding.errorText.getText().toString());
        assertTrue(login.binding.loginButton.isEnabled());
        login.binding.emailInput.setText("asha");
        login.binding.passwordInput.setText("");
        login.binding.loginButton.performClick();
        assertTrue(login.binding.loginButton.isEnabled());
        // A request count of zero shows that neither blank case reached the server.
        assertEquals(0, server.requestCount());
    }
}
