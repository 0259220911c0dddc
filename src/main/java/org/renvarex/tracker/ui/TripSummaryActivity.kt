/*
 * Shows a trip summary. onCreate sets up the screen and starts loadTripSummary in the lifecycle
 * scope, and populate writes a response into the labels and rebuilds the halts and legs lists from
 * it. Every duration goes through formatMinutes, so all of them share one hours-and-minutes form.
 */
package org.renvarex.tracker.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.lansatro.ClickAction
import app.tracker.tasks.loadTripSummary
import databinding.ActivityTripSummaryBinding
import java.util.Locale
import kotlinx.coroutines.launch
import org.renvarex.tracker.network.TripSummaryResponse
import session.SessionManager

class TripSummaryActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0

        /** Minutes as "2h 05m", or "45m" under an hour. */
        @JvmStatic
        fun formatMinutes(minutes: Int): String =
            if (minutes >= 60) String.format(Locale.US, "%dh %02dm", minutes / 60, minutes % 60) else "${minutes}m"
    }

    lateinit var binding: ActivityTripSummaryBinding
    lateinit var session: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager(this)
        binding.backButton.setOnClickListener(ClickAction(2, this))
        lifecycleScope.launch { loadTripSummary(this@TripSummaryActivity) }
    }

    fun populate(trip: TripSummaryResponse) {
        // A null date is shown as today.
        binding.dateText.text = "Trip of " + (trip.date ?: "today")
        // Locale.US keeps a dot as the decimal point whatever the device language, so 3.14159 km
        // shows as 3.14.
        binding.distanceText.text = String.format(Locale.US, "Total distance: %.2f km", trip.total_distance_km)
        // formatMinutes gives 1h 00m for 60, 59m for 59 and 0m for 0, and %02d pads the minutes to
        // two digits.
        binding.movingTimeText.text = "Moving time: " + formatMinutes(trip.total_moving_minutes)
        binding.stoppageTimeText.text = "Stoppage time: " + formatMinutes(trip.total_stoppage_minutes)
        binding.topSpeedText.text = String.format(Locale.US, "Top speed: %.1f km/h", trip.top_speed_kmh)
        binding.avgSpeedText.text = String.format(Locale.US, "Average moving speed: %.1f km/h", trip.avg_moving_speed_kmh)
        binding.haltsCountText.text = "Halts: " + trip.halts_count
        // Each list row is built as one plain string per halt or leg, in the order the response
        // gives them.
        fill(binding.haltsList, trip.halts.map {
            "Halt ${it.halt_number}: ${it.start_time_12h} – ${it.end_time_12h} (${formatMinutes(it.duration_minutes)})"
        })
        fill(binding.legsList, trip.legs.map {
            String.format(
                Locale.US, "Leg %d: %s – %s, %.2f km, %s, top %.1f km/h, avg %.1f km/h → Halt %s",
                it.leg_number, it.departure_time_12h, it.arrival_time_12h, it.distance_km,
                formatMinutes(it.duration_minutes), it.top_speed_kmh, it.avg_speed_kmh, it.destination_halt
            )
        })
    }

    private fun fill(list: LinearLayout, rows: List<String>) {
        // Clearing first means a second populate replaces the rows instead of adding to them.
        list.removeAllViews()
        rows.forEach { row -> list.addView(TextView(this).apply { text = row }) }
    }
}
