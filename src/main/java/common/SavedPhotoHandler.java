package common;

import android.widget.Toast;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.google.android.gms.location.LocationServices;

import java.io.File;

import app.lansatro.CaptureTaskCallback;
import app.lansatro.PhotoStage;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;
import org.renvarex.tracker.camera.LansaTroCaptureActivity;

/**
 * The image-saved callback of both capture screens. In the field-visit screen a saved photo goes
 * on to the last location, typed by the step it was taken in.
 */
public final class SavedPhotoHandler implements ImageCapture.OnImageSavedCallback {
    public final Object activity;
    public final int kind;
    public final File file;

    public SavedPhotoHandler(Object activity, int kind, File file) {
        this.activity = activity;
        this.kind = kind;
        this.file = file;
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults results) {
        if (activity instanceof DualPhotoCaptureActivity) {
            ((DualPhotoCaptureActivity) activity).onPhotoSaved(file);
            return;
        }
        LansaTroCaptureActivity lansaTro = (LansaTroCaptureActivity) activity;
        String photoType;
        if (lansaTro.currentStep == PhotoStage.SELFIE) {
            photoType = "verification_selfie";
        } else if (lansaTro.currentStep == PhotoStage.BACK_VERIFICATION) {
            photoType = "verification_back";
        } else {
            photoType = "farm_photo";
        }
        CharSequence savedStatus = lansaTro.binding.statusText.getText();
        lansaTro.binding.statusText.setText("📍 Getting GPS location…");
        LocationServices.getFusedLocationProviderClient(lansaTro).getLastLocation()
                .addOnCompleteListener(new CaptureTaskCallback(lansaTro, savedStatus, file, photoType));
    }

    @Override
    public void onError(ImageCaptureException exception) {
        if (activity instanceof DualPhotoCaptureActivity) {
            ((DualPhotoCaptureActivity) activity).onPhotoFailed(exception.getMessage());
            return;
        }
        // The same reset as a capture without a position
        LansaTroCaptureActivity lansaTro = (LansaTroCaptureActivity) activity;
        lansaTro.isCapturing = false;
        lansaTro.binding.captureButton.setEnabled(true);
        Toast.makeText(lansaTro, "Could not capture photo: " + exception.getMessage(), Toast.LENGTH_LONG).show();
        file.delete();
    }
}
