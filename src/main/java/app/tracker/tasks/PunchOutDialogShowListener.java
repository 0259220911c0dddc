/*
 * When the punch-out dialog appears, disables its positive button, starts a PunchOutCountdown on
 * it, and replaces the button's click handling with a PunchOutConfirmListener.
 */
package app.tracker.tasks;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import org.renvarex.tracker.ui.MainActivity;

public final class PunchOutDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public PunchOutDialogShowListener(AlertDialog alertDialog, MainActivity mainActivity) {
        this.dialog = alertDialog;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int i = MainActivity.initialState;
        AlertDialog alertDialog = this.dialog;
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // -1 is the positive button constant. The button is looked up here because the dialog's
        // buttons exist once it is shown.
        Button button = alertDialog.getButton(-1);
        // Starts disabled, so a tap cannot confirm until something enables the button again.
        button.setEnabled(false);
        new PunchOutCountdown(button).start();
        button.setOnClickListener(new PunchOutConfirmListener(alertDialog, mainActivity));
    }
}
