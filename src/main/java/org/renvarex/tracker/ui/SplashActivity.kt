/*
 * Shows the splash layout after reapplying the stored theme, then leaves the choice of the next
 * screen to splashRedirect, which runs in the activity's lifecycle scope.
 */
package org.renvarex.tracker.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.tracker.tasks.splashRedirect
import kotlinx.coroutines.launch
import org.renvarex.tracker.R
import session.SessionManager

class SplashActivity : AppCompatActivity() {
    lateinit var session: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored theme is applied again at every start.
        SettingsActivity.applyTheme(getSharedPreferences("app_prefs", MODE_PRIVATE).getString("theme_mode", "system"))
        // The theme is set before super.onCreate, so this activity is created in the right mode
        // instead of being recreated.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        session = SessionManager(this)
        // lifecycleScope cancels the redirect if the activity is destroyed before it finishes.
        lifecycleScope.launch { splashRedirect(this@SplashActivity) }
    }
}
