/*
 * Handles the positive button of the punch-out dialog after PunchOutDialogShowListener attaches
 * it. It closes the dialog and opens photo capture marked as a clock_out event.
 */
package app.tracker.tasks;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;
import org.renvarex.tracker.ui.MainActivity;

public final class PunchOutConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public PunchOutConfirmListener(AlertDialog alertDialog, MainActivity mainActivity) {
        this.dialog = alertDialog;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = MainActivity.initialState;
        AlertDialog alertDialog = this.dialog;
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The dialog is dismissed here because this listener replaces the button's own handling,
        // which would otherwise close it.
        alertDialog.dismiss();
        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DualPhotoCaptureActivity.class).putExtra("trigger_type", "clock_out"));
    }
}
