/*
 * Shows the settings screen, with a light, dark or system theme choice and buttons for back,
 * password change and logout, each handled by a listener that receives this activity. applyTheme
 * turns a stored mode string into AppCompat's night mode, and the splash screen also calls it.
 */
package org.renvarex.tracker.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.tracker.tasks.SettingsClickListener
import app.tracker.tasks.ThemeRadioListener
import databinding.ActivitySettingsBinding
import session.SessionManager

class SettingsActivity : AppCompatActivity() {
    companion object {
        const val initialState = 0

        /** The theme switch: "light", "dark", anything else follows the system. */
        @JvmStatic
        fun applyTheme(mode: String?) {
            // Both null and system fall through to following the system setting. AppCompat
            // recreates started activities when the default mode changes, so a new choice shows at
            // once.
            AppCompatDelegate.setDefaultNightMode(
                when (mode) {
                    "light" -> AppCompatDelegate.MODE_NIGHT_NO
                    "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            )
        }
    }

    lateinit var binding: ActivitySettingsBinding
    lateinit var session: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager(this)

        // The stored mode is checked before the listener is set, so showing it stores nothing.
        binding.themeGroup.check(
            when (getSharedPreferences("app_prefs", MODE_PRIVATE).getString("theme_mode", "system")) {
                "light" -> binding.lightThemeOption.id
                "dark" -> binding.darkThemeOption.id
                else -> binding.systemThemeOption.id
            }
        )
        // The checked option shows the stored mode, and system is checked when nothing has been
        // stored yet.
        binding.themeGroup.setOnCheckedChangeListener(ThemeRadioListener(this))
        binding.backButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.changePasswordButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.logoutButton.setOnClickListener(SettingsClickListener(this, 2))
    }

    fun showError(text: String) {
        binding.tvError.text = text
        binding.tvError.visibility = View.VISIBLE
    }
}
