/*
 * Handles the positive button of two confirmation dialogs, with `action` choosing the path and the
 * stored activity cast to the type that path needs. Action 0 asks the location settings client
 * whether a 15-second location request can be met, and hands any failure to a MainCallbacks whose
 * onFailure can launch the system fix. Every other action logs the user out: it stops tracking,
 * sends the stored token to a background LogoutTask, wipes the session preferences and replaces
 * the task with the login screen.
 */
package app.tracker.tasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.WorkSource;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import android.content.SharedPreferences;

import control.TrackingServiceCommands;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.StateFlow;

import org.renvarex.tracker.service.LocationTrackingService;
import org.renvarex.tracker.ui.LoginActivity;
import org.renvarex.tracker.ui.MainActivity;
import org.renvarex.tracker.ui.SettingsActivity;

import session.SessionManager;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * Zero selects the location settings check; any other value selects logout.
     */
    public final int action;
    /**
     * Must be a MainActivity for action 0 and a SettingsActivity otherwise, or the cast in onClick
     * throws ClassCastException.
     */
    public final AppCompatActivity target;

    public ConfirmDialogListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppCompatActivity activity = this.target;
        switch (this.action) {
            case 0:
                int i2 = MainActivity.initialState;
                MainActivity mainActivity = (MainActivity) activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The max of 0 and 15000 is 15000, so the maximum update delay equals the
                // 15-second interval.
                long max = Math.max(0L, 15000L);
                WorkSource workSource = new WorkSource((WorkSource) null);
                LocationRequest locationRequest = new LocationRequest.Builder(100, 15000L).setMinUpdateIntervalMillis(15000L).setMaxUpdateDelayMillis(max).setWaitForAccurateLocation(true).setMaxUpdateAgeMillis(15000L).build();
                ArrayList arrayList = new ArrayList();
                arrayList.add(locationRequest);
                // Only failures get a listener; when the settings already satisfy the request
                // nothing further happens here.
                LocationServices.getSettingsClient(mainActivity).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build()).addOnFailureListener(new MainCallbacks(mainActivity, 2));
                return;
            default:
                int i3 = SettingsActivity.initialState;
                SettingsActivity settingsActivity = (SettingsActivity) activity;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                StateFlow observableFlow = LocationTrackingService.locationState;
                TrackingServiceCommands.stop(settingsActivity);
                SessionManager sessionStore = settingsActivity.session;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // The token is captured here, before the session preferences are cleared further
                // down, and passed as a plain string to LogoutTask.
                String token = sessionStore.token();
                // The scope is built on a new Job with the IO dispatcher rather than any activity
                // scope, so the logout request is not a child of this activity, which finishes a
                // few lines later.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutTask(token, null));
                SessionManager sessionStore2 = settingsActivity.session;
                if (sessionStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                SharedPreferences.Editor editor = sessionStore2.prefs.edit();
                editor.clear();
                editor.apply();
                // Logout ends on the login screen started with the flags set below, and the
                // settings activity is finished so it leaves the back stack.
                Intent intent = new Intent(settingsActivity, (Class<?>) LoginActivity.class);
                intent.setFlags(268468224);
                settingsActivity.startActivity(intent);
                settingsActivity.finish();
                return;
        }
    }
}
