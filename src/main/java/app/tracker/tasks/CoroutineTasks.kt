package app.tracker.tasks

import android.os.Build
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.renvarex.tracker.network.ApiClient
import org.renvarex.tracker.network.LoginRequest
import org.renvarex.tracker.ui.LoginActivity
import org.renvarex.tracker.ui.SettingsActivity

// The coroutine bodies that the Java listeners launch; the continuation argument is unused.

class LogoutTask(private val token: String, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = logout(token)
}

class ChangePasswordTask(
    private val activity: SettingsActivity,
    private val oldPassword: String,
    private val newPassword: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = changePassword(activity, oldPassword, newPassword)
}

class LoginTask(
    private val username: String,
    private val password: String,
    private val deviceId: String,
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val appVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
            // Rooted devices usually carry an su binary in one of these places.
            val rooted = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
            val resp = ApiClient.service.login(
                LoginRequest(username, password, deviceId, Build.MODEL ?: "", Build.VERSION.RELEASE ?: "", appVersion, rooted)
            )
            val user = resp.user
            if (resp.success && resp.token != null && user != null) {
                activity.session.prefs.edit()
                    .putString("token", resp.token)
                    .putInt("user_id", user.id)
                    .putString("user_name", user.name)
                    .putString("username", user.username)
                    .putString("role", user.role)
                    .apply()
                activity.requestLocationPermissions()
            } else {
                activity.showError(resp.error ?: "Login failed — please try again.")
                activity.binding.loginButton.isEnabled = true
            }
        } catch (e: Exception) {
            activity.showError("Network error — please try again.")
            activity.binding.loginButton.isEnabled = true
        }
    }
}
