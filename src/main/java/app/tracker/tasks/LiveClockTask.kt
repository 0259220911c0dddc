/*
 * Refreshes the live time label every second with the current Asia/Kolkata time as "hh:mm:ss
 * AM/PM".
 */
package app.tracker.tasks

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import org.renvarex.tracker.ui.MainActivity

// ─── Live IST Clock ticker ───────────────────────────────────────────────────
suspend fun liveClock(activity: MainActivity) {
    val fmt = SimpleDateFormat("hh:mm:ss a", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("Asia/Kolkata")
    }

    // The flag is checked before each tick, so the loop stops after at most one more delay.
    while (activity.isActive) {
        activity.binding.tvLiveTime.text =
            "🕒 Live IST Time: ${fmt.format(Date())}"
        delay(1000)
    }
}
