package app.tracker.tasks;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

import org.renvarex.tracker.ui.MainActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shared MainActivity callback. For launcher results, action 0 re-checks location settings with
 * false, and any other action re-checks the install permission. `onFailure` ignores `action`.
 */
public final class MainCallbacks implements ActivityResultCallback, OnFailureListener, SwipeRefreshLayout.OnRefreshListener {
    public final int action;
    public final MainActivity activity;

    public MainCallbacks(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(java.lang.Object obj) {
        MainActivity mainActivity = this.activity;
        int i = this.action;
        // The result contents are not read for either action. Only the return to the activity
        // matters.
        ActivityResult activityResult = (ActivityResult) obj;
        int i2 = MainActivity.initialState;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.checkLocationSettings(false);
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Returning from the settings screen does not prove the permission was granted, so
                // it is checked again. Nothing happens if it is still denied or no update URL is stored.
                if (mainActivity.getPackageManager().canRequestPackageInstalls()) {
                    String url = mainActivity.updateUrl;
                    if (url != null) {
                        mainActivity.startUpdateDownload(url);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        // A pull to refresh re-reads the shift and re-runs the settings check.
        activity.fetchCurrentShift();
        activity.checkLocationSettings(false);
    }

    @Override
    public final void onFailure(Exception e) {
        int i = MainActivity.initialState;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A resolvable location-settings failure opens the system dialog through
        // `locationPermissionLauncher`. A send failure or any other exception is ignored.
        if (e instanceof ResolvableApiException) {
            try {
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }
                ActivityResultLauncher activityResultLauncher = mainActivity.locationPermissionLauncher;
                PendingIntent pendingIntent = ((ResolvableApiException) e).getResolution();
                Intrinsics.checkNotNullExpressionValue(pendingIntent, "getResolution(...)");
                IntentSender intentSender = pendingIntent.getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
                activityResultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } catch (IntentSender.SendIntentException e2) {
            }
        }
    }
}
