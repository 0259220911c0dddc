/*
 * Counts down 5 seconds in one-second ticks on a button, showing the remaining seconds. At the end
 * it restores the plain label and enables the button.
 */
package app.tracker.tasks;

import android.os.CountDownTimer;
import android.widget.Button;

public final class PunchOutCountdown extends CountDownTimer {
    public final Button button;

    public PunchOutCountdown(Button button) {
        super(5000L, 1000L);
        this.button = button;
    }

    @Override
    public final void onFinish() {
        Button button = this.button;
        button.setText("Yes, Punch Out");
        button.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division plus one rounds up, so 4999 ms shows "Yes, Punch Out (5)" and 1000 ms
        // shows 2.
        this.button.setText("Yes, Punch Out (" + ((millisUntilFinished / 1000) + 1) + ")");
    }
}
