/*
 * Drives LoginActivity's permission and settings sequence from launcher results and a settings
 * failure, with `action` telling which kind of result arrives. Each result moves to the next step
 * without inspecting what the user chose: a permission map leads to the background location
 * request, a single permission result to the location settings check, and an activity result to
 * the battery exemption request. A location settings failure launches the system fix through
 * settingsLauncher when it can and otherwise goes straight to the battery step.
 */
package app.tracker.tasks;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.renvarex.tracker.ui.LoginActivity;

public final class LoginCallbacks implements ActivityResultCallback, OnFailureListener {
    /**
     * 0 for a multi-permission map, 1 for a single Boolean permission result, anything else for an
     * ActivityResult; a mismatch makes the cast in onActivityResult throw ClassCastException.
     */
    public final int action;
    public final LoginActivity activity;

    public LoginCallbacks(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override
    public final void onActivityResult(java.lang.Object obj) {
        LoginActivity loginActivity = this.activity;
        switch (this.action) {
            case 0:
                Map<String, Boolean> map = (Map) obj;
                int i = LoginActivity.initialState;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.requestBackgroundLocation();
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                int i2 = LoginActivity.initialState;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.checkLocationSettings();
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                int i3 = LoginActivity.initialState;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.requestBatteryExemption();
                return;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        LoginActivity loginActivity = this.activity;
        int i = LoginActivity.initialState;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        if (e instanceof ResolvableApiException) {
            try {
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }
                ActivityResultLauncher activityResultLauncher = loginActivity.settingsLauncher;
                PendingIntent pendingIntent = ((ResolvableApiException) e).getResolution();
                Intrinsics.checkNotNullExpressionValue(pendingIntent, "getResolution(...)");
                IntentSender intentSender = pendingIntent.getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
                activityResultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            } catch (IntentSender.SendIntentException e2) {
                loginActivity.requestBatteryExemption();
            }
        } else {
            loginActivity.requestBatteryExemption();
        }
    }
}
