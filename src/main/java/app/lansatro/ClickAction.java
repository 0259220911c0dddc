/*
 * Dispatches a view click on kind to an action on target. The actions are: take a photo in the
 * dual capture activity, validate input and start login, finish the trip summary, clear a text
 * field, update a status holder, or toggle password visibility.
 */
package app.lansatro;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import auth.AuthPrefs;

import common.LoginActivityBinding;
import common.SavedPhotoHandler;
import app.tracker.tasks.LoginTask;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;
import org.renvarex.tracker.ui.LoginActivity;
import org.renvarex.tracker.ui.TripSummaryActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import textfield.ClearableField;
import textfield.PasswordFieldHolder;
import textfield.StatusHolder;

import java.io.File;

/** Click listener whose action depends on {@code kind}. */
public final class ClickAction implements View.OnClickListener {

    /**
     * 0 captures a photo, 1 logs in, 2 finishes the activity, 4 clears a field and 5 updates
     * status; any value not matched by a case toggles password visibility.
     */
    public final int kind;

    public final Object target;

    public ClickAction(
            int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = DualPhotoCaptureActivity.DEFAULT_FLAG;
                DualPhotoCaptureActivity captureActivity = (DualPhotoCaptureActivity) obj;
                Intrinsics.checkNotNullParameter(captureActivity, "this$0");
                ImageCapture imageCapture = captureActivity.imageCapture;
                // Nothing happens until camera setup has built the ImageCapture, so clicks before
                // the provider is ready are ignored.
                if (imageCapture != null) {
                    // The name is raw_, then currentSide, an underscore, the current millisecond
                    // time and .jpg, placed in the cache directory so repeated shots do not
                    // collide.
                    File file =
                            new File(
                                    captureActivity.getCacheDir(),
                                    "raw_" + captureActivity.currentSide + "_" + System.currentTimeMillis() + ".jpg");
                    // The save result is delivered on the main thread to a SavedPhotoHandler that
                    // holds the same target file.
                    imageCapture.takePicture(
                            new ImageCapture.OutputFileOptions.Builder(file).build(),
                            ContextCompat.getMainExecutor(captureActivity),
                            new SavedPhotoHandler(captureActivity, 2, file));
                }
                return;
            case 1:
                int i2 = LoginActivity.initialState;
                LoginActivity loginActivity = (LoginActivity) obj;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                LoginActivityBinding loginActivityBinding = loginActivity.binding;
                if (loginActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The username is trimmed but the password is taken as typed, so a password of
                // only spaces passes the empty check below.
                String username =
                        StringsKt.trim(
                                        ((EditText) loginActivityBinding.emailInput)
                                                .getText()
                                                .toString())
                                .toString();
                LoginActivityBinding loginActivityBinding2 = loginActivity.binding;
                if (loginActivityBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String password =
                        ((EditText) loginActivityBinding2.passwordInput).getText().toString();
                // Either field empty shows an error and stops before any device id is read or the
                // button is touched.
                if (username.length() == 0 || password.length() == 0) {
                    loginActivity.showError("Please enter username and password.");
                    return;
                }
                String deviceId = AuthPrefs.getDeviceId(loginActivity);
                LoginActivityBinding loginActivityBinding3 = loginActivity.binding;
                if (loginActivityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((Button) loginActivityBinding3.loginButton).setEnabled(false);
                // LoginTask runs in the activity's lifecycle scope and is cancelled when that
                // lifecycle is destroyed.
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(loginActivity),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new LoginTask(username, password, deviceId, loginActivity, null));
                return;
            case 2:
                int i3 = TripSummaryActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter((TripSummaryActivity) obj, "this$0");
                ((Activity) obj).finish();
                return;
            case 3:
                ((com.google.android.material.datepicker.m_2) obj).O();
                throw null;
            case 4:
                ClearableField clearableField = (ClearableField) obj;
                // A holder with no input does nothing. Otherwise the text is cleared if present,
                // and refresh runs even when getText() returned null.
                if (clearableField.input != null) {
                    Editable text =
                            clearableField.input.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearableField.refresh();
                }
                break;
            case 5:
                ((StatusHolder) obj).update();
                break;
            default:
                PasswordFieldHolder passwordHolder = (PasswordFieldHolder) obj;
                if (passwordHolder.passwordField != null) {
                    // The selection end is read before the toggle and restored afterwards, unless
                    // it is negative.
                    int selectionEnd =
                            passwordHolder.passwordField.getSelectionEnd();
                    // A password mask is removed to reveal the text; any other method, including
                    // none, is replaced by the mask.
                    if (passwordHolder.passwordField.getTransformationMethod()
                            instanceof PasswordTransformationMethod) {
                        passwordHolder.passwordField.setTransformationMethod(null);
                    } else {
                        passwordHolder.passwordField.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordHolder.passwordField.setSelection(selectionEnd);
                    }
                    passwordHolder.refresh();
                    break;
                }
                break;
        }
    }
}
