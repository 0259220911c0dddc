/*
 * Waits two seconds, then opens the main screen if the session is logged in or the login screen if
 * not, using a fade transition.
 */
package app.tracker.tasks

import android.content.Intent
import kotlinx.coroutines.delay
import org.renvarex.tracker.ui.LoginActivity
import org.renvarex.tracker.ui.MainActivity
import org.renvarex.tracker.ui.SplashActivity

// ─── Splash → navigate after a short delay ───────────────────────────────────
suspend fun splashRedirect(activity: SplashActivity) {
    delay(2000)

    val session = activity.session
    activity.startActivity(
        if (session.isLoggedIn) Intent(activity, MainActivity::class.java)
        else                    Intent(activity, LoginActivity::class.java)
    )
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    // Finishing takes the splash screen off the back stack, so Back does not return to it.
    activity.finish()
}
