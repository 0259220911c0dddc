/*
 * Routes taps on MainActivity's controls into dialogs, toasts or new screens, reading activity
 * state such as onDuty, offDutyLocked, photoRequestId and updateUrl to decide. Punching in passes
 * three gates in order: the update lock, then location being on, then photo capture; when location
 * is off the flow hands off to ConfirmDialogListener. Punching out only builds a dialog, and
 * PunchOutDialogShowListener and PunchOutConfirmListener finish the flow once it appears. The
 * update path checks for a usable URL and install permission before MainActivity starts the
 * download.
 */
package app.tracker.tasks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;
import org.renvarex.tracker.camera.LansaTroCaptureActivity;
import org.renvarex.tracker.ui.MainActivity;
import org.renvarex.tracker.ui.SettingsActivity;
import org.renvarex.tracker.ui.TripSummaryActivity;

import connectivity.NetworkStatus;

/**
 * One click handler for several MainActivity controls. `action` selects the behaviour: 0 punch
 * in/out, 1 admin photo request, 2 trip summary, 3 settings, 4 field visit photos, 5 update
 * download. Any other value re-checks location settings.
 */
public final class MainClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each control needs its own instance.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = MainActivity.initialState;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (!mainActivity.onDuty) {
                    // The update lock is checked first, so a locked app shows only the update
                    // toast even when location is also off.
                    if (mainActivity.offDutyLocked) {
                        Toast.makeText(mainActivity, "Please update the app before punching in.", 1).show();
                    } else if (!NetworkStatus.current(mainActivity).locationEnabled) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                        builder.setTitle("Location is Off");
                        builder.setMessage("Location Services must be turned on to punch in — GPS is required to verify your shift location.");
                        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(mainActivity, 0);
                        builder.setPositiveButton("Turn On", confirmDialogListener);
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                    } else {
                        // The trigger_type extra tells the capture screen which event the photos
                        // belong to: clock_in here, clock_out after the punch-out confirmation.
                        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DualPhotoCaptureActivity.class).putExtra("trigger_type", "clock_in"));
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    builder.setTitle("Punch Out?");
                    builder.setMessage("Are you sure you want to punch out and end your shift?");
                    // No listener is given here; the handler that actually punches out is attached
                    // to the button once the dialog is showing.
                    builder.setPositiveButton("Yes, Punch Out", null);
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    // The show listener is set before show() so it runs when the dialog first
                    // appears.
                    dialog.setOnShowListener(new PunchOutDialogShowListener(dialog, mainActivity));
                    dialog.show();
                }
                return;
            case 1:
                int i2 = MainActivity.initialState;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Integer requestId = mainActivity.photoRequestId;
                // With no pending request id the tap does nothing and shows no message.
                if (requestId != null) {
                    int id = requestId.intValue();
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DualPhotoCaptureActivity.class).putExtra("trigger_type", "admin_request").putExtra("photo_request_id", id));
                    return;
                }
                return;
            case 2:
                int i3 = MainActivity.initialState;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) TripSummaryActivity.class));
                return;
            case 3:
                int i4 = MainActivity.initialState;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) SettingsActivity.class));
                return;
            case 4:
                int i5 = MainActivity.initialState;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (!mainActivity.onDuty) {
                    Toast.makeText(mainActivity, "Punch in first to submit field visit photos.", 1).show();
                    return;
                } else {
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) LansaTroCaptureActivity.class));
                    return;
                }
            case 5:
                int i6 = MainActivity.initialState;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                String url = mainActivity.updateUrl;
                // isBlank treats whitespace-only text like a missing URL, so " " shows this toast.
                if (url == null || StringsKt.isBlank(url)) {
                    Toast.makeText(mainActivity, "Update file not available yet — please check back shortly.", 1).show();
                    return;
                }
                if (!mainActivity.getPackageManager().canRequestPackageInstalls()) {
                    Toast.makeText(mainActivity, "Please allow \"Install unknown apps\" for Example Field App on the next screen, then tap Download Update again.", 1).show();
                    Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                    intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                    // The settings screen opens through backgroundPermissionLauncher, and the user
                    // must tap Download Update again afterward, as the toast says.
                    mainActivity.backgroundPermissionLauncher.launch(intent);
                    return;
                }
                mainActivity.startUpdateDownload(url);
                return;
            default:
                int i7 = MainActivity.initialState;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Passes true, unlike the pull-to-refresh and launcher-result paths in
                // MainCallbacks, which pass false.
                mainActivity.checkLocationSettings(true);
                return;
        }
    }
}
