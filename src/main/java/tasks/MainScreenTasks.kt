package tasks

import app.tracker.tasks.MainActivityUpdater
import connectivity.NetworkStatus
import org.renvarex.tracker.network.ApiClient
import org.renvarex.tracker.service.LocationTrackingService
import org.renvarex.tracker.ui.MainActivity

// ─── Current shift — actual API call ─────────────────────────────────────────
suspend fun fetchShift(activity: MainActivity) {
    try {
        val resp = ApiClient.service.getCurrentShift(activity.session.token())
        if (resp.success) {
            // A shift counts as open until it has a punch-out time.
            activity.onDuty = resp.shift != null && resp.shift.punch_out_time == null
            MainActivity.updateShiftUi(activity, resp.shift)
        }
    } catch (e: Exception) {
        // The card keeps its last state when the server cannot be reached
    } finally {
        activity.binding.swipeRefresh.isRefreshing = false
    }
}

// ─── Internet and location badges ────────────────────────────────────────────
suspend fun observeNetworkStatus(activity: MainActivity) {
    val updater = MainActivityUpdater(activity, 0)
    // The badges show the state at once, then follow the tracking service's view of it.
    updater.emit(NetworkStatus.current(activity))
    LocationTrackingService.locationState.collect(updater)
}

// ─── Live speed from the tracking service ────────────────────────────────────
suspend fun observeLiveSpeed(activity: MainActivity) {
    LocationTrackingService.liveSpeed.collect(MainActivityUpdater(activity, 1))
}

// ─── Admin photo request banner ──────────────────────────────────────────────
suspend fun observePhotoRequest(activity: MainActivity) {
    LocationTrackingService.photoRequest.collect(MainActivityUpdater(activity, 2))
}
