/*
 * Reacts to the outcome of a location settings check by updating MainActivity's warning card and,
 * when asked, prompting the user to fix what is missing. Location counts as fine when the task
 * succeeded, while battery state arrives ready-made in the constructor. The card is hidden only
 * when both pass; otherwise it lists one bullet per failing item. With resolveErrors set, a
 * resolvable location failure launches the system dialog through locationPermissionLauncher and
 * stops there; otherwise a battery problem opens the system request to ignore battery
 * optimizations.
 */
package app.tracker.tasks;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import databinding.ActivityMainBinding;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.renvarex.tracker.ui.MainActivity;

public final class LocationSettingsCallback implements OnCompleteListener {
    public final MainActivity activity;
    /**
     * Decided by the caller before the settings task completed; this class never re-checks it.
     */
    public final boolean batteryOk;
    /**
     * False means the card is refreshed without opening any system screen.
     */
    public final boolean resolveErrors;

    public LocationSettingsCallback(MainActivity mainActivity, boolean batteryOk, boolean resolveErrors) {
        this.activity = mainActivity;
        this.batteryOk = batteryOk;
        this.resolveErrors = resolveErrors;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int i = MainActivity.initialState;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        boolean locationOk = task.isSuccessful();
        boolean batteryOk = this.batteryOk;
        if (locationOk && batteryOk) {
            ActivityMainBinding activityMainBinding = mainActivity.binding;
            if (activityMainBinding != null) {
                activityMainBinding.warningCard.setVisibility(8);
            } else {
                // binding must be set before any UI update; if it is not, the callback throws
                // instead of skipping the update.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            ActivityMainBinding activityMainBinding2 = mainActivity.binding;
            if (activityMainBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            activityMainBinding2.warningCard.setVisibility(0);
            ArrayList arrayList = new ArrayList();
            if (!locationOk) {
                arrayList.add("\u2022 Turn on Location Services");
            }
            if (!batteryOk) {
                arrayList.add("\u2022 Set Battery to \"Unrestricted\" for this app");
            }
            ActivityMainBinding activityMainBinding3 = mainActivity.binding;
            if (activityMainBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Example: with both checks failing the text is the heading line, the location bullet,
            // a newline and the battery bullet; joinToString with limit -1 never truncates with
            // the "..." marker.
            activityMainBinding3.warningText.setText("The following is required for tracking to work:\n".concat(CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null)));
        }
        if (this.resolveErrors) {
            if (!locationOk) {
                Exception exception = task.getException();
                if (exception instanceof ResolvableApiException) {
                    try {
                        if (false) {
                            throw (IntentSender.SendIntentException) null;
                        }
                        ActivityResultLauncher activityResultLauncher = mainActivity.locationPermissionLauncher;
                        PendingIntent pendingIntent = ((ResolvableApiException) exception).getResolution();
                        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getResolution(...)");
                        IntentSender intentSender = pendingIntent.getIntentSender();
                        Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
                        activityResultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
                        // Returning here means a pending battery prompt is not shown in this call,
                        // so at most one system screen opens per callback.
                        return;
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            }
            // Reached when location was fine, its failure was not resolvable, or sending the
            // resolution threw.
            if (batteryOk) {
                return;
            }
            try {
                // Any exception from starting this screen, for example when no activity handles
                // the action, is swallowed and the card stays as set above.
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                mainActivity.startActivity(intent);
            } catch (Exception unused) {
            }
        }
    }
}
