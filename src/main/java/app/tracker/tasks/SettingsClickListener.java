/*
 * Handles three settings-screen buttons by kind. Kind 0 closes the activity. Kind 1 validates the
 * password fields and launches a ChangePasswordTask coroutine in the activity's lifecycle scope.
 * Any other kind asks for confirmation before logging out. Validation messages go through
 * showError, and nothing is launched unless every check passes.
 */
package app.tracker.tasks;

import android.app.AlertDialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import databinding.ActivitySettingsBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.renvarex.tracker.ui.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    // Selects which button this listener handles.
    public final int kind;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                int state = SettingsActivity.initialState;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Closing the screen needs no binding access.
                settingsActivity.finish();
                break;
            case 1:
                int state2 = SettingsActivity.initialState;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                ActivitySettingsBinding activitySettingsBinding = settingsActivity.binding;
                if (activitySettingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Field text is taken untrimmed, so a value of only spaces counts as filled in.
                String currentPassword = activitySettingsBinding.currentPassword.getText().toString();
                ActivitySettingsBinding activitySettingsBinding2 = settingsActivity.binding;
                if (activitySettingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String newPassword = activitySettingsBinding2.newPassword.getText().toString();
                ActivitySettingsBinding activitySettingsBinding3 = settingsActivity.binding;
                if (activitySettingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String confirmPassword = activitySettingsBinding3.confirmPassword.getText().toString();
                // Checks run in a fixed order and only the first failure is shown: empty fields,
                // then new password length, then confirmation match. New "abc" with confirmation
                // "abd" reports the length error, not the mismatch.
                if (currentPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
                    settingsActivity.showError("Please fill in all password fields.");
                } else if (newPassword.length() < 4) {
                    settingsActivity.showError("New password must be at least 4 characters.");
                } else if (newPassword.equals(confirmPassword)) {
                    ActivitySettingsBinding activitySettingsBinding4 = settingsActivity.binding;
                    if (activitySettingsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button is disabled before launch, so further clicks cannot start a
                    // second change while this one runs; nothing on this path enables it again.
                    activitySettingsBinding4.changePasswordButton.setEnabled(false);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangePasswordTask(settingsActivity, currentPassword, newPassword, null));
                } else {
                    settingsActivity.showError("New password and confirmation do not match.");
                }
                break;
            default:
                int state3 = SettingsActivity.initialState;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Only the positive button acts, through ConfirmDialogListener kind 1. Cancel has
                // no listener and just dismisses the dialog.
                new AlertDialog.Builder(settingsActivity).setTitle("Log out?").setMessage("This will stop location tracking on this device until you log back in.").setPositiveButton("Log Out", new ConfirmDialogListener(settingsActivity, 1)).setNegativeButton("Cancel", null).show();
                break;
        }
    }
}
