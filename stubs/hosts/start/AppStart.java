// The README's start: the app on Robolectric (the phone here) with the server stand-in running.
// Launches SplashActivity, follows it to the screen it opens, signs in with the stand-in's demo
// account and prints what each screen shows. Run with: mvn -q test -Dtest=AppStart
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.ui.LoginActivity;
import org.renvarex.tracker.ui.SplashActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.FieldServer;

/**
 * Drives the app through the main looper: open() drains every started intent, keeps the last one
 * naming a component, and builds that activity; after the sign-in click the test polls up to 500
 * times at 20 ms (about 10 s) for the next screen, then idles 50 more rounds before dumping
 * visible text, with EditText hints in brackets, and stops the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FieldServer server = FieldServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA);
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen = open(app);
            print(screen);
            if (screen instanceof LoginActivity) {
                LoginActivity login = (LoginActivity) screen;
                System.out.println("… signing in as the demo account asha / field123");
                login.binding.emailInput.setText("asha");
                login.binding.passwordInput.setText("field123");
                login.binding.loginButton.performClick();
                Activity next = null;
                for (int i = 0; i < 500 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                    next = open(app);
                }
                if (next != null) {
                    for (int i = 0; i < 50; i++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(20);
                    }
                    print(next);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** The activity the app started last, launched as Android would, or null. */
    private static Activity open(Application app) throws Exception {
        Intent intent;
        Intent last = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) last = intent;
        }
        if (last == null) return null;
        Class<? extends Activity> type = Class.forName(last.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, last).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("──── Screen: " + activity.getClass().getSimpleName() + " ────");
        dump(activity.getWindow().getDecorView());
    }

    private static void dump(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) shown = "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i));
        }
    }
}
