/*
 * Refreshes MainActivity's motion readout from one speed and accuracy sample captured at
 * construction. It writes the speed with one decimal, labels motion as moving or idle against a
 * 2.5 threshold with a matching colour, and shows accuracy rounded to whole metres. Each view
 * access re-reads binding and throws if it is not yet initialised.
 */
package app.tracker.tasks;

import androidx.core.content.ContextCompat;

import databinding.ActivityMainBinding;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.renvarex.tracker.ui.MainActivity;


public final class SpeedDisplayTask implements Runnable {
    public final MainActivity activity;
    /**
     * Shown as given; the label calls it km/h and no conversion happens here.
     */
    public final float speed;
    /**
     * A radius in metres, as labelled; only its rounded value is shown.
     */
    public final float accuracy;

    public SpeedDisplayTask(MainActivity mainActivity, float speed, float accuracy) {
        this.activity = mainActivity;
        this.speed = speed;
        this.accuracy = accuracy;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = MainActivity.initialState;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        ActivityMainBinding activityMainBinding = mainActivity.binding;
        if (activityMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Locale.US keeps a dot as the decimal separator; for example, 3.46f shows as "3.5".
        activityMainBinding.speedText.setText(String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(this.speed)}, 1)));
        float speed = this.speed;
        // The comparison is strictly greater, so exactly 2.5 counts as stationary.
        if (speed > 2.5f) {
            ActivityMainBinding activityMainBinding2 = mainActivity.binding;
            if (activityMainBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // This uses zero decimals, so 2.6f reads "Moving (3 km/h)" while speedText shows 2.6.
            activityMainBinding2.motionStatusText.setText("Moving (" + String.format(Locale.US, "%.0f", Arrays.copyOf(new Object[]{Float.valueOf(speed)}, 1)) + " km/h)");
            ActivityMainBinding activityMainBinding3 = mainActivity.binding;
            if (activityMainBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityMainBinding3.motionStatusText.setTextColor(ContextCompat.getColor(mainActivity, 2131034153));
        } else {
            ActivityMainBinding activityMainBinding4 = mainActivity.binding;
            if (activityMainBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityMainBinding4.motionStatusText.setText("Stationary / Idle");
            ActivityMainBinding activityMainBinding5 = mainActivity.binding;
            if (activityMainBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityMainBinding5.motionStatusText.setTextColor(ContextCompat.getColor(mainActivity, 2131034156));
        }
        ActivityMainBinding activityMainBinding6 = mainActivity.binding;
        if (activityMainBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Math.round rounds half up, so an accuracy of 4.5f displays as "GPS: ±5m" and 4.4f as
        // "GPS: ±4m".
        activityMainBinding6.gpsAccuracyText.setText("GPS: ±" + Math.round(this.accuracy) + "m");
    }

}
