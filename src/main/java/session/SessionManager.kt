package session

import android.content.Context
import android.content.SharedPreferences

/** The signed-in session: token and user kept in the "session" preferences. */
class SessionManager(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun token(): String = prefs.getString("token", null) ?: ""

    val isLoggedIn: Boolean
        get() = token().isNotEmpty()

    fun isTrackingEnabled(): Boolean = prefs.getBoolean("tracking_enabled", true)
}
